/*
 * Keeps the login page's currentFragment pointing at whichever screen the fragment back stack now
 * shows.
 */
package com.netease.mpay;

import android.support.v4.app.FragmentManager;

import com.dodola.rocoo.Hack;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final MobileLoginPage host;

    BackStackListener(MobileLoginPage host){
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBackStackChanged() {
        // An empty stack means the root screen, which showEnterMobile keeps in the registry rather
        // than on the stack.
        if(host.fragmentManager.getBackStackEntryCount() <= 0){
            host.currentFragment = host.fragmentRegistry.get("EnterMobile");
        }else {
            // showFragment names each entry with its fragment tag, so the top entry's name finds
            // the visible fragment.
            final FragmentManager.BackStackEntry entry = host.fragmentManager.getBackStackEntryAt(host.fragmentManager.getBackStackEntryCount() - 1);
            final String tag = entry.getName();
            host.currentFragment = (BaseFragment) host.fragmentManager.findFragmentByTag(tag);
        }
    }
}
