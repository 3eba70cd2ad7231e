/*
 * Holds a table of drawable resource IDs as public static int fields, one per drawable name, with
 * no methods or logic. Each value follows Android's packed resource ID layout: the high byte is
 * the package, the next byte is the resource type and the low sixteen bits are the entry. Every
 * field here shares the 0x7f08 prefix. The values are set by field initializers when the class is
 * first initialized, which happens on the first read of any field. Fields are listed in name
 * order, not ID order, so neighbours in the listing are not always neighbours in number.
 */
package com.lanbelor.ads.topon;

/**
 * Declared final so it cannot be subclassed. The dollar sign is a legal identifier character, and
 * the class's binary name equals the one a member class drawable of a class R in this package
 * would have. The fields are static but not final, so they are not compile-time constants. The
 * compiler does not inline them into callers, each use reads the field at run time, and they
 * cannot serve as case labels in a switch statement.
 */
public final class R$drawable {
    /**
     * Worked decoding of this ID: 0x7f080043 splits into package byte 0x7f, type byte 0x08 and
     * entry 0x0043, which is entry 67. As a decimal int it is 2131230787, and because the top byte
     * 0x7f is below 0x80 the value is positive and fits a signed int without wrapping.
     */
    public static int _default_ad_logo = 0x7f080043;

    public static int _default_banner_cta_50 = 0x7f080044;

    public static int _default_interstitial_close_bg = 0x7f080045;

    /**
     * Because the field is not final, a reader in another class sees whatever value it holds at
     * the moment of the read. The initializer value 0x7f080046 applies from class initialization
     * onward unless something assigns the field.
     */
    public static int _default_interstitial_cta = 0x7f080046;

    public static int _default_native_ad_layout_cta = 0x7f080047;

    /**
     * These two fields continue the run at 0x48 and 0x49, so entries 0x43 through 0x49 are
     * consecutive across the seven fields that open the listing. Their names begin with an
     * underscore, which is character 95 and sorts before lowercase a at 97, so this block comes
     * ahead of every lowercase-named field.
     */
    public static int _flow_interstitial_ad_close = 0x7f080048;

    public static int _flow_interstitial_ad_flag = 0x7f080049;

    /**
     * The entry jumps from 0x49 to 0x76 here, leaving the 44 entry numbers 0x4a through 0x75 with
     * no field in this class. Code must not assume the IDs are dense or compute one ID from
     * another by adding an offset.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080076;

    public static int abc_action_bar_item_background_material = 0x7f080077;

    public static int abc_btn_borderless_material = 0x7f080078;

    public static int abc_btn_check_material = 0x7f080079;

    public static int abc_btn_check_material_anim = 0x7f08007a;

    /**
     * The numeric suffixes 000 and 015 belong to the names only; the IDs of this field and the
     * next are simply 0x7b and 0x7c, one apart.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f08007b;

    public static int abc_btn_check_to_on_mtrl_015 = 0x7f08007c;

    public static int abc_btn_colored_material = 0x7f08007d;

    public static int abc_btn_default_mtrl_shape = 0x7f08007e;

    public static int abc_btn_radio_material = 0x7f08007f;

    public static int abc_btn_radio_material_anim = 0x7f080080;

    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080081;

    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080082;

    /**
     * Likewise the suffixes 00001 and 00012 carry no meaning for the IDs, which are 0x83 and 0x84
     * in sequence.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080083;

    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080084;

    public static int abc_cab_background_internal_bg = 0x7f080085;

    public static int abc_cab_background_top_material = 0x7f080086;

    public static int abc_cab_background_top_mtrl_alpha = 0x7f080087;

    public static int abc_control_background_material = 0x7f080088;

    public static int abc_dialog_material_background = 0x7f080089;

    public static int abc_edit_text_material = 0x7f08008a;

    public static int abc_ic_ab_back_material = 0x7f08008b;

    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08008c;

    public static int abc_ic_clear_material = 0x7f08008d;

    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008e;

    public static int abc_ic_go_search_api_material = 0x7f08008f;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080090;

    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080091;

    public static int abc_ic_menu_overflow_material = 0x7f080092;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080093;

    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080094;

    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080095;

    public static int abc_ic_search_api_material = 0x7f080096;

    public static int abc_ic_voice_search_api_material = 0x7f080097;

    public static int abc_item_background_holo_dark = 0x7f080098;

    public static int abc_item_background_holo_light = 0x7f080099;

    public static int abc_list_divider_material = 0x7f08009a;

    public static int abc_list_divider_mtrl_alpha = 0x7f08009b;

    public static int abc_list_focused_holo = 0x7f08009c;

    public static int abc_list_longpressed_holo = 0x7f08009d;

    public static int abc_list_pressed_holo_dark = 0x7f08009e;

    public static int abc_list_pressed_holo_light = 0x7f08009f;

    public static int abc_list_selector_background_transition_holo_dark = 0x7f0800a0;

    public static int abc_list_selector_background_transition_holo_light = 0x7f0800a1;

    public static int abc_list_selector_disabled_holo_dark = 0x7f0800a2;

    public static int abc_list_selector_disabled_holo_light = 0x7f0800a3;

    public static int abc_list_selector_holo_dark = 0x7f0800a4;

    public static int abc_list_selector_holo_light = 0x7f0800a5;

    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800a6;

    public static int abc_popup_background_mtrl_mult = 0x7f0800a7;

    public static int abc_ratingbar_indicator_material = 0x7f0800a8;

    public static int abc_ratingbar_material = 0x7f0800a9;

    public static int abc_ratingbar_small_material = 0x7f0800aa;

    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0800ab;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800ac;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800ad;

    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800ae;

    public static int abc_scrubber_track_mtrl_alpha = 0x7f0800af;

    public static int abc_seekbar_thumb_material = 0x7f0800b0;

    public static int abc_seekbar_tick_mark_material = 0x7f0800b1;

    public static int abc_seekbar_track_material = 0x7f0800b2;

    public static int abc_spinner_mtrl_am_alpha = 0x7f0800b3;

    public static int abc_spinner_textfield_background_material = 0x7f0800b4;

    public static int abc_star_black_48dp = 0x7f0800b5;

    public static int abc_star_half_black_48dp = 0x7f0800b6;

    public static int abc_switch_thumb_material = 0x7f0800b7;

    public static int abc_switch_track_mtrl_alpha = 0x7f0800b8;

    public static int abc_tab_indicator_material = 0x7f0800b9;

    public static int abc_tab_indicator_mtrl_alpha = 0x7f0800ba;

    public static int abc_text_cursor_material = 0x7f0800bb;

    public static int abc_text_select_handle_left_mtrl = 0x7f0800bc;

    public static int abc_text_select_handle_middle_mtrl = 0x7f0800bd;

    public static int abc_text_select_handle_right_mtrl = 0x7f0800be;

    public static int abc_textfield_activated_mtrl_alpha = 0x7f0800bf;

    public static int abc_textfield_default_mtrl_alpha = 0x7f0800c0;

    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c1;

    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800c2;

    public static int abc_textfield_search_material = 0x7f0800c3;

    /**
     * The run that began at 0x76 has no gaps up to this 0xc4: 0xc4 - 0x76 = 78, and 79 fields sit
     * in that stretch, one entry per field.
     */
    public static int abc_vector_test = 0x7f0800c4;

