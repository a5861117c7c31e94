/*
 * Runs a Google sign-in screen inside a host FragmentActivity. onPostCreate reads the launching
 * intent's extras and calls startLogin, which either opens the Google account picker or hands the
 * login straight to a GoogleLoginManager. onActivityResult turns the picker's result (request
 * 1000) into a new manager and passes the 9001 and other results to the current one, so
 * loginHelper must already exist before any non-1000 result arrives. A progress dialog is shown in
 * onStart and dismissed in onStop, where the manager's client is also disconnected. Failures end
 * the activity with result code 12 and a message under extra key "11".
 */
package com.netease.mpay.google;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.netease.mpay.BaseActivity;
import com.netease.mpay.Logger;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.dialog.ProgressDialog;

import java.util.List;

public class GoogleLoginActivity extends BaseActivity {

    /**
     * Host screen, stored as the FragmentActivity given to the constructor, so the cast in
     * showProgressDialog holds.
     */
    private Activity activity;
    private String userName;
    private String accountInfo;
    private String extraInfo;
    private ProgressDialog progressDialog;
    /**
     * Read from extra "8". When true it forces the account picker and is passed on as the
     * manager's force-picker flag.
     */
    private boolean hasAccountHint = false;
    private String accountHint = null;
    /**
     * Read from extra "11" and handed to GoogleLoginManager in its third argument.
     */
    private String serverToken = null;
    private Resources resources;
    private GoogleLoginManager loginHelper;

    public GoogleLoginActivity(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.newInstance(R.layout.netease_mpay__login_progress_dialog, R.id.netease_mpay__login_text, resources.getString(R.string.netease_mpay__login_login_in_progress), null, false);
        // Shown through the host's support fragment manager under the tag "progress_dialog", which
        // onStop dismisses while it is visible.
        progressDialog.showAllowStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), "progress_dialog");
    }

    private void startLogin() {
        // Any status other than SUCCESS ends the activity with result 12 and the services error
        // text.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (errorCode == ConnectionResult.SUCCESS) {
            LocalAccountStore accountStore = new LocalAccountStore(activity, userName);
            List<UserInfo> userInfos = accountStore.accounts().listByType(5);
            // The picker is used when stored type-5 accounts exist and extraInfo is null or blank,
            // or when the hint flag is set. For example, two saved accounts with no extraInfo open
            // the picker. No saved accounts with extraInfo "x" and no hint connect directly.
            if ((userInfos.size() > 0 && (null == extraInfo || extraInfo.trim().length() == 0)) || hasAccountHint) {
                // Limits the choice to "com.google" accounts. The true argument makes the picker
                // prompt even when only one account exists.
                Intent accountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                // Request 1000 is matched in onActivityResult, which builds the manager from the
                // chosen account.
                activity.startActivityForResult(accountIntent, 1000);
            } else {
                // The direct path signs in with the account from extra "7" and skips the picker.
                loginHelper = new GoogleLoginManager(activity, userName, serverToken, accountInfo, hasAccountHint);
                loginHelper.connect();
            }
        } else {
            Intent data = new Intent();
            data.putExtra("11", activity.getString(R.string.netease_mpay__login_google_services_err));
            activity.setResult(12, data);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resolve login exception
        if (requestCode == 9001) {
            // RESULT_OK means the recoverable auth intent succeeded, so onResolved reads the
            // account. Any other code goes to the manager's non-OK branch, which finishes with 12.
            if (resultCode == Activity.RESULT_OK) {
                loginHelper.onResolved();
            } else {
                loginHelper.onActivityResult(requestCode, resultCode, intent);
            }
        } else if (requestCode == 1000) {
            // A cancelled picker or missing data finishes with 12 and no message.
            if (resultCode == Activity.RESULT_OK && null != intent) {
                String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Logger.log("google account:" + accountName);
                // Only the hint path sets forcePicker. The four-argument constructor leaves it
                // false, so the callback can never return 13 for a picked account.
                if (hasAccountHint) {
                    loginHelper = new GoogleLoginManager(activity, userName, serverToken, accountName, hasAccountHint);
                } else {
                    loginHelper = new GoogleLoginManager(activity, userName, serverToken, accountName);
                }
                loginHelper.connect();
            } else {
                Intent data = new Intent();
                activity.setResult(12, data);
                activity.finish();
            }
        } else {
            // Covers request 9000 from a connection resolution the manager started.
            loginHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the picker or a resolution screen shows a fresh
        // dialog after onStop dismissed the old one.
        showProgressDialog();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = activity.getIntent();

        // startLogin needs these extras, so they must be read before it runs.
        userName = intent.getStringExtra("0");
        extraInfo = intent.getStringExtra("5");
        accountInfo = intent.getStringExtra("7");
        serverToken = intent.getStringExtra("11");
        hasAccountHint = intent.getBooleanExtra("8", false);
        if (hasAccountHint) {
            accountHint = intent.getStringExtra("9");
        }
        resources = activity.getResources();
        startLogin();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != progressDialog && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }

        if (null != loginHelper) {
            // The client is disconnected on every stop, including while the picker or a resolution
            // screen is in front.
            loginHelper.disconnect();
        }
    }
}
