/*
 * Builds a vertical layout with the title bar above the given content and routes the title bar's
 * back button to onBackPressed. It also owns one reusable, non-cancelable progress dialog, which
 * is dismissed when the screen is destroyed. Subclasses call setContentViewWithTitle in onCreate
 * and may override onRegisterSkipped, which runs on every resume.
 */
package com.netease.epay.sdk.ui.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.R;

/**
 * A wallet screen: the title bar and the loading dialog.
 */
public class BaseActivity extends FragmentActivity {
    boolean needRefresh;
    private ProgressDialog loading;

    public void setContentViewWithTitle(int layout, String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.epaysdk_view_titlebar, root);
        getLayoutInflater().inflate(layout, root);
        setContentView(root);
        // The back button is looked up after setContentView, so the title bar layout must hold
        // btnTitleBack; otherwise setOnClickListener is called on null.
        findViewById(R.id.btnTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
        setTitleText(title);
    }

    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.tv_titlebar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            // Layouts without the title bar's text view fall back to the window title.
            setTitle(title);
        }
    }

    public void initInput(EditText input) {
        input.requestFocus();
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRegisterSkipped();
    }

    void onRegisterSkipped() {
    }

    public void showLoading(String text) {
        // No dialog is shown for a finishing screen, so a dialog is never opened over a window
        // that is about to close.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused, so a second showLoading call only changes the
        // message.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(text);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to the
        // destroyed window.
        dismissLoading();
        super.onDestroy();
    }
}
