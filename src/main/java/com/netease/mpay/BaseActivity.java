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
import android.view.ViewGroup;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;

/**
 * One screen of the SDK, run inside a host activity that picks it by the intent's action and
 * passes its lifecycle on. Each hook is named after the host's callback that calls it (onFinish
 * after the host's finish); every hook does nothing here.
 */
public class BaseActivity {
    public FragmentActivity activity;
    // the action bar's title, read when the host builds the bar
    public CharSequence title;

    public BaseActivity(FragmentActivity activity) {
        this.activity = activity;
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only makes this
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // true when the page took the back press itself
    public boolean canGoBack() {
        return false;
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    // null keeps the default inflation
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    public void onDestroy() {
    }

    public void onFragmentCallback(int callbackId, Bundle arg) {
    }

    public void onNewIntent() {
    }

    public void onPause() {
    }

    public void onPostResume() {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onUserVisible(boolean hasFocus) {
    }

    public void onTouch(MotionEvent ev) {
    }

    public void onFinish() {
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    // the action bar's home button
    public boolean onHomeClick() {
        return false;
    }

    // asked once the action bar is built: true shows its menu
    public boolean isMenuEnabled() {
        return false;
    }

    public void setTitle(CharSequence title) {
        // The title is stored before the view is looked up, so it is kept even while the host has
        // no title view yet.
        this.title = title;
        // findViewById gives null before the content view is set or when the host layout has no
        // such view.
        TextView view = (TextView) activity.findViewById(R.id.netease_mpay__action_title);
        if (view != null) {
            view.setText(title);
        }
    }

    public boolean isDestroyed() {
        // A page that is finishing counts as destroyed too, so late callbacks can test this and
        // leave the views alone.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Fills the action bar's menu with the layout; false when the host has no action bar.
     */
    public boolean inflateMenu(int layout) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.netease_mpay__action_menu);
        if (menu == null) {
            return false;
        }
        // Clears the earlier menu, so a second call replaces it instead of adding to it.
        menu.removeAllViews();
        LayoutInflater.from(activity).inflate(layout, menu);
        return true;
    }
}