    /**
     * The next three fields continue that run at 0xc5, 0xc6 and 0xc7. The consecutive stretch from
     * 0x76 therefore spans 82 fields before the break just below.
     */
    public static int admob_adchioce = 0x7f0800c5;

    public static int admob_close_button_black_circle_white_cross = 0x7f0800c6;

    public static int admob_close_button_white_circle_black_cross = 0x7f0800c7;

    /**
     * This field shares the name prefix of the three above, yet its ID leaps from 0x0c7 to 0x2a8,
     * a distance of 481. A shared name prefix says nothing about how close the IDs are.
     */
    public static int admob_close_button_white_cross = 0x7f0802a8;

    /**
     * The long block starting here climbs from 0x2a9 toward 0x39d, mostly one entry per field.
     * Skipped numbers such as 0x2c0 to 0x2c4, 0x2d8 and 0x2de are called out where they occur.
     */
    public static int anythink_arrow_down_white = 0x7f0802a9;

    public static int anythink_arrow_down_white_blackbg = 0x7f0802aa;

    public static int anythink_arrow_up_black = 0x7f0802ab;

    public static int anythink_arrow_up_white = 0x7f0802ac;

    public static int anythink_banner_close = 0x7f0802ad;

    public static int anythink_bottom_media_control = 0x7f0802ae;

    public static int anythink_browser_close_icon = 0x7f0802af;

    public static int anythink_browser_left_icon = 0x7f0802b0;

    public static int anythink_browser_refresh_icon = 0x7f0802b1;

    public static int anythink_browser_right_icon = 0x7f0802b2;

    public static int anythink_browser_unleft_icon = 0x7f0802b3;

    public static int anythink_browser_unright_icon = 0x7f0802b4;

    public static int anythink_cm_backward = 0x7f0802b5;

    public static int anythink_cm_backward_disabled = 0x7f0802b6;

    public static int anythink_cm_backward_nor = 0x7f0802b7;

    public static int anythink_cm_backward_selected = 0x7f0802b8;

    public static int anythink_cm_browser = 0x7f0802b9;

    public static int anythink_cm_circle_50black = 0x7f0802ba;

    public static int anythink_cm_end_animation = 0x7f0802bb;

    public static int anythink_cm_exits = 0x7f0802bc;

    public static int anythink_cm_exits_nor = 0x7f0802bd;

    public static int anythink_cm_exits_selected = 0x7f0802be;

    public static int anythink_cm_feedback_btn_bg = 0x7f0802bf;

    /**
     * The entry goes from 0x2bf on the field above to 0x2c5. The five numbers 0x2c0 through 0x2c4
     * therefore belong to no field in this class.
     */
    public static int anythink_cm_feedback_choice_btn_bg = 0x7f0802c5;

    public static int anythink_cm_feedback_choice_btn_bg_nor = 0x7f0802c6;

    public static int anythink_cm_feedback_choice_btn_bg_pressed = 0x7f0802c7;

