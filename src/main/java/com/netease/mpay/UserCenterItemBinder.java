/*
 * Binds one cell of the user-center grid to an Entry. A section entry becomes a disabled blank
 * cell. A tool entry gets an icon, a title, an enter arrow, a hint, a new-item flag and, when
 * enabled, a click listener. The divider lines assume four cells per row and use the position and
 * the total item count. A cell that has been bound before is blanked first and then filled again,
 * so nothing left from its previous entry shows. Tools with ColorStyle.GREY are bound as disabled:
 * grey icon URL, grey text and no new click listener.
 */
package com.netease.mpay;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mpay.storage.model.LoginTool;
import com.netease.mpay.storage.model.MailRecord;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

class UserCenterItemBinder implements ItemBinderCallback {

    final ViewUtils outer;
    /**
     * Total entry count, used to find the cells in the last row that need a bottom divider.
     */
    final int itemCount;

    UserCenterItemBinder(ViewUtils outer, int count) {
        this.outer = outer;
        this.itemCount = count;
    }

    /**
     * Local icon used when the entry's icon URL is not valid. Keys that have a disabled variant
     * pick it when enabled is false. guest_bind instead depends on whether every binding is done,
     * and an unknown or null key gets the default icon.
     */
    private int iconFor(String key, boolean enabled) {
        if ("forum".equals(key)) {
            if (enabled) {
                return R.drawable.netease_mpay__ic_usercenter_forum;
            }
            return R.drawable.netease_mpay__ic_usercenter_forum_disable;
        } else if ("deposit".equals(key)) {
            if (enabled) {
                return R.drawable.netease_mpay__ic_usercenter_prepay;
            }
            return R.drawable.netease_mpay__ic_usercenter_prepay_disable;
        } else if ("guest_bind".equals(key)) {
            if (LoginTypeChecker.isBoundAll(outer.info)) {
                return R.drawable.netease_mpay__ic_usercenter_bind_all;
            }
            return R.drawable.netease_mpay__ic_usercenter_bind;
        } else if ("related_urs".equals(key)) {
            return R.drawable.netease_mpay__ic_usercenter_manage_reltead_urs;
        } else if ("related_mobile".equals(key)) {
            return R.drawable.netease_mpay__ic_usercenter_manage_reltead_mobile;
        } else if ("mobile_manager".equals(key)) {
            return R.drawable.netease_mpay__ic_usercenter_manage;
        } else if ("mail".equals(key)) {
            if (enabled) {
                return R.drawable.netease_mpay__ic_usercenter_message;
            }
            return R.drawable.netease_mpay__ic_usercenter_message_disabled;
        } else if ("feedback".equals(key)) {
            if (enabled) {
                return R.drawable.netease_mpay__ic_usercenter_feedback;
            }
            return R.drawable.netease_mpay__ic_usercenter_feedback_disable;
        } else if ("gamecenter".equals(key)) {
            if (enabled) {
                return R.drawable.netease_mpay__ic_usercenter_game;
            }
            return R.drawable.netease_mpay__ic_usercenter_game_disabled;
        } else if ("forget_passwd".equals(key)) {
            return R.drawable.netease_mpay__ic_mobilecenter_password;
        } else if ("logout".equals(key)) {
            return R.drawable.netease_mpay__ic_usercenter_exit;
        }
        return R.drawable.netease_mpay__ic_usercenter_default;
    }

