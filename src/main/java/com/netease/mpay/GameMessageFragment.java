/*
 * Message-list screen run inside a FragmentActivity. onPostCreate reads the account name, user
 * type and config from the launch intent and then starts a local history task with a FetchCallback
 * bound to this screen. showMessages builds the view from a list: a non-empty one gets a
 * pull-to-refresh layout wired to pull, header, refresh and load listeners and a bound adapter,
 * while a null or empty one gets a fallback layout with a return tip. applyListData replaces or
 * extends the adapter's items by LoadMode. When the child started under request 0 returns code 3,
 * this screen finishes with code 3 as well.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.mpay.image.ImageLoader;
import com.netease.mpay.task.HistoryTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.UserDropdownAdapter;
import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

import java.util.ArrayList;

public class GameMessageFragment extends BaseActivity {

    private Resources resources;
    /**
     * Set only when showMessages gets a non-empty list; it stays null on the empty-state layout.
     */
    Pull2RefreshList refreshList; // 刷新列表
    ListView listView;
    UserDropdownAdapter adapter; // 适配器
    String accountName; // 用户名
    ConfirmDialog loadingDialog;
    ImageLoader logoLoader;

    /**
     * User type from the "user_type" intent extra, passed to the history task.
     */
    String userType;
    /**
     * Null when the intent has no serializable extra under key "1"; here only its screen
     * orientation is read.
     */
    MpayConfig config;

    /**
     * Tells applyListData how to merge a batch: RESET drops the items already in the adapter
     * before adding, and APPEND_LIST adds after them.
     */
    enum LoadMode {
        RESET,
        APPEND_LIST,
    }

    public GameMessageFragment(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Builds the item binder and the item click listener for this screen and wraps the list in a
     * new adapter kept in the adapter field. Calling it again replaces that field.
     */
    private void bindAdapter(AdapterView view, ArrayList list) {
        final MessageItemBinder binder = new MessageItemBinder(this);
        view.setOnItemClickListener(new MessageItemClickListener(this, view));
        adapter = new UserDropdownAdapter(activity, view, list, R.layout.netease_mpay__login_game_message_item, binder);
    }

    /**
     * A null or empty batch changes nothing, so an empty result never clears the rows already
     * shown. Otherwise the adapter is notified once after either mode.
     */
    void applyListData(UserDropdownAdapter dropdown, ArrayList list, LoadMode mode) {
        if (null != list && !list.isEmpty()) {
            switch (mode) {
                case RESET:
                    dropdown.getAdapter().reset();
                    dropdown.getAdapter().append(list);
                    break;
                case APPEND_LIST:
                    dropdown.getAdapter().append(list);
                    break;
            }
            dropdown.getAdapter().notifyDataSetChanged();
        }
    }

    void showMessages(ArrayList list) {
        // The refresh layout is used only when there is at least one message; in every other case
        // the empty-state layout is used.
        if (null != list && !list.isEmpty()) {
            activity.setContentView(R.layout.netease_mpay__login_game_message_list);
            refreshList = (Pull2RefreshList) activity.findViewById(R.id.netease_mpay__login_game_message_refresh_list);
            listView = (ListView) activity.findViewById(R.id.netease_mpay__login_game_message_list);
            // The header, image, progress bar, load footer and both fade animations are looked up
            // in the layout set just above, so init has to follow setContentView.
            refreshList.init(
                    (LinearLayout) activity.findViewById(R.id.netease_mpay__login_game_message_refresh_header),
                    listView,
                    (ImageView) activity.findViewById(R.id.netease_mpay__login_game_message_refresh_image),
                    (ProgressBar) activity.findViewById(R.id.netease_mpay__login_game_message_refresh_progress_bar),
                    new RefreshListener(this),
                    activity.findViewById(R.id.netease_mpay__login_message_load),
                    AnimationUtils.loadAnimation(activity, R.anim.netease_mpay__login_fade_in_normal),
                    AnimationUtils.loadAnimation(activity, R.anim.netease_mpay__login_fade_out_normal));
            refreshList.setOnStartPullingListener(new StartPullingListener(this));
            refreshList.setOnHeaderCompleteListener(new HeaderCompleteListener(this));
            refreshList.setOnRefreshListener(new RefreshCallback(this));
            refreshList.setOnLoadListener(new LoadCallback(this));
            // The list view is found again under refreshList by the same id that was used for
            // listView, and the adapter is bound to that view.
            bindAdapter((ListView) refreshList.findViewById(R.id.netease_mpay__login_game_message_list), list);
        } else {
            activity.setContentView(R.layout.netease_mpay__login_game_message_empty_list);
            TextView returnTipsView = (TextView) activity.findViewById(R.id.netease_mpay__return_tips);
            // The tip text is built from accountName, which has already been read from the intent
            // by the time the history task delivers a list.
            returnTipsView.setText(AccountTextUtils.getGameStringDefault(activity, accountName, R.string.netease_mpay__login_mailbox_return_tips));
        }
    }

    /**
     * The isFinishing check means a second trigger after finishing does not set result 3 or call
     * finish again.
     */
    final void finishWithResult() {
        if (!activity.isFinishing()) {
            activity.setResult(3);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and only its result code 3 passes upward; any other code
        // leaves this screen open.
        switch (requestCode) {
            case 0:
                if (3 == resultCode) {
                    finishWithResult();
                }
                break;
        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        resources = activity.getResources();

        // 弹框
        loadingDialog = new ConfirmDialog(activity);
        logoLoader = new ImageLoader(activity.getApplicationContext(), accountName, R.drawable.netease_mpay__ic_message_logo);

        // The title string comes from the resources fetched just above, so resources must be set
        // before this line.
        super.setTitle(resources.getString(R.string.netease_mpay__login_center_message));

        // 获取前页面传递的参数
        Intent intent = activity.getIntent();
        // Intent keys "0" and "1" carry the account name and the serialized config. The extras are
        // read before the history task starts because the task takes the account name and user
        // type.
        accountName = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        config = (MpayConfig) intent.getSerializableExtra("1");
        // Without a config, the activity's screen orientation is left as it is.
        if (null != config) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }

        // 加载本地信息列表
        new HistoryTask(activity, accountName, userType, HistoryTask.Mode.FETCH_HISTORY_LOCAL, new FetchCallback(this))
                .prepare().run();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Finishes without setting a result and returns true whatever the base class returned.
     */
    @Override
    public boolean onHomeClick() {
        super.onHomeClick();
        activity.finish();
        return true;
    }
}
