/*
 * Holds a table of named int values for drawables, one public static field per drawable, which
 * other code reads by field name when it needs to refer to an image or shape. Most fields get
 * their number from an inline initializer. Eight are declared bare and are filled in by the static
 * block near the end, so they read 0 only during class initialization, before that block runs. The
 * class has no behaviour beyond these assignments and keeps no instance state. Because the fields
 * are not final, any code can overwrite a value, and every later reader then sees the change
 * through the one shared static slot.
 */
package com.lanbelor.ads.unity;

/**
 * Declared final with a private constructor, so it serves only as a holder for static fields. The
 * first outside read of any field triggers class initialization, which runs every field
 * initializer and then the static block, in source order, before the read completes.
 */
public final class R$drawable {
    /**
     * Values in the inline-initialized fields rise strictly in declaration order, from 2131230787
     * here to 2131231383 at tooltip_frame_light, with no duplicates, so each name maps to one
     * distinct number. These are mutable statics, not compile-time constants, so a switch cannot
     * use them as case labels and the compiler cannot inline them; readers always fetch the
     * current value.
     */
    public static int _default_ad_logo = 2131230787;
    public static int _default_banner_cta_50 = 2131230788;
    public static int _default_interstitial_close_bg = 2131230789;
    public static int _default_interstitial_cta = 2131230790;
    public static int _default_native_ad_layout_cta = 2131230791;
    /**
     * The fields up to here run consecutively: 2131230787 plus 5 gives 2131230792 for this sixth
     * field, and the next field holds 2131230793. The field after that jumps to 2131230838, so
     * adding one to a neighbour's value does not reliably give the next field's value.
     */
    public static int _flow_interstitial_ad_close = 2131230792;
    public static int _flow_interstitial_ad_flag = 2131230793;
    public static int abc_ab_share_pack_mtrl_alpha = 2131230838;
    public static int abc_action_bar_item_background_material = 2131230839;
    public static int abc_btn_borderless_material = 2131230840;
    public static int abc_btn_check_material = 2131230841;
    public static int abc_btn_check_material_anim = 2131230842;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230843;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230844;
    public static int abc_btn_colored_material = 2131230845;
    public static int abc_btn_default_mtrl_shape = 2131230846;
    public static int abc_btn_radio_material = 2131230847;
    public static int abc_btn_radio_material_anim = 2131230848;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230849;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230850;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230851;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230852;
    public static int abc_cab_background_internal_bg = 2131230853;
    public static int abc_cab_background_top_material = 2131230854;
    public static int abc_cab_background_top_mtrl_alpha = 2131230855;
    public static int abc_control_background_material = 2131230856;
    public static int abc_dialog_material_background = 2131230857;
    public static int abc_edit_text_material = 2131230858;
    public static int abc_ic_ab_back_material = 2131230859;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230860;
    public static int abc_ic_clear_material = 2131230861;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230862;
    public static int abc_ic_go_search_api_material = 2131230863;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230865;
    public static int abc_ic_menu_overflow_material = 2131230866;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230868;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230869;
    public static int abc_ic_search_api_material = 2131230870;
    public static int abc_ic_voice_search_api_material = 2131230871;
    public static int abc_item_background_holo_dark = 2131230872;
    public static int abc_item_background_holo_light = 2131230873;
    public static int abc_list_divider_material = 2131230874;
    public static int abc_list_divider_mtrl_alpha = 2131230875;
    public static int abc_list_focused_holo = 2131230876;
    public static int abc_list_longpressed_holo = 2131230877;
    public static int abc_list_pressed_holo_dark = 2131230878;
    public static int abc_list_pressed_holo_light = 2131230879;
    public static int abc_list_selector_background_transition_holo_dark = 2131230880;
    public static int abc_list_selector_background_transition_holo_light = 2131230881;
    public static int abc_list_selector_disabled_holo_dark = 2131230882;
    public static int abc_list_selector_disabled_holo_light = 2131230883;
    public static int abc_list_selector_holo_dark = 2131230884;
    public static int abc_list_selector_holo_light = 2131230885;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230886;
    public static int abc_popup_background_mtrl_mult = 2131230887;
    public static int abc_ratingbar_indicator_material = 2131230888;
    public static int abc_ratingbar_material = 2131230889;
    public static int abc_ratingbar_small_material = 2131230890;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230891;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230892;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230893;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230894;
    public static int abc_scrubber_track_mtrl_alpha = 2131230895;
    public static int abc_seekbar_thumb_material = 2131230896;
    public static int abc_seekbar_tick_mark_material = 2131230897;
    public static int abc_seekbar_track_material = 2131230898;
    public static int abc_spinner_mtrl_am_alpha = 2131230899;
    public static int abc_spinner_textfield_background_material = 2131230900;
    /**
     * Gap example: the previous field holds 2131230900 and this one holds 2131230903, skipping two
     * numbers. Code that walks a numeric range between two fields would therefore hit values that
     * no field here names.
     */
    public static int abc_switch_thumb_material = 2131230903;
    public static int abc_switch_track_mtrl_alpha = 2131230904;
    public static int abc_tab_indicator_material = 2131230905;
    public static int abc_tab_indicator_mtrl_alpha = 2131230906;
    public static int abc_text_cursor_material = 2131230907;
    /**
     * Another gap: 2131230907 on the field above is followed by 2131230911 here.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230911;
    public static int abc_textfield_default_mtrl_alpha = 2131230912;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230913;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230914;
    public static int abc_textfield_search_material = 2131230915;
    public static int abc_vector_test = 2131230916;
    public static int admob_adchioce = 2131230917;
    public static int applovin_creative_debugger_report_ad_rounded_button = 2131230968;
    public static int applovin_ic_baseline_add_circle_outline = 2131231004;
    public static int applovin_ic_check_mark_bordered = 2131231005;
    public static int applovin_ic_check_mark_borderless = 2131231006;
    public static int applovin_ic_disclosure_arrow = 2131231007;
    /**
     * Declared without an initializer, so it holds the default 0 until the static block assigns
     * 2131231646. The same holds for the other seven bare fields in this class. Any field
     * initializer in this class that read it would see 0, because all field initializers run
     * before the static block.
     */
    public static int applovin_ic_mediation_adjoe;
    /**
     * Among the inline values, numbering resumes at 2131231009 and skips 2131231008, which the
     * bare field above does not take either.
     */
    public static int applovin_ic_mediation_admob = 2131231009;
    public static int applovin_ic_mediation_amazon_marketplace = 2131231010;
    public static int applovin_ic_mediation_applovin = 2131231011;
    public static int applovin_ic_mediation_bidmachine = 2131231012;
    /**
     * Its neighbours keep the ascending inline run, with 2131231012 before and 2131231013 after.
     * Its own value, 2131231647, set in the static block, lies well outside that run.
     */
    public static int applovin_ic_mediation_bigo;
    public static int applovin_ic_mediation_chartboost = 2131231013;
    public static int applovin_ic_mediation_facebook = 2131231015;
    public static int applovin_ic_mediation_fyber = 2131231016;
    public static int applovin_ic_mediation_google_ad_manager = 2131231017;
    public static int applovin_ic_mediation_inmobi = 2131231019;
    public static int applovin_ic_mediation_ironsource = 2131231020;
    public static int applovin_ic_mediation_line = 2131231021;
    public static int applovin_ic_mediation_linkedin;
    public static int applovin_ic_mediation_mintegral = 2131231023;
    public static int applovin_ic_mediation_mobilefuse = 2131231024;
    public static int applovin_ic_mediation_moloco;
    public static int applovin_ic_mediation_mytarget = 2131231025;
    public static int applovin_ic_mediation_ogury_presage = 2131231027;
    public static int applovin_ic_mediation_pangle = 2131231028;
    public static int applovin_ic_mediation_placeholder = 2131231029;
    public static int applovin_ic_mediation_pubmatic;
    public static int applovin_ic_mediation_smaato = 2131231030;
    public static int applovin_ic_mediation_tiktok = 2131231032;
    public static int applovin_ic_mediation_unity = 2131231033;
    public static int applovin_ic_mediation_verve = 2131231035;
    public static int applovin_ic_mediation_vungle = 2131231036;
    public static int applovin_ic_mediation_yandex = 2131231037;
    /**
     * Last of the six bare icon fields in this stretch. The static block sets these six, in
     * declaration order, to 2131231646 through 2131231651.
     */
    public static int applovin_ic_mediation_yso;
    public static int applovin_ic_mute_to_unmute = 2131231038;
    public static int applovin_ic_pause_icon = 2131231039;
    public static int applovin_ic_play_icon = 2131231040;
    public static int applovin_ic_privacy_icon = 2131231041;
    public static int applovin_ic_privacy_icon_layered_list = 2131231042;
    public static int applovin_ic_replay_icon = 2131231043;
    public static int applovin_ic_unmute_to_mute = 2131231045;
    public static int applovin_ic_warning = 2131231046;
    public static int applovin_ic_warning_outline = 2131231047;
    public static int applovin_ic_white_small = 2131231048;
    public static int applovin_ic_x_mark = 2131231049;
    /**
     * This field and the next are bare as well, and they get 2131231652 and 2131231653, the last
     * two values the static block assigns. All eight bare fields thus form one run of consecutive
     * numbers above every inline-initialized value.
     */
    public static int applovin_mediation_debugger_switch_thumb;
    public static int applovin_mediation_debugger_switch_track;
    public static int applovin_rounded_black_background = 2131231050;
    public static int applovin_rounded_button = 2131231051;
    public static int applovin_rounded_text_view_border = 2131231052;
    /**
     * Numbering jumps here from 2131231052 on the field above to 2131231058. Fields from here on
     * use inline values only, and even the highest, 2131231383, stays below the 2131231646 that
     * starts the static block's run.
     */
    public static int bg_btn_banner_action_normal = 2131231058;
    public static int bg_btn_banner_action_press = 2131231059;
    public static int bg_btn_banner_action_selector = 2131231060;
    public static int bg_btn_blue_normal = 2131231061;
    public static int bg_btn_blue_press = 2131231062;
    public static int bg_btn_blue_selector = 2131231063;
    public static int bg_btn_white_normal = 2131231065;
    public static int bg_btn_white_press = 2131231066;
    public static int bg_btn_white_selector = 2131231067;
    /**
     * Another gap: the field above ends at 2131231067 and this one starts at 2131231099.
     */
    public static int btn_checkbox_checked_mtrl = 2131231099;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231100;
    public static int btn_checkbox_unchecked_mtrl = 2131231101;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231102;
    public static int btn_radio_off_mtrl = 2131231103;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231104;
    public static int btn_radio_on_mtrl = 2131231105;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231106;
    public static int com_facebook_auth_dialog_background = 2131231108;
    public static int com_facebook_auth_dialog_cancel_background = 2131231109;
    public static int com_facebook_auth_dialog_header_background = 2131231110;
    public static int com_facebook_button_background = 2131231111;
    public static int com_facebook_button_icon = 2131231112;
    public static int com_facebook_button_like_background = 2131231113;
    public static int com_facebook_button_like_icon_selected = 2131231114;
    public static int com_facebook_button_send_background = 2131231115;
    public static int com_facebook_button_send_icon_blue = 2131231116;
    public static int com_facebook_button_send_icon_white = 2131231117;
    public static int com_facebook_close = 2131231118;
    public static int com_facebook_favicon_blue = 2131231119;
    public static int com_facebook_profile_picture_blank_portrait = 2131231120;
    public static int com_facebook_profile_picture_blank_square = 2131231121;
    public static int com_facebook_send_button_icon = 2131231122;
    public static int com_facebook_tooltip_black_background = 2131231123;
    public static int com_facebook_tooltip_black_bottomnub = 2131231124;
    public static int com_facebook_tooltip_black_topnub = 2131231125;
    public static int com_facebook_tooltip_black_xout = 2131231126;
    public static int com_facebook_tooltip_blue_background = 2131231127;
    public static int com_facebook_tooltip_blue_bottomnub = 2131231128;
    public static int com_facebook_tooltip_blue_topnub = 2131231129;
    public static int com_facebook_tooltip_blue_xout = 2131231130;
    /**
     * This field continues the run from the previous group: 2131231130 is followed by 2131231131
     * with no gap.
     */
    public static int common_full_open_on_phone = 2131231131;
    public static int common_google_signin_btn_icon_dark = 2131231132;
    public static int common_google_signin_btn_icon_dark_focused = 2131231133;
    public static int common_google_signin_btn_icon_dark_normal = 2131231134;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131231135;
    public static int common_google_signin_btn_icon_disabled = 2131231136;
    public static int common_google_signin_btn_icon_light = 2131231137;
    public static int common_google_signin_btn_icon_light_focused = 2131231138;
    public static int common_google_signin_btn_icon_light_normal = 2131231139;
    public static int common_google_signin_btn_icon_light_normal_background = 2131231140;
    public static int common_google_signin_btn_text_dark = 2131231141;
    public static int common_google_signin_btn_text_dark_focused = 2131231142;
    public static int common_google_signin_btn_text_dark_normal = 2131231143;
    public static int common_google_signin_btn_text_dark_normal_background = 2131231144;
    public static int common_google_signin_btn_text_disabled = 2131231145;
    public static int common_google_signin_btn_text_light = 2131231146;
    public static int common_google_signin_btn_text_light_focused = 2131231147;
    public static int common_google_signin_btn_text_light_normal = 2131231148;
    public static int common_google_signin_btn_text_light_normal_background = 2131231149;
    /**
     * After the run ending at 2131231149, numbering skips to 2131231158.
     */
    public static int googleg_disabled_color_18 = 2131231158;
    public static int googleg_standard_color_18 = 2131231159;
    public static int gradient_bottom = 2131231160;
    public static int gradient_top = 2131231161;
    /**
     * The values 2131231269, 2131231270 and 2131231272 skip 2131231271, another case where
     * adjacent names are not adjacent numbers.
     */
    public static int icon_ad_banner = 2131231269;
    public static int icon_ad_interstitial = 2131231270;
    public static int icon_close = 2131231272;
    public static int messenger_bubble_large_blue = 2131231294;
    public static int messenger_bubble_large_white = 2131231295;
    public static int messenger_bubble_small_blue = 2131231296;
    public static int messenger_bubble_small_white = 2131231297;
    public static int messenger_button_blue_bg_round = 2131231298;
    public static int messenger_button_blue_bg_selector = 2131231299;
    public static int messenger_button_send_round_shadow = 2131231300;
    public static int messenger_button_white_bg_round = 2131231301;
    public static int messenger_button_white_bg_selector = 2131231302;
    /**
     * After 2131231302 on the field above, numbering skips to 2131231342. The run then climbs by
     * one per field through 2131231353.
     */
    public static int notification_action_background = 2131231342;
    public static int notification_bg = 2131231343;
    public static int notification_bg_low = 2131231344;
    public static int notification_bg_low_normal = 2131231345;
    public static int notification_bg_low_pressed = 2131231346;
    public static int notification_bg_normal = 2131231347;
    public static int notification_bg_normal_pressed = 2131231348;
    public static int notification_icon_background = 2131231349;
    public static int notification_template_icon_bg = 2131231350;
    public static int notification_template_icon_low_bg = 2131231351;
    public static int notification_tile_bg = 2131231352;
    public static int notify_panel_notification_icon_bg = 2131231353;
    /**
     * Highest inline value in the class is on the next field, 2131231383.
     */
    public static int tooltip_frame_dark = 2131231382;
    public static int tooltip_frame_light = 2131231383;
    static {
        // Runs after every field initializer above, because static initializers execute in textual
        // order. The bare declarations carry no initializer, so nothing resets these values
        // afterwards. If one of these fields later gained an inline initializer placed below this
        // block, that initializer would overwrite the assigned value.
        R$drawable.applovin_ic_mediation_adjoe = 2131231646;
        R$drawable.applovin_ic_mediation_bigo = 2131231647;
        R$drawable.applovin_ic_mediation_linkedin = 2131231648;
        R$drawable.applovin_ic_mediation_moloco = 2131231649;
        R$drawable.applovin_ic_mediation_pubmatic = 2131231650;
        R$drawable.applovin_ic_mediation_yso = 2131231651;
        // The two debugger switch fields are set last, in declaration order, continuing the run
        // with 2131231652 and 2131231653.
        R$drawable.applovin_mediation_debugger_switch_thumb = 2131231652;
        R$drawable.applovin_mediation_debugger_switch_track = 2131231653;
    }

    /**
     * Private and empty, so no code outside this class can create an instance. All access goes
     * through the static fields.
     */
    private R$drawable() {
    }
}
