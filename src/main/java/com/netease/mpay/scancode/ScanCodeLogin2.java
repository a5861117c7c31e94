/*
 * Scan-code login page that lets the user pick a stored account and sign it in for the game
 * described by the launching intent. onPostCreate reads the intent and builds the helpers, and
 * initContent shows either a no-account state or the account list with one account selected. The
 * login button either starts a generic login, verifies an account that holds a token, or restarts
 * that account's per-type login. Login screens report back through onActivityResult into
 * LoginCallback, and verification ends in LoginResultCallback or ScanCodeQueryCallback, whose
 * errors handleAction routes. The page ends with result code 1 from finishLogin or a verified
 * login, 2 with a message from finishWithAccount, or 3 from the home button.
 */
package com.netease.mpay.scancode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.BaseActivity;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.User;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.model.UserList;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.task.MobileLoginTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.UserDropdownAdapter;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class ScanCodeLogin2 extends BaseActivity {

    LocalAccountStore userRepository;
    /**
     * Accounts loaded from the local store. initContent, showAccountList and LoginCallback reload
     * it, and the popup list and item taps index into its users.
     */
    UserList userList;
    LoginRequester loginRequester;
    MpayConfig config;
    /**
     * autoLogin, authCode and authState come from intent extras "3", "4" and "5" and are only
     * forwarded to login requests.
     */
    boolean autoLogin = false;
    String authCode;
    String authState;
    GameInfo gameInfo;
    String gameId;
    String userType;
    /**
     * Stored device record; its deviceId is returned to the caller when LoginResultCallback hands
     * back credentials.
     */
    DeviceInfo loginSession;
    /**
     * The account shown in the header and acted on; the login button relies on it being set
     * whenever hasUsers is true.
     */
    UserInfo selectedUser;
    PopupWindow userListPopup;
    Resources resources;
    /**
     * Account that hit a user-not-found error; when the next verified login has the same uid, its
     * credentials go into the result intent.
     */
    UserInfo lastSelectedUser;


    private ListView userListView;
    private LinearLayout popupListLayout;
    private TextView chosenUsername;
    private ImageView chosenTypeLogo;
    private Button loginButton;
    private ConfirmDialog dialogHelper;
    private TextView titleText;

    private String extraData;
    /**
     * initContent sets this false when the store holds no accounts; the login button then starts a
     * generic login instead of using selectedUser.
     */
    private boolean hasUsers = true;
    /**
     * Checked in onResume: when it is set and accounts exist, the selection is looked up again in
     * userList.
     */
    private boolean needRefresh = false;

    /**
     * Every login request and onActivityResult share this callback, so every login screen ends in
     * LoginCallback.onLoginSuccess.
     */
    AuthenticationCallback authCallback = new LoginCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 2 to 8 are the ones loginUser passes per account type: 2 for type 1, 3 for
        // type 3, 4 for type 7 and the mobile-check helpers, 5 for type 9, 6 for type 10, 7 for
        // type 4, 8 for type 5. Every per-type login therefore returns here.
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 6:
                // Result code 0 carries the logged-in user in extras; a missing "5" extra counts
                // as newUserFlag 1.
                if (resultCode == 0) {
                    if (data != null) {
                        String id = data.getStringExtra("0");
                        String name = data.getStringExtra("1");
                        String token = data.getStringExtra("2");
                        String type = data.getStringExtra("3");
                        String data1 = data.getStringExtra("12");
                        String data2 = data.getStringExtra("13");
                        int newUserFlag = data.getIntExtra("5", 1);
                        if (authCallback != null) {
                            authCallback.onLoginSuccess(new User(id, name, token, newUserFlag, type, data1, data2));
                        }
                    }
                } else if (resultCode == 1) {
                    // Result code 1 only triggers onDialogFinish, which does nothing in
                    // LoginCallback.
                    if (authCallback != null) {
                        authCallback.onDialogFinish();
                    }
                } else {
                    // Any other result code shows the message from extra "11"; when there is no
                    // data, nothing is shown.
                    if (data != null) {
                        String errorMsg = data.getStringExtra("11");
                        showError(errorMsg);
                    }
                }
                break;

            default:
                break;

        }
    }


    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);
        // This rebuilds the whole layout and rebinds the views. selectedUser survives, so
        // showAccountList keeps the same account on screen.
        initContent();
    }

    public ScanCodeLogin2(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Draws one dropdown row: the nickname, a type logo and the numeric type as the tag text. Type
     * 5 rows take the nickname from the Google view of the record. Type 4 rows replace it only
     * when the Facebook nickname is non-blank. Types outside the listed ones get only the
     * nickname.
     */
    void bindUserItem(View rootView, UserInfo userItem) {
        ImageView chosenLogo = (ImageView) rootView.findViewById(R.id.netease_mpay__login_input_type_logo);
        TextView userText = (TextView) rootView.findViewById(R.id.netease_mpay__login_username);
        TextView tags = (TextView) rootView.findViewById(R.id.netease_mpay__login_type);
        userText.setText(userItem.nickname);
        if (userItem.type == 1) {
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_netease);
            tags.setText(String.valueOf(1));
        } else if (userItem.type == 2) {
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_guest);
            tags.setText(String.valueOf(2));
        } else if (userItem.type == 3) {
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_weibo);
            tags.setText(String.valueOf(3));
        } else if (userItem.type == 7) {
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_mobile);
            tags.setText(String.valueOf(7));
        } else if (userItem.type == 9) {
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_wechat);
            tags.setText(String.valueOf(9));
        } else if (userItem.type == 10) {
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_qq);
            tags.setText(String.valueOf(10));
        } else if (userItem.type == 5) {
            GoogleUserInfo guser = GoogleUserInfo.fromParent(userItem);
            userText.setText(guser.nickname);
            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_google);
            tags.setText(String.valueOf(5));
        } else if (userItem.type == 4) {
            FacebookUserInfo fbUser = FacebookUserInfo.fromParent(userItem);
            if (fbUser.nickname != null && fbUser.nickname.trim().length() > 0) {
                userText.setText(fbUser.nickname);
            }

            chosenLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_facebook);
            tags.setText(String.valueOf(4));
        }
    }

    /**
     * Login button handler with three paths. With no stored accounts it starts the generic login
     * with code 0. A selected account holding a token goes to verifyAndLogin with isLocalData
     * true, the only caller that passes true. An empty or null token goes straight to loginUser.
     */
    private class LoginClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        public void onSafeClick(View v) {
            if (!hasUsers) {
                loginRequester.startLogin(
                        activity,
                        gameId,
                        config,
                        autoLogin,
                        authCode,
                        authState,
                        authCallback,
                        0);

            } else if (!TextUtils.isEmpty(selectedUser.token)) {
                // 已有凭证的帐号先校验再登录
                verifyAndLogin(selectedUser, gameInfo, true);
            } else {
                loginUser(selectedUser);
            }
        }
    }


    /**
     * Opens the login screen for the account's type, with a request code that onActivityResult
     * handles. Type 1 passes the login name, types 4 and 5 pass the whole record, and type 7
     * passes its mobile number. Unknown types do nothing, so the page stays as it is.
     */
    void loginUser(UserInfo userItem) {
        switch (userItem.type) {
            case 1:
                loginRequester.startNeteaseLogin(userItem.getLoginName(), 2);
                break;
            case 2:
                loginRequester.startGuestLogin(authCallback);
                break;
            case 3:
                loginRequester.startWeiboLogin(
                        gameId,
                        autoLogin,
                        authCode,
                        authState,
                        3);
                break;
            case 4:
                loginRequester.startFacebookLogin(userItem, 7);
                break;
            case 5:
                loginRequester.startGoogleLogin(userItem, 8);
                break;
            case 7:
                loginRequester.startMobileLogin(MobileAccount.fromParent(userItem).getMobile(), 4);
                break;
            case 9:
                loginRequester.startWechatLogin(5);
                break;
            case 10:
                loginRequester.startQqLogin(6);
                break;
            default:
                break;
        }

    }

    /**
     * Only a stored type 7 account (isLocalData true) goes through ThirdPartyLoginTask with
     * ScanCodeQueryCallback. Every other case goes to verifyAccount, including each call from
     * LoginCallback, which passes false.
     */
    void verifyAndLogin(final UserInfo userInfo, final GameInfo gameInfo, boolean isLocalData) {
        if (isLocalData && 7 == userInfo.type) {
            new ThirdPartyLoginTask(
                    activity,
                    gameId,
                    userType,
                    new ThirdPartyLoginTask.ExistingAccountHolder(MobileAccount.fromParent(userInfo)),
                    isLocalData,
                    new ScanCodeQueryCallback(this, userInfo, gameInfo)).execute();
        } else {
            verifyAccount(userInfo.uid, gameInfo);

        }
    }

    /**
     * Reads the launch settings from the intent and builds the helpers that later steps use.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        resources = activity.getResources();
        Intent intent = activity.getIntent();
        // Extras used: "2" config, "6" extra data, "0" game id, "user_type", "3" auto-login, "4"
        // and "5" auth code and state; GameInfo is built from the same extras.
        config = (MpayConfig) intent.getSerializableExtra("2");
        extraData = intent.getStringExtra("6");
        gameInfo = GameInfo.fromBundle(intent.getExtras());
        gameId = intent.getStringExtra("0");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        userType = intent.getStringExtra("user_type");
        autoLogin = intent.getBooleanExtra("3", false);
        authCode = intent.getStringExtra("4");
        authState = intent.getStringExtra("5");
        loginRequester = new LoginRequester(activity, config, gameId, userType);
        userRepository = new LocalAccountStore(activity, gameId);
        loginSession = userRepository.devices().load();
        dialogHelper = new ConfirmDialog(activity);
        // resources, the store and dialogHelper must already exist here, because initContent reads
        // them to build the title and the account list.
        initContent();
    }

    /**
     * Runs the verification task for a uid. Its callback records the authorization and finishes
     * the page on success, or passes errors to handleAction.
     */
    void verifyAccount(String userId, GameInfo gameInfo) {
        new MobileLoginTask(
                activity,
                gameId,
                userType,
                userId,
                gameInfo,
                new LoginResultCallback(this)).execute();
    }

    /**
     * Returns the first stored account whose uid equals id, or null when id is empty or no account
     * matches. For example, an empty selectedUid gives null, and showUser then falls back to the
     * first account.
     */
    private UserInfo findUserById(String id) {
        Iterator<UserInfo> iter = userList.users.iterator();
        UserInfo user = null;
        while (iter.hasNext()) {
            user = iter.next();
            if (!TextUtils.isEmpty(id) && TextUtils.equals(id, user.uid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Makes user the selection and shows it in the header; a null user with a non-empty list
     * selects the first account. Names and logos follow the same per-type rules as bindUserItem.
     */
    void showUser(UserInfo user) {
        if (user == null && userList.users.size() > 0) {
            selectedUser = userList.users.get(0);
        } else {
            selectedUser = user;
        }
        chosenUsername.setText(selectedUser.nickname);
        if (selectedUser.type == 1) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_netease);
        } else if (selectedUser.type == 2) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_guest);
        } else if (selectedUser.type == 3) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_weibo);
        } else if (selectedUser.type == 7) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_mobile);
        } else if (selectedUser.type == 9) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_wechat);
        } else if (selectedUser.type == 10) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_qq);
        } else if (selectedUser.type == 5) {
            chosenUsername.setText(GoogleUserInfo.fromParent(selectedUser).nickname);
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_google);
        } else if (selectedUser.type == 4) {
            FacebookUserInfo user_ = FacebookUserInfo.fromParent(selectedUser);
            if (user_.nickname != null && user_.nickname.trim().length() > 0) {
                chosenUsername.setText(user_.nickname);
            }

            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_facebook);
        }
    }

    /**
     * Sends the mobile-bound or mobile-unbound request for the number with request code 4, so its
     * result comes back through the mobile case of onActivityResult.
     */
    private void updateUserFlag(MobileAccount account, boolean onBind) {
        String mobileNumber = account.getMobile();
        if (onBind) {
            loginRequester.startMobileLoginBound(mobileNumber, userType, 4);
        } else {
            loginRequester.startMobileLoginUnbound(mobileNumber, userType, 4);
        }
    }

    /**
     * Encodes the outcome and switch flags as 1 or 0 for a mobile-check request. For example,
     * success with enabled and loginEnabled set and shareEnabled clear sends 1, 1, 1, the title,
     * then 0.
     */
    void reportLoginResult(MobileAccount account, boolean success, GameInfoResponse.SwitchFlags switchFlags) {
        loginRequester.startMobileCheck(account.getMobile(),
                account.getUrsSsn(),
                success ? 1 : 0,
                switchFlags.enabled ? 1 : 0,
                switchFlags.loginEnabled ? 1 : 0,
                switchFlags.title,
                switchFlags.shareEnabled ? 1 : 0,
                userType,
                4);
    }

    /**
     * Same report, but the flags and list are handed unchanged to the list-taking request.
     */
    final void reportLoginResultWithList(MobileAccount account, boolean success, GameInfoResponse.SwitchFlags switchFlags, ArrayList list) {
        loginRequester.startMobileCheckWithList(account.getMobile(),
                account.getUrsSsn(),
                success,
                switchFlags,
                list,
                userType,
                4);
    }

    /**
     * Encodes each set flag as -1 and each clear one as 0, with 0 in the last numeric slot. For
     * example, a 5602 ban sends -1, 0, 0 with no text, a 5603 failure sends 0, 0, -1, and an
     * unregistered mobile sends 0, -1, 0.
     */
    private void reportUserAction(MobileAccount account, boolean state, boolean onResume, boolean onComplete, String modifications) {
        loginRequester.startMobileCheck(account.getMobile(),
                account.getUrsSsn(),
                state ? -1 : 0,
                onResume ? -1 : 0,
                onComplete ? -1 : 0,
                modifications,
                0,
                userType,
                4);
    }

    /**
     * Routes a verification error. When a mobile view of the selected account is available, each
     * listed code sends its own mobile request. Without one, the listed codes end in the
     * user-not-found branch. Any other code just shows the message.
     */
    void handleAction(ResultCallback.ErrorType type, String errorMsg) {
        MobileAccount mobileAccount = MobileAccount.fromParent(selectedUser);
        // 无手机帐号时依次落入后续分支
        switch (type) {
            case BanAfterBinding5617:
                if (mobileAccount != null) {
                    updateUserFlag(mobileAccount, true);
                    break;
                }
            case BanAfterBinding5821:
                if (mobileAccount != null) {
                    updateUserFlag(mobileAccount, false);
                    break;
                }
            case BanedUserInGame5602:
                if (mobileAccount != null) {
                    reportUserAction(mobileAccount, true, false, false, null);
                    break;
                }
            case MobileAuthFailed5603:
                if (mobileAccount != null) {
                    reportUserAction(mobileAccount, false, false, true, null);
                    break;
                }
            case UseAccountMobileNotRegistered:
                if (mobileAccount != null) {
                    reportUserAction(mobileAccount, false, true, false, null);
                    break;
                }
            // Clearing the token means the next press of the login button goes through loginUser
            // instead of verification.
            case UserNotFound5604:
                lastSelectedUser = selectedUser;
                selectedUser.token = null;
                showNoAccountDialog(errorMsg);
                break;

            default:
                showError(errorMsg);
                break;
        }
    }

    /**
     * Confirm dialog: OK restarts the account's login, and cancel finishes with result code 1.
     */
    private void showNoAccountDialog(String msg) {
        dialogHelper.showConfirm(
                msg,
                resources.getString(R.string.netease_mpay__login_scancode_pay_noaccount_ok),
                new NoAccountOkListener(this),
                resources.getString(R.string.netease_mpay__login_scancode_pay_noaccount_cancel),
                new NoAccountCancelListener(this), true);
    }

    private void showError(String errorMsg) {
        dialogHelper.showMessage(errorMsg);
    }

    /**
     * Ends the page with result code 2 and puts the message in extra "11", the same key
     * onActivityResult reads error messages from.
     */
    final void finishWithAccount(String msg) {
        Intent data = new Intent();
        Bundle b = new Bundle();
        b.putString("11", msg);
        data.putExtras(b);
        activity.setResult(2, data);
        activity.finish();
    }

    /**
     * Sets the layout and rebinds the views on each call, so configuration changes also use it. A
     * null or empty account list switches to the no-account state; otherwise the list is shown.
     */
    private void initContent() {
        activity.setContentView(R.layout.netease_mpay__login_scancode_account);
        setLoginTitle();
        bindViews();
        if (isDestroyed()) {
            return;
        }
        userList = userRepository.accounts().loadAll();

        if (userList == null || userList.users.size() < 1) {
            hasUsers = false;
            showNoAccountState();
        } else {
            showAccountList();
        }
    }

    private void bindViews() {
        chosenTypeLogo = (ImageView) activity.findViewById(R.id.netease_mpay__login_chosen_type_logo);
        chosenUsername = (TextView) activity.findViewById(R.id.netease_mpay__login_chosen_username);
        userListView = (ListView) activity.findViewById(R.id.netease_mpay__login_list);
        popupListLayout = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_popup_list);
        activity.findViewById(R.id.netease_mpay__login_with_other).setOnClickListener(new WithOtherLoginClickListener(this));

        loginButton = (Button) activity.findViewById(R.id.netease_mpay__login_login);
        loginButton.setOnClickListener(new LoginClickListener());

        titleText = (TextView) activity.findViewById(R.id.netease_mpay__login_scancode_title);
    }

    /**
     * Hides the account picker and the other-account link, so the login button is the only way
     * forward.
     */
    private void showNoAccountState() {
        popupListLayout.setVisibility(View.GONE);
        loginButton.setText(R.string.netease_mpay__login_scancode_login_immediately);
        activity.findViewById(R.id.netease_mpay__login_with_other_line).setVisibility(View.GONE);
        activity.findViewById(R.id.netease_mpay__login_with_other).setVisibility(View.GONE);
        titleText.setText(resources.getString(R.string.netease_mpay__login_scancode_no_account));
    }

    /**
     * Reloads the accounts again and keeps an existing selection; the store's remembered uid is
     * used only when nothing is selected yet.
     */
    private void showAccountList() {
        activity.findViewById(R.id.netease_mpay__login_with_other_line).setVisibility(View.VISIBLE);
        popupListLayout.setVisibility(View.VISIBLE);
        popupListLayout.setOnClickListener(new ShowUserListListener());
        userList = userRepository.accounts().loadAll();
        String temp = String.format(resources.getString(R.string.netease_mpay__login_scancode_title_game),
                gameInfo.gameName, gameInfo.platformName);
        titleText.setText(temp);
        if (selectedUser == null) {
            selectedUser = findUserById(userList.selectedUid);
        }
        showUser(selectedUser);
    }

    private void setLoginTitle() {
        super.setTitle(resources.getString(R.string.netease_mpay__login_login));
    }

    private class ShowUserListListener extends ActivityFinisher.SafeClickListener {
        @Override
        public void onSafeClick(View v) {
            showUserListPopup();
        }
    }

    /**
     * Opens or refreshes the account dropdown under the picker.
     */
    @SuppressLint("InflateParams")
    private void showUserListPopup() {
        if (activity.isFinishing()) {
            return;
        }

        // A popup that is already showing is reused. Otherwise a new focusable popup as wide as
        // the picker opens 5 px below it.
        if (userListPopup == null || !userListPopup.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.netease_mpay__login_popup_user_list, null);
            userListPopup = new PopupWindow(popupView, popupListLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            userListPopup.setFocusable(true);
            userListPopup.setOutsideTouchable(false);
            userListPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.netease_mpay__edit_view));
            userListPopup.showAsDropDown(popupListLayout, 0, 5);
        }
        // The list view and adapter are rebuilt on every call. Rows are drawn through
        // UserItemBinder and taps go to UserListItemClickListener.
        userListView = (ListView) userListPopup.getContentView().findViewById(R.id.netease_mpay__login_list);
        ItemBinderCallback binderCallback = new UserItemBinder(this);
        new UserDropdownAdapter(activity, userListView, userList.users, R.layout.netease_mpay__login_scancode_dropdown_item, binderCallback);
        userListView.setOnItemClickListener(new UserListItemClickListener(this));
    }

    /**
     * Result code 3 marks a cancelled login.
     */
    private void cancelLogin() {
        activity.setResult(3);
        activity.finish();
    }

    final void finishLogin() {
        activity.setResult(1);
        activity.finish();
    }

    /**
     * The result is set and finish is requested before the base home handling runs.
     */
    @Override
    public boolean onHomeClick() {
        cancelLogin();
        return super.onHomeClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh looks the selection up again by uid. If that account is gone, showUser
        // picks the first account. The flag is then cleared.
        if (needRefresh && hasUsers) {
            if (selectedUser != null) {
                selectedUser = findUserById(selectedUser.uid);
            }
            if (selectedUser == null) {
                showUser(selectedUser);
            }
            needRefresh = false;
        }
    }
}
