package com.netease.h3;

/**
 * Resource-ID constants for dimensions, colors, booleans, attributes, arrays and animations.
 */
public final class R {
	public static final class dimen {
        public static final int netease_mpay__login_mobile_verify_email_info_height=2131099953;
        public static final int netease_mpay__login_mobile_verify_email_info_height_landscape=2131099954;
        public static final int netease_mpay__login_mobile_verify_email_info_space=2131099956;
        public static final int netease_mpay__login_mobile_verify_sms_button_width=2131099962;
        public static final int netease_mpay__login_nettest_button_height=2131100012;
        public static final int netease_mpay__login_nettest_loading_width=2131100008;
        public static final int netease_mpay__login_nettest_oval_size=2131100010;
        public static final int netease_mpay__login_nettest_progress_bar_size=2131100006;
        public static final int netease_mpay__login_nettest_progress_margin_top=2131100011;
        public static final int netease_mpay__login_nettest_progress_size=2131100005;
        public static final int netease_mpay__login_nettest_progress_stroke_width=2131100007;
        public static final int netease_mpay__login_nettest_result_logo=2131100009;
        public static final int netease_mpay__login_nettest_status_padding_left=2131100013;
        public static final int netease_mpay__login_nettest_text_normal=2131100004;
        public static final int netease_mpay__login_other_channel_text=2131099855;
        public static final int netease_mpay__login_other_channels_dividingline_margin_top=2131099822;
        public static final int netease_mpay__login_panel_padding_horizontal=2131099880;
        public static final int netease_mpay__login_panel_padding_vertical=2131099881;
        public static final int netease_mpay__login_points_vip_level_icon_height=2131100079;
        public static final int netease_mpay__login_points_vip_level_icon_margin_right=2131100078;
        public static final int netease_mpay__login_points_vip_level_icon_width=2131100077;
        public static final int netease_mpay__login_realname_authenticate_icon_size=2131099958;
        public static final int netease_mpay__login_realname_authenticate_icon_size_landscape=2131099959;
        public static final int netease_mpay__login_refresh_message_background_height=2131099965;
        public static final int netease_mpay__login_regist_button_margin_bottom=2131099873;
        public static final int netease_mpay__login_regist_button_margin_top=2131099872;
        public static final int netease_mpay__login_regist_editable_inside_icon_margin_horizontal_small=2131099874;
        public static final int netease_mpay__login_regist_item_space=2131099870;
        public static final int netease_mpay__login_regist_title_text=2131099871;
        public static final int netease_mpay__login_register_padding_bottom=2131099879;
        public static final int netease_mpay__login_scancode_err_button_padding_bottom=2131100003;
        public static final int netease_mpay__login_scancode_err_button_padding_top=2131100002;
        public static final int netease_mpay__login_scancode_err_dialog_padding_top=2131099999;
        public static final int netease_mpay__login_scancode_err_dialog_width=2131099998;
        public static final int netease_mpay__login_scancode_err_msg_padding_bottom=2131100001;
        public static final int netease_mpay__login_scancode_err_msg_padding_top=2131100000;
        public static final int netease_mpay__login_scancode_login_layout_width=2131099996;
        public static final int netease_mpay__login_scancode_login_other_margin_top=2131099997;
        public static final int netease_mpay__login_scancode_msg_icon_height=2131099994;
        public static final int netease_mpay__login_scancode_msg_icon_width=2131099995;
        public static final int netease_mpay__login_scancode_msg_layout_paddingBottom=2131099990;
        public static final int netease_mpay__login_scancode_msg_layout_paddingLeft=2131099993;
        public static final int netease_mpay__login_scancode_msg_layout_paddingRight=2131099992;
        public static final int netease_mpay__login_scancode_msg_layout_paddingTop=2131099991;
        public static final int netease_mpay__login_scancode_padding_top=2131099988;
        public static final int netease_mpay__login_scancode_status_msg_height=2131099989;
        public static final int netease_mpay__login_scancode_viewfinder_height=2131099987;
        public static final int netease_mpay__login_secondary_channel_height=2131099864;
        public static final int netease_mpay__login_secondary_channel_icon_size=2131099866;
        public static final int netease_mpay__login_secondary_channel_margin_bottom=2131099865;
        public static final int netease_mpay__login_secondary_channel_space=2131099867;
        public static final int netease_mpay__login_secondary_channel_width=2131099863;
        public static final int netease_mpay__login_single_button_margin_bottom=2131099808;
        public static final int netease_mpay__login_single_button_margin_top=2131099807;
        public static final int netease_mpay__login_small_type_logo_height=2131099845;
        public static final int netease_mpay__login_small_type_logo_width=2131099844;
        public static final int netease_mpay__login_text_button_text=2131099853;
        public static final int netease_mpay__login_text_normal=2131099882;
        public static final int netease_mpay__login_text_small=2131099883;
        public static final int netease_mpay__login_text_tiny=2131099884;
        public static final int netease_mpay__login_tool_icon_height=2131099934;
        public static final int netease_mpay__login_tool_icon_width=2131099933;
        public static final int netease_mpay__login_tool_large_icon_height=2131099937;
        public static final int netease_mpay__login_tool_large_icon_width=2131099936;
        public static final int netease_mpay__login_tool_large_title_text=2131099938;
        public static final int netease_mpay__login_tool_title_text=2131099935;
        public static final int netease_mpay__login_upload_sms_details_horizontal_margin=2131099909;
        public static final int netease_mpay__login_urs_completion_item_height=2131099868;
        public static final int netease_mpay__login_urs_editable_padding_right=2131099837;
        public static final int netease_mpay__login_urs_management_height=2131099876;
        public static final int netease_mpay__login_urs_regist_icon_size=2131099827;
        public static final int netease_mpay__login_urs_regist_text=2131099828;
        public static final int netease_mpay__login_welcome_background_logo__size=2131099890;
        public static final int netease_mpay__login_welcome_background_logo_margin_left=2131099891;
        public static final int netease_mpay__login_welcome_background_logo_padding_left=2131099893;
        public static final int netease_mpay__login_welcome_background_logo_padding_right=2131099894;
        public static final int netease_mpay__login_welcome_background_logo_padding_vertical=2131099892;
        public static final int netease_mpay__login_welcome_background_text=2131099885;
        public static final int netease_mpay__login_welcome_background_text_padding_right=2131099895;
        public static final int netease_mpay__login_welcome_inner_radius=2131099886;
        public static final int netease_mpay__login_welcome_margin_horizontal=2131099888;
        public static final int netease_mpay__login_welcome_padding=2131099889;
        public static final int netease_mpay__login_welcome_width_landscape=2131099887;
        public static final int netease_mpay__mcard_edit_inner_padding=2131099690;
        public static final int netease_mpay__mcard_input_y_large_space=2131099698;
        public static final int netease_mpay__mcard_input_y_middle_space=2131099699;
        public static final int netease_mpay__mcard_input_y_space=2131099697;
        public static final int netease_mpay__mcard_pay_button=2131099700;
        public static final int netease_mpay__mcard_pay_button_text_size=2131099701;
        public static final int netease_mpay__mcard_selector_height=2131099689;
        /** 选择框指示图像大小
        */
        public static final int netease_mpay__mcard_selector_icon_height=2131099692;
        public static final int netease_mpay__mcard_selector_icon_margin_right=2131099693;
        /** 选择框指示图像大小
        */
        public static final int netease_mpay__mcard_selector_icon_width=2131099691;
        public static final int netease_mpay__mcard_selector_option_button_text=2131099744;
        public static final int netease_mpay__mcard_selector_option_height=2131099694;
        public static final int netease_mpay__mcard_selector_option_small_text=2131099686;
        public static final int netease_mpay__mcard_selector_option_text=2131099688;
        public static final int netease_mpay__mcard_selector_option_text_size=2131099685;
        public static final int netease_mpay__mcard_selector_option_unit_x_space=2131099695;
        public static final int netease_mpay__mcard_selector_option_unit_y_space=2131099696;
        public static final int netease_mpay__mcard_selector_options_horizontal_spacing=2131099748;
        public static final int netease_mpay__mcard_selector_options_margin_bottom=2131099747;
        public static final int netease_mpay__mcard_selector_options_margin_horizontal=2131099745;
        public static final int netease_mpay__mcard_selector_options_margin_top=2131099746;
        public static final int netease_mpay__mcard_selector_options_vertical_spacing=2131099749;
        public static final int netease_mpay__mcard_selector_title_chosen_text=2131099687;
        public static final int netease_mpay__message_bar_corner=2131100106;
        public static final int netease_mpay__order_info_margin_top=2131099682;
        public static final int netease_mpay__order_info_margin_vertical_space=2131099683;
        public static final int netease_mpay__panel_padding_horizontal=2131099716;
        public static final int netease_mpay__panel_padding_vertical=2131099717;
        public static final int netease_mpay__pay_channel_ecard_marginbottom=2131099736;
        public static final int netease_mpay__pay_channel_ecard_title=2131099733;
        public static final int netease_mpay__pay_channel_warning_margin=2131099735;
        public static final int netease_mpay__pay_goto_prepay=2131099734;
        public static final int netease_mpay__pay_result_button_margin_top=2131099706;
        public static final int netease_mpay__pay_result_countdown_margin_top=2131099705;
        public static final int netease_mpay__pay_result_icon_height=2131099703;
        public static final int netease_mpay__pay_result_icon_width=2131099702;
        public static final int netease_mpay__pay_result_margin_top=2131099704;
        public static final int netease_mpay__prepay_result_pic_size=2131099741;
        public static final int netease_mpay__prepay_result_tip=2131099742;
        public static final int netease_mpay__related_add_bottom_button_margin_vertical=2131100033;
        public static final int netease_mpay__related_forget_passwd_button_margin_bottom=2131100032;
        public static final int netease_mpay__related_login_accounts_list_margin_vertical=2131100027;
        public static final int netease_mpay__related_login_bottom_button_margin_bottom=2131100029;
        public static final int netease_mpay__related_login_bottom_button_margin_top=2131100028;
        public static final int netease_mpay__related_login_manage_icon_reactive_size=2131100025;
        public static final int netease_mpay__related_login_manage_icon_visible_size=2131100026;
        public static final int netease_mpay__related_verify_bottom_button_margin_bottom=2131100031;
        public static final int netease_mpay__related_verify_bottom_button_margin_top=2131100030;
        /** 选择框宽度
        */
        public static final int netease_mpay__selector_dialog_width=2131099743;
        public static final int netease_mpay__selector_mcard_denomination_dialog_width=2131099750;
        public static final int netease_mpay__selector_mcard_denomination_horizontal_spacing=2131099754;
        public static final int netease_mpay__selector_mcard_denomination_margin_bottom=2131099753;
        public static final int netease_mpay__selector_mcard_denomination_margin_horizontal=2131099751;
        public static final int netease_mpay__selector_mcard_denomination_margin_top=2131099752;
        public static final int netease_mpay__selector_mcard_denomination_vertical_spacing=2131099755;
        public static final int netease_mpay__text_button=2131099680;
        public static final int netease_mpay__text_description=2131099681;
        public static final int netease_mpay__text_normal=2131099684;
        public static final int netease_mpay__text_order_infomation=2131099677;
        public static final int netease_mpay__text_order_rate=2131099679;
        public static final int netease_mpay__text_origin_price=2131099678;
        public static final int netease_mpay__text_price=2131099676;
        /** 功能块间距
        */
        public static final int netease_mpay__widget_alerter_window_margin_horizontal=2131100103;
        /** 提示框出现的最小高度
        */
        public static final int netease_mpay__widget_alerter_window_min_height=2131100105;
        /** 提示框出现的最小宽度
        */
        public static final int netease_mpay__widget_alerter_window_min_width=2131100104;
        /** 消息框左右留白
        */
        public static final int netease_mpay__widget_alerter_window_text_padding=2131100107;
        /** 消息框文字大小
        */
        public static final int netease_mpay__widget_alerter_window_text_size=2131100108;
        public static final int pay_selector_width=2131100124;
        public static final int unisdk_protocol_view_bottom_height=2131099649;
        public static final int unisdk_protocol_view_btn_width=2131099650;
        public static final int unisdk_protocol_view_top_height=2131099648;
        public static final int usgmb_activity_horizontal_margin=2131099652;
        public static final int usgmb_activity_vertical_margin=2131099653;
      }
	  
