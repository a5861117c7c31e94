/*
 * Editor-action adapter that forwards the keyboard action of a card page's input to the page's
 * onSubmit, so pressing the action key runs the same submit step.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class ForwardingAction extends ActivityFinisher.EditorActionAdapter {
	
    ForwardingAction(MCardPage mcardpage) {
        owner = mcardpage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onImeAction() {
    	owner.onSubmit();
    }

    final MCardPage owner;
}
