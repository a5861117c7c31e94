/*
 * Shows the mobile account management screen: the masked current username and a list of tool rows
 * for password, security email, real-name status and the security center. While no email check
 * result is known, buildToolItems starts an EmailCheckTask with this page as its listener and
 * shows rows without status. onSuccess then stores the result in accountState and rebuilds the
 * list with statuses. Each row's listener opens either a web page (request code 3) or the
 * set-security login flow (request code 1). onActivityResult then either finishes with a forwarded
 * result, reruns the check, or patches accountState from the returned extras.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.mpay.task.AccountTask.AccountSummary;
import com.netease.mpay.task.AccountTask.TaskListener;
import com.netease.mpay.task.EmailCheckTask.EmailCheckResult;
import com.netease.mpay.task.auth.ResultCallback.ErrorType;
import com.netease.mpay.task.MobileTask.Action;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.list.UserDropdownAdapter;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

public class MobileManagePage extends com.netease.mpay.BaseActivity implements TaskListener {

    /**
     * Opens the security center web page. Its result comes back with request code 3.
     */
    private class SecurityCenterClickListener extends ActivityFinisher.SafeClickListener {
        private SecurityCenterClickListener() {
        }

        @Override
        protected void onSafeClick(View btn) {
            openWebPage(Action.MOBILE_SECURITY_CENTER);
        }
    }

    private class RealnameClickListener extends ActivityFinisher.SafeClickListener {
        private RealnameClickListener() {
        }

        @Override
        protected void onSafeClick(View btn) {
            openWebPage(Action.MOBILE_REALNAME_SET);
        }
    }

    /**
     * Whatever values it holds, a click opens the email-setting web page, and the return from that
     * page triggers a new email check.
     */
    private class SetEmailClickListener extends ActivityFinisher.SafeClickListener {
        private boolean emailBound;
        private String emailAddress;
        private String ursSsn;


        public SetEmailClickListener(String ssn, boolean emailBound, String email) {
            this.ursSsn = ssn;
            this.emailBound = emailBound;
            this.emailAddress = email;
        }

        @Override
        protected void onSafeClick(View btn) {
            openWebPage(Action.MOBILE_SET_EMAIL);
        }
    }

    /**
     * The constructor chooses the flow. The no-argument form opens the password web page; the ssn
     * form starts the set-security login activity.
     */
    private class SetPasswordClickListener extends ActivityFinisher.SafeClickListener {
        private boolean useWebPage;
        private String ursSsn;

        public SetPasswordClickListener() {
            this.useWebPage = true;
        }

        public SetPasswordClickListener(String ssn) {
            this.ursSsn = ssn;
            this.useWebPage = false;
        }

        @Override
        protected void onSafeClick(View btn) {
            // Uses request code 3, like openWebPage, so the return from this page reruns the email
            // check.
            if (useWebPage) {
                Intent intent = MpayActivity.getLaunchIntent(activity, "web_link", null);
                WebVerifyActivity.LaunchParams params = new WebVerifyActivity.LaunchParams(gameId, mpayConfig, userType, Action.MOBILE_SET_PASSWORD, true);
                intent.putExtras(WebVerifyActivity.buildArguments(params));
                activity.startActivityForResult(intent, 3);
            } else {
                // Passes fixed values pwd_status 1 and email_status 0 along with the ssn. With
                // request code 1, a result of 5 patches accountState in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("actions", "manage_set_security");
                bundle.putString("game_id", gameId);
                bundle.putString("user_type", userType);
                bundle.putSerializable("mpay_config", mpayConfig);
                bundle.putString("urs_ssn", ursSsn);
                bundle.putInt("pwd_status", 1);
                bundle.putInt("email_status", 0);
                Intent intent = MpayLoginActivity.getLaunchIntent(activity, "set_security", bundle);
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * One row of the tool list, handed to LoginToolItemBinder. statusRes is -1 when the row has no
     * status string.
     */
    class ToolItem {
        private ToolItem() {
        }

        ActivityFinisher.SafeClickListener action;
        int iconRes;
        int statusRes;
        int titleRes;
    }

    private String clientUsername;
    private String gameId;
    private AdapterView listView;
    private MpayConfig mpayConfig;
    private Resources resources;
    /**
     * The landscape resource value at the last build, compared in onConfigChanged.
     */
    private boolean landscape;
    /**
     * List height captured in onPause. It stays 0 until the first pause.
     */
    private int savedHeight = 0;
    public MobileManagePage(FragmentActivity activity) {
        super(activity);
    }

    private String userType;
    /**
     * Last email check result. It is null until onSuccess runs, and buildToolItems starts a new
     * check whenever it is still null.
     */
    private EmailCheckResult accountState = null;

    int gridCount;

    /**
     * Builds the rows in a fixed order: password, email and real-name, then the security center
     * row, which both branches append.
     */
    private ArrayList buildToolItems(EmailCheckResult emailCheckResult) {
        ArrayList list = new ArrayList();

        if (emailCheckResult == null) {

            // Starts the check asynchronously. Its result returns through onSuccess or onFailure,
            // and the placeholder rows below are shown meanwhile. Each rebuild that happens while
            // the state is still null starts another task, for example a rotation before the first
            // result arrives.
            new com.netease.mpay.task.EmailCheckTask(activity, gameId, userType, true, this).start();

            ToolItem item1 = new ToolItem();
            item1.titleRes = R.string.netease_mpay__login_title_set_password;
            item1.iconRes = R.drawable.netease_mpay__ic_mobilecenter_password;
            item1.statusRes = -1;
            item1.action = new SetPasswordClickListener();
            list.add(item1);

            // Until the check returns, the email row opens the security center page rather than
            // the email page.
            ToolItem item2 = new ToolItem();
            item2.titleRes = R.string.netease_mpay__login_title_security_email;
            item2.iconRes = R.drawable.netease_mpay__ic_mobilecenter_email;
            item2.statusRes = -1;
            item2.action = new SecurityCenterClickListener();
            list.add(item2);

            ToolItem item3 = new ToolItem();
            item3.titleRes = R.string.netease_mpay__login_title_security_realname;
            item3.iconRes = R.drawable.netease_mpay__ic_mobilecenter_realname;
            item3.statusRes = -1;
            item3.action = new RealnameClickListener();
            list.add(item3);

        } else {

            ToolItem item1 = new ToolItem();
            // If a password is already set, the row reads as a reset and opens the web page.
            // Otherwise it passes the ssn to the native set-security flow.
            item1.titleRes = emailCheckResult.passwordSet ? R.string.netease_mpay__login_reset_password : R.string.netease_mpay__login_title_set_password;
            item1.iconRes = R.drawable.netease_mpay__ic_mobilecenter_password;
            item1.statusRes = emailCheckResult.passwordSet ? R.string.netease_mpay__login_done_set : R.string.netease_mpay__login_no_set;
            item1.action = emailCheckResult.passwordSet ? new SetPasswordClickListener() : new SetPasswordClickListener(emailCheckResult.ssn);
            list.add(item1);

            ToolItem item2 = new ToolItem();
            item2.titleRes = R.string.netease_mpay__login_title_security_email;
            item2.iconRes = R.drawable.netease_mpay__ic_mobilecenter_email;
            item2.statusRes = emailCheckResult.emailBound ? R.string.netease_mpay__login_done_bind : R.string.netease_mpay__login_no_bind;
            item2.action = new SetEmailClickListener(emailCheckResult.ssn, emailCheckResult.emailBound, emailCheckResult.email);
            list.add(item2);

            ToolItem item3 = new ToolItem();
            item3.titleRes = R.string.netease_mpay__login_title_security_realname;
            item3.iconRes = R.drawable.netease_mpay__ic_mobilecenter_realname;
            item3.statusRes = -1;

            // The status comes from the email fields. If emailVerified is false, the row shows not
            // set. Otherwise emailStatus 2 gives failed, 1 gives succeeded and 0 gives in
            // verifying, and any other value leaves -1.
            if (!emailCheckResult.emailVerified) {
                item3.statusRes = R.string.netease_mpay__login_no_set;
            } else if (2 == emailCheckResult.emailStatus) {
                item3.statusRes = R.string.netease_mpay__login_verify_failed;
            } else if (1 == emailCheckResult.emailStatus) {
                item3.statusRes = R.string.netease_mpay__login_verify_succeed;
            } else if (emailCheckResult.emailStatus == 0) {
                item3.statusRes = R.string.netease_mpay__login_in_verifying;
            }

            item3.action = new RealnameClickListener();

            list.add(item3);

        }

        // Appended in both branches, so this method always returns four rows.
        ToolItem item2 = new ToolItem();
        item2.titleRes = R.string.netease_mpay__login_title_security_center;
        item2.iconRes = R.drawable.netease_mpay__ic_mobilecenter_security;
        item2.statusRes = -1;
        item2.action = new SecurityCenterClickListener();
        list.add(item2);

        // index of the first item in the last row of four
        int size = list.size();
        int i = size % 4;
        // With four rows, i is 0, so gridCount is 4 - 4 = 0. With six rows, i would be 2 and
        // gridCount 6 - 2 = 4.
        gridCount = size - (i == 0 ? 4 : i);

        return list;
    }

    /**
     * Builds a new binder and adapter on every call, and nothing here keeps a reference to either.
     */
    private void bindToolList(AdapterView lv, ArrayList items) {
        LoginToolItemBinder binder = new LoginToolItemBinder(this);
        new UserDropdownAdapter(activity, lv, items, R.layout.netease_mpay__login_center_tool_item, binder);
    }

    /**
     * Request code 3 makes onActivityResult rerun the email check when the page returns, so the
     * statuses reflect any change made there.
     */
    private void openWebPage(Action target) {
        Intent intent = MpayActivity.getLaunchIntent(activity, "web_link", null);
        WebVerifyActivity.LaunchParams params = new WebVerifyActivity.LaunchParams(gameId, mpayConfig, userType, target, true);
        intent.putExtras(WebVerifyActivity.buildArguments(params));
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Replaces the whole content view, so listView is looked up again on each call. The cached
     * accountState is reused, so a known result is shown without a new check.
     */
    private void showManagePage() {
        activity.setContentView(R.layout.netease_mpay__login_mobile_login_management);
        ((TextView) activity.findViewById(R.id.netease_mpay__login_center_username)).setText(resources.getString(R.string.netease_mpay__login_current_login) + UserInfo.mask(clientUsername, 7));
        listView = (AdapterView) activity.findViewById(R.id.netease_mpay__login_center_list);
        com.netease.mpay.widget.ViewUtils.initListView(listView);
        bindToolList(listView, buildToolItems(accountState));
    }

    @Override
    public boolean onHomeClick() {
        super.onHomeClick();
        // Returns true after finishing, to report the click as handled.
        activity.finish();
        return true;
    }

    @Override
    public boolean isMenuEnabled() {
        super.isMenuEnabled();

        // If the menu layout cannot be inflated, the page reports no menu and attaches no
        // listener.
        if (!inflateMenu(R.layout.netease_mpay__actionbar_menu_switch_account)) {
            return false;
        }

        activity.findViewById(R.id.netease_mpay__actionbar_switch_account).setOnClickListener(new CloseClickListener(this));

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 8 with data is forwarded unchanged and the page closes. Result 17 with data
        // closes the page with result 3 instead.
        if (resultCode == 8 && data != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        } else if (resultCode == 17 && data != null) {
            activity.setResult(3);
            activity.finish();
        } else {
            // Results 3, 6 and 9 are forwarded with finish, and execution then continues into the
            // request-code handling below.
            if (resultCode == 3 || resultCode == 6 || resultCode == 9) {
                activity.setResult(resultCode, data);
                activity.finish();
            }

            // A return from any web page reruns the email check, whatever the result code.
            if (requestCode == 3) {
                new com.netease.mpay.task.EmailCheckTask(activity, gameId, userType, true, this).start();
            } else {
                switch (requestCode) {
                    case 1:
                    case 2:
                        // Only result 5 with data patches the cached state. Extra 7 set to true
                        // sets passwordSet to true; extra 8 set to true sets emailBound to true
                        // and replaces email with extra 9. For example, 7=false, 8=true and 9=a
                        // new address keep passwordSet unchanged and mark the email bound with the
                        // new address.
                        if (5 == resultCode && data != null && accountState != null) {
                            boolean passwordChanged = data.getBooleanExtra("7", false);
                            boolean passwordSet = data.getBooleanExtra("8", false);
                            String email = data.getStringExtra("9");
                            accountState.passwordSet = !passwordChanged ? accountState.passwordSet : passwordChanged;
                            accountState.emailBound = passwordSet ? passwordSet : accountState.emailBound;
                            accountState.email = passwordSet ? email : accountState.email;
                            bindToolList(listView, buildToolItems(accountState));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onConfigChanged(Configuration config) {
        super.onConfigChanged(config);
        // Rebuilds only when the landscape resource flips, so other configuration changes do not
        // recreate the layout.
        boolean newState = resources.getBoolean(R.bool.netease_mpay__config_landscape);
        if (landscape != newState) {
            landscape = newState;
            showManagePage();
        }
    }

    @Override
    public void onFailure(ErrorType errorCode, String message, AccountSummary summary) {
        // ERROR_TYPE_CASES maps the ErrorType ordinal to a case number. For cases 1 to 3 the page
        // closes with result 3; any other error leaves it open with its current rows.
        switch (MobileErrorSwitchMap.ERROR_TYPE_CASES[errorCode.ordinal()]) {
            case 1:
            case 2:
            case 3:
                activity.setResult(3);
                activity.finish();
                break;

        }
    }

    /**
     * Once the result is stored, later rebuilds in showManagePage or onActivityResult reuse it
     * instead of starting a new check. A null result starts one.
     */
    public void updateAccountState(EmailCheckResult result, AccountSummary summary) {
        accountState = result;
        bindToolList(listView, buildToolItems(result));
    }

    @Override
    public void onSuccess(Object result, AccountSummary summary) {
        // The cast assumes EmailCheckTask, the only task this page starts, is the one reporting
        // here.
        updateAccountState((EmailCheckResult) result, summary);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        resources = activity.getResources();
        super.setTitle(resources.getString(R.string.netease_mpay__login_tool_manage_title));

        // The extras are read without checks. If mpayConfig is null, the orientation is left alone
        // and the null is passed on to the pages this one launches.
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("game_id");
        userType = intent.getStringExtra("user_type");
        clientUsername = intent.getStringExtra("client_username");
        mpayConfig = (MpayConfig) intent.getSerializableExtra("mpay_config");
        if (mpayConfig != null) {
            LoginTypeChecker.setScreenOrientation(activity, mpayConfig.mScreenOrientation);
        }
        // Recorded before the first build, so onConfigChanged can tell whether the orientation
        // really flipped.
        landscape = resources.getBoolean(R.bool.netease_mpay__config_landscape);
        showManagePage();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restores the list height recorded in onPause. A height of 0 means none was recorded
        // yet.
        if (listView != null && savedHeight != 0) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = savedHeight;
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            // Recorded for onRestart, which pins the list to this height.
            savedHeight = listView.getHeight();
        }
    }

}