	  public static final class attr {
        public static final int cropImageStyle=2130771968;
        public static final int epaysdk_barColor=2130771990;
        public static final int epaysdk_fadeDelay=2130771992;
        public static final int epaysdk_fadeDuration=2130771993;
        public static final int epaysdk_gridColor=2130771985;
        public static final int epaysdk_highlightColor=2130771991;
        public static final int epaysdk_lineColor=2130771984;
        public static final int epaysdk_lineWidth=2130771986;
        public static final int epaysdk_maxTextSize=2130771975;
        public static final int epaysdk_minTextSize=2130771976;
        public static final int epaysdk_passwordLength=2130771987;
        public static final int epaysdk_passwordTransformation=2130771988;
        public static final int epaysdk_passwordType=2130771989;
        public static final int epaysdk_stepCount=2130771981;
        public static final int epaysdk_stepIndex=2130771980;
        public static final int epaysdk_stepMargin=2130771979;
        public static final int epaysdk_textColor=2130771982;
        public static final int epaysdk_textSize=2130771983;
        public static final int epaysdk_type=2130771977;
        public static final int highlightColor=2130771969;
        public static final int max_height=2130771978;
        public static final int mpay_skin_enable=2130771974;
        public static final int showHandles=2130771971;
        public static final int showThirds=2130771970;
        public static final int uscamButtonBarButtonStyle=2130771973;
        public static final int uscamButtonBarStyle=2130771972;
	  }
	
