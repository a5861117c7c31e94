/*
 * Handles a two-item choice dialog for network-test content. Item 0 renders the content as an
 * image and saves it to the photo album; item 1 copies it as text to the clipboard. Each path
 * reports through the host page's dialog, and empty content in either case shows the net-test
 * error message instead.
 */
package com.netease.mpay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.netease.mpay.widget.AlbumUtils;
import com.netease.mpay.widget.R;

class SaveOrCopyClickListener implements DialogInterface.OnClickListener {
    final ContentSource source;
    final NetTestPage host;

    SaveOrCopyClickListener(NetTestPage host, ContentSource source) {
        this.host = host;
        this.source = source;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Defaults to empty when there is no source; TextUtils.isEmpty also treats a null from
        // getContent as empty, so both cases lead to the error message.
        String content = "";
        if (source != null) {
            content = source.getContent();
        }
        switch (which) {
        case 0:
            if (TextUtils.isEmpty(content)) {
                host.dialog.showMessage(host.activity.getString(R.string.netease_mpay__net_test_error));
            } else {
                // The boolean from saveToAlbum chooses between the done and fail messages.
                if(AlbumUtils.saveToAlbum(host.activity.getApplicationContext(),AlbumUtils.toImage(content))){
                    host.dialog.showMessage(host.activity.getString(R.string.netease_mpay__save_photo_album_done));
                }else{
                    host.dialog.showMessage(host.activity.getString(R.string.netease_mpay__save_photo_album_fail));
                }
            }
            
            break;
        case 1:
            if (TextUtils.isEmpty(content)) {
                host.dialog.showMessage(host.activity.getString(R.string.netease_mpay__net_test_error));
            } else {
                // Copies the content as plain text through android.text.ClipboardManager.setText.
                ClipboardManager cmb = (ClipboardManager) host.activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                host.dialog.showMessage(host.activity.getString(R.string.netease_mpay__copy_clipboard_done));
            }
            break;

        // Any other index does nothing and shows no message.
        default:
            break;
        }

    }
}
