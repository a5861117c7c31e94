/*
 * A page shown inside a host activity that puts up a backdrop over the game. A tap anywhere on
 * that backdrop finishes the host and so closes the page.
 */
package com.netease.mpay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;

/**
 * The assistant's backdrop ("assist"): it covers the game until it is tapped.
 */
public class AssistPage extends BaseActivity {

    public AssistPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Runs the base hook first, so the page's own layout is set after it.
        super.onPostCreate(savedInstanceState);
        // This replaces the host's whole content, and the page draws nothing else.
        activity.setContentView(R.layout.netease_mpay__assistant_background);
        activity.findViewById(R.id.netease_mpay__assistant_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host, which is the only way the backdrop closes itself.
                activity.finish();
            }
        });
    }
}