    public static int anythink_cm_feedback_dialog_view_bg = 0x7f0802c8;

    public static int anythink_cm_feedback_dialog_view_btn_bg = 0x7f0802c9;

    public static int anythink_cm_forward = 0x7f0802ca;

    public static int anythink_cm_forward_disabled = 0x7f0802cb;

    public static int anythink_cm_forward_nor = 0x7f0802cc;

    public static int anythink_cm_forward_selected = 0x7f0802cd;

    public static int anythink_cm_head = 0x7f0802ce;

    public static int anythink_cm_highlight = 0x7f0802cf;

    public static int anythink_cm_progress = 0x7f0802d0;

    public static int anythink_cm_refresh = 0x7f0802d1;

    public static int anythink_cm_refresh_nor = 0x7f0802d2;

    public static int anythink_cm_refresh_selected = 0x7f0802d3;

    public static int anythink_cm_tail = 0x7f0802d4;

    public static int anythink_core_blue_corner_button_bg = 0x7f0802d5;

    public static int anythink_core_icon_close = 0x7f0802d6;

    public static int anythink_core_loading = 0x7f0802d7;

    /**
     * 0x2d8 is skipped between the field above, at 0x2d7, and this one at 0x2d9.
     */
    public static int anythink_core_warn_icon = 0x7f0802d9;

    public static int anythink_expressad_alertview_bg = 0x7f0802da;

    public static int anythink_expressad_alertview_cancel_bg = 0x7f0802db;

    public static int anythink_expressad_alertview_cancel_bg_nor = 0x7f0802dc;

    public static int anythink_expressad_alertview_cancel_bg_pressed = 0x7f0802dd;

    /**
     * 0x2de is skipped: the field above is 0x2dd and this one is 0x2df.
     */
    public static int anythink_expressad_alertview_confirm_bg = 0x7f0802df;

    public static int anythink_expressad_alertview_confirm_bg_nor = 0x7f0802e0;

    public static int anythink_expressad_alertview_confirm_bg_pressed = 0x7f0802e1;

    public static int anythink_expressad_backward = 0x7f0802e2;

    public static int anythink_expressad_exits = 0x7f0802e3;

    public static int anythink_expressad_forward = 0x7f0802e4;

    public static int anythink_expressad_progress_drawable = 0x7f0802e5;

    public static int anythink_expressad_refresh = 0x7f0802e6;

    public static int anythink_finger_media_control = 0x7f0802e7;

    public static int anythink_icon_click_circle = 0x7f0802e8;

    public static int anythink_icon_click_hand = 0x7f0802e9;

    public static int anythink_icon_play_bg = 0x7f0802ea;

    public static int anythink_interstitial_loading_default = 0x7f0802eb;

    /**
     * From here the name-sorted listing and the numeric order agree for a long stretch, with each
     * field adding one to the entry: 0x2ec, 0x2ed, 0x2ee and on.
     */
    public static int anythink_myoffer_ad_logo = 0x7f0802ec;

    public static int anythink_myoffer_ad_logo_default = 0x7f0802ed;

    public static int anythink_myoffer_arrow_down_v2 = 0x7f0802ee;

    public static int anythink_myoffer_arrow_up = 0x7f0802ef;

    public static int anythink_myoffer_banner_close = 0x7f0802f0;

    public static int anythink_myoffer_base_close_icon = 0x7f0802f1;

    public static int anythink_myoffer_base_skip_icon = 0x7f0802f2;

    public static int anythink_myoffer_bg_ambience_border = 0x7f0802f3;

    public static int anythink_myoffer_bg_banner = 0x7f0802f4;

    public static int anythink_myoffer_bg_banner_ad_choice = 0x7f0802f5;

    public static int anythink_myoffer_bg_banner_native = 0x7f0802f6;

    public static int anythink_myoffer_bg_bottom_banner = 0x7f0802f7;

    public static int anythink_myoffer_bg_btn_cta_banner = 0x7f0802f8;

    public static int anythink_myoffer_bg_btn_cta_banner_radius_24 = 0x7f0802f9;

    public static int anythink_myoffer_bg_btn_player_action_36 = 0x7f0802fa;

    public static int anythink_myoffer_bg_button_radius_12 = 0x7f0802fb;

    public static int anythink_myoffer_bg_button_round_border_white = 0x7f0802fc;

    public static int anythink_myoffer_bg_circle_white = 0x7f0802fd;

    public static int anythink_myoffer_bg_feedback_button = 0x7f0802fe;

    public static int anythink_myoffer_bg_feedback_dialog = 0x7f0802ff;

    /**
     * 0x300 follows 0x2ff directly. The low sixteen bits roll from 0x02ff to 0x0300 while the type
     * byte 0x08 stays unchanged, because the entry field has room up to 0xffff.
     */
    public static int anythink_myoffer_bg_feedback_submit = 0x7f080300;

    public static int anythink_myoffer_bg_feedback_submit_normal = 0x7f080301;

    public static int anythink_myoffer_bg_feedback_submit_pressed = 0x7f080302;

    public static int anythink_myoffer_bg_feedback_textview = 0x7f080303;