    /**
     * The first bind only tags the cell "occupied". Later binds see that tag and hide the logo and
     * title with INVISIBLE, which keeps their space, and the flag, wait, hint and status views
     * with GONE. A tag that is not a String throws in the cast, which is only logged, and the tag
     * is set either way.
     */
    private void markOccupied(View parent) {
        try {
            String placeHolder = (String) parent.getTag();
            if (!TextUtils.isEmpty(placeHolder) && placeHolder.equals("occupied")) {
                setChildVisibility(parent, R.id.netease_mpay__login_tool_logo, View.INVISIBLE);
                setChildVisibility(parent, R.id.netease_mpay__login_tool_title, View.INVISIBLE);
                setChildVisibility(parent, R.id.netease_mpay__login_tool_new, View.GONE);
                setChildVisibility(parent, R.id.netease_mpay__login_center_wait, View.GONE);
                setChildVisibility(parent, R.id.netease_mpay__login_center_hint, View.GONE);
                setChildVisibility(parent, R.id.netease_mpay__login_tool_status, View.GONE);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        parent.setTag("occupied");
    }

    /**
     * A child that is missing from the layout is skipped, so layouts without some of these views
     * still bind.
     */
    private void setChildVisibility(View parent, int id, int visibility) {
        View child = parent.findViewById(id);
        if (null != child) {
            child.setVisibility(visibility);
        }
    }

    /**
     * With itemCount 10, position 3 gets a right line because (3 + 1) % 4 is 0, and positions 6 to
     * 9 get bottom lines because position + 4 >= 10. Tool cells always get top and left lines. A
     * section cell gets a top line only from position 4 on, a left line only if it is the last
     * entry, and never a bottom or right line.
     */
    private void updateDividers(View parent, ViewUtils.Entry entry, int position) {
        boolean visible = !entry.isSection() || position >= 4;
        View top = parent.findViewById(R.id.netease_mpay__login_center_list_item_topline);
        if (null != top) {
            top.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        visible = !entry.isSection() || entry.isLast();
        View left = parent.findViewById(R.id.netease_mpay__login_center_list_item_leftline);
        if (null != left) {
            left.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        visible = !entry.isSection() && position + 4 >= itemCount;
        View bottom = parent.findViewById(R.id.netease_mpay__login_center_list_item_bottomline);
        if (null != bottom) {
            bottom.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        visible = !entry.isSection() && (position + 1) % 4 == 0;
        View right = parent.findViewById(R.id.netease_mpay__login_center_list_item_rightline);
        if (null != right) {
            right.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Generic entry point from the adapter; data must be a ViewUtils.Entry, or the cast throws.
     */
    @Override
    public void bindItem(View parent, Object data, int position) {
        bindItem(parent, (ViewUtils.Entry) data, position);
    }

    public void bindItem(View parent, ViewUtils.Entry entry, int position) {
        boolean enabled = true;
        // This runs first, so a section cell, which sets no children itself, stays blank even if
        // the view last showed a tool.
        markOccupied(parent);
        updateDividers(parent, entry, position);
        if (entry.isSection()) {
            // A section cell is disabled and given the plain background, and no click listener is
            // set for it here.
            parent.setEnabled(false);
            parent.setBackgroundResource(R.drawable.netease_mpay__listview_item_state_normal);
        } else {
            // Only the GREY style disables a tool; every other style counts as enabled.
            enabled = LoginTool.ColorStyle.GREY != entry.item.style;
            int resId = R.id.netease_mpay__login_tool_logo;
            ImageView view = (ImageView) parent.findViewById(resId);
            // The chosen URL is stored as the view's tag before loading. A URL that URLUtil
            // rejects falls back to the local icon for the item's key.
            String nurl = enabled ? entry.item.iconUrl : entry.item.iconGreyUrl;
            view.setTag(nurl);
            if (URLUtil.isValidUrl(nurl)) {
                outer.imageLoader.display(nurl, view);
            } else {
                view.setImageResource(iconFor(entry.item.key, enabled));
            }
            setChildVisibility(parent, resId, View.VISIBLE);

            resId = R.id.netease_mpay__login_tool_title;
            TextView titleView = (TextView) parent.findViewById(resId);
            // guest_bind takes its label from the view and logout uses a fixed string; every other
            // key shows the item's own title.
            if ("guest_bind".equals(entry.item.key)) {
                titleView.setText(outer.guestBindLabel());
            } else if ("logout".equals(entry.item.key)) {
                titleView.setText(R.string.netease_mpay__login_tool_exit_title);
            } else {
                titleView.setText(entry.item.title);
            }
            titleView.setTextColor(outer.activity.getResources().getColor(enabled ? R.color.netease_mpay__listview_font_color : R.color.netease_mpay__font_color_gray_disabled));
            setChildVisibility(parent, resId, View.VISIBLE);

            resId = R.id.netease_mpay__login_tool_enter;
            View status = parent.findViewById(resId);
            if (null != status) {
                // The enter arrow is shown only for enabled tools that are not logout.
                status.setVisibility((enabled && !"logout".equals(entry.item.key)) ? View.VISIBLE : View.GONE);
            }

            resId = R.id.netease_mpay__login_center_wait;
            TextView waitText = (TextView) parent.findViewById(resId);
            if (null != waitText) {
                // The hint is visible only on disabled tools, and a null or empty hint becomes an
                // empty string.
                waitText.setText(TextUtils.isEmpty(entry.item.hint) ? "" : entry.item.hint);
                waitText.setVisibility(enabled ? View.GONE : View.VISIBLE);
            }

            resId = R.id.netease_mpay__login_tool_new;
            View newFlag = parent.findViewById(resId);
            if (null != newFlag) {
                // For mail, the flag is true only if the current user's stored mail record is
                // unread, and false when there is no record. Other keys use the badge's show value
                // only when the badge exists and is active. Disabled tools never show the flag.
                boolean flag = false;
                if ("mail".equals(entry.item.key)) {
                    MailRecord mail = outer.accountStore.getMails().findMail(outer.currentUser.name);
                    flag = null != mail ? mail.isUnread() : false;
                } else if (null != entry.badge && entry.badge.active) {
                    flag = entry.badge.show;
                }
                newFlag.setVisibility(enabled && flag ? View.VISIBLE : View.GONE);
            }

            parent.setEnabled(enabled);
            if (enabled) {
                // Each bind creates a new listener that carries this entry's item and badge,
                // replacing the listener set on the cell by its previous bind.
                parent.setOnClickListener(outer.new ItemClickListener(entry.item, entry.badge));
            }
        }
    }
}
