/*
 * Runs the share page inside a host activity. onPostCreate reads the text, link and optional code
 * from the intent extras, builds the grid of share targets, and wires the grid taps, the cancel
 * button and the home key. A grid tap reaches share, which either copies the code or hands the
 * text to the chosen app. close ends the page with a result code and the exit animation. text,
 * url, code and dialog are first set in onPostCreate, so buildTargets and share depend on it
 * having run.
 */
package com.netease.mpay.sharer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BaseActivity;
import com.netease.mpay.Logger;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.UserDropdownAdapter;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

import java.util.ArrayList;

/**
 * Share page ("share" in both hosts). Extras: "1" the MpayConfig, "2" the text, "3" the link,
 * "4" a code to copy (optional). The text goes to the chosen app; copying the code ends with
 * RESULT_CODE_COPIED, handing over with RESULT_OK.
 */
public class SharerPage extends BaseActivity {
    /**
     * Result for copying the code instead of sharing; it differs from Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), so the caller can tell the three endings apart.
     */
    public static final int RESULT_CODE_COPIED = 100;

    /**
     * WeChat's package backs two targets, friend and timeline, so the installed check keeps or
     * drops both together.
     */
    static final String WEIXIN = "com.tencent.mm";
    /**
     * Weibo is the one target listed even when its app is missing; share then opens the web share
     * page instead.
     */
    static final String WEIBO = "com.sina.weibo";

    String text;
    String url;
    String code;
    ConfirmDialog dialog;

    // one target: its app (null copies the code), icon and label
    static class Target {
        final String pkg;
        final int icon;
        final int title;

        Target(String pkg, int icon, int title) {
            this.pkg = pkg;
            this.icon = icon;
            this.title = title;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public SharerPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // the apps on the device; Weibo also takes a share through its web page
    ArrayList<Target> buildTargets() {
        // Targets are listed in display order, and the filter below keeps that order.
        ArrayList<Target> all = new ArrayList<Target>();
        all.add(new Target(WEIXIN, R.drawable.netease_mpay__ic_share_weixin_friend, R.string.netease_mpay__share_with__weixin_friend));
        all.add(new Target(WEIXIN, R.drawable.netease_mpay__ic_share_weixin_timeline, R.string.netease_mpay__share_with__weixin_timeline));
        all.add(new Target("com.tencent.mobileqq", R.drawable.netease_mpay__ic_share_qq_friend, R.string.netease_mpay__share_with__qq_friend));
        all.add(new Target("com.qzone", R.drawable.netease_mpay__ic_share_qq_qzone, R.string.netease_mpay__share_with__qq_qzone));
        all.add(new Target(WEIBO, R.drawable.netease_mpay__ic_share_weibo, R.string.netease_mpay__share_with__weibo));
        all.add(new Target("im.yixin", R.drawable.netease_mpay__ic_share_yixin_friend, R.string.netease_mpay__share_with__yixin_friend));
        all.add(new Target("im.yixin", R.drawable.netease_mpay__ic_share_yixin_timeline, R.string.netease_mpay__share_with__yixin_timeline));
        ArrayList<Target> shown = new ArrayList<Target>();
        for (Target t : all) {
            // Example: with only WeChat and QQ installed, the grid shows WeChat friend, WeChat
            // timeline, QQ friend and Weibo; that is four cells, plus the copy cell when a code
            // was given.
            if (WEIBO.equals(t.pkg) || LoginTypeChecker.isInstalled(activity, t.pkg)) {
                shown.add(t);
            }
        }
        // The copy cell is added last, and only when the "4" extra was non-empty.
        if (!TextUtils.isEmpty(code)) {
            shown.add(new Target(null, R.drawable.netease_mpay__ic_share_copy_code, R.string.netease_mpay__share_with__copy_code));
        }
        return shown;
    }

    void share(Target target) {
        // A null package marks the copy cell. The code goes to the clipboard and the page closes
        // at once with RESULT_CODE_COPIED; no intent is sent.
        if (target.pkg == null) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(code);
            close(RESULT_CODE_COPIED);
            return;
        }
        // The text and link are joined by a space when both are present. For example, text "hi"
        // and link "x" give "hi x". A missing link sends the text alone, and a missing text sends
        // the link alone.
        String content = TextUtils.isEmpty(url) ? text : TextUtils.isEmpty(text) ? url : text + " " + url;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content)
                .setPackage(target.pkg);
        // Weibo without its app switches to a view intent on the web share template. The text and
        // link are URI-encoded into it, and null ones become empty strings so encode always gets a
        // value.
        if (WEIBO.equals(target.pkg) && !LoginTypeChecker.isInstalled(activity, WEIBO)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.netease_mpay__share_with__weibo_web_template,
                    Uri.encode(text == null ? "" : text), Uri.encode(url == null ? "" : url))));
        }
        // The progress message shows before the other app starts. On success the page closes with
        // RESULT_OK right away and does not wait for the share to finish.
        try {
            dialog.showMessage(activity.getString(R.string.netease_mpay__login_share_in_progress));
            activity.startActivity(intent);
            close(Activity.RESULT_OK);
        } catch (ActivityNotFoundException e) {
            // the app takes no shared text: the page stays for another choice
            Logger.log(e);
        }
    }

    void close(int result) {
        // setResult must come before finish so the caller receives this code. The transition is
        // set after finish so the exit animation plays as the page leaves.
        activity.setResult(result);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.netease_mpay__share_activity_exit);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        // The config extra is optional; without it the screen orientation stays as the host set
        // it.
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        text = intent.getStringExtra("2");
        url = intent.getStringExtra("3");
        code = intent.getStringExtra("4");
        dialog = new ConfirmDialog(activity);
        super.setTitle(activity.getString(R.string.netease_mpay__share_share));
        // This enter animation pairs with the exit animation that close sets.
        activity.overridePendingTransition(R.anim.netease_mpay__share_activity_enter, 0);
        activity.setContentView(R.layout.netease_mpay__share_layout);
        AdapterView grid = (AdapterView) activity.findViewById(R.id.netease_mpay__share_grid);
        // The adapter is not stored in a field; TargetBinder fills each cell's icon and label from
        // its Target.
        new UserDropdownAdapter(activity, grid, buildTargets(), R.layout.netease_mpay__share_item, new TargetBinder());
        grid.setOnItemClickListener(new TargetClickListener());
        activity.findViewById(R.id.netease_mpay__share_cancel).setOnClickListener(new CancelClickListener());
    }

    @Override
    public boolean onHomeClick() {
        // The home key ends the page the same way the cancel button does, with RESULT_CANCELED.
        close(Activity.RESULT_CANCELED);
        return true;
    }

    class TargetBinder implements ItemBinderCallback<Target> {
        @Override
        public void bindItem(View view, Target target, int position) {
            ((ImageView) view.findViewById(R.id.netease_mpay__login_tool_logo)).setImageResource(target.icon);
            ((TextView) view.findViewById(R.id.netease_mpay__login_tool_title)).setText(target.title);
        }
    }

    class TargetClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The items at grid positions are the Targets from buildTargets, which is why the cast
            // holds.
            share((Target) parent.getItemAtPosition(position));
        }
    }

    class CancelClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            close(Activity.RESULT_CANCELED);
        }
    }
}
