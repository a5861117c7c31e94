/*
 * Runs the user centre as a page object over a FragmentActivity. onPostCreate reads the extras and
 * loads the stored login through loadAccount. When a login is present it draws the page with
 * refreshView and starts the profile, tool-list and unread-history tasks, plus a config fetch when
 * the stored config is not ready. Those callbacks and onActivityResult redraw through refreshView
 * or reload. loadAccount sets loggedIn and currentUser, which refreshView and the tool clicks
 * depend on, and showError clears loggedIn so that later redraws are skipped. Grid cells come from
 * buildEntries, and each tool click is dispatched by its key in ItemClickListener.
 */
package com.netease.mpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.image.ImageLoader;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.request.ToolListRequest;
import com.netease.mpay.storage.model.LoginTool;
import com.netease.mpay.storage.model.MailRecord;
import com.netease.mpay.task.HistoryTask;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.task.SecuritySetupTask;
import com.netease.mpay.task.SyncConfigTask;
import com.netease.mpay.task.ToolListTask;
import com.netease.mpay.task.UserProfileTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.UserDropdownAdapter;

import java.util.ArrayList;

/**
 * The user centre ("user_center"; extras "0" game id, "user_type", "1" MpayConfig, "3" the
 * AuthenticationCallback's id in LoginManager.authTaskHolder). It shows the logged-in account,
 * its profile, and a grid of tools four wide: those the server gives the account, between the
 * guest bind that the login config allows and logout; logout asks first, then tells the callback
 * and starts the login again. Opening, it fetches the new messages, which mark the mail tool.
 */
public class ViewUtils extends BaseActivity {
    /**
     * Every tool page is opened with this one code, so onActivityResult tells outcomes apart by
     * result code alone.
     */
    static final int REQUEST_TOOL = 1;

    String gameId;
    String userType;
    MpayConfig config;
    AuthenticationCallback loginCallback;
    LocalAccountStore accountStore;
    LoginConfig info;
    CurrentUser currentUser;
    /**
     * Guards refreshView and the callbacks that redraw; it is false whenever the error layout is
     * showing.
     */
    boolean loggedIn;
    ImageLoader imageLoader;
    ConfirmDialog dialog;
    TipView tipView;

    // the server's tools, once ToolListTask has them
    ArrayList<Entry> tools = new ArrayList<Entry>();
    // the profile, once UserProfileTask has it
    Bitmap logoBitmap;
    String displayName;
    String imageUrl;

    // the account the centre is showing; name is its user id
    static class CurrentUser {
        final String name;
        final UserInfo user;

        CurrentUser(UserInfo user) {
            this.name = user.uid;
            this.user = user;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    // a "new" mark on a tool; it goes once the tool was opened
    static class Badge {
        boolean active;
        boolean show;
    }

    /**
     * One cell of the grid: a tool, or a blank section cell that fills the last row. The first
     * blank after the tools is the last one that draws a line, closing the last tool's cell.
     */
    static class Entry {
        final LoginTool item;
        final Badge badge;
        /**
         * section marks a blank filler cell with no tool and no badge; last is set on the first
         * filler only.
         */
        final boolean section;
        final boolean last;

        Entry(LoginTool item, Badge badge, boolean section, boolean last) {
            this.item = item;
            this.badge = badge;
            this.section = section;
            this.last = last;
        }

        boolean isSection() {
            return section;
        }

        boolean isLast() {
            return last;
        }
    }

    // a short tip at a place on the screen; x -1 centres it
    class TipView {
        Toast toast;

        /**
         * A new tip cancels any tip still showing, so at most one is on screen. A duration over
         * 2000 ms gives the long toast, for example 3000, while 2000 gives the short one. A
         * negative x centres the tip with offset 0; otherwise x is the offset from the left.
         */
        void show(String text, int duration, int x, int y) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(activity, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | (x < 0 ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT), Math.max(x, 0), y);
            toast.show();
        }
    }