	public static final class array {
        public static final int usgmb_upload_options=2131296256;
      }
	  
	  public static final class anim {
        public static final int netease_mpay__loading_rotate=2131492864;
        public static final int netease_mpay__login_fade_in_normal=2131492865;
        public static final int netease_mpay__login_fade_out_normal=2131492866;
        public static final int netease_mpay__login_slide_in_from_top=2131492867;
        public static final int netease_mpay__login_slip_in_from_right=2131492868;
        public static final int netease_mpay__login_slip_out_to_left=2131492869;
        public static final int netease_mpay__share_activity_enter=2131492870;
        public static final int netease_mpay__share_activity_exit=2131492871;
      }
	  
	public static final class color {
        public static final int common_bg=2131034222;
        public static final int crop__button_bar=2131034117;
        public static final int crop__button_text=2131034118;
        public static final int crop__selector_focused=2131034120;
        public static final int crop__selector_pressed=2131034119;
        public static final int divier_color=2131034223;
        public static final int epaysdk_color_txt_pay_method_disable=2131034224;
        public static final int epaysdk_gary_444=2131034225;
        public static final int netease_mpay__action_bar_background_color=2131034203;
        public static final int netease_mpay__action_bar_menu_color=2131034205;
        public static final int netease_mpay__action_bar_title_color=2131034204;
        public static final int netease_mpay__alert_background_color=2131034188;
        public static final int netease_mpay__alert_button_font_color=2131034191;
        public static final int netease_mpay__alert_divider_color=2131034192;
        public static final int netease_mpay__alert_message_color=2131034190;
        public static final int netease_mpay__alert_title_color=2131034189;
        public static final int netease_mpay__background_color_black_transparent=2131034153;
        public static final int netease_mpay__background_color_black_transparent_09=2131034154;
        public static final int netease_mpay__background_color_blue_transparent=2131034155;
        public static final int netease_mpay__background_color_gray=2131034152;
        public static final int netease_mpay__background_color_normal=2131034149;
        public static final int netease_mpay__background_color_normal_transparent=2131034150;
        public static final int netease_mpay__background_stroke_color_normal=2131034151;
        public static final int netease_mpay__button_background_disabled_color=2131034172;
        public static final int netease_mpay__button_gray_background_color=2131034183;
        public static final int netease_mpay__button_gray_font_color=2131034184;
        public static final int netease_mpay__button_gray_stroke_color=2131034185;
        public static final int netease_mpay__button_green_background_color=2131034173;
        public static final int netease_mpay__button_green_background_pressed_color=2131034174;
        public static final int netease_mpay__button_green_font_color=2131034175;
        public static final int netease_mpay__button_red_background_color=2131034180;
        public static final int netease_mpay__button_red_background_pressed_color=2131034181;
        public static final int netease_mpay__button_red_font_color=2131034182;
        public static final int netease_mpay__button_white_background_color=2131034176;
        public static final int netease_mpay__button_white_background_pressed_color=2131034177;
        public static final int netease_mpay__button_white_font_color=2131034179;
        public static final int netease_mpay__button_white_stroke_color=2131034178;
        public static final int netease_mpay__color_black=2131034128;
        public static final int netease_mpay__color_black_transparent_09=2131034130;
        public static final int netease_mpay__color_black_transparent_22=2131034131;
        public static final int netease_mpay__color_black_transparent_70=2131034129;
        public static final int netease_mpay__color_blue_transparent_10=2131034148;
        public static final int netease_mpay__color_gray_31=2131034141;
        public static final int netease_mpay__color_gray_66=2131034140;
        public static final int netease_mpay__color_gray_86=2131034139;
        public static final int netease_mpay__color_gray_9d=2131034138;
        public static final int netease_mpay__color_gray_cc=2131034137;
        public static final int netease_mpay__color_gray_f0=2131034136;
        public static final int netease_mpay__color_gray_f8=2131034135;
        public static final int netease_mpay__color_green=2131034145;
        public static final int netease_mpay__color_green_gray=2131034147;
        public static final int netease_mpay__color_green_highlight=2131034146;
        public static final int netease_mpay__color_orange=2131034144;
        public static final int netease_mpay__color_red=2131034142;
        public static final int netease_mpay__color_red_hightlight=2131034143;
        public static final int netease_mpay__color_transparent=2131034127;
        public static final int netease_mpay__color_white=2131034134;
        public static final int netease_mpay__color_white_transparent_80=2131034133;
        public static final int netease_mpay__color_white_transparent_e1=2131034132;
        public static final int netease_mpay__divider_color=2131034159;
        public static final int netease_mpay__divider_color_green=2131034160;
        public static final int netease_mpay__edit_background_color=2131034194;
        public static final int netease_mpay__edit_font_color=2131034195;
        public static final int netease_mpay__edit_hint_font_color=2131034196;
        public static final int netease_mpay__edit_stroke_color=2131034193;
        public static final int netease_mpay__font_backgroud_color_red=2131034156;
        public static final int netease_mpay__font_background_color_green=2131034158;
        public static final int netease_mpay__font_background_color_snow=2131034157;
        public static final int netease_mpay__font_color_gray=2131034163;
        public static final int netease_mpay__font_color_gray_86=2131034164;
        public static final int netease_mpay__font_color_gray_disabled=2131034165;
        public static final int netease_mpay__font_color_green=2131034167;
        public static final int netease_mpay__font_color_main=2131034168;
        public static final int netease_mpay__font_color_normal=2131034161;
        public static final int netease_mpay__font_color_red=2131034166;
        public static final int netease_mpay__font_color_white=2131034162;
        public static final int netease_mpay__forum_actionbar_color=2131034217;
        public static final int netease_mpay__forum_actionbar_text_color=2131034218;
        public static final int netease_mpay__forum_button_text_color=2131034219;
        public static final int netease_mpay__forum_statubar_text_color=2131034220;
        public static final int netease_mpay__listview_backgroud_color=2131034198;
        public static final int netease_mpay__listview_divider_color=2131034199;
        public static final int netease_mpay__listview_font_color=2131034200;
        public static final int netease_mpay__listview_item_background_color=2131034201;
        public static final int netease_mpay__listview_item_background_pressed_color=2131034202;
        public static final int netease_mpay__listview_stroke_color=2131034197;
        public static final int netease_mpay__login_codescan_possible_result_points=2131034122;
        public static final int netease_mpay__login_codescan_result_points=2131034123;
        public static final int netease_mpay__login_codescan_result_view=2131034124;
        public static final int netease_mpay__login_codescan_viewfinder_laser=2131034125;
        public static final int netease_mpay__login_codescan_viewfinder_mask=2131034126;
        public static final int netease_mpay__login_others_text_color=2131034221;
        public static final int netease_mpay__message_bar_background_color=2131034186;
        public static final int netease_mpay__message_bar_font_color=2131034187;
        public static final int netease_mpay__payment_item_backgroud_color=2131034209;
        public static final int netease_mpay__payment_item_background_pressed_color=2131034210;
        public static final int netease_mpay__payment_item_disabled_background_color=2131034211;
        public static final int netease_mpay__payment_item_option_disable_background_color=2131034214;
        public static final int netease_mpay__payment_item_option_hot_background_color=2131034213;
        public static final int netease_mpay__payment_item_stroke_color=2131034212;
        public static final int netease_mpay__payment_item_title_color=2131034215;
        public static final int netease_mpay__payment_item_warning_color=2131034216;
        public static final int netease_mpay__tableview_background_color=2131034169;
        public static final int netease_mpay__tableview_selected_color=2131034171;
        public static final int netease_mpay__tableview_unselected_color=2131034170;
        public static final int netease_mpay__toggle_off_background_color=2131034207;
        public static final int netease_mpay__toggle_off_stroke_color=2131034208;
        public static final int netease_mpay__toggle_on_background_color=2131034206;
        public static final int unisdk_protocol_color_dark_green=2131034114;
        public static final int unisdk_protocol_color_dark_red=2131034116;
        public static final int unisdk_protocol_color_light_green=2131034113;
        public static final int unisdk_protocol_color_light_red=2131034115;
        public static final int unisdk_protocol_color_white=2131034112;
        public static final int uscam_black_overlay=2131034121;
	  }
	  
	  public static final class bool {
        public static final int netease_mpay__config_landscape=2130968577;
        public static final int unisdk_common_isTablet=2130968576;
      }
}