    public static int anythink_myoffer_bg_feedback_textview_color = 0x7f080304;

    public static int anythink_myoffer_bg_feedback_textview_cta_color = 0x7f080305;

    public static int anythink_myoffer_bg_feedback_textview_normal = 0x7f080306;

    public static int anythink_myoffer_bg_feedback_textview_pressed = 0x7f080307;

    public static int anythink_myoffer_bg_red_radius_4 = 0x7f080308;

    public static int anythink_myoffer_bg_shake_border_thumb = 0x7f080309;

    public static int anythink_myoffer_bg_single_pic_splash_shake = 0x7f08030a;

    public static int anythink_myoffer_bg_splash_bottom = 0x7f08030b;

    public static int anythink_myoffer_bg_splash_card_bottom = 0x7f08030c;

    public static int anythink_myoffer_bg_splash_card_cta = 0x7f08030d;

    public static int anythink_myoffer_bg_splash_card_top = 0x7f08030e;

    public static int anythink_myoffer_bg_white_radius_14 = 0x7f08030f;

    public static int anythink_myoffer_close_icon = 0x7f080310;

    public static int anythink_myoffer_dash_white_line = 0x7f080311;

    public static int anythink_myoffer_feedback_dialog_close = 0x7f080312;

    public static int anythink_myoffer_feedback_icon = 0x7f080313;

    public static int anythink_myoffer_finger_white_v1 = 0x7f080314;

    public static int anythink_myoffer_g2c_fullori_bg = 0x7f080315;

    public static int anythink_myoffer_g2c_fullori_corner_bg = 0x7f080316;

    public static int anythink_myoffer_g2c_fullori_finger = 0x7f080317;

    public static int anythink_myoffer_g2c_gesture_arrow = 0x7f080318;

    public static int anythink_myoffer_g2c_gesture_bg = 0x7f080319;

    public static int anythink_myoffer_g2c_gift_chop = 0x7f08031a;

    public static int anythink_myoffer_g2c_jump_confirm_bg = 0x7f08031b;

    public static int anythink_myoffer_g2c_jump_confirm_cta_bg = 0x7f08031c;

    public static int anythink_myoffer_g2c_lucky_bag_arrow = 0x7f08031d;

    public static int anythink_myoffer_g2c_lucky_bag_mask = 0x7f08031e;

    public static int anythink_myoffer_g2c_question_dialog_bg = 0x7f08031f;

    public static int anythink_myoffer_g2c_question_dialog_cta_bg = 0x7f080320;

    public static int anythink_myoffer_g2c_seek_bar_bg = 0x7f080321;

    public static int anythink_myoffer_g2c_slide_finger = 0x7f080322;

    public static int anythink_myoffer_g2c_white_line = 0x7f080323;

    public static int anythink_myoffer_g2c_white_line_2 = 0x7f080324;

    public static int anythink_myoffer_g2c_white_point = 0x7f080325;

    public static int anythink_myoffer_half_screen_bg_feedback_normal = 0x7f080326;

    public static int anythink_myoffer_half_screen_bg_feedback_pressed = 0x7f080327;

    public static int anythink_myoffer_icon_close_with_border = 0x7f080328;

    public static int anythink_myoffer_icon_red_packet = 0x7f080329;

    public static int anythink_myoffer_invalid_button_shape = 0x7f08032a;

    public static int anythink_myoffer_invalid_button_shape_radius_24 = 0x7f08032b;

    public static int anythink_myoffer_left_white_arrow = 0x7f08032c;

    public static int anythink_myoffer_letter_bottom = 0x7f08032d;

    public static int anythink_myoffer_loading = 0x7f08032e;

    public static int anythink_myoffer_mask_half_shadow_bg = 0x7f08032f;

    public static int anythink_myoffer_native_bg_desc = 0x7f080330;

    public static int anythink_myoffer_open_icon_gold = 0x7f080331;

    public static int anythink_myoffer_panel_textview_2 = 0x7f080332;

    public static int anythink_myoffer_panel_textview_banner = 0x7f080333;

    public static int anythink_myoffer_player_fail = 0x7f080334;

    public static int anythink_myoffer_player_replay = 0x7f080335;

    public static int anythink_myoffer_player_resume = 0x7f080336;

    public static int anythink_myoffer_red_packet_bottom_half = 0x7f080337;

    public static int anythink_myoffer_red_packet_cta_button = 0x7f080338;

    public static int anythink_myoffer_red_packet_ec_bottom = 0x7f080339;

    public static int anythink_myoffer_red_packet_ec_icon = 0x7f08033a;

    /**
     * The six numbered frame fields are consecutive, so for N from 1 to 6 the entry is 0x33a + N.
     * Frame1 is 0x33b (827) and frame6 is 0x340 (832). Name suffix and entry step agree only
     * within this run.
     */
    public static int anythink_myoffer_red_packet_frame1 = 0x7f08033b;

    public static int anythink_myoffer_red_packet_frame2 = 0x7f08033c;

    public static int anythink_myoffer_red_packet_frame3 = 0x7f08033d;

    public static int anythink_myoffer_red_packet_frame4 = 0x7f08033e;

