package com.netease.mpay.widget;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;

public class R {

    private static R instance;

    private R(Context context) {

        if (null == context) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }

        // an Application's attachBaseContext has no application context yet: keep the base
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageName = context.getPackageName();
    }

    public static void init(Context context) {
        synchronized(R.class) {
            if(instance == null) {
                instance = new R(context);
            }
        }
    }

    private static Context appContext;

    private static String packageName;

    // Resolves a resource id by name in the app's package; 0 if the lookup fails.
    private static final int getResourceId(String name, String defType) {
        int ret = 0;

        try{
            ret = appContext.getResources().getIdentifier(name, defType, packageName);
        } catch (Exception e) {
            Logger.log(e);
            Logger.printStackTrace(e);
        }

        return ret;
    }

    public static final class anim {

        public static int netease_mpay__loading_rotate = getResourceId("netease_mpay__loading_rotate", "anim");
        public static int netease_mpay__login_fade_in_normal = getResourceId("netease_mpay__login_fade_in_normal", "anim");
        public static int netease_mpay__login_fade_out_normal = getResourceId("netease_mpay__login_fade_out_normal", "anim");
        public static int netease_mpay__login_slip_in_from_right = getResourceId("netease_mpay__login_slip_in_from_right", "anim");
        public static int netease_mpay__login_slip_out_to_left = getResourceId("netease_mpay__login_slip_out_to_left", "anim");
        public static int netease_mpay__share_activity_enter = getResourceId("netease_mpay__share_activity_enter", "anim");
        public static int netease_mpay__share_activity_exit = getResourceId("netease_mpay__share_activity_exit", "anim");
        public anim() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {

        public static int max_height = getResourceId("max_height", "attr");
        public static int mpay_skin_enable = getResourceId("mpay_skin_enable", "attr");
        public attr() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class bool {

        public static int netease_mpay__config_landscape = getResourceId("netease_mpay__config_landscape", "bool");
        public bool() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class color {

        public static int netease_mpay__color_green = getResourceId("netease_mpay__color_green", "color");
        public static int netease_mpay__color_red = getResourceId("netease_mpay__color_red", "color");
        public static int netease_mpay__color_red_hightlight = getResourceId("netease_mpay__color_red_hightlight", "color");
        public static int netease_mpay__font_color_gray = getResourceId("netease_mpay__font_color_gray", "color");
        public static int netease_mpay__font_color_gray_disabled = getResourceId("netease_mpay__font_color_gray_disabled", "color");
        public static int netease_mpay__font_color_green = getResourceId("netease_mpay__font_color_green", "color");
        public static int netease_mpay__font_color_normal = getResourceId("netease_mpay__font_color_normal", "color");
        public static int netease_mpay__forum_actionbar_text_color = getResourceId("netease_mpay__forum_actionbar_text_color", "color");
        public static int netease_mpay__forum_button_text_color = getResourceId("netease_mpay__forum_button_text_color", "color");
        public static int netease_mpay__forum_statubar_text_color = getResourceId("netease_mpay__forum_statubar_text_color", "color");
        public static int netease_mpay__listview_font_color = getResourceId("netease_mpay__listview_font_color", "color");
        public color() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {

        public static int netease_mpay__channel_balance_loading = getResourceId("netease_mpay__channel_balance_loading", "dimen");
        public static int netease_mpay__exchange_rate = getResourceId("netease_mpay__exchange_rate", "dimen");
        public static int netease_mpay__forum_action_bar_back_icon_size = getResourceId("netease_mpay__forum_action_bar_back_icon_size", "dimen");
        public static int netease_mpay__forum_action_bar_height = getResourceId("netease_mpay__forum_action_bar_height", "dimen");
        public static int netease_mpay__login_center_avatar_width = getResourceId("netease_mpay__login_center_avatar_width", "dimen");
        public static int netease_mpay__login_center_username = getResourceId("netease_mpay__login_center_username", "dimen");
        public static int netease_mpay__login_nettest_progress_bar_size = getResourceId("netease_mpay__login_nettest_progress_bar_size", "dimen");
        public static int netease_mpay__login_nettest_progress_size = getResourceId("netease_mpay__login_nettest_progress_size", "dimen");
        public static int netease_mpay__login_nettest_progress_stroke_width = getResourceId("netease_mpay__login_nettest_progress_stroke_width", "dimen");
        public static int netease_mpay__login_scancode_err_dialog_width = getResourceId("netease_mpay__login_scancode_err_dialog_width", "dimen");
        public static int netease_mpay__login_welcome_background_logo__size = getResourceId("netease_mpay__login_welcome_background_logo__size", "dimen");
        public dimen() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {

        public static int netease_mpay__alert_dialog_single_button = getResourceId("netease_mpay__alert_dialog_single_button", "drawable");
        public static int netease_mpay__button_image_facebook = getResourceId("netease_mpay__button_image_facebook", "drawable");
        public static int netease_mpay__button_image_floatbt = getResourceId("netease_mpay__button_image_floatbt", "drawable");
        public static int netease_mpay__button_image_google = getResourceId("netease_mpay__button_image_google", "drawable");
        public static int netease_mpay__button_image_guest = getResourceId("netease_mpay__button_image_guest", "drawable");
        public static int netease_mpay__button_image_more = getResourceId("netease_mpay__button_image_more", "drawable");
        public static int netease_mpay__button_image_phone = getResourceId("netease_mpay__button_image_phone", "drawable");
        public static int netease_mpay__button_image_qq = getResourceId("netease_mpay__button_image_qq", "drawable");
        public static int netease_mpay__button_image_urs = getResourceId("netease_mpay__button_image_urs", "drawable");
        public static int netease_mpay__button_image_weibo = getResourceId("netease_mpay__button_image_weibo", "drawable");
        public static int netease_mpay__button_image_weixin = getResourceId("netease_mpay__button_image_weixin", "drawable");
        public static int netease_mpay__button_state_disabled = getResourceId("netease_mpay__button_state_disabled", "drawable");
        public static int netease_mpay__button_white = getResourceId("netease_mpay__button_white", "drawable");
        public static int netease_mpay__edit_view = getResourceId("netease_mpay__edit_view", "drawable");
        public static int netease_mpay__ic_login_back = getResourceId("netease_mpay__ic_login_back", "drawable");
        public static int netease_mpay__ic_message_logo = getResourceId("netease_mpay__ic_message_logo", "drawable");
        public static int netease_mpay__ic_mobilecenter_email = getResourceId("netease_mpay__ic_mobilecenter_email", "drawable");
        public static int netease_mpay__ic_mobilecenter_password = getResourceId("netease_mpay__ic_mobilecenter_password", "drawable");
        public static int netease_mpay__ic_mobilecenter_realname = getResourceId("netease_mpay__ic_mobilecenter_realname", "drawable");
        public static int netease_mpay__ic_mobilecenter_security = getResourceId("netease_mpay__ic_mobilecenter_security", "drawable");
        public static int netease_mpay__ic_nettest_progress_circular = getResourceId("netease_mpay__ic_nettest_progress_circular", "drawable");
        public static int netease_mpay__ic_pay_alipay = getResourceId("netease_mpay__ic_pay_alipay", "drawable");
        public static int netease_mpay__ic_pay_ecard = getResourceId("netease_mpay__ic_pay_ecard", "drawable");
        public static int netease_mpay__ic_pay_epay = getResourceId("netease_mpay__ic_pay_epay", "drawable");
        public static int netease_mpay__ic_pay_mcard = getResourceId("netease_mpay__ic_pay_mcard", "drawable");
        public static int netease_mpay__ic_pay_uppay = getResourceId("netease_mpay__ic_pay_uppay", "drawable");
        public static int netease_mpay__ic_pay_wxpay = getResourceId("netease_mpay__ic_pay_wxpay", "drawable");
        public static int netease_mpay__ic_recharge_failed = getResourceId("netease_mpay__ic_recharge_failed", "drawable");
        public static int netease_mpay__ic_recharge_sucess = getResourceId("netease_mpay__ic_recharge_sucess", "drawable");
        public static int netease_mpay__ic_share_copy_code = getResourceId("netease_mpay__ic_share_copy_code", "drawable");
        public static int netease_mpay__ic_share_qq_friend = getResourceId("netease_mpay__ic_share_qq_friend", "drawable");
        public static int netease_mpay__ic_share_qq_qzone = getResourceId("netease_mpay__ic_share_qq_qzone", "drawable");
        public static int netease_mpay__ic_share_weibo = getResourceId("netease_mpay__ic_share_weibo", "drawable");
        public static int netease_mpay__ic_share_weixin_friend = getResourceId("netease_mpay__ic_share_weixin_friend", "drawable");
        public static int netease_mpay__ic_share_weixin_timeline = getResourceId("netease_mpay__ic_share_weixin_timeline", "drawable");
        public static int netease_mpay__ic_share_yixin_friend = getResourceId("netease_mpay__ic_share_yixin_friend", "drawable");
        public static int netease_mpay__ic_share_yixin_timeline = getResourceId("netease_mpay__ic_share_yixin_timeline", "drawable");
        public static int netease_mpay__ic_usercenter_bind = getResourceId("netease_mpay__ic_usercenter_bind", "drawable");
        public static int netease_mpay__ic_usercenter_bind_all = getResourceId("netease_mpay__ic_usercenter_bind_all", "drawable");
        public static int netease_mpay__ic_usercenter_default = getResourceId("netease_mpay__ic_usercenter_default", "drawable");
        public static int netease_mpay__ic_usercenter_exit = getResourceId("netease_mpay__ic_usercenter_exit", "drawable");
        public static int netease_mpay__ic_usercenter_feedback = getResourceId("netease_mpay__ic_usercenter_feedback", "drawable");
        public static int netease_mpay__ic_usercenter_feedback_disable = getResourceId("netease_mpay__ic_usercenter_feedback_disable", "drawable");
        public static int netease_mpay__ic_usercenter_forum = getResourceId("netease_mpay__ic_usercenter_forum", "drawable");
        public static int netease_mpay__ic_usercenter_forum_disable = getResourceId("netease_mpay__ic_usercenter_forum_disable", "drawable");
        public static int netease_mpay__ic_usercenter_game = getResourceId("netease_mpay__ic_usercenter_game", "drawable");
        public static int netease_mpay__ic_usercenter_game_disabled = getResourceId("netease_mpay__ic_usercenter_game_disabled", "drawable");
        public static int netease_mpay__ic_usercenter_manage = getResourceId("netease_mpay__ic_usercenter_manage", "drawable");
        public static int netease_mpay__ic_usercenter_manage_reltead_mobile = getResourceId("netease_mpay__ic_usercenter_manage_reltead_mobile", "drawable");
        public static int netease_mpay__ic_usercenter_manage_reltead_urs = getResourceId("netease_mpay__ic_usercenter_manage_reltead_urs", "drawable");
        public static int netease_mpay__ic_usercenter_message = getResourceId("netease_mpay__ic_usercenter_message", "drawable");
        public static int netease_mpay__ic_usercenter_message_disabled = getResourceId("netease_mpay__ic_usercenter_message_disabled", "drawable");
        public static int netease_mpay__ic_usercenter_prepay = getResourceId("netease_mpay__ic_usercenter_prepay", "drawable");
        public static int netease_mpay__ic_usercenter_prepay_disable = getResourceId("netease_mpay__ic_usercenter_prepay_disable", "drawable");
        public static int netease_mpay__ic_userlist_facebook = getResourceId("netease_mpay__ic_userlist_facebook", "drawable");
        public static int netease_mpay__ic_userlist_google = getResourceId("netease_mpay__ic_userlist_google", "drawable");
        public static int netease_mpay__ic_userlist_guest = getResourceId("netease_mpay__ic_userlist_guest", "drawable");
        public static int netease_mpay__ic_userlist_mobile = getResourceId("netease_mpay__ic_userlist_mobile", "drawable");
        public static int netease_mpay__ic_userlist_netease = getResourceId("netease_mpay__ic_userlist_netease", "drawable");
        public static int netease_mpay__ic_userlist_qq = getResourceId("netease_mpay__ic_userlist_qq", "drawable");
        public static int netease_mpay__ic_userlist_wechat = getResourceId("netease_mpay__ic_userlist_wechat", "drawable");
        public static int netease_mpay__ic_userlist_weibo = getResourceId("netease_mpay__ic_userlist_weibo", "drawable");
        public static int netease_mpay__ic_welcome_facebook = getResourceId("netease_mpay__ic_welcome_facebook", "drawable");
        public static int netease_mpay__ic_welcome_google = getResourceId("netease_mpay__ic_welcome_google", "drawable");
        public static int netease_mpay__ic_welcome_guest = getResourceId("netease_mpay__ic_welcome_guest", "drawable");
        public static int netease_mpay__ic_welcome_mobile = getResourceId("netease_mpay__ic_welcome_mobile", "drawable");
        public static int netease_mpay__ic_welcome_netease = getResourceId("netease_mpay__ic_welcome_netease", "drawable");
        public static int netease_mpay__ic_welcome_qq = getResourceId("netease_mpay__ic_welcome_qq", "drawable");
        public static int netease_mpay__ic_welcome_wechat = getResourceId("netease_mpay__ic_welcome_wechat", "drawable");
        public static int netease_mpay__ic_welcome_weibo = getResourceId("netease_mpay__ic_welcome_weibo", "drawable");
        public static int netease_mpay__listview = getResourceId("netease_mpay__listview", "drawable");
        public static int netease_mpay__listview_item = getResourceId("netease_mpay__listview_item", "drawable");
        public static int netease_mpay__listview_item_state_normal = getResourceId("netease_mpay__listview_item_state_normal", "drawable");
        public drawable() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {

        public static int auto = getResourceId("auto", "id");
        public static int bottom = getResourceId("bottom", "id");
        public static int btn = getResourceId("btn", "id");
        public static int button = getResourceId("button", "id");
        public static int card = getResourceId("card", "id");
        public static int center = getResourceId("center", "id");
        public static int icon = getResourceId("icon", "id");
        public static int large = getResourceId("large", "id");
        public static int left = getResourceId("left", "id");
        public static int light = getResourceId("light", "id");
        public static int netease_mapy__login_exit_body_1 = getResourceId("netease_mapy__login_exit_body_1", "id");
        public static int netease_mapy__login_exit_body_2 = getResourceId("netease_mapy__login_exit_body_2", "id");
        public static int netease_mapy__login_exit_body_pic = getResourceId("netease_mapy__login_exit_body_pic", "id");
        public static int netease_mapy__login_exit_body_pic_1 = getResourceId("netease_mapy__login_exit_body_pic_1", "id");
        public static int netease_mapy__login_exit_body_pic_2 = getResourceId("netease_mapy__login_exit_body_pic_2", "id");
        public static int netease_mapy__login_exit_enter_game_center = getResourceId("netease_mapy__login_exit_enter_game_center", "id");
        public static int netease_mapy__login_exit_game_name = getResourceId("netease_mapy__login_exit_game_name", "id");
        public static int netease_mpay__account_balance = getResourceId("netease_mpay__account_balance", "id");
        public static int netease_mpay__account_urs = getResourceId("netease_mpay__account_urs", "id");
        public static int netease_mpay__action_home = getResourceId("netease_mpay__action_home", "id");
        public static int netease_mpay__action_icon = getResourceId("netease_mpay__action_icon", "id");
        public static int netease_mpay__action_menu = getResourceId("netease_mpay__action_menu", "id");
        public static int netease_mpay__action_title = getResourceId("netease_mpay__action_title", "id");
        public static int netease_mpay__actionbar = getResourceId("netease_mpay__actionbar", "id");
        public static int netease_mpay__actionbar_edit = getResourceId("netease_mpay__actionbar_edit", "id");
        public static int netease_mpay__actionbar_share = getResourceId("netease_mpay__actionbar_share", "id");
        public static int netease_mpay__actionbar_switch_account = getResourceId("netease_mpay__actionbar_switch_account", "id");
        public static int netease_mpay__activity_content = getResourceId("netease_mpay__activity_content", "id");
        public static int netease_mpay__add_button = getResourceId("netease_mpay__add_button", "id");
        public static int netease_mpay__alert_cancel = getResourceId("netease_mpay__alert_cancel", "id");
        public static int netease_mpay__alert_list = getResourceId("netease_mpay__alert_list", "id");
        public static int netease_mpay__alert_list_item_text = getResourceId("netease_mpay__alert_list_item_text", "id");
        public static int netease_mpay__alert_message = getResourceId("netease_mpay__alert_message", "id");
        public static int netease_mpay__alert_negative = getResourceId("netease_mpay__alert_negative", "id");
        public static int netease_mpay__alert_positive = getResourceId("netease_mpay__alert_positive", "id");
        public static int netease_mpay__alert_title = getResourceId("netease_mpay__alert_title", "id");
        public static int netease_mpay__assistant_background = getResourceId("netease_mpay__assistant_background", "id");
        public static int netease_mpay__bind_channels = getResourceId("netease_mpay__bind_channels", "id");
        public static int netease_mpay__bind_warning = getResourceId("netease_mpay__bind_warning", "id");
        public static int netease_mpay__button_dividing_line = getResourceId("netease_mpay__button_dividing_line", "id");
        public static int netease_mpay__card_selector_options = getResourceId("netease_mpay__card_selector_options", "id");
        public static int netease_mpay__channel_account = getResourceId("netease_mpay__channel_account", "id");
        public static int netease_mpay__channel_balance = getResourceId("netease_mpay__channel_balance", "id");
        public static int netease_mpay__channel_balance_lack_warning_tips = getResourceId("netease_mpay__channel_balance_lack_warning_tips", "id");
        public static int netease_mpay__channel_balance_loading = getResourceId("netease_mpay__channel_balance_loading", "id");
        public static int netease_mpay__channel_currency_layout = getResourceId("netease_mpay__channel_currency_layout", "id");
        public static int netease_mpay__channel_goto_prepay = getResourceId("netease_mpay__channel_goto_prepay", "id");
        public static int netease_mpay__channel_hot = getResourceId("netease_mpay__channel_hot", "id");
        public static int netease_mpay__channel_negative_tip = getResourceId("netease_mpay__channel_negative_tip", "id");
        public static int netease_mpay__channel_option = getResourceId("netease_mpay__channel_option", "id");
        public static int netease_mpay__channel_option_logo = getResourceId("netease_mpay__channel_option_logo", "id");
        public static int netease_mpay__channel_option_title = getResourceId("netease_mpay__channel_option_title", "id");
        public static int netease_mpay__channel_other_channels = getResourceId("netease_mpay__channel_other_channels", "id");
        public static int netease_mpay__channel_other_channels_title = getResourceId("netease_mpay__channel_other_channels_title", "id");
        public static int netease_mpay__channel_pay_button = getResourceId("netease_mpay__channel_pay_button", "id");
        public static int netease_mpay__channel_select_other_tip = getResourceId("netease_mpay__channel_select_other_tip", "id");
        public static int netease_mpay__channel_selector_options = getResourceId("netease_mpay__channel_selector_options", "id");
        public static int netease_mpay__discount_reason = getResourceId("netease_mpay__discount_reason", "id");
        public static int netease_mpay__ecard_card_num1 = getResourceId("netease_mpay__ecard_card_num1", "id");
        public static int netease_mpay__ecard_card_num2 = getResourceId("netease_mpay__ecard_card_num2", "id");
        public static int netease_mpay__ecard_num1_delete = getResourceId("netease_mpay__ecard_num1_delete", "id");
        public static int netease_mpay__ecard_num2_delete = getResourceId("netease_mpay__ecard_num2_delete", "id");
        public static int netease_mpay__ecard_pay = getResourceId("netease_mpay__ecard_pay", "id");
        public static int netease_mpay__exchange_rate = getResourceId("netease_mpay__exchange_rate", "id");
        public static int netease_mpay__feedback_content = getResourceId("netease_mpay__feedback_content", "id");
        public static int netease_mpay__feedback_mobile = getResourceId("netease_mpay__feedback_mobile", "id");
        public static int netease_mpay__feedback_upload = getResourceId("netease_mpay__feedback_upload", "id");
        public static int netease_mpay__loading_background = getResourceId("netease_mpay__loading_background", "id");
        public static int netease_mpay__login_alert_dialog = getResourceId("netease_mpay__login_alert_dialog", "id");
        public static int netease_mpay__login_back = getResourceId("netease_mpay__login_back", "id");
        public static int netease_mpay__login_bind = getResourceId("netease_mpay__login_bind", "id");
        public static int netease_mpay__login_bind_others = getResourceId("netease_mpay__login_bind_others", "id");
        public static int netease_mpay__login_cancel_login = getResourceId("netease_mpay__login_cancel_login", "id");
        public static int netease_mpay__login_captcha = getResourceId("netease_mpay__login_captcha", "id");
        public static int netease_mpay__login_captcha_countdown = getResourceId("netease_mpay__login_captcha_countdown", "id");
        public static int netease_mpay__login_center_bind = getResourceId("netease_mpay__login_center_bind", "id");
        public static int netease_mpay__login_center_extra_info = getResourceId("netease_mpay__login_center_extra_info", "id");
        public static int netease_mpay__login_center_grid = getResourceId("netease_mpay__login_center_grid", "id");
        public static int netease_mpay__login_center_guest_warn = getResourceId("netease_mpay__login_center_guest_warn", "id");
        public static int netease_mpay__login_center_hint = getResourceId("netease_mpay__login_center_hint", "id");
        public static int netease_mpay__login_center_list = getResourceId("netease_mpay__login_center_list", "id");
        public static int netease_mpay__login_center_list_item_bottomline = getResourceId("netease_mpay__login_center_list_item_bottomline", "id");
        public static int netease_mpay__login_center_list_item_leftline = getResourceId("netease_mpay__login_center_list_item_leftline", "id");
        public static int netease_mpay__login_center_list_item_rightline = getResourceId("netease_mpay__login_center_list_item_rightline", "id");
        public static int netease_mpay__login_center_list_item_topline = getResourceId("netease_mpay__login_center_list_item_topline", "id");
        public static int netease_mpay__login_center_nickname = getResourceId("netease_mpay__login_center_nickname", "id");
        public static int netease_mpay__login_center_sdk_version = getResourceId("netease_mpay__login_center_sdk_version", "id");
        public static int netease_mpay__login_center_username = getResourceId("netease_mpay__login_center_username", "id");
        public static int netease_mpay__login_center_wait = getResourceId("netease_mpay__login_center_wait", "id");
        public static int netease_mpay__login_change_mobile = getResourceId("netease_mpay__login_change_mobile", "id");
        public static int netease_mpay__login_channel_hot_icon = getResourceId("netease_mpay__login_channel_hot_icon", "id");
        public static int netease_mpay__login_channel_icon = getResourceId("netease_mpay__login_channel_icon", "id");
        public static int netease_mpay__login_channel_logo = getResourceId("netease_mpay__login_channel_logo", "id");
        public static int netease_mpay__login_channel_tile = getResourceId("netease_mpay__login_channel_tile", "id");
        public static int netease_mpay__login_channels = getResourceId("netease_mpay__login_channels", "id");
        public static int netease_mpay__login_chosen_type_logo = getResourceId("netease_mpay__login_chosen_type_logo", "id");
        public static int netease_mpay__login_chosen_username = getResourceId("netease_mpay__login_chosen_username", "id");
        public static int netease_mpay__login_codescan_status_msg = getResourceId("netease_mpay__login_codescan_status_msg", "id");
        public static int netease_mpay__login_codescanner_frame = getResourceId("netease_mpay__login_codescanner_frame", "id");
        public static int netease_mpay__login_codescanner_preview = getResourceId("netease_mpay__login_codescanner_preview", "id");
        public static int netease_mpay__login_codescanner_root = getResourceId("netease_mpay__login_codescanner_root", "id");
        public static int netease_mpay__login_confirm_mobile_rule = getResourceId("netease_mpay__login_confirm_mobile_rule", "id");
        public static int netease_mpay__login_delete_icon = getResourceId("netease_mpay__login_delete_icon", "id");
        public static int netease_mpay__login_delete_related_account = getResourceId("netease_mpay__login_delete_related_account", "id");
        public static int netease_mpay__login_email = getResourceId("netease_mpay__login_email", "id");
        public static int netease_mpay__login_email_deletion = getResourceId("netease_mpay__login_email_deletion", "id");
        public static int netease_mpay__login_empty_logins = getResourceId("netease_mpay__login_empty_logins", "id");
        public static int netease_mpay__login_exit_cancel = getResourceId("netease_mpay__login_exit_cancel", "id");
        public static int netease_mpay__login_exit_exit = getResourceId("netease_mpay__login_exit_exit", "id");
        public static int netease_mpay__login_forget_passwd = getResourceId("netease_mpay__login_forget_passwd", "id");
        public static int netease_mpay__login_forget_password = getResourceId("netease_mpay__login_forget_password", "id");
        public static int netease_mpay__login_game_message_list = getResourceId("netease_mpay__login_game_message_list", "id");
        public static int netease_mpay__login_game_message_refresh_header = getResourceId("netease_mpay__login_game_message_refresh_header", "id");
        public static int netease_mpay__login_game_message_refresh_image = getResourceId("netease_mpay__login_game_message_refresh_image", "id");
        public static int netease_mpay__login_game_message_refresh_list = getResourceId("netease_mpay__login_game_message_refresh_list", "id");
        public static int netease_mpay__login_game_message_refresh_progress_bar = getResourceId("netease_mpay__login_game_message_refresh_progress_bar", "id");
        public static int netease_mpay__login_game_message_refresh_text = getResourceId("netease_mpay__login_game_message_refresh_text", "id");
        public static int netease_mpay__login_get_captcha = getResourceId("netease_mpay__login_get_captcha", "id");
        public static int netease_mpay__login_guide_verfiy_sms = getResourceId("netease_mpay__login_guide_verfiy_sms", "id");
        public static int netease_mpay__login_input_type_logo = getResourceId("netease_mpay__login_input_type_logo", "id");
        public static int netease_mpay__login_kept_logins = getResourceId("netease_mpay__login_kept_logins", "id");
        public static int netease_mpay__login_list = getResourceId("netease_mpay__login_list", "id");
        public static int netease_mpay__login_login = getResourceId("netease_mpay__login_login", "id");
        public static int netease_mpay__login_mask_password = getResourceId("netease_mpay__login_mask_password", "id");
        public static int netease_mpay__login_message = getResourceId("netease_mpay__login_message", "id");
        public static int netease_mpay__login_message_abstract = getResourceId("netease_mpay__login_message_abstract", "id");
        public static int netease_mpay__login_message_date = getResourceId("netease_mpay__login_message_date", "id");
        public static int netease_mpay__login_message_insect = getResourceId("netease_mpay__login_message_insect", "id");
        public static int netease_mpay__login_message_load = getResourceId("netease_mpay__login_message_load", "id");
        public static int netease_mpay__login_message_title = getResourceId("netease_mpay__login_message_title", "id");
        public static int netease_mpay__login_mobile = getResourceId("netease_mpay__login_mobile", "id");
        public static int netease_mpay__login_mobile_deletion = getResourceId("netease_mpay__login_mobile_deletion", "id");
        public static int netease_mpay__login_mobile_force_set_password = getResourceId("netease_mpay__login_mobile_force_set_password", "id");
        public static int netease_mpay__login_mobile_info = getResourceId("netease_mpay__login_mobile_info", "id");
        public static int netease_mpay__login_mobile_login_account_freeze = getResourceId("netease_mpay__login_mobile_login_account_freeze", "id");
        public static int netease_mpay__login_mobile_login_fragment = getResourceId("netease_mpay__login_mobile_login_fragment", "id");
        public static int netease_mpay__login_mobile_login_ok_info = getResourceId("netease_mpay__login_mobile_login_ok_info", "id");
        public static int netease_mpay__login_mobile_login_password_active = getResourceId("netease_mpay__login_mobile_login_password_active", "id");
        public static int netease_mpay__login_mobile_login_password_inactive = getResourceId("netease_mpay__login_mobile_login_password_inactive", "id");
        public static int netease_mpay__login_mobile_login_sms_active = getResourceId("netease_mpay__login_mobile_login_sms_active", "id");
        public static int netease_mpay__login_mobile_login_sms_inactive = getResourceId("netease_mpay__login_mobile_login_sms_inactive", "id");
        public static int netease_mpay__login_mobile_manage_related_accounts = getResourceId("netease_mpay__login_mobile_manage_related_accounts", "id");
        public static int netease_mpay__login_mobile_rule = getResourceId("netease_mpay__login_mobile_rule", "id");
        public static int netease_mpay__login_mobile_set_email_note = getResourceId("netease_mpay__login_mobile_set_email_note", "id");
        public static int netease_mpay__login_nettest_check_dns = getResourceId("netease_mpay__login_nettest_check_dns", "id");
        public static int netease_mpay__login_nettest_check_finish = getResourceId("netease_mpay__login_nettest_check_finish", "id");
        public static int netease_mpay__login_nettest_check_http = getResourceId("netease_mpay__login_nettest_check_http", "id");
        public static int netease_mpay__login_nettest_check_localtime = getResourceId("netease_mpay__login_nettest_check_localtime", "id");
        public static int netease_mpay__login_nettest_check_ping = getResourceId("netease_mpay__login_nettest_check_ping", "id");
        public static int netease_mpay__login_nettest_check_traceroute = getResourceId("netease_mpay__login_nettest_check_traceroute", "id");
        public static int netease_mpay__login_nettest_export_report = getResourceId("netease_mpay__login_nettest_export_report", "id");
        public static int netease_mpay__login_nettest_progress_layout = getResourceId("netease_mpay__login_nettest_progress_layout", "id");
        public static int netease_mpay__login_nettest_progress_percent = getResourceId("netease_mpay__login_nettest_progress_percent", "id");
        public static int netease_mpay__login_nettest_progressbar = getResourceId("netease_mpay__login_nettest_progressbar", "id");
        public static int netease_mpay__login_password = getResourceId("netease_mpay__login_password", "id");
        public static int netease_mpay__login_password_deletion = getResourceId("netease_mpay__login_password_deletion", "id");
        public static int netease_mpay__login_password_login = getResourceId("netease_mpay__login_password_login", "id");
        public static int netease_mpay__login_password_security_normal = getResourceId("netease_mpay__login_password_security_normal", "id");
        public static int netease_mpay__login_password_security_strong = getResourceId("netease_mpay__login_password_security_strong", "id");
        public static int netease_mpay__login_password_security_weak = getResourceId("netease_mpay__login_password_security_weak", "id");
        public static int netease_mpay__login_password_text = getResourceId("netease_mpay__login_password_text", "id");
        public static int netease_mpay__login_popup_list = getResourceId("netease_mpay__login_popup_list", "id");
        public static int netease_mpay__login_realname_set = getResourceId("netease_mpay__login_realname_set", "id");
        public static int netease_mpay__login_return_game = getResourceId("netease_mpay__login_return_game", "id");
        public static int netease_mpay__login_scancode_title = getResourceId("netease_mpay__login_scancode_title", "id");
        public static int netease_mpay__login_security_center = getResourceId("netease_mpay__login_security_center", "id");
        public static int netease_mpay__login_send_email = getResourceId("netease_mpay__login_send_email", "id");
        public static int netease_mpay__login_set_security = getResourceId("netease_mpay__login_set_security", "id");
        public static int netease_mpay__login_set_security_fragment = getResourceId("netease_mpay__login_set_security_fragment", "id");
        public static int netease_mpay__login_set_security_success = getResourceId("netease_mpay__login_set_security_success", "id");
        public static int netease_mpay__login_skip = getResourceId("netease_mpay__login_skip", "id");
        public static int netease_mpay__login_sms = getResourceId("netease_mpay__login_sms", "id");
        public static int netease_mpay__login_sms_login = getResourceId("netease_mpay__login_sms_login", "id");
        public static int netease_mpay__login_text = getResourceId("netease_mpay__login_text", "id");
        public static int netease_mpay__login_title = getResourceId("netease_mpay__login_title", "id");
        public static int netease_mpay__login_tool_enter = getResourceId("netease_mpay__login_tool_enter", "id");
        public static int netease_mpay__login_tool_logo = getResourceId("netease_mpay__login_tool_logo", "id");
        public static int netease_mpay__login_tool_new = getResourceId("netease_mpay__login_tool_new", "id");
        public static int netease_mpay__login_tool_status = getResourceId("netease_mpay__login_tool_status", "id");
        public static int netease_mpay__login_tool_title = getResourceId("netease_mpay__login_tool_title", "id");
        public static int netease_mpay__login_type = getResourceId("netease_mpay__login_type", "id");
        public static int netease_mpay__login_unfreeze = getResourceId("netease_mpay__login_unfreeze", "id");
        public static int netease_mpay__login_urs = getResourceId("netease_mpay__login_urs", "id");
        public static int netease_mpay__login_urs_avatar = getResourceId("netease_mpay__login_urs_avatar", "id");
        public static int netease_mpay__login_urs_deletion = getResourceId("netease_mpay__login_urs_deletion", "id");
        public static int netease_mpay__login_urs_list = getResourceId("netease_mpay__login_urs_list", "id");
        public static int netease_mpay__login_urs_regist_phone = getResourceId("netease_mpay__login_urs_regist_phone", "id");
        public static int netease_mpay__login_urs_regist_urs = getResourceId("netease_mpay__login_urs_regist_urs", "id");
        public static int netease_mpay__login_username = getResourceId("netease_mpay__login_username", "id");
        public static int netease_mpay__login_verify_done = getResourceId("netease_mpay__login_verify_done", "id");
        public static int netease_mpay__login_verify_email = getResourceId("netease_mpay__login_verify_email", "id");
        public static int netease_mpay__login_verify_email_note = getResourceId("netease_mpay__login_verify_email_note", "id");
        public static int netease_mpay__login_verify_email_resend = getResourceId("netease_mpay__login_verify_email_resend", "id");
        public static int netease_mpay__login_verify_email_unclickable = getResourceId("netease_mpay__login_verify_email_unclickable", "id");
        public static int netease_mpay__login_web_page = getResourceId("netease_mpay__login_web_page", "id");
        public static int netease_mpay__login_welcome_back_layout = getResourceId("netease_mpay__login_welcome_back_layout", "id");
        public static int netease_mpay__login_with_other = getResourceId("netease_mpay__login_with_other", "id");
        public static int netease_mpay__login_with_other_line = getResourceId("netease_mpay__login_with_other_line", "id");
        public static int netease_mpay__manage_related_accounts_add = getResourceId("netease_mpay__manage_related_accounts_add", "id");
        public static int netease_mpay__manage_related_accounts_curent_mobile_num = getResourceId("netease_mpay__manage_related_accounts_curent_mobile_num", "id");
        public static int netease_mpay__manage_related_accounts_list = getResourceId("netease_mpay__manage_related_accounts_list", "id");
        public static int netease_mpay__mcard_card_num1 = getResourceId("netease_mpay__mcard_card_num1", "id");
        public static int netease_mpay__mcard_card_num2 = getResourceId("netease_mpay__mcard_card_num2", "id");
        public static int netease_mpay__mcard_num1_delete = getResourceId("netease_mpay__mcard_num1_delete", "id");
        public static int netease_mpay__mcard_num2_delete = getResourceId("netease_mpay__mcard_num2_delete", "id");
        public static int netease_mpay__mcard_pay = getResourceId("netease_mpay__mcard_pay", "id");
        public static int netease_mpay__mcard_pay_tips = getResourceId("netease_mpay__mcard_pay_tips", "id");
        public static int netease_mpay__mcard_selector_button = getResourceId("netease_mpay__mcard_selector_button", "id");
        public static int netease_mpay__mcard_selector_chosen_title = getResourceId("netease_mpay__mcard_selector_chosen_title", "id");
        public static int netease_mpay__mcard_selector_option = getResourceId("netease_mpay__mcard_selector_option", "id");
        public static int netease_mpay__mcard_selector_option_value = getResourceId("netease_mpay__mcard_selector_option_value", "id");
        public static int netease_mpay__mcard_selector_title = getResourceId("netease_mpay__mcard_selector_title", "id");
        public static int netease_mpay__nettest_checking_status = getResourceId("netease_mpay__nettest_checking_status", "id");
        public static int netease_mpay__option_border_left = getResourceId("netease_mpay__option_border_left", "id");
        public static int netease_mpay__option_border_top = getResourceId("netease_mpay__option_border_top", "id");
        public static int netease_mpay__option_mask = getResourceId("netease_mpay__option_mask", "id");
        public static int netease_mpay__order_amount = getResourceId("netease_mpay__order_amount", "id");
        public static int netease_mpay__order_info = getResourceId("netease_mpay__order_info", "id");
        public static int netease_mpay__order_origin_price = getResourceId("netease_mpay__order_origin_price", "id");
        public static int netease_mpay__prepay_result_continue = getResourceId("netease_mpay__prepay_result_continue", "id");
        public static int netease_mpay__prepay_result_return = getResourceId("netease_mpay__prepay_result_return", "id");
        public static int netease_mpay__recharge_amount = getResourceId("netease_mpay__recharge_amount", "id");
        public static int netease_mpay__recharge_channel_balance_loading = getResourceId("netease_mpay__recharge_channel_balance_loading", "id");
        public static int netease_mpay__recharge_ecard_balance = getResourceId("netease_mpay__recharge_ecard_balance", "id");
        public static int netease_mpay__recharge_ecard_balance_loading = getResourceId("netease_mpay__recharge_ecard_balance_loading", "id");
        public static int netease_mpay__recharge_ecard_rate = getResourceId("netease_mpay__recharge_ecard_rate", "id");
        public static int netease_mpay__recharge_result_pic = getResourceId("netease_mpay__recharge_result_pic", "id");
        public static int netease_mpay__recharge_result_tip = getResourceId("netease_mpay__recharge_result_tip", "id");
        public static int netease_mpay__related_accounts_list = getResourceId("netease_mpay__related_accounts_list", "id");
        public static int netease_mpay__related_login_select_mobile = getResourceId("netease_mpay__related_login_select_mobile", "id");
        public static int netease_mpay__return_tips = getResourceId("netease_mpay__return_tips", "id");
        public static int netease_mpay__selector_options = getResourceId("netease_mpay__selector_options", "id");
        public static int netease_mpay__selector_options_title = getResourceId("netease_mpay__selector_options_title", "id");
        public static int netease_mpay__share_cancel = getResourceId("netease_mpay__share_cancel", "id");
        public static int netease_mpay__share_grid = getResourceId("netease_mpay__share_grid", "id");
        public static int netease_mpay__widget_alert_window_text = getResourceId("netease_mpay__widget_alert_window_text", "id");
        public static int netease_mpay__widget_alerter_window = getResourceId("netease_mpay__widget_alerter_window", "id");
        public static int netease_mpay__wxpay_h5_webview = getResourceId("netease_mpay__wxpay_h5_webview", "id");
        public static int netease_mpay__wxpay_layout = getResourceId("netease_mpay__wxpay_layout", "id");
        public static int netease_mpay__wxpay_pay_return = getResourceId("netease_mpay__wxpay_pay_return", "id");
        public static int netease_mpay_login_related_account_username = getResourceId("netease_mpay_login_related_account_username", "id");
        public static int none = getResourceId("none", "id");
        public static int normal = getResourceId("normal", "id");
        public static int page = getResourceId("page", "id");
        public static int phone = getResourceId("phone", "id");
        public static int progress_bar = getResourceId("progress_bar", "id");
        public static int right = getResourceId("right", "id");
        public static int small = getResourceId("small", "id");
        public static int standard = getResourceId("standard", "id");
        public static int title = getResourceId("title", "id");
        public static int top = getResourceId("top", "id");
        public static int unknown = getResourceId("unknown", "id");
        public id() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class integer {

        public integer() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {

        public static int netease_mpay__actionbar = getResourceId("netease_mpay__actionbar", "layout");
        public static int netease_mpay__actionbar_activity = getResourceId("netease_mpay__actionbar_activity", "layout");
        public static int netease_mpay__actionbar_menu_edit = getResourceId("netease_mpay__actionbar_menu_edit", "layout");
        public static int netease_mpay__actionbar_menu_share = getResourceId("netease_mpay__actionbar_menu_share", "layout");
        public static int netease_mpay__actionbar_menu_switch_account = getResourceId("netease_mpay__actionbar_menu_switch_account", "layout");
        public static int netease_mpay__assistant_background = getResourceId("netease_mpay__assistant_background", "layout");
        public static int netease_mpay__channel_mcard = getResourceId("netease_mpay__channel_mcard", "layout");
        public static int netease_mpay__channel_mcard_denomination = getResourceId("netease_mpay__channel_mcard_denomination", "layout");
        public static int netease_mpay__channel_option = getResourceId("netease_mpay__channel_option", "layout");
        public static int netease_mpay__channel_selector = getResourceId("netease_mpay__channel_selector", "layout");
        public static int netease_mpay__channel_weixinpay = getResourceId("netease_mpay__channel_weixinpay", "layout");
        public static int netease_mpay__feedback_layout = getResourceId("netease_mpay__feedback_layout", "layout");
        public static int netease_mpay__feedback_upload_layout = getResourceId("netease_mpay__feedback_upload_layout", "layout");
        public static int netease_mpay__loading = getResourceId("netease_mpay__loading", "layout");
        public static int netease_mpay__login_alert_dialog = getResourceId("netease_mpay__login_alert_dialog", "layout");
        public static int netease_mpay__login_alert_dialog_list = getResourceId("netease_mpay__login_alert_dialog_list", "layout");
        public static int netease_mpay__login_alert_dialog_list_item = getResourceId("netease_mpay__login_alert_dialog_list_item", "layout");
        public static int netease_mpay__login_bind_urs_login = getResourceId("netease_mpay__login_bind_urs_login", "layout");
        public static int netease_mpay__login_center = getResourceId("netease_mpay__login_center", "layout");
        public static int netease_mpay__login_center_empty = getResourceId("netease_mpay__login_center_empty", "layout");
        public static int netease_mpay__login_center_tool_item = getResourceId("netease_mpay__login_center_tool_item", "layout");
        public static int netease_mpay__login_dropdown_item = getResourceId("netease_mpay__login_dropdown_item", "layout");
        public static int netease_mpay__login_dropdown_urs_item = getResourceId("netease_mpay__login_dropdown_urs_item", "layout");
        public static int netease_mpay__login_exit_game = getResourceId("netease_mpay__login_exit_game", "layout");
        public static int netease_mpay__login_extra_bind = getResourceId("netease_mpay__login_extra_bind", "layout");
        public static int netease_mpay__login_game_message_empty_list = getResourceId("netease_mpay__login_game_message_empty_list", "layout");
        public static int netease_mpay__login_game_message_item = getResourceId("netease_mpay__login_game_message_item", "layout");
        public static int netease_mpay__login_game_message_list = getResourceId("netease_mpay__login_game_message_list", "layout");
        public static int netease_mpay__login_login = getResourceId("netease_mpay__login_login", "layout");
        public static int netease_mpay__login_login_item = getResourceId("netease_mpay__login_login_item", "layout");
        public static int netease_mpay__login_mobile_add_related_account = getResourceId("netease_mpay__login_mobile_add_related_account", "layout");
        public static int netease_mpay__login_mobile_login = getResourceId("netease_mpay__login_mobile_login", "layout");
        public static int netease_mpay__login_mobile_login_account_freeze = getResourceId("netease_mpay__login_mobile_login_account_freeze", "layout");
        public static int netease_mpay__login_mobile_login_input_mobile = getResourceId("netease_mpay__login_mobile_login_input_mobile", "layout");
        public static int netease_mpay__login_mobile_login_management = getResourceId("netease_mpay__login_mobile_login_management", "layout");
        public static int netease_mpay__login_mobile_login_sms_captcha = getResourceId("netease_mpay__login_mobile_login_sms_captcha", "layout");
        public static int netease_mpay__login_mobile_login_sms_guide = getResourceId("netease_mpay__login_mobile_login_sms_guide", "layout");
        public static int netease_mpay__login_mobile_login_sms_or_password = getResourceId("netease_mpay__login_mobile_login_sms_or_password", "layout");
        public static int netease_mpay__login_mobile_login_success = getResourceId("netease_mpay__login_mobile_login_success", "layout");
        public static int netease_mpay__login_mobile_manage_related_account_item = getResourceId("netease_mpay__login_mobile_manage_related_account_item", "layout");
        public static int netease_mpay__login_mobile_manage_related_accounts = getResourceId("netease_mpay__login_mobile_manage_related_accounts", "layout");
        public static int netease_mpay__login_mobile_passwd_login_related_urs = getResourceId("netease_mpay__login_mobile_passwd_login_related_urs", "layout");
        public static int netease_mpay__login_mobile_select_related_logins = getResourceId("netease_mpay__login_mobile_select_related_logins", "layout");
        public static int netease_mpay__login_popup_user_list = getResourceId("netease_mpay__login_popup_user_list", "layout");
        public static int netease_mpay__login_progress_dialog = getResourceId("netease_mpay__login_progress_dialog", "layout");
        public static int netease_mpay__login_related_account_dropdown_urs_item = getResourceId("netease_mpay__login_related_account_dropdown_urs_item", "layout");
        public static int netease_mpay__login_related_account_item = getResourceId("netease_mpay__login_related_account_item", "layout");
        public static int netease_mpay__login_scancode_account = getResourceId("netease_mpay__login_scancode_account", "layout");
        public static int netease_mpay__login_scancode_dropdown_item = getResourceId("netease_mpay__login_scancode_dropdown_item", "layout");
        public static int netease_mpay__login_scancode_layout = getResourceId("netease_mpay__login_scancode_layout", "layout");
        public static int netease_mpay__login_set_security = getResourceId("netease_mpay__login_set_security", "layout");
        public static int netease_mpay__login_set_security_set_email = getResourceId("netease_mpay__login_set_security_set_email", "layout");
        public static int netease_mpay__login_set_security_set_password = getResourceId("netease_mpay__login_set_security_set_password", "layout");
        public static int netease_mpay__login_set_security_success = getResourceId("netease_mpay__login_set_security_success", "layout");
        public static int netease_mpay__login_set_security_verify_email = getResourceId("netease_mpay__login_set_security_verify_email", "layout");
        public static int netease_mpay__login_upload_sms_dialog = getResourceId("netease_mpay__login_upload_sms_dialog", "layout");
        public static int netease_mpay__login_urs_login = getResourceId("netease_mpay__login_urs_login", "layout");
        public static int netease_mpay__login_web_page = getResourceId("netease_mpay__login_web_page", "layout");
        public static int netease_mpay__login_welcome_back = getResourceId("netease_mpay__login_welcome_back", "layout");
        public static int netease_mpay__mcard_option_item = getResourceId("netease_mpay__mcard_option_item", "layout");
        public static int netease_mpay__net_test = getResourceId("netease_mpay__net_test", "layout");
        public static int netease_mpay__recharge_channel_ecard = getResourceId("netease_mpay__recharge_channel_ecard", "layout");
        public static int netease_mpay__recharge_channel_mcard = getResourceId("netease_mpay__recharge_channel_mcard", "layout");
        public static int netease_mpay__recharge_channel_selector = getResourceId("netease_mpay__recharge_channel_selector", "layout");
        public static int netease_mpay__recharge_currency_item = getResourceId("netease_mpay__recharge_currency_item", "layout");
        public static int netease_mpay__recharge_currency_selector = getResourceId("netease_mpay__recharge_currency_selector", "layout");
        public static int netease_mpay__recharge_result = getResourceId("netease_mpay__recharge_result", "layout");
        public static int netease_mpay__selector_mcard_denomination_dialog = getResourceId("netease_mpay__selector_mcard_denomination_dialog", "layout");
        public static int netease_mpay__selector_options_dialog = getResourceId("netease_mpay__selector_options_dialog", "layout");
        public static int netease_mpay__share_item = getResourceId("netease_mpay__share_item", "layout");
        public static int netease_mpay__share_layout = getResourceId("netease_mpay__share_layout", "layout");
        public static int netease_mpay__widget_alerter_window = getResourceId("netease_mpay__widget_alerter_window", "layout");
        public layout() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class raw {

        public static int netease_mpay__login_scanner_shutter = getResourceId("netease_mpay__login_scanner_shutter", "raw");
        public raw() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {

        public static int netease_mpay__abnormal = getResourceId("netease_mpay__abnormal", "string");
        public static int netease_mpay__account_balance = getResourceId("netease_mpay__account_balance", "string");
        public static int netease_mpay__add_related_account = getResourceId("netease_mpay__add_related_account", "string");
        public static int netease_mpay__add_related_account_in_progress = getResourceId("netease_mpay__add_related_account_in_progress", "string");
        public static int netease_mpay__add_related_account_title = getResourceId("netease_mpay__add_related_account_title", "string");
        public static int netease_mpay__alert_dialog_ok = getResourceId("netease_mpay__alert_dialog_ok", "string");
        public static int netease_mpay__alipay_pay_in_progress = getResourceId("netease_mpay__alipay_pay_in_progress", "string");
        public static int netease_mpay__alipay_title = getResourceId("netease_mpay__alipay_title", "string");
        public static int netease_mpay__bind_guide_cancel = getResourceId("netease_mpay__bind_guide_cancel", "string");
        public static int netease_mpay__bind_guide_message = getResourceId("netease_mpay__bind_guide_message", "string");
        public static int netease_mpay__bind_guide_ok = getResourceId("netease_mpay__bind_guide_ok", "string");
        public static int netease_mpay__cancel = getResourceId("netease_mpay__cancel", "string");
        public static int netease_mpay__channel_by_alipay = getResourceId("netease_mpay__channel_by_alipay", "string");
        public static int netease_mpay__channel_by_ecard = getResourceId("netease_mpay__channel_by_ecard", "string");
        public static int netease_mpay__channel_by_ecard_balance_unit = getResourceId("netease_mpay__channel_by_ecard_balance_unit", "string");
        public static int netease_mpay__channel_by_epay = getResourceId("netease_mpay__channel_by_epay", "string");
        public static int netease_mpay__channel_by_mcard = getResourceId("netease_mpay__channel_by_mcard", "string");
        public static int netease_mpay__channel_by_uppay = getResourceId("netease_mpay__channel_by_uppay", "string");
        public static int netease_mpay__channel_by_weixinpay = getResourceId("netease_mpay__channel_by_weixinpay", "string");
        public static int netease_mpay__channel_hot = getResourceId("netease_mpay__channel_hot", "string");
        public static int netease_mpay__channel_pay = getResourceId("netease_mpay__channel_pay", "string");
        public static int netease_mpay__channel_select_channel = getResourceId("netease_mpay__channel_select_channel", "string");
        public static int netease_mpay__channel_selector_title = getResourceId("netease_mpay__channel_selector_title", "string");
        public static int netease_mpay__copy_clipboard = getResourceId("netease_mpay__copy_clipboard", "string");
        public static int netease_mpay__copy_clipboard_done = getResourceId("netease_mpay__copy_clipboard_done", "string");
        public static int netease_mpay__delete = getResourceId("netease_mpay__delete", "string");
        public static int netease_mpay__delete_related_account_confirm_tips = getResourceId("netease_mpay__delete_related_account_confirm_tips", "string");
        public static int netease_mpay__delete_related_account_in_progress = getResourceId("netease_mpay__delete_related_account_in_progress", "string");
        public static int netease_mpay__ecard_card_num = getResourceId("netease_mpay__ecard_card_num", "string");
        public static int netease_mpay__ecard_currency = getResourceId("netease_mpay__ecard_currency", "string");
        public static int netease_mpay__ecard_err_empty_number = getResourceId("netease_mpay__ecard_err_empty_number", "string");
        public static int netease_mpay__ecard_err_empty_password = getResourceId("netease_mpay__ecard_err_empty_password", "string");
        public static int netease_mpay__ecard_selector_option_unit = getResourceId("netease_mpay__ecard_selector_option_unit", "string");
        public static int netease_mpay__ecard_title = getResourceId("netease_mpay__ecard_title", "string");
        public static int netease_mpay__edit = getResourceId("netease_mpay__edit", "string");
        public static int netease_mpay__edit_related_account_in_sms_login = getResourceId("netease_mpay__edit_related_account_in_sms_login", "string");
        public static int netease_mpay__epay_discount = getResourceId("netease_mpay__epay_discount", "string");
        public static int netease_mpay__epay_pay_in_progress = getResourceId("netease_mpay__epay_pay_in_progress", "string");
        public static int netease_mpay__epay_title = getResourceId("netease_mpay__epay_title", "string");
        public static int netease_mpay__exchange_rate = getResourceId("netease_mpay__exchange_rate", "string");
        public static int netease_mpay__extra_shared_preference_file_key = getResourceId("netease_mpay__extra_shared_preference_file_key", "string");
        public static int netease_mpay__extra_shared_preference_file_key_prefix = getResourceId("netease_mpay__extra_shared_preference_file_key_prefix", "string");
        public static int netease_mpay__extra_shared_preference_file_key_sandbox = getResourceId("netease_mpay__extra_shared_preference_file_key_sandbox", "string");
        public static int netease_mpay__feedback_content_error_null = getResourceId("netease_mpay__feedback_content_error_null", "string");
        public static int netease_mpay__feedback_error_message_too_long = getResourceId("netease_mpay__feedback_error_message_too_long", "string");
        public static int netease_mpay__feedback_progress_text = getResourceId("netease_mpay__feedback_progress_text", "string");
        public static int netease_mpay__feedback_success_button_text = getResourceId("netease_mpay__feedback_success_button_text", "string");
        public static int netease_mpay__feedback_success_message = getResourceId("netease_mpay__feedback_success_message", "string");
        public static int netease_mpay__finish = getResourceId("netease_mpay__finish", "string");
        public static int netease_mpay__login = getResourceId("netease_mpay__login", "string");
        public static int netease_mpay__login_attention = getResourceId("netease_mpay__login_attention", "string");
        public static int netease_mpay__login_bind = getResourceId("netease_mpay__login_bind", "string");
        public static int netease_mpay__login_bind_disabled = getResourceId("netease_mpay__login_bind_disabled", "string");
        public static int netease_mpay__login_bind_login_failed_login_expired = getResourceId("netease_mpay__login_bind_login_failed_login_expired", "string");
        public static int netease_mpay__login_bind_login_in_progress = getResourceId("netease_mpay__login_bind_login_in_progress", "string");
        public static int netease_mpay__login_bind_others = getResourceId("netease_mpay__login_bind_others", "string");
        public static int netease_mpay__login_bind_title = getResourceId("netease_mpay__login_bind_title", "string");
        public static int netease_mpay__login_bind_urs_warnning = getResourceId("netease_mpay__login_bind_urs_warnning", "string");
        public static int netease_mpay__login_cancel = getResourceId("netease_mpay__login_cancel", "string");
        public static int netease_mpay__login_center_bind = getResourceId("netease_mpay__login_center_bind", "string");
        public static int netease_mpay__login_center_bind_extra = getResourceId("netease_mpay__login_center_bind_extra", "string");
        public static int netease_mpay__login_center_feedback = getResourceId("netease_mpay__login_center_feedback", "string");
        public static int netease_mpay__login_center_message = getResourceId("netease_mpay__login_center_message", "string");
        public static int netease_mpay__login_center_title = getResourceId("netease_mpay__login_center_title", "string");
        public static int netease_mpay__login_center_wait = getResourceId("netease_mpay__login_center_wait", "string");
        public static int netease_mpay__login_change_mobile = getResourceId("netease_mpay__login_change_mobile", "string");
        public static int netease_mpay__login_channel = getResourceId("netease_mpay__login_channel", "string");
        public static int netease_mpay__login_channel_facebook = getResourceId("netease_mpay__login_channel_facebook", "string");
        public static int netease_mpay__login_channel_google = getResourceId("netease_mpay__login_channel_google", "string");
        public static int netease_mpay__login_channel_more = getResourceId("netease_mpay__login_channel_more", "string");
        public static int netease_mpay__login_channel_qq = getResourceId("netease_mpay__login_channel_qq", "string");
        public static int netease_mpay__login_channel_urs = getResourceId("netease_mpay__login_channel_urs", "string");
        public static int netease_mpay__login_channel_weibo = getResourceId("netease_mpay__login_channel_weibo", "string");
        public static int netease_mpay__login_channel_weixin = getResourceId("netease_mpay__login_channel_weixin", "string");
        public static int netease_mpay__login_check_email_in_progress = getResourceId("netease_mpay__login_check_email_in_progress", "string");
        public static int netease_mpay__login_check_security_in_progress = getResourceId("netease_mpay__login_check_security_in_progress", "string");
        public static int netease_mpay__login_confirmed = getResourceId("netease_mpay__login_confirmed", "string");
        public static int netease_mpay__login_continue = getResourceId("netease_mpay__login_continue", "string");
        public static int netease_mpay__login_current_login = getResourceId("netease_mpay__login_current_login", "string");
        public static int netease_mpay__login_do_set = getResourceId("netease_mpay__login_do_set", "string");
        public static int netease_mpay__login_done_bind = getResourceId("netease_mpay__login_done_bind", "string");
        public static int netease_mpay__login_done_set = getResourceId("netease_mpay__login_done_set", "string");
        public static int netease_mpay__login_email_not_set = getResourceId("netease_mpay__login_email_not_set", "string");
        public static int netease_mpay__login_exit = getResourceId("netease_mpay__login_exit", "string");
        public static int netease_mpay__login_exit_click = getResourceId("netease_mpay__login_exit_click", "string");
        public static int netease_mpay__login_expired = getResourceId("netease_mpay__login_expired", "string");
        public static int netease_mpay__login_facebook_no_user_err = getResourceId("netease_mpay__login_facebook_no_user_err", "string");
        public static int netease_mpay__login_fetch_config_in_progress = getResourceId("netease_mpay__login_fetch_config_in_progress", "string");
        public static int netease_mpay__login_fetch_config_network_error = getResourceId("netease_mpay__login_fetch_config_network_error", "string");
        public static int netease_mpay__login_fetch_enter_game_info_in_progress = getResourceId("netease_mpay__login_fetch_enter_game_info_in_progress", "string");
        public static int netease_mpay__login_fetch_forum_ticket = getResourceId("netease_mpay__login_fetch_forum_ticket", "string");
        public static int netease_mpay__login_fetch_message_empty = getResourceId("netease_mpay__login_fetch_message_empty", "string");
        public static int netease_mpay__login_fetch_message_empty_history = getResourceId("netease_mpay__login_fetch_message_empty_history", "string");
        public static int netease_mpay__login_fetch_message_in_progress = getResourceId("netease_mpay__login_fetch_message_in_progress", "string");
        public static int netease_mpay__login_forget_password = getResourceId("netease_mpay__login_forget_password", "string");
        public static int netease_mpay__login_get_captcha = getResourceId("netease_mpay__login_get_captcha", "string");
        public static int netease_mpay__login_get_captcha_again = getResourceId("netease_mpay__login_get_captcha_again", "string");
        public static int netease_mpay__login_google_connect_err = getResourceId("netease_mpay__login_google_connect_err", "string");
        public static int netease_mpay__login_google_notification_ticker = getResourceId("netease_mpay__login_google_notification_ticker", "string");
        public static int netease_mpay__login_google_services_err = getResourceId("netease_mpay__login_google_services_err", "string");
        public static int netease_mpay__login_google_unknown_issue = getResourceId("netease_mpay__login_google_unknown_issue", "string");
        public static int netease_mpay__login_google_unsupported = getResourceId("netease_mpay__login_google_unsupported", "string");
        public static int netease_mpay__login_guest_fast_login = getResourceId("netease_mpay__login_guest_fast_login", "string");
        public static int netease_mpay__login_guest_login = getResourceId("netease_mpay__login_guest_login", "string");
        public static int netease_mpay__login_guest_login_confirm = getResourceId("netease_mpay__login_guest_login_confirm", "string");
        public static int netease_mpay__login_guest_login_no_sdcard_confirm = getResourceId("netease_mpay__login_guest_login_no_sdcard_confirm", "string");
        public static int netease_mpay__login_in_refreshing = getResourceId("netease_mpay__login_in_refreshing", "string");
        public static int netease_mpay__login_in_verifying = getResourceId("netease_mpay__login_in_verifying", "string");
        public static int netease_mpay__login_input_set_email = getResourceId("netease_mpay__login_input_set_email", "string");
        public static int netease_mpay__login_input_urs = getResourceId("netease_mpay__login_input_urs", "string");
        public static int netease_mpay__login_invalid_email = getResourceId("netease_mpay__login_invalid_email", "string");
        public static int netease_mpay__login_login = getResourceId("netease_mpay__login_login", "string");
        public static int netease_mpay__login_login_failed_external_unique_id = getResourceId("netease_mpay__login_login_failed_external_unique_id", "string");
        public static int netease_mpay__login_login_failed_login_act_cancel = getResourceId("netease_mpay__login_login_failed_login_act_cancel", "string");
        public static int netease_mpay__login_login_failed_login_act_confirm = getResourceId("netease_mpay__login_login_failed_login_act_confirm", "string");
        public static int netease_mpay__login_login_failed_login_act_refresh = getResourceId("netease_mpay__login_login_failed_login_act_refresh", "string");
        public static int netease_mpay__login_login_failed_login_doesnot_exist = getResourceId("netease_mpay__login_login_failed_login_doesnot_exist", "string");
        public static int netease_mpay__login_login_failed_mobile_empty = getResourceId("netease_mpay__login_login_failed_mobile_empty", "string");
        public static int netease_mpay__login_login_failed_mobile_format = getResourceId("netease_mpay__login_login_failed_mobile_format", "string");
        public static int netease_mpay__login_login_failed_network_err_fatal = getResourceId("netease_mpay__login_login_failed_network_err_fatal", "string");
        public static int netease_mpay__login_login_failed_network_err_local_file = getResourceId("netease_mpay__login_login_failed_network_err_local_file", "string");
        public static int netease_mpay__login_login_failed_network_err_proxy = getResourceId("netease_mpay__login_login_failed_network_err_proxy", "string");
        public static int netease_mpay__login_login_failed_network_err_retriable = getResourceId("netease_mpay__login_login_failed_network_err_retriable", "string");
        public static int netease_mpay__login_login_failed_password_contain_chinese = getResourceId("netease_mpay__login_login_failed_password_contain_chinese", "string");
        public static int netease_mpay__login_login_failed_password_empty = getResourceId("netease_mpay__login_login_failed_password_empty", "string");
        public static int netease_mpay__login_login_failed_password_security_weak = getResourceId("netease_mpay__login_login_failed_password_security_weak", "string");
        public static int netease_mpay__login_login_failed_password_size = getResourceId("netease_mpay__login_login_failed_password_size", "string");
        public static int netease_mpay__login_login_failed_phone_urs_imcomplete = getResourceId("netease_mpay__login_login_failed_phone_urs_imcomplete", "string");
        public static int netease_mpay__login_login_failed_sms_empty = getResourceId("netease_mpay__login_login_failed_sms_empty", "string");
        public static int netease_mpay__login_login_failed_token_expired = getResourceId("netease_mpay__login_login_failed_token_expired", "string");
        public static int netease_mpay__login_login_failed_urs_empty = getResourceId("netease_mpay__login_login_failed_urs_empty", "string");
        public static int netease_mpay__login_login_failed_urs_format_error = getResourceId("netease_mpay__login_login_failed_urs_format_error", "string");
        public static int netease_mpay__login_login_failed_urs_not_found = getResourceId("netease_mpay__login_login_failed_urs_not_found", "string");
        public static int netease_mpay__login_login_in_progress = getResourceId("netease_mpay__login_login_in_progress", "string");
        public static int netease_mpay__login_login_no_confirm_rules = getResourceId("netease_mpay__login_login_no_confirm_rules", "string");
        public static int netease_mpay__login_login_success_welcome_back = getResourceId("netease_mpay__login_login_success_welcome_back", "string");
        public static int netease_mpay__login_logout = getResourceId("netease_mpay__login_logout", "string");
        public static int netease_mpay__login_mailbox_empty = getResourceId("netease_mpay__login_mailbox_empty", "string");
        public static int netease_mpay__login_mailbox_return_tips = getResourceId("netease_mpay__login_mailbox_return_tips", "string");
        public static int netease_mpay__login_message_detail = getResourceId("netease_mpay__login_message_detail", "string");
        public static int netease_mpay__login_message_shared_preference_file_key_prefix = getResourceId("netease_mpay__login_message_shared_preference_file_key_prefix", "string");
        public static int netease_mpay__login_mobile_account = getResourceId("netease_mpay__login_mobile_account", "string");
        public static int netease_mpay__login_mobile_account_freeze = getResourceId("netease_mpay__login_mobile_account_freeze", "string");
        public static int netease_mpay__login_mobile_account_lock = getResourceId("netease_mpay__login_mobile_account_lock", "string");
        public static int netease_mpay__login_mobile_common_err_422 = getResourceId("netease_mpay__login_mobile_common_err_422", "string");
        public static int netease_mpay__login_mobile_common_err_601 = getResourceId("netease_mpay__login_mobile_common_err_601", "string");
        public static int netease_mpay__login_mobile_common_err_602 = getResourceId("netease_mpay__login_mobile_common_err_602", "string");
        public static int netease_mpay__login_mobile_common_err_603 = getResourceId("netease_mpay__login_mobile_common_err_603", "string");
        public static int netease_mpay__login_mobile_common_err_604 = getResourceId("netease_mpay__login_mobile_common_err_604", "string");
        public static int netease_mpay__login_mobile_common_err_605 = getResourceId("netease_mpay__login_mobile_common_err_605", "string");
        public static int netease_mpay__login_mobile_common_err_606 = getResourceId("netease_mpay__login_mobile_common_err_606", "string");
        public static int netease_mpay__login_mobile_common_err_607 = getResourceId("netease_mpay__login_mobile_common_err_607", "string");
        public static int netease_mpay__login_mobile_common_err_608 = getResourceId("netease_mpay__login_mobile_common_err_608", "string");
        public static int netease_mpay__login_mobile_err_no_login = getResourceId("netease_mpay__login_mobile_err_no_login", "string");
        public static int netease_mpay__login_mobile_error = getResourceId("netease_mpay__login_mobile_error", "string");
        public static int netease_mpay__login_mobile_get_realname_status_err_401 = getResourceId("netease_mpay__login_mobile_get_realname_status_err_401", "string");
        public static int netease_mpay__login_mobile_get_realname_status_err_411 = getResourceId("netease_mpay__login_mobile_get_realname_status_err_411", "string");
        public static int netease_mpay__login_mobile_get_realname_status_err_420 = getResourceId("netease_mpay__login_mobile_get_realname_status_err_420", "string");
        public static int netease_mpay__login_mobile_get_realname_status_err_427 = getResourceId("netease_mpay__login_mobile_get_realname_status_err_427", "string");
        public static int netease_mpay__login_mobile_get_realname_status_err_500 = getResourceId("netease_mpay__login_mobile_get_realname_status_err_500", "string");
        public static int netease_mpay__login_mobile_get_security_state_failed = getResourceId("netease_mpay__login_mobile_get_security_state_failed", "string");
        public static int netease_mpay__login_mobile_get_security_status_err_401 = getResourceId("netease_mpay__login_mobile_get_security_status_err_401", "string");
        public static int netease_mpay__login_mobile_get_security_status_err_411 = getResourceId("netease_mpay__login_mobile_get_security_status_err_411", "string");
        public static int netease_mpay__login_mobile_get_security_status_err_420 = getResourceId("netease_mpay__login_mobile_get_security_status_err_420", "string");
        public static int netease_mpay__login_mobile_get_security_status_err_500 = getResourceId("netease_mpay__login_mobile_get_security_status_err_500", "string");
        public static int netease_mpay__login_mobile_guide_set_security = getResourceId("netease_mpay__login_mobile_guide_set_security", "string");
        public static int netease_mpay__login_mobile_is_mobile_register_err_401 = getResourceId("netease_mpay__login_mobile_is_mobile_register_err_401", "string");
        public static int netease_mpay__login_mobile_is_mobile_register_err_500 = getResourceId("netease_mpay__login_mobile_is_mobile_register_err_500", "string");
        public static int netease_mpay__login_mobile_login_force_set_password = getResourceId("netease_mpay__login_mobile_login_force_set_password", "string");
        public static int netease_mpay__login_mobile_login_password = getResourceId("netease_mpay__login_mobile_login_password", "string");
        public static int netease_mpay__login_mobile_login_sms = getResourceId("netease_mpay__login_mobile_login_sms", "string");
        public static int netease_mpay__login_mobile_login_sms_guide = getResourceId("netease_mpay__login_mobile_login_sms_guide", "string");
        public static int netease_mpay__login_mobile_login_success = getResourceId("netease_mpay__login_mobile_login_success", "string");
        public static int netease_mpay__login_mobile_login_verify_number = getResourceId("netease_mpay__login_mobile_login_verify_number", "string");
        public static int netease_mpay__login_mobile_password_login_err_401 = getResourceId("netease_mpay__login_mobile_password_login_err_401", "string");
        public static int netease_mpay__login_mobile_password_login_err_412 = getResourceId("netease_mpay__login_mobile_password_login_err_412", "string");
        public static int netease_mpay__login_mobile_password_login_err_413 = getResourceId("netease_mpay__login_mobile_password_login_err_413", "string");
        public static int netease_mpay__login_mobile_password_login_err_414 = getResourceId("netease_mpay__login_mobile_password_login_err_414", "string");
        public static int netease_mpay__login_mobile_password_login_err_415 = getResourceId("netease_mpay__login_mobile_password_login_err_415", "string");
        public static int netease_mpay__login_mobile_password_login_err_416 = getResourceId("netease_mpay__login_mobile_password_login_err_416", "string");
        public static int netease_mpay__login_mobile_password_login_err_417 = getResourceId("netease_mpay__login_mobile_password_login_err_417", "string");
        public static int netease_mpay__login_mobile_password_login_err_418 = getResourceId("netease_mpay__login_mobile_password_login_err_418", "string");
        public static int netease_mpay__login_mobile_password_login_err_419 = getResourceId("netease_mpay__login_mobile_password_login_err_419", "string");
        public static int netease_mpay__login_mobile_password_login_err_420 = getResourceId("netease_mpay__login_mobile_password_login_err_420", "string");
        public static int netease_mpay__login_mobile_password_login_err_427 = getResourceId("netease_mpay__login_mobile_password_login_err_427", "string");
        public static int netease_mpay__login_mobile_password_login_err_433 = getResourceId("netease_mpay__login_mobile_password_login_err_433", "string");
        public static int netease_mpay__login_mobile_password_login_err_500 = getResourceId("netease_mpay__login_mobile_password_login_err_500", "string");
        public static int netease_mpay__login_mobile_password_login_err_635 = getResourceId("netease_mpay__login_mobile_password_login_err_635", "string");
        public static int netease_mpay__login_mobile_regist_success = getResourceId("netease_mpay__login_mobile_regist_success", "string");
        public static int netease_mpay__login_mobile_register_verify_number = getResourceId("netease_mpay__login_mobile_register_verify_number", "string");
        public static int netease_mpay__login_mobile_rule = getResourceId("netease_mpay__login_mobile_rule", "string");
        public static int netease_mpay__login_mobile_rule_privacy = getResourceId("netease_mpay__login_mobile_rule_privacy", "string");
        public static int netease_mpay__login_mobile_rule_service = getResourceId("netease_mpay__login_mobile_rule_service", "string");
        public static int netease_mpay__login_mobile_send_ok = getResourceId("netease_mpay__login_mobile_send_ok", "string");
        public static int netease_mpay__login_mobile_send_sms_err_401 = getResourceId("netease_mpay__login_mobile_send_sms_err_401", "string");
        public static int netease_mpay__login_mobile_send_sms_err_412 = getResourceId("netease_mpay__login_mobile_send_sms_err_412", "string");
        public static int netease_mpay__login_mobile_send_sms_err_413 = getResourceId("netease_mpay__login_mobile_send_sms_err_413", "string");
        public static int netease_mpay__login_mobile_send_sms_err_414 = getResourceId("netease_mpay__login_mobile_send_sms_err_414", "string");
        public static int netease_mpay__login_mobile_send_sms_err_415 = getResourceId("netease_mpay__login_mobile_send_sms_err_415", "string");
        public static int netease_mpay__login_mobile_send_sms_err_416 = getResourceId("netease_mpay__login_mobile_send_sms_err_416", "string");
        public static int netease_mpay__login_mobile_send_sms_err_417 = getResourceId("netease_mpay__login_mobile_send_sms_err_417", "string");
        public static int netease_mpay__login_mobile_send_sms_err_418 = getResourceId("netease_mpay__login_mobile_send_sms_err_418", "string");
        public static int netease_mpay__login_mobile_send_sms_err_419 = getResourceId("netease_mpay__login_mobile_send_sms_err_419", "string");
        public static int netease_mpay__login_mobile_send_sms_err_427 = getResourceId("netease_mpay__login_mobile_send_sms_err_427", "string");
        public static int netease_mpay__login_mobile_send_sms_err_433 = getResourceId("netease_mpay__login_mobile_send_sms_err_433", "string");
        public static int netease_mpay__login_mobile_send_sms_err_500 = getResourceId("netease_mpay__login_mobile_send_sms_err_500", "string");
        public static int netease_mpay__login_mobile_send_sms_in_progress = getResourceId("netease_mpay__login_mobile_send_sms_in_progress", "string");
        public static int netease_mpay__login_mobile_set_email_err_401 = getResourceId("netease_mpay__login_mobile_set_email_err_401", "string");
        public static int netease_mpay__login_mobile_set_email_err_411 = getResourceId("netease_mpay__login_mobile_set_email_err_411", "string");
        public static int netease_mpay__login_mobile_set_email_err_420 = getResourceId("netease_mpay__login_mobile_set_email_err_420", "string");
        public static int netease_mpay__login_mobile_set_email_err_423 = getResourceId("netease_mpay__login_mobile_set_email_err_423", "string");
        public static int netease_mpay__login_mobile_set_email_err_427 = getResourceId("netease_mpay__login_mobile_set_email_err_427", "string");
        public static int netease_mpay__login_mobile_set_email_err_500 = getResourceId("netease_mpay__login_mobile_set_email_err_500", "string");
        public static int netease_mpay__login_mobile_set_password_err_401 = getResourceId("netease_mpay__login_mobile_set_password_err_401", "string");
        public static int netease_mpay__login_mobile_set_password_err_411 = getResourceId("netease_mpay__login_mobile_set_password_err_411", "string");
        public static int netease_mpay__login_mobile_set_password_err_420 = getResourceId("netease_mpay__login_mobile_set_password_err_420", "string");
        public static int netease_mpay__login_mobile_set_password_err_427 = getResourceId("netease_mpay__login_mobile_set_password_err_427", "string");
        public static int netease_mpay__login_mobile_set_password_err_500 = getResourceId("netease_mpay__login_mobile_set_password_err_500", "string");
        public static int netease_mpay__login_mobile_sms_login_err_401 = getResourceId("netease_mpay__login_mobile_sms_login_err_401", "string");
        public static int netease_mpay__login_mobile_sms_login_err_412 = getResourceId("netease_mpay__login_mobile_sms_login_err_412", "string");
        public static int netease_mpay__login_mobile_sms_login_err_413 = getResourceId("netease_mpay__login_mobile_sms_login_err_413", "string");
        public static int netease_mpay__login_mobile_sms_login_err_415 = getResourceId("netease_mpay__login_mobile_sms_login_err_415", "string");
        public static int netease_mpay__login_mobile_sms_login_err_420 = getResourceId("netease_mpay__login_mobile_sms_login_err_420", "string");
        public static int netease_mpay__login_mobile_sms_login_err_427 = getResourceId("netease_mpay__login_mobile_sms_login_err_427", "string");
        public static int netease_mpay__login_mobile_sms_login_err_500 = getResourceId("netease_mpay__login_mobile_sms_login_err_500", "string");
        public static int netease_mpay__login_mobile_sms_login_err_635 = getResourceId("netease_mpay__login_mobile_sms_login_err_635", "string");
        public static int netease_mpay__login_mobile_token_login_err_401 = getResourceId("netease_mpay__login_mobile_token_login_err_401", "string");
        public static int netease_mpay__login_mobile_token_login_err_411 = getResourceId("netease_mpay__login_mobile_token_login_err_411", "string");
        public static int netease_mpay__login_mobile_token_login_err_427 = getResourceId("netease_mpay__login_mobile_token_login_err_427", "string");
        public static int netease_mpay__login_mobile_token_login_err_500 = getResourceId("netease_mpay__login_mobile_token_login_err_500", "string");
        public static int netease_mpay__login_nettest_check_dns = getResourceId("netease_mpay__login_nettest_check_dns", "string");
        public static int netease_mpay__login_nettest_check_finish = getResourceId("netease_mpay__login_nettest_check_finish", "string");
        public static int netease_mpay__login_nettest_check_http = getResourceId("netease_mpay__login_nettest_check_http", "string");
        public static int netease_mpay__login_nettest_check_localtime = getResourceId("netease_mpay__login_nettest_check_localtime", "string");
        public static int netease_mpay__login_nettest_check_ping = getResourceId("netease_mpay__login_nettest_check_ping", "string");
        public static int netease_mpay__login_nettest_check_traceroute = getResourceId("netease_mpay__login_nettest_check_traceroute", "string");
        public static int netease_mpay__login_nettest_export_report = getResourceId("netease_mpay__login_nettest_export_report", "string");
        public static int netease_mpay__login_nettest_status_finish = getResourceId("netease_mpay__login_nettest_status_finish", "string");
        public static int netease_mpay__login_network_err_client_protocol = getResourceId("netease_mpay__login_network_err_client_protocol", "string");
        public static int netease_mpay__login_network_err_cmwap_bad_network = getResourceId("netease_mpay__login_network_err_cmwap_bad_network", "string");
        public static int netease_mpay__login_network_err_fetchurl_others = getResourceId("netease_mpay__login_network_err_fetchurl_others", "string");
        public static int netease_mpay__login_network_err_illegal_param = getResourceId("netease_mpay__login_network_err_illegal_param", "string");
        public static int netease_mpay__login_network_err_invalid_url_address = getResourceId("netease_mpay__login_network_err_invalid_url_address", "string");
        public static int netease_mpay__login_network_err_no_connected = getResourceId("netease_mpay__login_network_err_no_connected", "string");
        public static int netease_mpay__login_network_err_no_perr_certificate = getResourceId("netease_mpay__login_network_err_no_perr_certificate", "string");
        public static int netease_mpay__login_network_err_no_perr_certificate_date_error = getResourceId("netease_mpay__login_network_err_no_perr_certificate_date_error", "string");
        public static int netease_mpay__login_network_err_param_encoding = getResourceId("netease_mpay__login_network_err_param_encoding", "string");
        public static int netease_mpay__login_network_err_request_method = getResourceId("netease_mpay__login_network_err_request_method", "string");
        public static int netease_mpay__login_network_err_server = getResourceId("netease_mpay__login_network_err_server", "string");
        public static int netease_mpay__login_network_err_server_read = getResourceId("netease_mpay__login_network_err_server_read", "string");
        public static int netease_mpay__login_network_err_server_status = getResourceId("netease_mpay__login_network_err_server_status", "string");
        public static int netease_mpay__login_network_warn_no_wifi = getResourceId("netease_mpay__login_network_warn_no_wifi", "string");
        public static int netease_mpay__login_next_step = getResourceId("netease_mpay__login_next_step", "string");
        public static int netease_mpay__login_no_authed = getResourceId("netease_mpay__login_no_authed", "string");
        public static int netease_mpay__login_no_bind = getResourceId("netease_mpay__login_no_bind", "string");
        public static int netease_mpay__login_no_set = getResourceId("netease_mpay__login_no_set", "string");
        public static int netease_mpay__login_oauth_do_continue = getResourceId("netease_mpay__login_oauth_do_continue", "string");
        public static int netease_mpay__login_oauth_do_quit = getResourceId("netease_mpay__login_oauth_do_quit", "string");
        public static int netease_mpay__login_oauth_qq_login_failed = getResourceId("netease_mpay__login_oauth_qq_login_failed", "string");
        public static int netease_mpay__login_oauth_qq_not_installed = getResourceId("netease_mpay__login_oauth_qq_not_installed", "string");
        public static int netease_mpay__login_oauth_quit_weibo_confirm = getResourceId("netease_mpay__login_oauth_quit_weibo_confirm", "string");
        public static int netease_mpay__login_oauth_weibo_login_failed = getResourceId("netease_mpay__login_oauth_weibo_login_failed", "string");
        public static int netease_mpay__login_oauth_weixin_login_failed = getResourceId("netease_mpay__login_oauth_weixin_login_failed", "string");
        public static int netease_mpay__login_oauth_weixin_not_installed = getResourceId("netease_mpay__login_oauth_weixin_not_installed", "string");
        public static int netease_mpay__login_other_login = getResourceId("netease_mpay__login_other_login", "string");
        public static int netease_mpay__login_password = getResourceId("netease_mpay__login_password", "string");
        public static int netease_mpay__login_password_display = getResourceId("netease_mpay__login_password_display", "string");
        public static int netease_mpay__login_password_mask = getResourceId("netease_mpay__login_password_mask", "string");
        public static int netease_mpay__login_password_normal = getResourceId("netease_mpay__login_password_normal", "string");
        public static int netease_mpay__login_password_strong = getResourceId("netease_mpay__login_password_strong", "string");
        public static int netease_mpay__login_password_weak = getResourceId("netease_mpay__login_password_weak", "string");
        public static int netease_mpay__login_phone_login = getResourceId("netease_mpay__login_phone_login", "string");
        public static int netease_mpay__login_points_failed_get_session_act_abort = getResourceId("netease_mpay__login_points_failed_get_session_act_abort", "string");
        public static int netease_mpay__login_pull2refresh = getResourceId("netease_mpay__login_pull2refresh", "string");
        public static int netease_mpay__login_registration_title = getResourceId("netease_mpay__login_registration_title", "string");
        public static int netease_mpay__login_relogin = getResourceId("netease_mpay__login_relogin", "string");
        public static int netease_mpay__login_reset_password = getResourceId("netease_mpay__login_reset_password", "string");
        public static int netease_mpay__login_scancode_disabled_reason = getResourceId("netease_mpay__login_scancode_disabled_reason", "string");
        public static int netease_mpay__login_scancode_err = getResourceId("netease_mpay__login_scancode_err", "string");
        public static int netease_mpay__login_scancode_err_button = getResourceId("netease_mpay__login_scancode_err_button", "string");
        public static int netease_mpay__login_scancode_err_title = getResourceId("netease_mpay__login_scancode_err_title", "string");
        public static int netease_mpay__login_scancode_limit_msg = getResourceId("netease_mpay__login_scancode_limit_msg", "string");
        public static int netease_mpay__login_scancode_login = getResourceId("netease_mpay__login_scancode_login", "string");
        public static int netease_mpay__login_scancode_login_immediately = getResourceId("netease_mpay__login_scancode_login_immediately", "string");
        public static int netease_mpay__login_scancode_login_no_user_msg = getResourceId("netease_mpay__login_scancode_login_no_user_msg", "string");
        public static int netease_mpay__login_scancode_login_success_welcome_back = getResourceId("netease_mpay__login_scancode_login_success_welcome_back", "string");
        public static int netease_mpay__login_scancode_no_account = getResourceId("netease_mpay__login_scancode_no_account", "string");
        public static int netease_mpay__login_scancode_pay_failure = getResourceId("netease_mpay__login_scancode_pay_failure", "string");
        public static int netease_mpay__login_scancode_pay_no_user_msg = getResourceId("netease_mpay__login_scancode_pay_no_user_msg", "string");
        public static int netease_mpay__login_scancode_pay_noaccount_cancel = getResourceId("netease_mpay__login_scancode_pay_noaccount_cancel", "string");
        public static int netease_mpay__login_scancode_pay_noaccount_msg = getResourceId("netease_mpay__login_scancode_pay_noaccount_msg", "string");
        public static int netease_mpay__login_scancode_pay_noaccount_ok = getResourceId("netease_mpay__login_scancode_pay_noaccount_ok", "string");
        public static int netease_mpay__login_scancode_pay_noguest_msg = getResourceId("netease_mpay__login_scancode_pay_noguest_msg", "string");
        public static int netease_mpay__login_scancode_progress = getResourceId("netease_mpay__login_scancode_progress", "string");
        public static int netease_mpay__login_scancode_title = getResourceId("netease_mpay__login_scancode_title", "string");
        public static int netease_mpay__login_scancode_title_game = getResourceId("netease_mpay__login_scancode_title_game", "string");
        public static int netease_mpay__login_security_center = getResourceId("netease_mpay__login_security_center", "string");
        public static int netease_mpay__login_send_captcha = getResourceId("netease_mpay__login_send_captcha", "string");
        public static int netease_mpay__login_send_email = getResourceId("netease_mpay__login_send_email", "string");
        public static int netease_mpay__login_sent_email_in_progress = getResourceId("netease_mpay__login_sent_email_in_progress", "string");
        public static int netease_mpay__login_set_email_excess_limit = getResourceId("netease_mpay__login_set_email_excess_limit", "string");
        public static int netease_mpay__login_set_email_ok = getResourceId("netease_mpay__login_set_email_ok", "string");
        public static int netease_mpay__login_set_password_email_ok = getResourceId("netease_mpay__login_set_password_email_ok", "string");
        public static int netease_mpay__login_set_password_in_progress = getResourceId("netease_mpay__login_set_password_in_progress", "string");
        public static int netease_mpay__login_set_password_ok = getResourceId("netease_mpay__login_set_password_ok", "string");
        public static int netease_mpay__login_set_security = getResourceId("netease_mpay__login_set_security", "string");
        public static int netease_mpay__login_set_security_email = getResourceId("netease_mpay__login_set_security_email", "string");
        public static int netease_mpay__login_set_security_force_email = getResourceId("netease_mpay__login_set_security_force_email", "string");
        public static int netease_mpay__login_share_in_progress = getResourceId("netease_mpay__login_share_in_progress", "string");
        public static int netease_mpay__login_shared_preference_file_key = getResourceId("netease_mpay__login_shared_preference_file_key", "string");
        public static int netease_mpay__login_shared_preference_file_key_prefix = getResourceId("netease_mpay__login_shared_preference_file_key_prefix", "string");
        public static int netease_mpay__login_shared_preference_file_key_sandbox = getResourceId("netease_mpay__login_shared_preference_file_key_sandbox", "string");
        public static int netease_mpay__login_show_email = getResourceId("netease_mpay__login_show_email", "string");
        public static int netease_mpay__login_skip = getResourceId("netease_mpay__login_skip", "string");
        public static int netease_mpay__login_skip_security = getResourceId("netease_mpay__login_skip_security", "string");
        public static int netease_mpay__login_title_security_center = getResourceId("netease_mpay__login_title_security_center", "string");
        public static int netease_mpay__login_title_security_email = getResourceId("netease_mpay__login_title_security_email", "string");
        public static int netease_mpay__login_title_security_realname = getResourceId("netease_mpay__login_title_security_realname", "string");
        public static int netease_mpay__login_title_set_email = getResourceId("netease_mpay__login_title_set_email", "string");
        public static int netease_mpay__login_title_set_password = getResourceId("netease_mpay__login_title_set_password", "string");
        public static int netease_mpay__login_title_set_security_success = getResourceId("netease_mpay__login_title_set_security_success", "string");
        public static int netease_mpay__login_title_verify_email = getResourceId("netease_mpay__login_title_verify_email", "string");
        public static int netease_mpay__login_tool_exit_title = getResourceId("netease_mpay__login_tool_exit_title", "string");
        public static int netease_mpay__login_tool_manage_title = getResourceId("netease_mpay__login_tool_manage_title", "string");
        public static int netease_mpay__login_tool_recharge_title = getResourceId("netease_mpay__login_tool_recharge_title", "string");
        public static int netease_mpay__login_unfreeze = getResourceId("netease_mpay__login_unfreeze", "string");
        public static int netease_mpay__login_unlock = getResourceId("netease_mpay__login_unlock", "string");
        public static int netease_mpay__login_upload_sms = getResourceId("netease_mpay__login_upload_sms", "string");
        public static int netease_mpay__login_upload_sms_copied = getResourceId("netease_mpay__login_upload_sms_copied", "string");
        public static int netease_mpay__login_urs_regist_failed = getResourceId("netease_mpay__login_urs_regist_failed", "string");
        public static int netease_mpay__login_urs_token_exchange_ticket_400 = getResourceId("netease_mpay__login_urs_token_exchange_ticket_400", "string");
        public static int netease_mpay__login_urs_token_exchange_ticket_401 = getResourceId("netease_mpay__login_urs_token_exchange_ticket_401", "string");
        public static int netease_mpay__login_urs_token_exchange_ticket_420 = getResourceId("netease_mpay__login_urs_token_exchange_ticket_420", "string");
        public static int netease_mpay__login_urs_token_exchange_ticket_500 = getResourceId("netease_mpay__login_urs_token_exchange_ticket_500", "string");
        public static int netease_mpay__login_urs_token_exchange_ticket_503 = getResourceId("netease_mpay__login_urs_token_exchange_ticket_503", "string");
        public static int netease_mpay__login_username = getResourceId("netease_mpay__login_username", "string");
        public static int netease_mpay__login_verify = getResourceId("netease_mpay__login_verify", "string");
        public static int netease_mpay__login_verify_done = getResourceId("netease_mpay__login_verify_done", "string");
        public static int netease_mpay__login_verify_email = getResourceId("netease_mpay__login_verify_email", "string");
        public static int netease_mpay__login_verify_email_fail = getResourceId("netease_mpay__login_verify_email_fail", "string");
        public static int netease_mpay__login_verify_email_fail_unclickable = getResourceId("netease_mpay__login_verify_email_fail_unclickable", "string");
        public static int netease_mpay__login_verify_email_resend = getResourceId("netease_mpay__login_verify_email_resend", "string");
        public static int netease_mpay__login_verify_email_unclickable = getResourceId("netease_mpay__login_verify_email_unclickable", "string");
        public static int netease_mpay__login_verify_failed = getResourceId("netease_mpay__login_verify_failed", "string");
        public static int netease_mpay__login_verify_succeed = getResourceId("netease_mpay__login_verify_succeed", "string");
        public static int netease_mpay__login_warning_ok = getResourceId("netease_mpay__login_warning_ok", "string");
        public static int netease_mpay__login_warning_title = getResourceId("netease_mpay__login_warning_title", "string");
        public static int netease_mpay__login_weibo_login_title = getResourceId("netease_mpay__login_weibo_login_title", "string");
        public static int netease_mpay__login_with_related_mobile = getResourceId("netease_mpay__login_with_related_mobile", "string");
        public static int netease_mpay__manage_related_accounts = getResourceId("netease_mpay__manage_related_accounts", "string");
        public static int netease_mpay__mcard_card_num = getResourceId("netease_mpay__mcard_card_num", "string");
        public static int netease_mpay__mcard_confirm_message_other = getResourceId("netease_mpay__mcard_confirm_message_other", "string");
        public static int netease_mpay__mcard_confirm_message_urs = getResourceId("netease_mpay__mcard_confirm_message_urs", "string");
        public static int netease_mpay__mcard_err_empty_denomination = getResourceId("netease_mpay__mcard_err_empty_denomination", "string");
        public static int netease_mpay__mcard_err_empty_number = getResourceId("netease_mpay__mcard_err_empty_number", "string");
        public static int netease_mpay__mcard_err_empty_password = getResourceId("netease_mpay__mcard_err_empty_password", "string");
        public static int netease_mpay__mcard_pay_in_progress = getResourceId("netease_mpay__mcard_pay_in_progress", "string");
        public static int netease_mpay__mcard_pay_tips_other = getResourceId("netease_mpay__mcard_pay_tips_other", "string");
        public static int netease_mpay__mcard_selector_option_unit = getResourceId("netease_mpay__mcard_selector_option_unit", "string");
        public static int netease_mpay__mcard_selector_title = getResourceId("netease_mpay__mcard_selector_title", "string");
        public static int netease_mpay__mcard_title = getResourceId("netease_mpay__mcard_title", "string");
        public static int netease_mpay__mpay_cancel_pay = getResourceId("netease_mpay__mpay_cancel_pay", "string");
        public static int netease_mpay__mpay_cancel_prepay = getResourceId("netease_mpay__mpay_cancel_prepay", "string");
        public static int netease_mpay__mpay_confirm_pay = getResourceId("netease_mpay__mpay_confirm_pay", "string");
        public static int netease_mpay__mpay_confirm_quit = getResourceId("netease_mpay__mpay_confirm_quit", "string");
        public static int netease_mpay__mpay_confirm_return = getResourceId("netease_mpay__mpay_confirm_return", "string");
        public static int netease_mpay__mpay_confirm_sure = getResourceId("netease_mpay__mpay_confirm_sure", "string");
        public static int netease_mpay__mpay_continue = getResourceId("netease_mpay__mpay_continue", "string");
        public static int netease_mpay__mpay_request_permission = getResourceId("netease_mpay__mpay_request_permission", "string");
        public static int netease_mpay__mpay_return_game = getResourceId("netease_mpay__mpay_return_game", "string");
        public static int netease_mpay__net_check_cancel = getResourceId("netease_mpay__net_check_cancel", "string");
        public static int netease_mpay__net_check_message = getResourceId("netease_mpay__net_check_message", "string");
        public static int netease_mpay__net_check_ok = getResourceId("netease_mpay__net_check_ok", "string");
        public static int netease_mpay__net_report_dns = getResourceId("netease_mpay__net_report_dns", "string");
        public static int netease_mpay__net_report_http = getResourceId("netease_mpay__net_report_http", "string");
        public static int netease_mpay__net_report_localtime = getResourceId("netease_mpay__net_report_localtime", "string");
        public static int netease_mpay__net_report_network_time = getResourceId("netease_mpay__net_report_network_time", "string");
        public static int netease_mpay__net_report_ping = getResourceId("netease_mpay__net_report_ping", "string");
        public static int netease_mpay__net_report_ping_avg = getResourceId("netease_mpay__net_report_ping_avg", "string");
        public static int netease_mpay__net_report_ping_lost_packet = getResourceId("netease_mpay__net_report_ping_lost_packet", "string");
        public static int netease_mpay__net_report_ping_max = getResourceId("netease_mpay__net_report_ping_max", "string");
        public static int netease_mpay__net_report_ping_min = getResourceId("netease_mpay__net_report_ping_min", "string");
        public static int netease_mpay__net_report_ping_receive_packet = getResourceId("netease_mpay__net_report_ping_receive_packet", "string");
        public static int netease_mpay__net_report_ping_send = getResourceId("netease_mpay__net_report_ping_send", "string");
        public static int netease_mpay__net_report_ping_std = getResourceId("netease_mpay__net_report_ping_std", "string");
        public static int netease_mpay__net_report_time = getResourceId("netease_mpay__net_report_time", "string");
        public static int netease_mpay__net_report_time_interval = getResourceId("netease_mpay__net_report_time_interval", "string");
        public static int netease_mpay__net_report_traceroute = getResourceId("netease_mpay__net_report_traceroute", "string");
        public static int netease_mpay__net_test_error = getResourceId("netease_mpay__net_test_error", "string");
        public static int netease_mpay__net_test_ping_error = getResourceId("netease_mpay__net_test_ping_error", "string");
        public static int netease_mpay__network_err_data_parsing = getResourceId("netease_mpay__network_err_data_parsing", "string");
        public static int netease_mpay__normal = getResourceId("netease_mpay__normal", "string");
        public static int netease_mpay__ok = getResourceId("netease_mpay__ok", "string");
        public static int netease_mpay__order_amount_origin_price = getResourceId("netease_mpay__order_amount_origin_price", "string");
        public static int netease_mpay__order_amount_unit = getResourceId("netease_mpay__order_amount_unit", "string");
        public static int netease_mpay__pay_act_refresh = getResourceId("netease_mpay__pay_act_refresh", "string");
        public static int netease_mpay__pay_loader_title = getResourceId("netease_mpay__pay_loader_title", "string");
        public static int netease_mpay__prepay_balance_loading = getResourceId("netease_mpay__prepay_balance_loading", "string");
        public static int netease_mpay__prepay_balance_loading_unkonw = getResourceId("netease_mpay__prepay_balance_loading_unkonw", "string");
        public static int netease_mpay__prepay_balance_title = getResourceId("netease_mpay__prepay_balance_title", "string");
        public static int netease_mpay__prepay_create_order_in_progress = getResourceId("netease_mpay__prepay_create_order_in_progress", "string");
        public static int netease_mpay__prepay_ecard_in_progress = getResourceId("netease_mpay__prepay_ecard_in_progress", "string");
        public static int netease_mpay__prepay_err_empty_select = getResourceId("netease_mpay__prepay_err_empty_select", "string");
        public static int netease_mpay__prepay_mcard_selector_title = getResourceId("netease_mpay__prepay_mcard_selector_title", "string");
        public static int netease_mpay__prepay_result_continue = getResourceId("netease_mpay__prepay_result_continue", "string");
        public static int netease_mpay__prepay_result_failed = getResourceId("netease_mpay__prepay_result_failed", "string");
        public static int netease_mpay__prepay_result_sucess = getResourceId("netease_mpay__prepay_result_sucess", "string");
        public static int netease_mpay__prepay_result_unkonw = getResourceId("netease_mpay__prepay_result_unkonw", "string");
        public static int netease_mpay__recharge_amount = getResourceId("netease_mpay__recharge_amount", "string");
        public static int netease_mpay__recharge_title = getResourceId("netease_mpay__recharge_title", "string");
        public static int netease_mpay__related_mobile = getResourceId("netease_mpay__related_mobile", "string");
        public static int netease_mpay__replace_string_game = getResourceId("netease_mpay__replace_string_game", "string");
        public static int netease_mpay__return_game = getResourceId("netease_mpay__return_game", "string");
        public static int netease_mpay__return_to_pay = getResourceId("netease_mpay__return_to_pay", "string");
        public static int netease_mpay__role_id_empty = getResourceId("netease_mpay__role_id_empty", "string");
        public static int netease_mpay__role_info = getResourceId("netease_mpay__role_info", "string");
        public static int netease_mpay__role_info_empty = getResourceId("netease_mpay__role_info_empty", "string");
        public static int netease_mpay__role_upload = getResourceId("netease_mpay__role_upload", "string");
        public static int netease_mpay__role_uploaded = getResourceId("netease_mpay__role_uploaded", "string");
        public static int netease_mpay__save_photo_album = getResourceId("netease_mpay__save_photo_album", "string");
        public static int netease_mpay__save_photo_album_done = getResourceId("netease_mpay__save_photo_album_done", "string");
        public static int netease_mpay__save_photo_album_fail = getResourceId("netease_mpay__save_photo_album_fail", "string");
        public static int netease_mpay__share_cancel = getResourceId("netease_mpay__share_cancel", "string");
        public static int netease_mpay__share_share = getResourceId("netease_mpay__share_share", "string");
        public static int netease_mpay__share_with__code_copied = getResourceId("netease_mpay__share_with__code_copied", "string");
        public static int netease_mpay__share_with__copy_code = getResourceId("netease_mpay__share_with__copy_code", "string");
        public static int netease_mpay__share_with__qq_friend = getResourceId("netease_mpay__share_with__qq_friend", "string");
        public static int netease_mpay__share_with__qq_qzone = getResourceId("netease_mpay__share_with__qq_qzone", "string");
        public static int netease_mpay__share_with__weibo = getResourceId("netease_mpay__share_with__weibo", "string");
        public static int netease_mpay__share_with__weibo_web_template = getResourceId("netease_mpay__share_with__weibo_web_template", "string");
        public static int netease_mpay__share_with__weixin_friend = getResourceId("netease_mpay__share_with__weixin_friend", "string");
        public static int netease_mpay__share_with__weixin_timeline = getResourceId("netease_mpay__share_with__weixin_timeline", "string");
        public static int netease_mpay__share_with__yixin_friend = getResourceId("netease_mpay__share_with__yixin_friend", "string");
        public static int netease_mpay__share_with__yixin_timeline = getResourceId("netease_mpay__share_with__yixin_timeline", "string");
        public static int netease_mpay__social_data_preference_file_key = getResourceId("netease_mpay__social_data_preference_file_key", "string");
        public static int netease_mpay__tag_menu = getResourceId("netease_mpay__tag_menu", "string");
        public static int netease_mpay__timeout = getResourceId("netease_mpay__timeout", "string");
        public static int netease_mpay__uppay_err_confirm = getResourceId("netease_mpay__uppay_err_confirm", "string");
        public static int netease_mpay__uppay_err_download = getResourceId("netease_mpay__uppay_err_download", "string");
        public static int netease_mpay__uppay_err_open_failed = getResourceId("netease_mpay__uppay_err_open_failed", "string");
        public static int netease_mpay__uppay_err_plugin = getResourceId("netease_mpay__uppay_err_plugin", "string");
        public static int netease_mpay__uppay_pay_in_progress = getResourceId("netease_mpay__uppay_pay_in_progress", "string");
        public static int netease_mpay__uppay_title = getResourceId("netease_mpay__uppay_title", "string");
        public static int netease_mpay__warnning = getResourceId("netease_mpay__warnning", "string");
        public static int netease_mpay__weixinpay_pay_in_progress = getResourceId("netease_mpay__weixinpay_pay_in_progress", "string");
        public static int netease_mpay__weixinpay_title = getResourceId("netease_mpay__weixinpay_title", "string");
        public static int netease_mpay__weixinpay_weixin_not_install = getResourceId("netease_mpay__weixinpay_weixin_not_install", "string");
        public string() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {

        public static int NeteaseMpay = getResourceId("NeteaseMpay", "style");
        public static int NeteaseMpay_AlertDialog = getResourceId("NeteaseMpay.AlertDialog", "style");
        public static int NeteaseMpay_Login = getResourceId("NeteaseMpay.Login", "style");
        public static int NeteaseMpay_Login_LoginTheme = getResourceId("NeteaseMpay.Login.LoginTheme", "style");
        public static int NeteaseMpay_Login_ProgressDialog = getResourceId("NeteaseMpay.Login.ProgressDialog", "style");
        public static int NeteaseMpay_Login_WelcomePopupWindow = getResourceId("NeteaseMpay.Login.WelcomePopupWindow", "style");
        public static int NeteaseMpay_Share_Theme = getResourceId("NeteaseMpay.Share.Theme", "style");
        public static int NeteaseMpay_Share_Theme_FullScreen = getResourceId("NeteaseMpay.Share.Theme.FullScreen", "style");
        public style() {

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
