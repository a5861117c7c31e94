/*
 * request calls back at once with true when the permission is held; otherwise it adds a view-less
 * RequestFragment that carries the permission and the callback. The fragment asks in onStart, and
 * on the answer it removes itself and then reports whether the first result was granted.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import com.dodola.rocoo.Hack;

/**
 * Run-time permissions: asks the user through a fragment added for the question, so that the
 * host activity needs no code of its own for the answer.
 */
public class PermissionUtil {
    /**
     * The fragment ignores permission results that carry any other request code.
     */
    static final int REQUEST_CODE = 0x6d70;

    public interface Callback {
        void onResult(boolean granted);
    }

    public PermissionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // answers at once when the permission is held already
    public static void request(Activity activity, String permission, Callback callback) {
        if (hasPermission(activity, permission)) {
            callback.onResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.callback = callback;
        // commitAllowingStateLoss still adds the fragment after the activity's state was saved.
        activity.getFragmentManager().beginTransaction().add(fragment, "netease_mpay__permission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String permission;
        Callback callback;

        @Override
        public void onStart() {
            super.onStart();
            // A fragment recreated by the system has neither field set, so it asks nothing.
            if (callback != null && permission != null) {
                requestPermissions(new String[] {permission}, REQUEST_CODE);
                // Cleared so that a later onStart, such as when the activity comes back from the
                // background, does not ask a second time.
                permission = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean granted = results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
            Callback done = callback;
            // Cleared before the call so that a second answer is turned away by the check above
            // and the callback runs only once.
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.onResult(granted);
        }
    }
}