    public static int anythink_myoffer_red_packet_frame5 = 0x7f08033f;

    public static int anythink_myoffer_red_packet_frame6 = 0x7f080340;

    public static int anythink_myoffer_red_packet_receive_page_top = 0x7f080341;

    public static int anythink_myoffer_reward_icon = 0x7f080342;

    public static int anythink_myoffer_right_arrow = 0x7f080343;

    public static int anythink_myoffer_rp_second_endcard_bg = 0x7f080344;

    public static int anythink_myoffer_second_endcard_bg = 0x7f080345;

    public static int anythink_myoffer_seek_bar_icon = 0x7f080346;

    public static int anythink_myoffer_shake_icon = 0x7f080347;

    public static int anythink_myoffer_skip_icon = 0x7f080348;

    /**
     * The three numbered arrow fields follow the same pattern with entry 0x348 + N, giving 0x349,
     * 0x34a and 0x34b for N = 1, 2, 3.
     */
    public static int anythink_myoffer_slide_up_arrow_1 = 0x7f080349;

    public static int anythink_myoffer_slide_up_arrow_2 = 0x7f08034a;

    public static int anythink_myoffer_slide_up_arrow_3 = 0x7f08034b;

    public static int anythink_myoffer_splash_ad_label_bg = 0x7f08034c;

    public static int anythink_myoffer_splash_bg_info = 0x7f08034d;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f08034e;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 0x7f08034f;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 0x7f080350;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor = 0x7f080351;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 0x7f080352;

    public static int anythink_myoffer_splash_bg_shake_hint_text = 0x7f080353;

    public static int anythink_myoffer_splash_bg_skip = 0x7f080354;

    public static int anythink_myoffer_splash_star = 0x7f080355;

    public static int anythink_myoffer_splash_star_gray = 0x7f080356;

    public static int anythink_myoffer_video_mute_icon = 0x7f080357;

    public static int anythink_myoffer_video_mute_icon_s = 0x7f080358;

    public static int anythink_myoffer_video_mute_v2 = 0x7f080359;

    public static int anythink_myoffer_video_no_mute_v2 = 0x7f08035a;

    public static int anythink_myoffer_webview_bg_reload_button = 0x7f08035b;

    public static int anythink_myoffer_webview_reload_icon = 0x7f08035c;

    public static int anythink_native_advanced_close_icon = 0x7f08035d;

    public static int anythink_order_layout_list_bg = 0x7f08035e;

    public static int anythink_player_view_placeholder_icon = 0x7f08035f;

    /**
     * Within a shared prefix the names sort among themselves character by character. For example,
     * reward_close at 0x361 precedes reward_close_ec at 0x362, because a name that is a prefix of
     * a longer one sorts first.
     */
    public static int anythink_reward_activity_ad_end_land_des_rl_hot = 0x7f080360;

    public static int anythink_reward_close = 0x7f080361;

    public static int anythink_reward_close_ec = 0x7f080362;

    public static int anythink_reward_end_card_shape_bg = 0x7f080363;

    public static int anythink_reward_end_close_shape_oval = 0x7f080364;

    public static int anythink_reward_end_land_shape = 0x7f080365;

    public static int anythink_reward_end_pager_logo = 0x7f080366;

    public static int anythink_reward_end_shape_oval = 0x7f080367;

    public static int anythink_reward_flag_cn = 0x7f080368;

    public static int anythink_reward_flag_en = 0x7f080369;

    public static int anythink_reward_more_offer_default_bg = 0x7f08036a;

    public static int anythink_reward_notice = 0x7f08036b;

    public static int anythink_reward_popview_close = 0x7f08036c;

    public static int anythink_reward_shape_choice = 0x7f08036d;

    public static int anythink_reward_shape_choice_rl = 0x7f08036e;

    public static int anythink_reward_shape_end_pager = 0x7f08036f;

    public static int anythink_reward_shape_mf_selector = 0x7f080370;

    public static int anythink_reward_shape_mof_like_normal = 0x7f080371;

    public static int anythink_reward_shape_mof_like_pressed = 0x7f080372;

    public static int anythink_reward_shape_order = 0x7f080373;

    public static int anythink_reward_shape_order_history = 0x7f080374;

    public static int anythink_reward_shape_progress = 0x7f080375;

    public static int anythink_reward_shape_videoend_buttonbg = 0x7f080376;

    public static int anythink_reward_sound_close = 0x7f080377;

    public static int anythink_reward_sound_open = 0x7f080378;

    public static int anythink_reward_tips_icon = 0x7f080379;

    public static int anythink_reward_tips_icon_check = 0x7f08037a;

    public static int anythink_reward_user = 0x7f08037b;

    public static int anythink_reward_vast_end_close = 0x7f08037c;

    public static int anythink_reward_vast_end_ok = 0x7f08037d;

    public static int anythink_reward_video_icon = 0x7f08037e;

    public static int anythink_reward_video_progressbar_bg = 0x7f08037f;

    public static int anythink_reward_video_time_count_num_bg = 0x7f080380;

    public static int anythink_shape_corners_bg = 0x7f080381;

