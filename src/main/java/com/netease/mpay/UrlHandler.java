package com.netease.mpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

public class UrlHandler {
    private Activity activity;
    private String gameId;
    private ConfirmDialog dialog;

    public UrlHandler(Activity activity, String gameId) {
        this.activity = activity;
        this.gameId = gameId;
        dialog = new ConfirmDialog(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true when the list is null or empty, or when every package resolves through the
     * package manager. The first package that cannot be found makes it return false.
     */
    private boolean allPackagesInstalled(ArrayList<String> pkgNames) {
        if (pkgNames == null) {
            return true;
        }
        for(String pkg: pkgNames) {
            try {
                activity.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    private void openUppay(String url) {
        try {
            LocalAccountStore store = new LocalAccountStore(activity, gameId);
            // A missing required package is treated the same as having no app for the link, so
            // both lead to the same plugin error dialog.
            if(!allPackagesInstalled(store.configs().getLoginConfig().requiredPackages)) {
                throw new ActivityNotFoundException();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Resources res = activity.getResources();
            dialog.showError(res.getString(R.string.netease_mpay__uppay_err_plugin), res.getString(R.string.netease_mpay__uppay_err_confirm));
        }
    }

    private void downloadApk(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Resources res = activity.getResources();
            dialog.showError(res.getString(R.string.netease_mpay__uppay_err_download), res.getString(R.string.netease_mpay__uppay_err_confirm));
        }
    }

    public boolean handleUrl(String url) {
        // The result starts as true, so a null url reports handled even though nothing opens. Only
        // a non-null url that matches neither pattern returns false.
        boolean result = true;
        if (url != null) {
            if (url.matches("uppay://.*")) {
                openUppay(url);
            } else if (url.matches("http(s)?://.+\\.apk")) {
                downloadApk(url);
            } else {
                result = false;
            }
        }
        return result;
    }
}
