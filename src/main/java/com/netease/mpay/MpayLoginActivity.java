/*
 * Hosts login-flow pages in one fragment activity. onCreate maps the intent action to a
 * BaseActivity page, applies the login theme and installs a SkinInflater on the layout inflater.
 * It then forwards lifecycle callbacks, touches, window attach and detach, results and back
 * presses to the page. Unlike the other hosts, it passes every touch event to the page before
 * normal dispatch and tells the page when the activity finishes. The paused flag, set in onPause
 * and cleared in onResume, keeps configuration changes from the page while paused. TypeCheck
 * accepts only the types 3, 6, 8 and 9.
 */
package com.netease.mpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.google.ExtraBindLoginPage;
import com.netease.mpay.google.GoogleLoginActivity;
import com.netease.mpay.google.LoginActivity;
import com.netease.mpay.sharer.LoginSharePage;
import com.netease.mpay.skin.SkinInflater;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

public class MpayLoginActivity extends FragmentActivity {
    /**
     * Page chosen from the intent action in onCreate; every override below forwards to it.
     */
    BaseActivity page;
    boolean paused;

    public MpayLoginActivity() {
        // Never true; only keeps a reference to Hack in the bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Always targets this class, and a null bundle adds no extras. For example, action "login"
     * gives an intent that onCreate turns into a LoginPresenter.
     */
    public static final Intent getLaunchIntent(Context context, String act, Bundle arg) {
        Intent intent = new Intent(context, MpayLoginActivity.class);
        intent.setAction(act);
        if (arg != null) {
            intent.putExtras(arg);
        }
        return intent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The page sees each touch before the view tree does. Its return value is not used, so it
        // cannot consume the event.
        page.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Order matters here: the base finish runs first, then ActivityFinisher is notified, and
        // the page's onFinish runs last.
        super.finish();
        ActivityFinisher.onActivityFinished(this);
        page.onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        page.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        // The page is told before the base class, and onDetachedFromWindow keeps the same
        // page-first order.
        page.onAttachedToWindow();
        super.onAttachedToWindow();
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

        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        String act = intent.getAction();
        if (act.equals("login")) {
            page = new LoginPresenter(this);
        } else if (act.equals("net_test")) {
            page = new NetTestPage(this);
        } else if (act.equals("urs_Login")) {
            page = new UrsLoginPage(this);
        } else if (act.equals("bind_login")) {
            page = new BindLoginPage(this);
        } else if (act.equals("exit")) {
            page = new ExitPage(this);
        } else if (act.equals("share")) {
            page = new LoginSharePage(this);
        } else if (act.equals("weibo_sso_login")) {
            page = new WeiboSsoActivity(this);
        } else if (act.equals("weixin_login")) {
            page = new WeixinLoginPage(this);
        } else if (act.equals("qq_sso_login")) {
            page = new QqLoginActivity(this);
        } else if (act.equals("mobile_login")) {
            page = new MobileLoginPage(this);
        } else if (act.equals("set_security")) {
            page = new SetSecurityPresenter(this);
        } else if (act.equals("google_login")) {
            page = new GoogleLoginActivity(this);
        } else if (act.equals("facebook_login")) {
            page = new LoginActivity(this);
        } else if (act.equals("extra_bind_login")) {
            page = new ExtraBindLoginPage(this);
        }

        // The theme and skin inflater are set after the page is chosen but before page.onCreate
        // and super.onCreate, so they are in place before the page or base class inflates any
        // views.
        setTheme(R.style.NeteaseMpay_Login_LoginTheme);
        LayoutInflater inflater = getLayoutInflater();
        SkinInflater.install(inflater, new SkinInflater());

        // The page is created before super.onCreate, so it can act before the base class restores
        // state.
        page.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // On this path the base finish skips the finisher notice and page.onFinish, and
        // onPostCreate never runs.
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

    @Override
    public void onDetachedFromWindow() {
        page.onDetachedFromWindow();
        super.onDetachedFromWindow();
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
        // Window focus is passed to the page as whether it is visible to the user.
        page.onUserVisible(hasFocus);
    }

    public static final class TypeCheck {
        /**
         * Returns true only for 3, 6, 8 or 9; for example, 3 gives true and 4 gives false.
         */
        public static boolean isValidType(int type) {
            return (3 == type
                    || 6 == type
                    || 8 == type
                    || 9 == type);
        }
    }

}