    public static int anythink_shape_splash_circle_14 = 0x7f080382;

    public static int anythink_shape_splash_corners_14 = 0x7f080383;

    public static int anythink_shape_splash_rightbottom_corners_10 = 0x7f080384;

    public static int anythink_slide_hand = 0x7f080385;

    public static int anythink_slide_rightarrow = 0x7f080386;

    public static int anythink_splash_ad = 0x7f080387;

    public static int anythink_splash_ad_en = 0x7f080388;

    public static int anythink_splash_ad_right_bottom_corner_en = 0x7f080389;

    public static int anythink_splash_ad_right_bottom_corner_zh = 0x7f08038a;

    public static int anythink_splash_btn_arrow_right = 0x7f08038b;

    public static int anythink_splash_btn_circle = 0x7f08038c;

    public static int anythink_splash_btn_finger = 0x7f08038d;

    public static int anythink_splash_btn_go = 0x7f08038e;

    public static int anythink_splash_btn_light = 0x7f08038f;

    public static int anythink_splash_btn_shake = 0x7f080390;

    public static int anythink_splash_button_bg_gray = 0x7f080391;

    public static int anythink_splash_button_bg_gray_55 = 0x7f080392;

    public static int anythink_splash_button_bg_green = 0x7f080393;

    public static int anythink_splash_close_bg = 0x7f080394;

    public static int anythink_splash_m_circle = 0x7f080395;

    public static int anythink_splash_notice = 0x7f080396;

    public static int anythink_splash_pop_ad = 0x7f080397;

    public static int anythink_splash_pop_ad_en = 0x7f080398;

    public static int anythink_splash_popview_close = 0x7f080399;

    public static int anythink_splash_popview_default = 0x7f08039a;

    public static int anythink_video_common_full_star = 0x7f08039b;

    public static int anythink_video_common_full_while_star = 0x7f08039c;

    /**
     * The block that started at 0x2a9 ends here at 0x39d. The next number, 0x39e, does not appear
     * on the following field but further down, on a field with a different name prefix.
     */
    public static int anythink_video_common_half_star = 0x7f08039d;

    /**
     * The ID drops from 0x39d on the field above to 0x0f8 here. The name order moves to a prefix
     * whose IDs sit in a much lower range, so listing order cannot be used to search by ID.
     */
    public static int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800f8;

    /**
     * 0x11c follows 0x0f8, leaving the 35 numbers 0x0f9 through 0x11b without a field here.
     */
    public static int applovin_ic_baseline_add_circle_outline = 0x7f08011c;

    public static int applovin_ic_check_mark_bordered = 0x7f08011d;

    public static int applovin_ic_check_mark_borderless = 0x7f08011e;

    public static int applovin_ic_disclosure_arrow = 0x7f08011f;

    /**
     * This field takes 0x39e, the number right after the end of the earlier block, while its
     * neighbours in the listing hold 0x11f and 0x121. Fields with this prefix draw from two
     * separate ranges, a low one from 0x0f8 to 0x14c and a high one from 0x39e to 0x3a5,
     * interleaved by name.
     */
    public static int applovin_ic_mediation_adjoe = 0x7f08039e;

    /**
     * 0x121 resumes the low range after 0x11f; 0x120 is used by no field here.
     */
    public static int applovin_ic_mediation_admob = 0x7f080121;

    public static int applovin_ic_mediation_amazon_marketplace = 0x7f080122;

    public static int applovin_ic_mediation_applovin = 0x7f080123;

    public static int applovin_ic_mediation_bidmachine = 0x7f080124;

    /**
     * Second use of the high range: 0x39f, one above the 0x39e held a few fields up.
     */
    public static int applovin_ic_mediation_bigo = 0x7f08039f;

    public static int applovin_ic_mediation_chartboost = 0x7f080125;

    /**
     * 0x126 is skipped between 0x125 above and 0x127 here. Later in this group 0x132, 0x137, 0x13a
     * and 0x144 are skipped the same way.
     */
    public static int applovin_ic_mediation_facebook = 0x7f080127;

    public static int applovin_ic_mediation_fyber = 0x7f080128;

    public static int applovin_ic_mediation_google_ad_manager = 0x7f080129;

    public static int applovin_ic_mediation_hyprmx = 0x7f08012a;

    public static int applovin_ic_mediation_inmobi = 0x7f08012b;

    public static int applovin_ic_mediation_ironsource = 0x7f08012c;

    public static int applovin_ic_mediation_line = 0x7f08012d;

    /**
     * High-range 0x3a0. Then 0x3a1, 0x3a2 and 0x3a3 turn up at later fields of this group, in the
     * same rising order as their names.
     */
    public static int applovin_ic_mediation_linkedin = 0x7f0803a0;

    public static int applovin_ic_mediation_maio = 0x7f08012e;

    public static int applovin_ic_mediation_mintegral = 0x7f08012f;

    public static int applovin_ic_mediation_mobilefuse = 0x7f080130;

    public static int applovin_ic_mediation_moloco = 0x7f0803a1;

    public static int applovin_ic_mediation_mytarget = 0x7f080131;

    public static int applovin_ic_mediation_ogury_presage = 0x7f080133;