    public ViewUtils(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    View getTitleBar() {
        return activity.findViewById(R.id.netease_mpay__actionbar);
    }

    String guestBindLabel() {
        // When LoginTypeChecker.isBoundAll holds for the config the label is the extra-bind
        // string, otherwise the plain bind string.
        return activity.getString(LoginTypeChecker.isBoundAll(info) ? R.string.netease_mpay__login_center_bind_extra
                : R.string.netease_mpay__login_center_bind);
    }

    /**
     * Builds a local tool in NORMAL style for the bind and logout cells, which are not taken from
     * the server's list.
     */
    LoginTool tool(String key, int title) {
        LoginTool tool = new LoginTool();
        tool.key = key;
        tool.title = activity.getString(title);
        tool.style = LoginTool.ColorStyle.NORMAL;
        return tool;
    }

    /**
     * The tools for the account: a guest may bind (when the config lets it), then the server's
     * tools, then logout.
     */
    ArrayList<Entry> buildEntries() {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Type 2 is the same type that shows the guest warning in refreshView.
        if (currentUser.user.type == 2 && LoginTypeChecker.isBindEnabled(info)) {
            entries.add(new Entry(tool("guest_bind", R.string.netease_mpay__login_center_bind), new Badge(), false, false));
        }
        // tools is empty until ToolListTask answers, so the first grid holds at most bind and
        // logout.
        entries.addAll(tools);
        entries.add(new Entry(tool("logout", R.string.netease_mpay__login_tool_exit_title), new Badge(), false, false));
        int count = entries.size();
        // Padding example: bind, three server tools and logout make 5 entries, so three fillers
        // are added to reach 8, and only the one added while the size is 5 is marked last. A count
        // that is already a multiple of four gets no filler.
        while (entries.size() % 4 != 0) {
            entries.add(new Entry(null, null, true, entries.size() == count));
        }
        return entries;
    }

    // the stored login and config again; false when no account is logged in any more
    boolean loadAccount() {
        // The config is read again on each load, so a config fetched later shows after reload.
        info = accountStore.configs().getLoginConfig();
        UserInfo user = accountStore.accounts().getCurrent(userType);
        // A current user without a token counts as logged out, and currentUser is then null.
        loggedIn = user != null && !TextUtils.isEmpty(user.token);
        currentUser = loggedIn ? new CurrentUser(user) : null;
        return loggedIn;
    }

    void refreshView() {
        if (!loggedIn) {
            return;
        }
        TextView username = (TextView) activity.findViewById(R.id.netease_mpay__login_center_username);
        username.setText(UserInfo.mask(currentUser.user.getLoginName(), currentUser.user.type));
        ((TextView) activity.findViewById(R.id.netease_mpay__login_center_nickname))
                .setText(TextUtils.isEmpty(displayName) ? currentUser.user.nickname : displayName);
        if (logoBitmap != null) {
            ((ImageView) activity.findViewById(R.id.netease_mpay__login_urs_avatar)).setImageBitmap(logoBitmap);
        }
        activity.findViewById(R.id.netease_mpay__login_center_guest_warn)
                .setVisibility(currentUser.user.type == 2 ? View.VISIBLE : View.GONE);
        // The extra-info link shows only when the config has a help URL; its click is wired in
        // onPostCreate.
        activity.findViewById(R.id.netease_mpay__login_center_extra_info)
                .setVisibility(TextUtils.isEmpty(info.helpUrl) ? View.GONE : View.VISIBLE);
        AdapterView grid = (AdapterView) activity.findViewById(R.id.netease_mpay__login_center_grid);
        // Each redraw sets up the grid again with a new adapter over freshly built entries. A
        // server tool's badge state therefore lives in its Badge inside tools, while bind and
        // logout get a new Badge each time.
        com.netease.mpay.widget.ViewUtils.initListView(grid);
        ArrayList<Entry> entries = buildEntries();
        new UserDropdownAdapter(activity, grid, entries, R.layout.netease_mpay__login_center_tool_item,
                new UserCenterItemBinder(this, entries.size()));
    }

    void reload() {
        // If the login is gone, the page switches to the error layout instead of redrawing.
        if (!loadAccount()) {
            showError();
            return;
        }
        refreshView();
    }

    // the login no longer holds: the page offers a new login instead
    void showError() {
        loggedIn = false;
        // Replacing the content view drops the centre's views, and loggedIn being false keeps
        // later callbacks from drawing into them.
        activity.setContentView(R.layout.netease_mpay__login_center_empty);
        ((TextView) activity.findViewById(R.id.netease_mpay__return_tips)).setText(R.string.netease_mpay__login_expired);
        activity.findViewById(R.id.netease_mpay__login_login).setOnClickListener(new ReLoginClickListener(this));
    }

    void showLogoutDialog() {
        dialog.showConfirm(activity.getString(R.string.netease_mpay__login_logout),
                activity.getString(R.string.netease_mpay__ok), new LogoutConfirmListener(this),
                activity.getString(R.string.netease_mpay__cancel), new LogoutCancelListener(this), false);
    }

    /**
     * After the logout dialog: staying keeps the centre; otherwise a login was started, and the
     * centre closes behind it.
     */
    void resetLogoutDialog(boolean stay) {
        if (!stay) {
            activity.finish();
        }
    }

    void launch(String action, Bundle args) {
        // With no args the default bundle carries game id under "0", user type, and config under
        // "1"; callers whose target expects other keys pass their own bundle.
        if (args == null) {
            args = new Bundle();
            args.putString("0", gameId);
            args.putString("user_type", userType);
            args.putSerializable("1", config);
        }
        activity.startActivityForResult(MpayActivity.getLaunchIntent(activity, action, args), REQUEST_TOOL);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        config = (MpayConfig) intent.getSerializableExtra("1");
        // A missing config becomes a default one, so config is not null from here on and the
        // orientation is always set.
        if (config == null) {
            config = new MpayConfig();
        }
        LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        // The callback is looked up by the id under "3", with -1 when the extra is absent, and is
        // later handed to the bind tool.
        loginCallback = (AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(intent.getLongExtra("3", -1L));
        accountStore = new LocalAccountStore(activity, gameId);
        imageLoader = new ImageLoader(activity.getApplicationContext(), gameId, R.drawable.netease_mpay__ic_usercenter_default);
        dialog = new ConfirmDialog(activity);
        tipView = new TipView();
        super.setTitle(activity.getString(R.string.netease_mpay__login_center_title));
        // Without a login no task starts and only the error layout shows.
        if (!loadAccount()) {
            showError();
            return;
        }
        activity.setContentView(R.layout.netease_mpay__login_center);
        activity.findViewById(R.id.netease_mpay__login_center_username).setOnClickListener(new EllipsisTipClickListener(this));
        activity.findViewById(R.id.netease_mpay__login_center_extra_info).setOnClickListener(new WebLinkClickListener(this));
        refreshView();
        // The profile, tool list and unread messages load independently; ToolListTask and
        // HistoryTask share ServerCallback, and each of their answers redraws the grid.
        new UserProfileTask(activity, gameId, userType, new LoginResultCallback2(this)).start();
        new ToolListTask(activity, gameId, userType, new ServerCallback()).start();
        new HistoryTask(activity, gameId, userType, HistoryTask.Mode.FETCH_HISTORY_UNREAD, new ServerCallback()).prepare().run();
        // A stored config that is not ready is fetched; success reloads the page, and failure only
        // shows the message.
        if (!info.ready) {
            ConfigFetchManager.getInstance(activity, gameId).fetchConfig(activity, gameId, false, new ConfigCallback());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3: the tool found the login gone; 7: the user asked to switch the account
        if (resultCode == 3) {
            showError();
        } else if (resultCode == 7) {
            // Switching accounts takes the same path as the relogin button, with no view.
            new ReLoginClickListener(this).onSafeClick(null);
        } else if (loggedIn) {
            // Any other return reloads the account and redraws, so changes made by the tool show
            // up; after showError nothing is redrawn.
            reload();
        }
    }

    @Override
    public boolean onHomeClick() {
        activity.finish();
        return true;
    }

    class ConfigCallback implements SyncConfigTask.SyncCallback {
        @Override
        public void onSuccess() {
            reload();
        }

        @Override
        public void onError(SyncConfigTask.ErrorKind kind, String message) {
            dialog.showMessage(message);
        }
    }

    // the server's tools, or the new messages that mark the mail tool: the grid is drawn again
    class ServerCallback implements ResultCallback, HistoryTask.Callback {
        @Override
        public void onSuccess(Object result) {
            // The new list replaces the old one wholly, and each tool's badge flags are copied
            // into a fresh Badge.
            tools.clear();
            // The task's result must be a list of ToolListRequest.Tool; any other element type
            // fails the cast.
            for (Object o : (ArrayList) result) {
                ToolListRequest.Tool tool = (ToolListRequest.Tool) o;
                Badge badge = new Badge();
                badge.active = tool.badgeActive;
                badge.show = tool.badgeShow;
                tools.add(new Entry(tool.item, badge, false, false));
            }
            // Passing null reuses onFetched only for its redraw, since the messages are not read
            // there.
            onFetched(null);
        }

        /**
         * A failed tool list is ignored, and the grid keeps its last tools.
         */
        @Override
        public void onError(ErrorType errorType, String message) {
        }

        @Override
        public void onFetched(ArrayList messages) {
            // After showError the centre's views are gone, so no redraw is done.
            if (loggedIn) {
                refreshView();
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {
        final ViewUtils outer = ViewUtils.this;
        final LoginTool item;
        final Badge badge;

        ItemClickListener(LoginTool item, Badge badge) {
            this.item = item;
            this.badge = badge;
        }

        @Override
        public void onClick(View v) {
            // Opening a tool clears its badge's show flag, which is read again when the grid is
            // next built; filler cells carry a null badge.
            if (badge != null) {
                badge.show = false;
            }
            // Tools are dispatched by key, and an unknown key does nothing.
            if ("guest_bind".equals(item.key)) {
                LoginManager.getInstance().bindAccount(activity, gameId, config, userType, loginCallback, false, REQUEST_TOOL);
            } else if ("mobile_manager".equals(item.key)) {
                // This page takes named keys rather than numbered ones, with the login name under
                // "client_username".
                Bundle args = new Bundle();
                args.putString("game_id", gameId);
                args.putString("user_type", userType);
                args.putString("client_username", currentUser.user.getLoginName());
                args.putSerializable("mpay_config", config);
                launch("mobile_manage", args);
            } else if ("related_urs".equals(item.key)) {
                Bundle args = new Bundle();
                args.putString("0", gameId);
                args.putString("user_type", userType);
                args.putSerializable("1", config);
                // the page finds the mobile account whose related accounts it manages by "2"
                args.putString("2", currentUser.name);
                launch("manage_related_urs", args);
            } else if ("forget_passwd".equals(item.key)) {
                // an unset password opens its setting; either way the centre shows the outcome
                new SecuritySetupTask(activity, config, gameId, userType, new ReloadCallbackAdapter(this),
                        SecuritySetupTask.SecurityEntry.DEFAULT, REQUEST_TOOL).start();
            } else if ("mail".equals(item.key)) {
                // Opening mail first saves a new MailRecord under the user id, then opens the
                // message centre with the default args.
                accountStore.getMails().saveMail(currentUser.name, new MailRecord());
                launch("message_center", null);
            } else if ("forum".equals(item.key)) {
                new ExternalLoginHelper(activity, gameId, userType).launch(null, null);
            } else if ("deposit".equals(item.key)) {
                launch("recharge", null);
            } else if ("gamecenter".equals(item.key) || "related_mobile".equals(item.key)) {
                // Both keys open the web page through "web_link", and they differ only in the
                // MobileTask action passed.
                launch("web_link", WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(gameId, config, userType,
                        "gamecenter".equals(item.key) ? MobileTask.Action.GAME_CENTER : MobileTask.Action.URS_MANAGE_RELATED_MOBILE, false)));
            } else if ("feedback".equals(item.key)) {
                launch("feedback", null);
            } else if ("logout".equals(item.key)) {
                // Logout only asks here; the confirm and cancel listeners carry it on.
                showLogoutDialog();
            }
        }
    }
}
