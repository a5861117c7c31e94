package com.netease.mpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mpay.model.GameMessage;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

import java.text.DateFormat;
import java.util.Date;

/**
 * One row of the message list: logo, title, the start of the text and the date. The message
 * detail page shows a message with the same row.
 */
class MessageItemBinder implements ItemBinderCallback<GameMessage> {
    final GameMessageFragment owner;

    MessageItemBinder(GameMessageFragment owner) {
        this.owner = owner;
    }

    /**
     * Static so the detail page can bind without a fragment. The logo is left to the caller.
     */
    static void bindText(View view, GameMessage message) {
        ((TextView) view.findViewById(R.id.netease_mpay__login_message_title)).setText(message.title);
        ((TextView) view.findViewById(R.id.netease_mpay__login_message_abstract)).setText(message.content);
        ((TextView) view.findViewById(R.id.netease_mpay__login_message_date))
                .setText(DateFormat.getDateInstance().format(new Date(message.time)));
    }

    @Override
    public void bindItem(View view, GameMessage message, int position) {
        bindText(view, message);
        // All rows share the fragment's one logo loader.
        owner.logoLoader.display(message.logoUrl, (ImageView) view.findViewById(R.id.netease_mpay__login_message_insect));
    }
}