    public static int applovin_ic_mediation_pangle = 0x7f080134;

    public static int applovin_ic_mediation_placeholder = 0x7f080135;

    public static int applovin_ic_mediation_pubmatic = 0x7f0803a2;

    public static int applovin_ic_mediation_smaato = 0x7f080136;

    public static int applovin_ic_mediation_tiktok = 0x7f080138;

    public static int applovin_ic_mediation_unity = 0x7f080139;

    public static int applovin_ic_mediation_verve = 0x7f08013b;

    public static int applovin_ic_mediation_vungle = 0x7f08013c;

    public static int applovin_ic_mediation_yandex = 0x7f08013d;

    public static int applovin_ic_mediation_yso = 0x7f0803a3;

    public static int applovin_ic_mute_to_unmute = 0x7f08013e;

    public static int applovin_ic_pause_icon = 0x7f08013f;

    public static int applovin_ic_play_icon = 0x7f080140;

    public static int applovin_ic_privacy_icon = 0x7f080141;

    public static int applovin_ic_privacy_icon_layered_list = 0x7f080142;

    public static int applovin_ic_replay_icon = 0x7f080143;

    public static int applovin_ic_unmute_to_mute = 0x7f080145;

    public static int applovin_ic_warning = 0x7f080146;

    public static int applovin_ic_warning_outline = 0x7f080147;

    public static int applovin_ic_white_small = 0x7f080148;

    public static int applovin_ic_x_mark = 0x7f080149;

    /**
     * These two fields take 0x3a4 and 0x3a5, the top of the high range and the last high-range
     * values in the group.
     */
    public static int applovin_mediation_debugger_switch_thumb = 0x7f0803a4;

    public static int applovin_mediation_debugger_switch_track = 0x7f0803a5;

    /**
     * Back in the low range at 0x14a, continuing from 0x149 on the field above. The group ends at
     * 0x14c two fields later.
     */
    public static int applovin_rounded_black_background = 0x7f08014a;

    public static int applovin_rounded_button = 0x7f08014b;

    public static int applovin_rounded_text_view_border = 0x7f08014c;

    /**
     * IDs resume at 0x152 after 0x14c, leaving the five numbers 0x14d through 0x151 unassigned in
     * this class. The next six fields then run from 0x152 to 0x157.
     */
    public static int bg_btn_banner_action_normal = 0x7f080152;

    public static int bg_btn_banner_action_press = 0x7f080153;

    public static int bg_btn_banner_action_selector = 0x7f080154;

    public static int bg_btn_blue_normal = 0x7f080155;

    public static int bg_btn_blue_press = 0x7f080156;

    public static int bg_btn_blue_selector = 0x7f080157;

    /**
     * 0x158 is skipped; the three fields from here run from 0x159 to 0x15b.
     */
    public static int bg_btn_white_normal = 0x7f080159;

    public static int bg_btn_white_press = 0x7f08015a;

    public static int bg_btn_white_selector = 0x7f08015b;

    /**
     * The IDs jump from 0x15b to 0x17b, leaving 31 unused numbers (0x15c to 0x17a). The eight
     * fields from here run without gaps through 0x182.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f08017b;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08017c;

    public static int btn_checkbox_unchecked_mtrl = 0x7f08017d;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017e;

    public static int btn_radio_off_mtrl = 0x7f08017f;

    public static int btn_radio_off_to_on_mtrl_animation = 0x7f080180;

    public static int btn_radio_on_mtrl = 0x7f080181;

    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080182;

    /**
     * 0x183 is skipped. From 0x184 the entries climb one per field to 0x19a across 23 fields:
     * 0x19a - 0x184 = 22, plus one for the first.
     */
    public static int com_facebook_auth_dialog_background = 0x7f080184;

    public static int com_facebook_auth_dialog_cancel_background = 0x7f080185;

    public static int com_facebook_auth_dialog_header_background = 0x7f080186;

    public static int com_facebook_button_background = 0x7f080187;

    public static int com_facebook_button_icon = 0x7f080188;

    public static int com_facebook_button_like_background = 0x7f080189;

    public static int com_facebook_button_like_icon_selected = 0x7f08018a;

    public static int com_facebook_button_send_background = 0x7f08018b;

    public static int com_facebook_button_send_icon_blue = 0x7f08018c;

    public static int com_facebook_button_send_icon_white = 0x7f08018d;

    public static int com_facebook_close = 0x7f08018e;

    public static int com_facebook_favicon_blue = 0x7f08018f;

    public static int com_facebook_profile_picture_blank_portrait = 0x7f080190;

    public static int com_facebook_profile_picture_blank_square = 0x7f080191;

    public static int com_facebook_send_button_icon = 0x7f080192;

    public static int com_facebook_tooltip_black_background = 0x7f080193;

    public static int com_facebook_tooltip_black_bottomnub = 0x7f080194;

    public static int com_facebook_tooltip_black_topnub = 0x7f080195;

    public static int com_facebook_tooltip_black_xout = 0x7f080196;

    public static int com_facebook_tooltip_blue_background = 0x7f080197;

    public static int com_facebook_tooltip_blue_bottomnub = 0x7f080198;

