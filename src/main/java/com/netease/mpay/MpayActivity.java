/*
 * Hosts one of many page controllers inside a single fragment activity. onCreate reads the launch
 * intent's action string, builds the matching BaseActivity page, and from then on forwards each
 * lifecycle callback, activity result, back press, fragment callback and view-creation request to
 * that page. getLaunchIntent builds the intent that selects the page by packing the action and
 * optional extras. The page field is the state every override depends on, so it has to be set
 * before any forwarding happens. setContentView wraps each page layout in a common action-bar
 * frame, then fills the bar from the page's title and menu flag.
 */
package com.netease.mpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.scancode.ScanCodeLogin;
import com.netease.mpay.scancode.ScanCodeLogin2;
import com.netease.mpay.scancode.ScanCodePayPresenter;
import com.netease.mpay.sharer.SharerPage;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

public class MpayActivity extends FragmentActivity {
    /**
     * Page controller chosen from the intent action in onCreate; every override below forwards to
     * it.
     */
    BaseActivity page;
    /**
     * True between onPause and the next onResume; while true, configuration changes are held back
     * from the page.
     */
    boolean paused;

    public MpayActivity() {
        // Never true; only keeps a reference to Hack in the bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Convenience form that targets this class itself.
     */
    public static final Intent getLaunchIntent(final Context context, final String act, final Bundle arg) {
        return getLaunchIntent(context, act, arg, MpayActivity.class);
    }
    /**
     * Builds an intent whose action names the page to show. For example, action "pay" with a null
     * class gives an intent for MpayActivity, which onCreate turns into a PayPage. A null class
     * falls back to MpayActivity and a null bundle adds no extras. Passing another class sends the
     * same action to that class instead.
     */
    public static final Intent getLaunchIntent(final Context context, final String act, final Bundle arg, Class intentClass) {
        final Intent intent = new Intent(context, intentClass == null ? MpayActivity.class : intentClass);
        intent.setAction(act);
        if (arg != null) {
            intent.putExtras(arg);
        }
        return intent;
    }

    @Override
    public void finish() {
        // After the base finish, ActivityFinisher is told that this activity ended; the same
        // notice follows a back press that leaves the activity.
        super.finish();
        ActivityFinisher.onActivityFinished(this);
    }

    /**
     * Fills the shared action bar from the given page: the application's icon, the page title, a
     * home button wired to ExitClickListener, and a menu button shown only when the page enables a
     * menu. Views are looked up on page.activity, so the action-bar layout must already be the
     * content.
     */
    public void inflateActionBar(BaseActivity page) {
        FragmentActivity activity = page.activity;
        ImageView icon = (ImageView) activity.findViewById(R.id.netease_mpay__action_icon);
        // If the application icon cannot be loaded, the icon view is hidden instead of being left
        // blank.
        try {
            Drawable d = activity.getResources().getDrawable(activity.getApplicationInfo().icon);
            icon.setImageDrawable(d);
        } catch (Exception e) {
            icon.setVisibility(View.GONE);
        }
        TextView title = (TextView) activity.findViewById(R.id.netease_mpay__action_title);
        title.setText(page.title);
        activity.findViewById(R.id.netease_mpay__action_home).setOnClickListener(new ExitClickListener(this, page));

        activity.findViewById(R.id.netease_mpay__action_menu).setVisibility(page.isMenuEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page sees the result before the base class passes it on.
        this.page.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The page gets the first chance to handle back, for example by stepping back within its
        // own screens. Only when it declines does the activity go back through the base class and
        // notify ActivityFinisher.
        if (!page.canGoBack()) {
            super.onBackPressed();
            ActivityFinisher.onActivityFinished(this);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that arrive while paused are not passed on. paused is set in
        // onPause and cleared in onResume and near the end of onCreate.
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
        // Each action string maps to one page class. Two actions share ThirdPartyLoginHandler and
        // are told apart by the string passed to it ("1" or "2").
        final String act = intent.getAction();
        if (act.equals("pay")) {
            this.page = new PayPage(this);
        } else if (act.equals("epay")) {
            this.page = new EPayPage(this);
        } else if (act.equals("pay_loader")) {
            this.page = new PayLoaderPage(this);
        } else if (act.equals("ecard")) {
            this.page = new EcardPayActivity(this);
        } else if (act.equals("mcard")) {
            this.page = new MCardPage(this);
        } else if (act.equals("uppay")) {
            this.page = new UpPayPage(this);
        } else if (act.equals("alipay")) {
            this.page = new AlipayPayPresenter(this);
        } else if (act.equals("weixinpay")) {
            this.page = new WeixinPayPage(this);
        } else if (act.equals("recharge")) {
            this.page = new RechargePage(this);
        } else if (act.equals("recharge_mcard")) {
            this.page = new RechargeMCardPage(this);
        } else if (act.equals("recharge_ecard")) {
            this.page = new RechargeECardPage(this);
        } else if (act.equals("recharge_currency_select")) {
            this.page = new RechargeCurrencySelectPage(this);
        } else if (act.equals("scan_code")) {
            this.page = new ScanCodeLogin(this);
        } else if (act.equals("scan_code_login")) {
            this.page = new ScanCodeLogin2(this);
        } else if (act.equals("scan_code_pay")) {
            this.page = new ScanCodePayPresenter(this);
        } else if (act.equals("recharge_result")) {
            this.page = new RechargeResultActivity(this);
        } else if (act.equals("user_center")) {
            this.page = new ViewUtils(this);
        } else if (act.equals("weibo_login")) {
            this.page = new WeiboLoginActivity(this);
        } else if (act.equals("urs_regist")) {
            this.page = new RegisterActivity(this);
        } else if (act.equals("bind_regist")) {
            this.page = new BindAccountActivity(this);
        } else if (act.equals("web_link")) {
            this.page = new WebVerifyActivity(this);
        } else if (act.equals("weibo_login_loader")) {
            this.page = new ThirdPartyLoginHandler(this, "1");
        } else if (act.equals("urs_regist_loader")) {
            this.page = new ThirdPartyLoginHandler(this, "2");
        } else if (act.equals("share")) {
            this.page = new SharerPage(this);
        } else if (act.equals("mobile_manage")) {
            this.page = new MobileManagePage(this);
        } else if (act.equals("message_center")) {
            this.page = new GameMessageFragment(this);
        } else if (act.equals("message_detail")) {
            this.page =  new MessageDetailPage(this);
        } else if (act.equals("feedback")) {
            this.page = new FeedbackPage(this);
        } else if (act.equals("manage_related_urs")) {
            this.page = new ManageRelatedUrsPage(this);
        } else if(act.equals("add_related_urs")) {
            this.page = new AddRelatedAccountActivity(this);
        }
        // The page is created before super.onCreate, so it can act before the base class restores
        // fragments and state.
        page.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // When the helper asks to end right after creation, super.finish is called directly. This
        // skips the ActivityFinisher notice in the finish override, and onPostCreate never runs.
        if (ActivityHelper.shouldFinish(savedInstanceState)) {
            super.finish();
            return;
        }
        paused = false;
        page.onPostCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // A page may supply its own view for a tag; when it returns null, the framework's default
        // inflation is used.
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
        // The page is told that a new intent arrived but is not given the intent.
        page.onNewIntent();
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The flag is set before the page is told, so a configuration change during the pause is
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
        // Cleared before the page resumes, so configuration changes reach it again.
        paused = false;
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Helper state goes into the bundle first, then page state, and finally the base class
        // saves its own state.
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
        // The page stops before the base class does, matching onDestroy, where the page is torn
        // down first.
        page.onStop();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus is passed to the page as whether it is visible to the user.
        page.onUserVisible(hasFocus);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout id passed in is never set as content directly. The action-bar frame becomes
        // the content, the page layout is inflated into its content container, and the bar is then
        // filled from the current page.
        super.setContentView(R.layout.netease_mpay__actionbar_activity);
        ViewGroup containerLayout = (ViewGroup) findViewById(R.id.netease_mpay__activity_content);
        LayoutInflater.from(this).inflate(layoutResID, containerLayout);
        inflateActionBar(page);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.netease_mpay__actionbar_activity);
        ViewGroup containerLayout = (ViewGroup) findViewById(R.id.netease_mpay__activity_content);
        // Inserts the given view at index 0, ahead of anything already in the container.
        containerLayout.addView(view, 0, params);
        inflateActionBar(page);
    }
}
