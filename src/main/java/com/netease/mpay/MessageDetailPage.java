/*
 * Shows one message of the message centre in full, using the same layout as a row of the message
 * list. It takes the screen orientation and the message from the launching intent and closes at
 * once if no message came. It fills in the title, text and date through MessageItemBinder, lets
 * the text run to any number of lines, and loads the message's logo. Pressing home closes the
 * page.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.image.ImageLoader;
import com.netease.mpay.model.GameMessage;
import com.netease.mpay.widget.R;

/**
 * One message of the message centre, whole ("message_detail"; extras "0" game id, "1"
 * MpayConfig, "2" the GameMessage).
 */
public class MessageDetailPage extends BaseActivity {

    public MessageDetailPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        super.setTitle(activity.getString(R.string.netease_mpay__login_message_detail));
        // The page closes before any layout is set, so nothing below runs without a message.
        GameMessage message = (GameMessage) intent.getSerializableExtra("2");
        if (message == null) {
            activity.finish();
            return;
        }
        activity.setContentView(R.layout.netease_mpay__login_game_message_item);
        MessageItemBinder.bindText(activity.findViewById(R.id.netease_mpay__login_message), message);
        // the row shows the start of the text; here it is shown whole
        TextView content = (TextView) activity.findViewById(R.id.netease_mpay__login_message_abstract);
        content.setSingleLine(false);
        content.setMaxLines(Integer.MAX_VALUE);
        // With wrap-content, the view's height follows however many lines the text takes.
        content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Loads the logo into the row's image view. The game id comes from extra "0", and the
        // message-logo drawable is passed in.
        new ImageLoader(activity.getApplicationContext(), intent.getStringExtra("0"), R.drawable.netease_mpay__ic_message_logo)
                .display(message.logoUrl, (ImageView) activity.findViewById(R.id.netease_mpay__login_message_insect));
    }

    @Override
    public boolean onHomeClick() {
        // Returning true marks the home press as handled once the page is finishing.
        activity.finish();
        return true;
    }
}