    public static int com_facebook_tooltip_blue_topnub = 0x7f080199;

    public static int com_facebook_tooltip_blue_xout = 0x7f08019a;

    /**
     * This group of 19 fields carries straight on from 0x19a and covers 0x19b through 0x1ad
     * without gaps, since 0x1ad - 0x19b = 18, plus one for the first entry.
     */
    public static int common_full_open_on_phone = 0x7f08019b;

    public static int common_google_signin_btn_icon_dark = 0x7f08019c;

    public static int common_google_signin_btn_icon_dark_focused = 0x7f08019d;

    public static int common_google_signin_btn_icon_dark_normal = 0x7f08019e;

    public static int common_google_signin_btn_icon_dark_normal_background = 0x7f08019f;

    public static int common_google_signin_btn_icon_disabled = 0x7f0801a0;

    public static int common_google_signin_btn_icon_light = 0x7f0801a1;

    public static int common_google_signin_btn_icon_light_focused = 0x7f0801a2;

    public static int common_google_signin_btn_icon_light_normal = 0x7f0801a3;

    public static int common_google_signin_btn_icon_light_normal_background = 0x7f0801a4;

    public static int common_google_signin_btn_text_dark = 0x7f0801a5;

    public static int common_google_signin_btn_text_dark_focused = 0x7f0801a6;

    public static int common_google_signin_btn_text_dark_normal = 0x7f0801a7;

    public static int common_google_signin_btn_text_dark_normal_background = 0x7f0801a8;

    public static int common_google_signin_btn_text_disabled = 0x7f0801a9;

    public static int common_google_signin_btn_text_light = 0x7f0801aa;

    public static int common_google_signin_btn_text_light_focused = 0x7f0801ab;

    public static int common_google_signin_btn_text_light_normal = 0x7f0801ac;

    public static int common_google_signin_btn_text_light_normal_background = 0x7f0801ad;

    /**
     * After 0x1ad the IDs resume at 0x1b6, leaving the eight numbers 0x1ae through 0x1b5 without a
     * field here. The four fields from here run from 0x1b6 to 0x1b9.
     */
    public static int googleg_disabled_color_18 = 0x7f0801b6;

    public static int googleg_standard_color_18 = 0x7f0801b7;

    public static int gradient_bottom = 0x7f0801b8;

    public static int gradient_top = 0x7f0801b9;

    /**
     * A large jump from 0x1b9 to 0x225: 0x225 - 0x1b9 = 108, so 107 numbers between them are
     * unused in this class.
     */
    public static int icon_ad_banner = 0x7f080225;

    public static int icon_ad_interstitial = 0x7f080226;

    /**
     * 0x227 is skipped between 0x226 above and 0x228 here.
     */
    public static int icon_close = 0x7f080228;

    /**
     * The nine fields from here take 0x23e through 0x246 in a row, since 0x246 - 0x23e = 8.
     */
    public static int messenger_bubble_large_blue = 0x7f08023e;

    public static int messenger_bubble_large_white = 0x7f08023f;

    public static int messenger_bubble_small_blue = 0x7f080240;

    public static int messenger_bubble_small_white = 0x7f080241;

    public static int messenger_button_blue_bg_round = 0x7f080242;

    public static int messenger_button_blue_bg_selector = 0x7f080243;

    public static int messenger_button_send_round_shadow = 0x7f080244;

    public static int messenger_button_white_bg_round = 0x7f080245;

    public static int messenger_button_white_bg_selector = 0x7f080246;

    /**
     * The twelve fields from here fill 0x26e through 0x279 with no gaps, since 0x279 - 0x26e = 11.
     */
    public static int notification_action_background = 0x7f08026e;

    public static int notification_bg = 0x7f08026f;

    public static int notification_bg_low = 0x7f080270;

    public static int notification_bg_low_normal = 0x7f080271;

    public static int notification_bg_low_pressed = 0x7f080272;

    public static int notification_bg_normal = 0x7f080273;

    public static int notification_bg_normal_pressed = 0x7f080274;

    public static int notification_icon_background = 0x7f080275;

    public static int notification_template_icon_bg = 0x7f080276;

    public static int notification_template_icon_low_bg = 0x7f080277;

    public static int notification_tile_bg = 0x7f080278;

    public static int notify_panel_notification_icon_bg = 0x7f080279;

    /**
     * This field and the next hold 0x49c and 0x49d, the highest entries in the class. They sit
     * near the end of the listing only because of their names.
     */
    public static int offline_dialog_background = 0x7f08049c;

    public static int offline_dialog_default_icon_42dp = 0x7f08049d;

    /**
     * The last two fields drop back to 0x296 and 0x297, values between ones used much earlier in
     * the listing. Nothing in the class orders fields by ID, so finding the field for a given ID
     * means checking every field.
     */
    public static int tooltip_frame_dark = 0x7f080296;

    public static int tooltip_frame_light = 0x7f080297;

    /**
     * This private no-argument constructor does nothing, and with it the class cannot be
     * instantiated from outside. Since it is the only constructor and the class is final, all use
     * goes through the static fields.
     */
    private R$drawable() {}
}
