package com.netease.mpay.widget;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BaseFragment;

import java.util.HashMap;

/**
 * A page's fragments by name, so that a page shown again reuses its fragment.
 */
public class FragmentRegistry {
    private final HashMap<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();

    public FragmentRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseFragment get(String name) {
        // Gives null for a name never put or after clear.
        return fragments.get(name);
    }

    public void put(String name, BaseFragment fragment) {
        // A later put under the same name replaces the earlier fragment.
        fragments.put(name, fragment);
    }

    public void clear() {
        fragments.clear();
    }
}
