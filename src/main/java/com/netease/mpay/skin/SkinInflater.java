package com.netease.mpay.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * The login host's view factory. The skin lives in the login theme, so every view keeps the
 * default inflation (null), and the host's own onCreateView is still asked after it.
 */
public class SkinInflater implements LayoutInflater.Factory2 {

    public SkinInflater() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // an inflater takes one factory: a second install leaves the first
    public static void install(LayoutInflater inflater, SkinInflater factory) {
        // Android lets an inflater take a factory only once. With any factory already set, this
        // one is skipped rather than failing.
        if (inflater.getFactory() == null) {
            inflater.setFactory2(factory);
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Returning null leaves the view to the inflater's default creation.
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
