/*
 * Runs the account login screen for a host activity. On post-create it reads the launch extras,
 * loads saved accounts and the login config from a LocalAccountStore, and then shows one of two
 * panels: a grid of login channels, or the chosen saved account with a dropdown of the others.
 * Channels are built from the config, sorted, and split so that later categories sit behind a
 * "more" tile. Picking an account or channel starts a login activity for result, or a token or
 * guest task. onActivityResult turns those results into AuthenticationCallback calls and finishes.
 * anotherUser, captured at launch, is compared with the store through hasUserChanged so that the
 * callback hears of a logout before any success or exit.
 */
package com.netease.mpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.auth.WeixinAuthState;
import com.netease.mpay.auth.WeixinTokenHelper;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.model.UserList;
import com.netease.mpay.google.PlatformUtils;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.list.UserDropdownAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LoginPresenter extends BaseActivity {

    /**
     * One tile in the channel grid. channelId (100 to 108) becomes the icon's view tag for the
     * shared click listener, category decides which page the tile lands on, and isHot shows the
     * badge.
     */
    protected class Channel {
        public String label;
        public int iconRes;
        public int channelId;
        public boolean isHot = false;
        public LoginCategory category;

        public Channel() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Declaration order is significant: splitMoreChannels compares each ordinal with MORE's. GUEST
     * through GOOGLE_INT stay on the first page, and everything declared after MORE goes to the
     * secondary page, so reordering constants moves channels between pages.
     */
    public enum LoginCategory {
        GUEST,
        PHONE_CN,
        URS,
        FACEBOOK_INT,
        GOOGLE_INT,
        MORE,
        PHONE_INT,
        WEIBO,
        WEIXIN,
        QQ,
        FACEBOOK_CN,
        GOOGLE_CN;

        LoginCategory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private ListView userListView;
    private GridView channelGrid;
    private LinearLayout emptyLoginsLayout;
    private LinearLayout keptLoginsLayout;
    private LinearLayout popupAnchor;
    private TextView chosenUsername;
    private ImageView chosenTypeLogo;
    /**
     * Channels moved off the first page by the latest splitMoreChannels call. It stays null until
     * showChannelList has run once, and restoreChannels reads it.
     */
    private ArrayList moreChannels;
    ImageView backButton;
    /**
     * Bit flags for the back button. Any non-zero value makes showChannelList and showKeptLogins
     * show it, and restoreChannels sets bit 2 when the secondary channel page is opened.
     */
    int loginFlags = 0;

    private ConfirmDialog messageView;

    /**
     * Request codes passed to startActivityForResult; onActivityResult ignores any code outside
     * this set.
     */
    private static final int REQUEST_CODE_URS = 1;
    private static final int REQUEST_CODE_WEIBO = 3;
    private static final int REQUEST_CODE_WEIXIN = 5;
    private static final int REQUEST_CODE_QQ = 6;
    private static final int REQUEST_CODE_MOBILE = 4;
    private static final int REQUEST_CODE_FACEBOOK = 7;
    /**
     * Shares the value 7 with REQUEST_CODE_FACEBOOK, so a Google result passes the
     * REQUEST_CODE_FACEBOOK check in onActivityResult.
     */
    private static final int REQUEST_CODE_GOOGLE = 7;

    /**
     * Keys read from this screen's own launch intent in onPostCreate. They are separate from the
     * keys of the bundles built for the login activities, even where the string values coincide.
     */
    private static final String ARG_WEIBO_SSO = "3";
    private static final String ARG_WEIBO_TOKEN = "4";
    private static final String ARG_WEIBO_UID = "5";

    private static final String ARG_SHOW_POPUP = "7";
    private static final String ARG_SHOW_WEIXIN = "8";
    private static final String ARG_SHOW_MOBILE = "9";

    /**
     * Keys for the bundles sent to the login activities. The same key can carry different data per
     * flow; for example, "2" holds a protocol version for URS and the Weibo token for Weibo SSO.
     */
    private static final String ARG_LOGIN_USER_TYPE = "user_type";
    private static final String ARG_LOGIN_GAME_KEY = "0";
    private static final String ARG_LOGIN_MPAY_CONFIG = "1";
    private static final String ARG_LOGIN_PROTOCOL_VERSION = "2";
    private static final String ARG_LOGIN_CALLBACK_ID = "3";

    AuthenticationCallback callback;
    private long callbackId;
    private String weiboToken;
    private String weiboUid;

    private LoginConfig loginConfig;

    private DeviceInfo sessionData;

    LocalAccountStore dataManager;
    String gameKey;
    String userType;
    /**
     * Set from the launch intent. When true, showKeptLogins logs in with the chosen account once
     * without a tap and then clears the flag, so a later redisplay does not repeat the login.
     */
    private boolean pendingAutoLogin = false;
    private boolean weiboSsoEnabled = false;
    /**
     * When true, loadLoginState shows the channel grid even if saved accounts exist.
     */
    private boolean showPopupList = false;
    private boolean isLandscape = false;
    private MpayConfig mpayConfig;
    /**
     * All saved accounts with the selected uid, reloaded from dataManager each time a panel is
     * built.
     */
    UserList userList;

    PopupWindow userListPopup;

    /**
     * The account shown in the kept-logins panel, which the login button acts on. It is set only
     * through showChosenUser.
     */
    UserInfo currentUser;
    /**
     * The account that was current for userType when the screen opened. hasUserChanged compares it
     * with the store to decide whether the callback must hear onLogout.
     */
    UserInfo anotherUser;

    /**
     * One listener is shared by every channel tile; it tells the tiles apart by the channelId tag
     * set in ChannelAdapter.getView.
     */
    private ActivityFinisher.SafeClickListener channelClickListener = new ButtonClickListener(this);

    public LoginPresenter(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Feeds a list of Channel objects to the grid. A null list counts as empty, but getChannel
     * would throw on it, so callers pass a list.
     */
    private class ChannelAdapter extends BaseAdapter {

        private ArrayList channels;

        public ChannelAdapter(ArrayList channels) {
            this.channels = channels;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Channel getChannel(int i) {
            return (Channel) channels.get(i);
        }

        @Override
        public int getCount() {
            return channels == null ? 0 : channels.size();
        }

        @Override
        public Object getItem(int i) {
            return getChannel(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the grid does not rely on stable ids here.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled tiles are reused, so every field below is reset on each bind to avoid
            // showing a previous channel's icon, badge or label.
            if (convertView == null)
                convertView = LayoutInflater.from(activity).inflate(R.layout.netease_mpay__login_login_item, viewGroup, false);
            Channel channel = getChannel(i);
            ImageView channelIcon = (ImageView) convertView.findViewById(R.id.netease_mpay__login_channel_icon);
            channelIcon.setBackgroundResource(channel.iconRes);
            // Stored as a String, e.g. "104" for Weixin, which the click listener reads back to
            // pick the flow.
            channelIcon.setTag(String.valueOf(channel.channelId));
            channelIcon.setOnClickListener(channelClickListener);
            // INVISIBLE rather than GONE keeps the badge's space, so tiles stay aligned whether or
            // not they are hot.
            convertView.findViewById(R.id.netease_mpay__login_channel_hot_icon).setVisibility(channel.isHot ? View.VISIBLE : View.INVISIBLE);
            ((TextView) convertView.findViewById(R.id.netease_mpay__login_channel_tile)).setText(channel.label);
            return convertView;
        }
    }

    /**
     * Shows a toast and stops if WeixinAuthState reports Weixin not ready. Otherwise it launches
     * the "weixin_login" page with the game key, user type and config, and the reply arrives as
     * REQUEST_CODE_WEIXIN.
     */
    final void loginWeixin() {
        if (!WeixinAuthState.isWeixinReady(activity)) {
            showToast(activity.getResources().getString(R.string.netease_mpay__login_oauth_weixin_not_installed), 2000);
        } else {
            Bundle arg = new Bundle();
            arg.putString(ARG_LOGIN_GAME_KEY, gameKey);
            arg.putString(ARG_LOGIN_USER_TYPE, userType);
            arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
            Intent i = MpayLoginActivity.getLaunchIntent(activity, "weixin_login", arg);
            activity.startActivityForResult(i, REQUEST_CODE_WEIXIN);
        }
    }

    /**
     * Same pattern as loginWeixin for the "qq_sso_login" page: it is gated on
     * WeixinTokenHelper.isAuthorized, shows the QQ-not-installed toast on failure, and replies
     * under REQUEST_CODE_QQ.
     */
    final void loginQq() {
        if (!WeixinTokenHelper.isAuthorized(activity)) {
            showToast(activity.getResources().getString(R.string.netease_mpay__login_oauth_qq_not_installed), 2000);
        } else {
            Bundle arg = new Bundle();
            arg.putString(ARG_LOGIN_GAME_KEY, gameKey);
            arg.putString(ARG_LOGIN_USER_TYPE, userType);
            arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
            Intent i = MpayLoginActivity.getLaunchIntent(activity, "qq_sso_login", arg);
            activity.startActivityForResult(i, REQUEST_CODE_QQ);
        }
    }


    private class LoginClickListener extends ActivityFinisher.SafeClickListener {
        private LoginClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSafeClick(View view) {
            loginWithLastUser();
        }
    }

    /**
     * Handles the login button for currentUser. An account that still has a token is re-verified
     * in the background; one without a token reopens the login page for its type, prefilled where
     * possible. Types not listed in the switch do nothing.
     */
    private void loginWithLastUser() {
        // The account the store holds as current for userType is logged out first, so the store
        // does not keep a stale session while the chosen account logs in.
        UserInfo otherSchemeUserInfo = dataManager.accounts().getCurrent(userType);
        if (otherSchemeUserInfo != null) {
            dataManager.accounts().logout(otherSchemeUserInfo.uid, userType);
        }
        // A stored token means no credentials need to be re-entered, so verification goes straight
        // to a task.
        if (currentUser.token != null) {
            verifyCurrentUser();
        } else {
            // Type codes: 1 URS, 2 guest, 3 Weibo, 7 mobile, 9 Weixin, 10 QQ, 4 Facebook, 5
            // Google. These match the icons in showChosenUser and bindUserItem.
            switch (currentUser.type) {
                case 1:
                    launchUrsLogin(new UrsLoginParams(currentUser.getLoginName()));
                    break;
                case 2:
                    launchAuthFlow();
                    break;
                case 3:
                    launchWeiboLogin(gameKey);
                    break;
                case 7:
                    launchMobileLogin(new MobileLoginParams(MobileAccount.fromParent(currentUser).getMobile()));
                    break;
                case 9:
                    loginWeixin();
                    break;
                case 10:
                    loginQq();
                    break;
                case 4:
                    launchFacebookLogin(currentUser);
                    break;
                case 5:
                    launchGoogleLogin(currentUser);
                    break;
            }
        }
    }

    /**
     * Mobile accounts (type 7) are re-verified through ThirdPartyLoginTask wrapped as an existing
     * account; every other type uses TokenLoginTask. Both run with the flag true and report to a
     * LoginResultCallback.
     */
    private void verifyCurrentUser() {
        LoginResultCallback callback = new LoginResultCallback(this);
        if (7 == currentUser.type) {
            new ThirdPartyLoginTask(activity, gameKey, userType, new ThirdPartyLoginTask.ExistingAccountHolder(MobileAccount.fromParent(currentUser)), true, callback).execute();
        } else {
            new TokenLoginTask(activity, gameKey, userType, currentUser, true, callback).execute();
        }
    }

    private class PopupClickListener extends ActivityFinisher.SafeClickListener {
        private PopupClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSafeClick(View view) {
            showUserPopup();
        }
    }

    /**
     * Returns true only when anotherUser was a fully valid logged-in account with uid and token,
     * and the store's current entry for userType now differs. "Differs" means the entry is
     * missing, logged out, invalid, lacks a uid or token, or has another uid or token. With no
     * valid starting account, or no dataManager, it returns false.
     */
    final boolean hasUserChanged() {
        if (anotherUser != null && anotherUser.loggedIn && anotherUser.valid && anotherUser.uid != null && anotherUser.token != null && dataManager != null) {
            UserInfo config = dataManager.accounts().getCurrent(userType);
            // For example, the starting account was logged out elsewhere and getCurrent now
            // returns null: the session that existed at launch is gone, which counts as a change.
            if (config == null || !config.loggedIn || !config.valid || config.uid == null || config.token == null) {
                return true;
            }
            // Same uid but a new token also counts: the session at launch no longer matches the
            // store.
            if (!anotherUser.uid.equals(config.uid) || !anotherUser.token.equals(config.token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the list in place with StatusComparator, then moves the later categories into
     * moreChannels while keeping sorted order in both lists. If any channels moved, a MORE tile
     * with id 108 is appended to the end. The input list is mutated and returned.
     */
    private ArrayList splitMoreChannels(ArrayList channels) {
        sortChannels(channels);
        moreChannels = new ArrayList();
        Iterator iterator = channels.iterator();
        // categories ordered after MORE go to the secondary channel page
        while (iterator.hasNext()) {
            Channel channel = (Channel) iterator.next();
            if (channel.category.ordinal() > LoginCategory.MORE.ordinal()) {
                iterator.remove();
                moreChannels.add(channel);
            }
        }
        // Example: guest, PHONE_CN, URS and WEIXIN give a first page of guest, phone and URS, then
        // WEIXIN moves to moreChannels and a MORE tile is added, for four tiles. If nothing moved,
        // no MORE tile is added.
        if (moreChannels.size() >= 1) {
            Channel moreChannel = new Channel();
            moreChannel.channelId = 108;
            moreChannel.label = activity.getString(R.string.netease_mpay__login_channel_more);
            moreChannel.iconRes = R.drawable.netease_mpay__button_image_more;
            moreChannel.isHot = false;
            moreChannel.category = LoginCategory.MORE;
            channels.add(moreChannel);
        }
        return channels;
    }

    /**
     * Null args become an empty MobileLoginParams, so the prompt gets a null phone number and
     * country code and the page opens unfilled.
     */
    void launchMobileLogin(MobileLoginParams args) {
        if (args == null) {
            args = new MobileLoginParams();
        }
        Bundle bundle = LoginPrompt.toBundle(new LoginPrompt.MobileLoginPrompt(gameKey, userType, mpayConfig, args.phoneNumber, true, null, args.countryCode));
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "mobile_login", bundle);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    /**
     * Opens the URS page for result; a null args opens it with no account prefilled.
     */
    void launchUrsLogin(UrsLoginParams args) {
        Bundle arg = new Bundle();
        arg.putString(ARG_LOGIN_GAME_KEY, gameKey);
        arg.putString(ARG_LOGIN_USER_TYPE, userType);
        // Protocol "0" on this path; showChannelList's direct URS launch sends "1" instead.
        arg.putString(ARG_LOGIN_PROTOCOL_VERSION, "0");
        arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
        // Password under "4" and account name under "5" are added only when args exist; from
        // loginWithLastUser the password is null.
        if (args != null) {
            arg.putString("4", args.accountPassword);
            arg.putString("5", args.accountName);
        }
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "urs_Login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_URS);
    }

    /**
     * A null user falls back to the first saved account, so userList must hold at least one
     * account. Type 5 always replaces the nickname with the Google display name; type 4 replaces
     * it only with a non-blank Facebook display name. Other types keep the nickname.
     */
    void showChosenUser(UserInfo user) {
        if (user == null) {
            currentUser = userList.users.get(0);
        } else {
            currentUser = user;
        }
        chosenUsername.setText(currentUser.nickname);
        if (currentUser.type == 1) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_netease);
        } else if (currentUser.type == 2) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_guest);
        } else if (currentUser.type == 3) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_weibo);
        } else if (currentUser.type == 7) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_mobile);
        } else if (currentUser.type == 9) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_wechat);
        } else if (currentUser.type == 10) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_qq);
        } else if (currentUser.type == 5) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_google);
            chosenUsername.setText(GoogleUserInfo.fromParent(currentUser).displayName);
        } else if (currentUser.type == 4) {
            chosenTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_facebook);
            FacebookUserInfo userInfo = FacebookUserInfo.fromParent(currentUser);
            if (userInfo.displayName != null && userInfo.displayName.trim().length() > 0) {
                chosenUsername.setText(userInfo.displayName);
            }
        }
    }

    /**
     * Every message goes through the ConfirmDialog created in initViews, so initViews must run
     * before any toast.
     */
    void showToast(String message, int duration) {
        messageView.showMessage(message);
    }

    /**
     * In portrait, four or more tiles wrap into two rows with (n+1)/2 columns; for example, 5
     * tiles give 3 columns and 4 give 2. In landscape, or with fewer than four tiles, all tiles
     * share one row.
     */
    private void showChannels(ArrayList channels, int columns) {
        channelGrid.clearDisappearingChildren();
        channelGrid.setAdapter(new ChannelAdapter(channels));
        if (!isLandscape && columns >= 4) {
            channelGrid.setNumColumns((columns + 1) / 2);
            return;
        }
        channelGrid.setNumColumns(columns);
    }

    /**
     * Sorts in place; the order comes from StatusComparator and is applied before
     * splitMoreChannels divides the pages.
     */
    private ArrayList sortChannels(ArrayList channels) {
        Collections.sort(channels, new StatusComparator(this));
        return channels;
    }

    /**
     * Keys used only in the Facebook and Google bundles. ARG_LOGIN_CLIENT_TOKEN carries userType
     * and ARG_LOGIN_GAME_TOKEN carries the display name.
     */
    private static final String ARG_LOGIN_GAME_TOKEN = "7";
    private static final String ARG_LOGIN_CLIENT_TOKEN = "11";

    /**
     * Opens the Facebook page for result. With a saved user it also passes the display name, uid
     * under "4" and nickname under "5"; a null user opens it blank.
     */
    void launchFacebookLogin(UserInfo user) {
        Bundle arg = new Bundle();
        arg.putString(ARG_LOGIN_GAME_KEY, gameKey);
        arg.putString(ARG_LOGIN_CLIENT_TOKEN, userType);
        arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
        if (user != null) {
            arg.putString(ARG_LOGIN_GAME_TOKEN, FacebookUserInfo.fromParent(user).displayName);
            arg.putString("4", user.uid);
            arg.putString("5", user.nickname);
        }
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "facebook_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_FACEBOOK);
    }

    /**
     * The bundle takes the field this.gameKey, not the parameter. SSO needs the flag and both the
     * token and the uid from the launch intent; in that case the token goes under "2" and the uid
     * under "3". Without them, the plain Weibo page is opened.
     */
    void launchWeiboLogin(String gameKey) {
        if (weiboSsoEnabled && weiboToken != null && weiboUid != null) {
            Bundle arg = new Bundle();
            arg.putString(ARG_LOGIN_GAME_KEY, this.gameKey);
            arg.putString(ARG_LOGIN_USER_TYPE, userType);
            arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
            arg.putString(ARG_LOGIN_PROTOCOL_VERSION, weiboToken);
            arg.putString(ARG_LOGIN_CALLBACK_ID, weiboUid);
            Intent i = MpayLoginActivity.getLaunchIntent(activity, "weibo_sso_login", arg);
            activity.startActivityForResult(i, REQUEST_CODE_WEIBO);
            return;
        }
        Bundle arg = new Bundle();
        arg.putString(ARG_LOGIN_GAME_KEY, this.gameKey);
        arg.putString(ARG_LOGIN_USER_TYPE, userType);
        arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
        arg.putBoolean(ARG_LOGIN_PROTOCOL_VERSION, true);
        // The non-SSO path launches MpayActivity rather than MpayLoginActivity, with true under
        // "2". Both paths reply under REQUEST_CODE_WEIBO.
        Intent i = MpayActivity.getLaunchIntent(activity, "weibo_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_WEIBO);
    }

    /**
     * Mirror of launchFacebookLogin for Google, with the display name taken from GoogleUserInfo.
     * Its request code equals the Facebook one.
     */
    void launchGoogleLogin(UserInfo user) {
        Bundle arg = new Bundle();
        arg.putString(ARG_LOGIN_GAME_KEY, gameKey);
        arg.putString(ARG_LOGIN_CLIENT_TOKEN, userType);
        arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
        if (user != null) {
            arg.putString(ARG_LOGIN_GAME_TOKEN, GoogleUserInfo.fromParent(user).displayName);
            arg.putString("4", user.uid);
            arg.putString("5", user.nickname);
        }
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "google_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_GOOGLE);
    }

    /**
     * The mobile-page launchers below differ only in the LoginPrompt they bundle: SMS
     * verification, related accounts, forced or guided security setup, and frozen or locked. All
     * reply under REQUEST_CODE_MOBILE.
     */
    void launchMobileLoginSimple(String session) {
        Bundle bundle = LoginPrompt.toBundle(new LoginPrompt.ForceVerifySmsPrompt(gameKey, userType, mpayConfig, session, true, null));
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "mobile_login", bundle);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    void launchMobileLoginWithList(String session, String _userType, ArrayList list, boolean bl, GameInfoResponse.SwitchFlags state) {
        Bundle arg = LoginPrompt.toBundle(new LoginPrompt.RelatedLoginPrompt(gameKey, userType, mpayConfig, session, true, null, _userType, list, bl, state));
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "mobile_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    void launchMobileLoginWithOptions(String session, String phone, boolean mobileEnable, boolean emailEnable, String lockettype) {
        Bundle arg = LoginPrompt.toBundle(new LoginPrompt.ForceSetSecurityPrompt(gameKey, userType, mpayConfig, session, true, null, phone, mobileEnable, emailEnable, lockettype));
        Intent i = MpayLoginActivity.getLaunchIntent(activity,
                "mobile_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    /**
     * The parameter userType shadows the field. The prompt gets the field this.userType as the
     * user type and the parameter in the slot where the other launchers pass the session.
     */
    final void launchMobileLoginWithFlag(String userType, String phone, boolean mobileEnable, GameInfoResponse.SwitchFlags switchFlags) {
        Bundle arg = LoginPrompt.toBundle(new LoginPrompt.GuideSetSecurityPrompt(gameKey, this.userType, mpayConfig, userType, true, null, phone, mobileEnable, switchFlags));
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "mobile_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    void launchMobileLoginFrozen(String session) {
        // FROZEN and LOCKED use the same prompt class; only the FrozenState value differs between
        // this method and launchMobileLoginLocked.
        Bundle arg = LoginPrompt.toBundle(new LoginPrompt.MobileFrozenPrompt(gameKey, userType, mpayConfig, session, true, null, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN));
        Intent i = MpayLoginActivity.getLaunchIntent(activity, "mobile_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    final void launchMobileLoginLocked(String session) {
        Bundle arg = LoginPrompt.toBundle(new LoginPrompt.MobileFrozenPrompt(gameKey, userType, mpayConfig, session, true, null, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED));

        Intent i = MpayLoginActivity.getLaunchIntent(activity, "mobile_login", arg);
        activity.startActivityForResult(i, REQUEST_CODE_MOBILE);
    }

    /**
     * Inflates the login layout and rebinds every view field. It is called again after an
     * orientation flip, so the views and messageView always belong to the current layout.
     * isLandscape is recorded here, and showChannels and onConfigChanged compare against it.
     */
    private void initViews() {
        isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        activity.setContentView(R.layout.netease_mpay__login_login);
        emptyLoginsLayout = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_empty_logins);
        keptLoginsLayout = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_kept_logins);
        chosenTypeLogo = (ImageView) activity.findViewById(R.id.netease_mpay__login_chosen_type_logo);
        chosenUsername = (TextView) activity.findViewById(R.id.netease_mpay__login_chosen_username);
        userListView = (ListView) activity.findViewById(R.id.netease_mpay__login_list);
        channelGrid = (GridView) activity.findViewById(R.id.netease_mpay__login_channels);
        backButton = (ImageView) activity.findViewById(R.id.netease_mpay__login_back);
        backButton.setOnClickListener(new ToggleClickListener(this));
        activity.findViewById(R.id.netease_mpay__login_with_other).setOnClickListener(new ShowPanelClickListener(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new LogoutClickListener(this));
        messageView = new ConfirmDialog(activity);
    }

    /**
     * Stops if the screen is already destroyed. Otherwise it reloads accounts and picks the panel:
     * the channel grid when there are no saved accounts (null or empty list) or showPopupList is
     * set, and the kept-logins panel otherwise.
     */
    private void loadLoginState() {
        if (!isDestroyed()) {
            userList = dataManager.accounts().loadAll();
            if (userList == null || userList.users.size() < 1 || showPopupList) {
                showChannelList();
            } else {
                showKeptLogins();
            }
        }
    }

    final void showChannelList() {
        // The back button appears only after loginFlags has been set, for example by
        // restoreChannels.
        backButton.setVisibility(loginFlags > 0 ? View.VISIBLE : View.GONE);
        boolean containsGuest = containsGuest();
        // URS is the only channel to offer here: open its login page directly
        if (LoginTypeChecker.isUrsEnabled(loginConfig) && !LoginTypeChecker.hasOtherChannels(activity, loginConfig)
                && (!LoginTypeChecker.isGuestEnabled(loginConfig) || containsGuest)) {
            Bundle arg = new Bundle();
            arg.putString(ARG_LOGIN_GAME_KEY, gameKey);
            arg.putString(ARG_LOGIN_USER_TYPE, userType);
            arg.putLong(ARG_LOGIN_CALLBACK_ID, callbackId);
            arg.putSerializable(ARG_LOGIN_MPAY_CONFIG, mpayConfig);
            arg.putString(ARG_LOGIN_PROTOCOL_VERSION, "1");
            Intent i = MpayLoginActivity.getLaunchIntent(activity, "urs_Login", arg);
            // This is startActivity rather than startActivityForResult, so this screen gets no
            // result. The URS page receives callbackId instead, and this screen finishes right
            // away after telling the callback of any logout.
            activity.startActivity(i);
            if (!isDestroyed()) {
                if (hasUserChanged() && callback != null) {
                    callback.onLogout(anotherUser.uid);
                }
                activity.finish();
            }
            return;
        }
        emptyLoginsLayout.setVisibility(View.VISIBLE);
        keptLoginsLayout.setVisibility(View.GONE);
        boolean isDomestic;
        boolean isGoogleSupported = LoginTypeChecker.isGoogleEnabled(loginConfig);
        boolean isFacebookSupported = LoginTypeChecker.isFacebookEnabled(loginConfig);
        // With neither Facebook nor Google enabled, the domestic categories are used without
        // checking the SIM. Otherwise PlatformUtils.isDomesticSim decides whether phone, Facebook
        // and Google use their CN or INT category, which decides their page.
        if (!(isFacebookSupported || isGoogleSupported)) {
            isDomestic = true;
        } else {
            isDomestic = PlatformUtils.isDomesticSim(activity);
        }
        ArrayList channels = new ArrayList();
        // The guest tile is hidden once a guest account is already saved, so a second guest
        // account is not offered here.
        if (LoginTypeChecker.isGuestEnabled(loginConfig) && !containsGuest) {
            Channel guestChannel = new Channel();
            guestChannel.channelId = 100;
            guestChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 2);
            guestChannel.iconRes = R.drawable.netease_mpay__button_image_guest;
            guestChannel.isHot = loginConfig.guestHot;
            guestChannel.category = LoginCategory.GUEST;
            channels.add(guestChannel);
        }
        if (LoginTypeChecker.isMobileEnabled(loginConfig)) {
            Channel phoneChannel = new Channel();
            phoneChannel.channelId = 101;
            phoneChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 7);
            phoneChannel.iconRes = R.drawable.netease_mpay__button_image_phone;
            phoneChannel.isHot = loginConfig.mobileHot;
            phoneChannel.category = isDomestic ? LoginCategory.PHONE_CN : LoginCategory.PHONE_INT;
            channels.add(phoneChannel);
        }
        if (LoginTypeChecker.isUrsEnabled(loginConfig)) {
            Channel ursChannel = new Channel();
            ursChannel.channelId = 102;
            ursChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 1);
            ursChannel.iconRes = R.drawable.netease_mpay__button_image_urs;
            ursChannel.isHot = loginConfig.ursHot;
            ursChannel.category = LoginCategory.URS;
            channels.add(ursChannel);
        }
        if (LoginTypeChecker.isWeiboEnabled(loginConfig)) {
            Channel weiboChannel = new Channel();
            weiboChannel.channelId = 103;
            weiboChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 3);
            weiboChannel.iconRes = R.drawable.netease_mpay__button_image_weibo;
            weiboChannel.isHot = loginConfig.weiboHot;
            weiboChannel.category = LoginCategory.WEIBO;
            channels.add(weiboChannel);
        }
        if (LoginTypeChecker.isWeixinEnabled(activity, loginConfig)) {
            Channel wxChannel = new Channel();
            wxChannel.channelId = 104;
            wxChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 9);
            wxChannel.iconRes = R.drawable.netease_mpay__button_image_weixin;
            wxChannel.isHot = loginConfig.weixinHot;
            wxChannel.category = LoginCategory.WEIXIN;
            channels.add(wxChannel);
        }
        if (LoginTypeChecker.isQqEnabled(activity, loginConfig)) {
            Channel qqChannel = new Channel();
            qqChannel.channelId = 105;
            qqChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 10);
            qqChannel.iconRes = R.drawable.netease_mpay__button_image_qq;
            qqChannel.isHot = loginConfig.qqHot;
            qqChannel.category = LoginCategory.QQ;
            channels.add(qqChannel);
        }
        if (isFacebookSupported) {
            Channel facebookChannel = new Channel();
            facebookChannel.channelId = 107;
            facebookChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 4);
            facebookChannel.iconRes = R.drawable.netease_mpay__button_image_facebook;
            facebookChannel.isHot = loginConfig.facebookHot;
            facebookChannel.category = isDomestic ? LoginCategory.FACEBOOK_CN : LoginCategory.FACEBOOK_INT;
            channels.add(facebookChannel);
        }
        if (isGoogleSupported) {
            Channel googleChannel = new Channel();
            googleChannel.channelId = 106;
            googleChannel.label = AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 5);
            googleChannel.iconRes = R.drawable.netease_mpay__button_image_google;
            googleChannel.isHot = loginConfig.googleHot;
            googleChannel.category = isDomestic ? LoginCategory.GOOGLE_CN : LoginCategory.GOOGLE_INT;
            channels.add(googleChannel);
        }
        // moreChannels is rebuilt by this call, so it always matches the tiles currently built.
        ArrayList displayChannels = splitMoreChannels(channels);
        int displayCount = displayChannels.size();
        // The MORE tile is always appended last, so finding it first means no channel stayed on
        // the first page. For example, if only Weixin and QQ are enabled, the grid skips the lone
        // MORE tile and shows those two directly with two columns.
        if (displayChannels.size() > 0 && 108 == ((Channel) displayChannels.get(0)).channelId) {
            showChannels(moreChannels, moreChannels.size());
        } else {
            showChannels(displayChannels, displayCount);
        }
    }

    /**
     * Shows the saved-account panel and wires the dropdown anchor and login button. The popup
     * needs popupAnchor, which is bound only here.
     */
    final void showKeptLogins() {
        backButton.setVisibility(loginFlags > 0 ? View.VISIBLE : View.GONE);
        emptyLoginsLayout.setVisibility(View.GONE);
        keptLoginsLayout.setVisibility(View.VISIBLE);
        popupAnchor = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_popup_list);
        popupAnchor.setOnClickListener(new PopupClickListener());
        userList = dataManager.accounts().loadAll();
        // find may return null when the selected uid is absent; showChosenUser then falls back to
        // the first account.
        showChosenUser(dataManager.accounts().find(userList.selectedUid, userList));
        ((Button) activity.findViewById(R.id.netease_mpay__login_login)).setOnClickListener(new LoginClickListener());
        View loginWithOtherLayout = activity.findViewById(R.id.netease_mpay__login_with_other);
        if (loginWithOtherLayout != null) {
            boolean containsGuest = containsGuest();
            // "Login with other" is hidden only when it would lead nowhere new: a guest is already
            // saved (so no guest tile), and no other channel or URS is enabled.
            if (containsGuest &&
                    !LoginTypeChecker.hasOtherChannels(activity, loginConfig) &&
                    !LoginTypeChecker.isUrsEnabled(loginConfig)) {
                loginWithOtherLayout.setVisibility(View.GONE);
            }
        }
        // The flag is cleared after the login starts, so onConfigChanged's call to showKeptLogins
        // does not log in again.
        if (pendingAutoLogin) {
            loginWithLastUser();
            pendingAutoLogin = false;
        }
    }

    /**
     * Creates the popup only if none is showing, sized to the anchor's width and dropped 5 px
     * below it. Focusable with a transparent background drawable lets it take touch and back-key
     * input. The list adapter and item listener are bound again on each call, even when the popup
     * already exists.
     */
    @SuppressLint({"InflateParams"})
    private void showUserPopup() {
        if (!activity.isFinishing()) {
            if (userListPopup == null || !userListPopup.isShowing()) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.netease_mpay__login_popup_user_list, null);
                // popupAnchor must already be laid out; a width of 0 would give a zero-width
                // popup.
                userListPopup = new PopupWindow(popupView, popupAnchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                userListPopup.setFocusable(true);
                userListPopup.setOutsideTouchable(false);
                userListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                userListPopup.showAsDropDown(popupAnchor, 0, 5);
            }
            // userListView is repointed to the popup's list; the list bound in initViews is no
            // longer used after this.
            View parent = userListPopup.getContentView();
            userListView = (ListView) parent.findViewById(R.id.netease_mpay__login_list);
            ItemActionListener listener = new ItemActionListener(this);

            new UserDropdownAdapter(activity, userListView, userList.users, R.layout.netease_mpay__login_dropdown_item, listener);
            userListView.setOnItemClickListener(new AccountItemClickListener(this));
        }
    }

    private static final int REQUEST_CODE_GUEST = 8;

    final void launchUrsLoginEmpty() {
        launchUrsLogin(null);
    }

    final void launchFacebookLoginDefault() {
        launchFacebookLogin(null);
    }

    final void launchGoogleLoginDefault() {
        launchGoogleLogin(null);
    }

    /**
     * Shows the secondary page. It relies on moreChannels from an earlier showChannelList and sets
     * bit 2 so that later panel rebuilds keep the back button visible.
     */
    final void restoreChannels() {
        showChannels(moreChannels, moreChannels.size());
        backButton.setVisibility(View.VISIBLE);
        loginFlags |= 2;
    }

    /**
     * Linear scan for a saved account of type 2 (guest); a null userList counts as none.
     */
    private boolean containsGuest() {
        if (userList != null) {
            int listSize = userList.users.size();
            int i = 0;
            while (i < listSize) {
                if (userList.users.get(i).type == 2) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Guest login runs through GuestLoginHelper with a LoginCallback bound to this presenter, not
     * through an activity result.
     */
    final void launchAuthFlow() {
        new GuestLoginHelper(activity, this.gameKey, this.userType, new LoginCallback(this)).startGuestLogin();
    }

    /**
     * Prefill values for the mobile page; any field may be null.
     */
    class MobileLoginParams {
        public String countryCode;
        public String phoneNumber;

        public MobileLoginParams() {
            this(null, null);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MobileLoginParams(String phonenumber) {
            this(phonenumber, null);
        }

        public MobileLoginParams(String phonenumber, String countryCode) {
            this.phoneNumber = phonenumber;
            this.countryCode = countryCode;
        }
    }

    /**
     * Prefill values for the URS page; loginWithLastUser sets only the account name, leaving the
     * password null.
     */
    class UrsLoginParams {
        public String accountName;
        public String accountPassword;

        public UrsLoginParams(String username) {
            this(username, null);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public UrsLoginParams(String username, String password) {
            this.accountName = username;
            this.accountPassword = password;
        }
    }

    /**
     * Handles replies from the login pages. Result 0 with data is a successful login, 1 ends the
     * flow, 12 shows a message and stays, and 3 rebuilds the panels from the store. Any other
     * result code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_GOOGLE is not listed separately because it has the same value as
        // REQUEST_CODE_FACEBOOK.
        if (requestCode != REQUEST_CODE_URS
                && requestCode != REQUEST_CODE_WEIBO
                && requestCode != REQUEST_CODE_MOBILE
                && requestCode != REQUEST_CODE_WEIXIN
                && requestCode != REQUEST_CODE_QQ
                && requestCode != REQUEST_CODE_FACEBOOK
                && requestCode != REQUEST_CODE_GUEST) {
            return;
        }
        // On result 0 without data, nothing is reported and the screen stays open.
        if (resultCode == 0) {
            if (data != null) {
                String username = data.getStringExtra("0");
                String token = data.getStringExtra("1");
                String gcid = data.getStringExtra("2");
                String securityAlertMsg = data.getStringExtra("3");
                String openId = data.getStringExtra("12");
                String openKey = data.getStringExtra("13");
                // A missing type extra defaults to 1.
                int userType = data.getIntExtra("5", 1);
                // The callback hears onLogout for the account present at launch before
                // onLoginSuccess, if the store's current account has since changed.
                if (hasUserChanged() && callback != null) {
                    callback.onLogout(anotherUser.uid);
                }
                if (callback != null) {
                    callback.onLoginSuccess(new User(username, token, gcid, userType, securityAlertMsg, openId, openKey));
                }
                activity.setResult(resultCode);
                activity.finish();
            }
        } else if (resultCode == 1) {
            if (hasUserChanged() && callback != null) {
                callback.onLogout(anotherUser.uid);
            }
            if (callback != null) {
                callback.onDialogFinish();
            }
            activity.setResult(resultCode);
            activity.finish();
        } else if (resultCode == 12) {
            // Result 12 reads its message from extra "11", so it needs a non-null data.
            showToast(data.getStringExtra("11"), 2000);
        } else if (resultCode == 3) {
            // Result 3 re-reads accounts, since the login page may have changed the stored list.
            loadLoginState();
        }
    }

    /**
     * The popup is always dismissed because it is anchored to views that may be replaced. The
     * layout is rebuilt only when the orientation actually flips.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);
        if (userListPopup != null && userListPopup.isShowing()) {
            userListPopup.dismiss();
        }
        // The visible panel and the back button state are saved first, because initViews replaces
        // every view.
        if (isLandscape != (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            boolean isEmpty = emptyLoginsLayout.getVisibility() == View.VISIBLE;
            boolean showBackButton = backButton.getVisibility() == View.VISIBLE;
            initViews();
            if (isEmpty) {
                showChannelList();
            } else {
                showKeptLogins();
            }
            // Restored explicitly because showChannelList and showKeptLogins set the back button
            // from loginFlags alone, which could hide a button the user already had.
            backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills one dropdown row: a type logo, the numeric type code as the type text, and for Google
     * and Facebook the display name, using the same rules as showChosenUser. Types outside the
     * list keep the nickname with no logo change.
     */
    void bindUserItem(View convertView, UserInfo user) {
        ImageView inputTypeLogo = (ImageView) convertView.findViewById(R.id.netease_mpay__login_input_type_logo);
        TextView username = (TextView) convertView.findViewById(R.id.netease_mpay__login_username);
        TextView type = (TextView) convertView.findViewById(R.id.netease_mpay__login_type);
        ImageView delete = (ImageView) convertView.findViewById(R.id.netease_mpay__login_delete_icon);
        username.setText(user.nickname);
        if (user.type == 1) {
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_netease);
            type.setText(String.valueOf(1));
        } else if (user.type == 2) {
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_guest);
            type.setText(String.valueOf(2));
        } else if (user.type == 3) {
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_weibo);
            type.setText(String.valueOf(3));
        } else if (user.type == 7) {
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_mobile);
            type.setText(String.valueOf(7));
        } else if (user.type == 9) {
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_wechat);
            type.setText(String.valueOf(9));
        } else if (user.type == 10) {
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_qq);
            type.setText(String.valueOf(10));
        } else if (user.type == 5) {
            username.setText(GoogleUserInfo.fromParent(user).displayName);
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_google);
            type.setText(String.valueOf(5));
        } else if (user.type == 4) {
            FacebookUserInfo userInfo = FacebookUserInfo.fromParent(user);
            if (userInfo.displayName != null && userInfo.displayName.trim().length() > 0) {
                username.setText(userInfo.displayName);
            }
            inputTypeLogo.setImageResource(R.drawable.netease_mpay__ic_userlist_facebook);
            type.setText(String.valueOf(4));
        }
        // Each row gets its own delete listener bound to that row's account.
        delete.setOnClickListener(new RemoveAccountClickListener(this, user));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The theme is set before super.onPostCreate so that it applies to the layout inflated later
     * in initViews. Setup runs in this order: read the callback and game key, bail out if either
     * is missing, read options, open the store, handle a forced account change, then build the
     * screen.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        activity.setTheme(R.style.NeteaseMpay_Login_LoginTheme);
        super.onPostCreate(savedInstanceState);
        Intent i = activity.getIntent();
        // -1 means no callback id was sent; otherwise the callback is fetched from LoginManager's
        // holder by that id.
        callbackId = i.getLongExtra("0", -1);
        if (callbackId == -1) {
            callback = null;
        } else {
            callback = (AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(callbackId);
        }
        gameKey = i.getStringExtra("1");
        // Without a callback or game key, nothing could be reported, so the screen ends with
        // RESULT_CANCELED before any view is built.
        if (callback == null || gameKey == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        userType = i.getStringExtra(ARG_LOGIN_USER_TYPE);
        mpayConfig = (MpayConfig) i.getSerializableExtra("2");
        // A missing config is replaced by a default MpayConfig, so later code can read
        // mpayConfig.mScreenOrientation and serialize it without a null check.
        if (mpayConfig == null) {
            mpayConfig = new MpayConfig();
        }
        weiboSsoEnabled = i.getBooleanExtra(ARG_WEIBO_SSO, false);
        weiboToken = i.getStringExtra(ARG_WEIBO_TOKEN);
        weiboUid = i.getStringExtra(ARG_WEIBO_UID);
        pendingAutoLogin = i.getBooleanExtra(ARG_SHOW_MOBILE, false);
        showPopupList = i.getBooleanExtra(ARG_SHOW_POPUP, false);
        // When set, the current account is logged out and reported at once. Marking anotherUser as
        // not logged in then makes hasUserChanged return false, so onLogout is not sent twice.
        boolean changeAccount = i.getBooleanExtra(ARG_SHOW_WEIXIN, false);
        dataManager = new LocalAccountStore(activity, gameKey);
        sessionData = dataManager.devices().load();
        loginConfig = dataManager.configs().getLoginConfig();
        anotherUser = dataManager.accounts().getCurrent(userType);
        if (changeAccount && anotherUser != null && callback != null) {
            dataManager.accounts().logout(anotherUser.uid, userType);
            callback.onLogout(anotherUser.uid);
            anotherUser.loggedIn = false;
        }
        // Orientation is fixed before initViews so that the isLandscape value read there matches
        // the requested orientation.
        LoginTypeChecker.setScreenOrientation(activity, mpayConfig.mScreenOrientation);
        initViews();
        loadLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes this screen's callback from LoginManager's holder, using the id read again from the
     * launch intent. If no id was sent, remove is called with -1.
     */
    @Override
    public void onDestroy() {
        long callbackid = activity.getIntent().getLongExtra("0", -1);
        if (LoginManager.getInstance().authTaskHolder != null) {
            LoginManager.getInstance().authTaskHolder.remove(callbackid);
        }
        super.onDestroy();
    }

    /**
     * Back reports any logout and onDialogFinish, and sets result 1 the same way a result-1 reply
     * does. Whether the screen actually closes is left to super.canGoBack.
     */
    @Override
    public boolean canGoBack() {
        if (hasUserChanged() && callback != null) {
            callback.onLogout(anotherUser.uid);
        }
        if (callback != null) {
            callback.onDialogFinish();
        }
        activity.setResult(1);
        return super.canGoBack();
    }
}
