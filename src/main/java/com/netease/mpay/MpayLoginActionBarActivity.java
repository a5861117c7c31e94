/*
 * Hosts pages the same way as the main pay activity, but for two pages only: onCreate maps action
 * "assist" to AssistPage and "enter_game_login" to EnterGameLoginPage. Every lifecycle callback,
 * result, back press and fragment callback is then forwarded to that page. Content is wrapped in
 * the shared action-bar frame, but the bar is not filled from the page here. The paused flag keeps
 * configuration changes from reaching the page while the activity is paused.
 */
package com.netease.mpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

public class MpayLoginActionBarActivity extends FragmentActivity {
    /**
     * Page chosen in onCreate; all forwarding below relies on it being set.
     */
    BaseActivity page;
    /**
     * Set in onPause; cleared in onResume and near the end of onCreate.
     */
    boolean paused;

    public MpayLoginActionBarActivity() {
        // Never true; only keeps a reference to Hack in the bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Always targets this class, and a null bundle adds no extras. For example, action "assist"
     * gives an intent that onCreate turns into an AssistPage.
     */
    public static final Intent getLaunchIntent(final Context context, final String act, final Bundle arg) {
        final Intent intent = new Intent(context, MpayLoginActionBarActivity.class);
        intent.setAction(act);
        if (arg != null) {
            intent.putExtras(arg);
        }
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityFinisher.onActivityFinished(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.page.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The page handles back first. Only if it declines does the activity go back through the
        // base class and notify ActivityFinisher.
        if (!page.canGoBack()) {
            super.onBackPressed();
            ActivityFinisher.onActivityFinished(this);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!paused) {
            page.onConfigChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before the page is built or super.onCreate is called.
        ActivityHelper.beforeCreate(this, savedInstanceState);

        final Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        final String act = intent.getAction();
        if (act.equals("assist")) {
            this.page = new AssistPage(this);
        } else if (act.equals("enter_game_login")) {
            this.page = new EnterGameLoginPage(this);
        }
        // The page is created before super.onCreate, so it can act before the base class restores
        // state.
        page.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // When the helper asks to end right after creation, super.finish skips the
        // ActivityFinisher notice in the finish override, and onPostCreate never runs.
        if (ActivityHelper.shouldFinish(savedInstanceState)) {
            super.finish();
            return;
        }
        paused = false;
        page.onPostCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = page.onCreateView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    public void onFragmentCallback(int callbackID, Bundle arg) {
        page.onFragmentCallback(callbackID, arg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        page.onNewIntent();
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The flag is set before the page is told, so configuration changes during the pause are
        // not forwarded.
        paused = true;
        page.onPause();
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        page.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        page.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Helper state is saved first, then page state, then the base class state.
        ActivityHelper.saveState(outState);
        page.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onStop() {
        page.onStop();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        page.onUserVisible(hasFocus);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The action-bar frame becomes the content and the page layout is inflated into its
        // container; unlike MpayActivity, no action-bar fields are filled in.
        super.setContentView(R.layout.netease_mpay__actionbar_activity);
        ViewGroup containerLayout = (ViewGroup) findViewById(R.id.netease_mpay__activity_content);
        LayoutInflater.from(this).inflate(layoutResID, containerLayout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.netease_mpay__actionbar_activity);
        ViewGroup containerLayout = (ViewGroup) findViewById(R.id.netease_mpay__activity_content);
        // Inserts the given view at index 0 of the container.
        containerLayout.addView(view, 0, params);
    }
}
