/*
 * Sets an activity result and finishes the activity, pairing a fixed result code with a "state"
 * intent extra: success uses code 1, state-based finishes 2, errors 3 and cancel 6.
 * finishWithResultCode passes a caller-chosen code without an intent.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

/**
 * 方便界面返回码设置的工具
 */
public class ResultSetter {
    Activity activity;
    com.netease.mpay.widget.ConfirmDialog dialog;
    Resources resources;

    public ResultSetter(Activity activity) {
        this.activity = activity;
        this.dialog = new com.netease.mpay.widget.ConfirmDialog(activity);
        this.resources = this.activity.getResources();
    }

    public void finishWithSuccess(){
        Intent intent=new Intent();
        intent.putExtra("state", 2);
        // Success and cancel both put state 2, so only the result code (1 versus 6) tells them
        // apart.
        activity.setResult(1, intent);
        activity.finish();
    }
    
    public void finishWithState(int state) {
        Intent intent=new Intent();
        intent.putExtra("state", state);
        // The caller's state goes into the extra under a fixed code 2; for example,
        // finishWithState(5) yields result code 2 with state 5.
        activity.setResult(2, intent);
        activity.finish();
    }
    
    public void finishWithCancel(){
        Intent intent=new Intent();
        intent.putExtra("state", 2);
        activity.setResult(6, intent);
        activity.finish();
    }
    
    public void finishWithError(int state) {
        Intent intent=new Intent();
        intent.putExtra("state", state);
        activity.setResult(3, intent);
        activity.finish();
    }
    
    public void finishWithResultCode(int resultCode) {
        // No intent is attached, so the caller receives null data and no state extra.
        activity.setResult(resultCode);
        activity.finish();
    }
}
