/*
 * Holds a flat table of public int constants, one per drawable name, with no methods and no
 * mutable state. Some values are written inline in the declaration. The rest are blank finals
 * filled in once by the static initializer when the class is first initialized. Taken in
 * declaration order, the values climb one at a time from 2131165190 to 2131165275, then jump to
 * separate runs starting at 2131165284, 2131165372 and 2131165389, so every value is distinct
 * within the class.
 */
package app.res;

/**
 * Final and made only of static fields, so it acts purely as a lookup namespace; it declares no
 * instance state or behaviour.
 */
final public class DrawableIds {
    /**
     * Fields given a value here are compile-time constants that the compiler copies into any class
     * that reads them, so a changed value reaches those callers only after they are recompiled.
     * Fields left bare here are blank finals that the language requires to be assigned exactly
     * once, which the static block below does. Because they are not constant expressions, they are
     * read at run time and cannot serve as switch case labels.
     */
    public static final int abc_ab_share_pack_mtrl_alpha, abc_action_bar_item_background_material = 2131165191, abc_btn_borderless_material, abc_btn_check_material, abc_btn_check_material_anim, abc_btn_check_to_on_mtrl_000 = 2131165195, abc_btn_check_to_on_mtrl_015 = 2131165196, abc_btn_colored_material, abc_btn_default_mtrl_shape, abc_btn_radio_material, abc_btn_radio_material_anim, abc_btn_radio_to_on_mtrl_000 = 2131165201, abc_btn_radio_to_on_mtrl_015 = 2131165202, abc_btn_switch_to_on_mtrl_00001 = 2131165203, abc_btn_switch_to_on_mtrl_00012 = 2131165204, abc_cab_background_internal_bg, abc_cab_background_top_material, abc_cab_background_top_mtrl_alpha, abc_control_background_material = 2131165208, abc_dialog_material_background, abc_edit_text_material, abc_ic_ab_back_material = 2131165211, abc_ic_arrow_drop_right_black_24dp = 2131165212, abc_ic_clear_material = 2131165213, abc_ic_commit_search_api_mtrl_alpha, abc_ic_go_search_api_material = 2131165215, abc_ic_menu_copy_mtrl_am_alpha, abc_ic_menu_cut_mtrl_alpha, abc_ic_menu_overflow_material = 2131165218, abc_ic_menu_paste_mtrl_am_alpha, abc_ic_menu_selectall_mtrl_alpha, abc_ic_menu_share_mtrl_alpha, abc_ic_search_api_material = 2131165222, abc_ic_star_black_16dp = 2131165223, abc_ic_star_black_36dp = 2131165224, abc_ic_star_black_48dp = 2131165225, abc_ic_star_half_black_16dp = 2131165226, abc_ic_star_half_black_36dp = 2131165227, abc_ic_star_half_black_48dp = 2131165228, abc_ic_voice_search_api_material = 2131165229, abc_item_background_holo_dark = 2131165230, abc_item_background_holo_light = 2131165231, abc_list_divider_material = 2131165232, abc_list_divider_mtrl_alpha, abc_list_focused_holo = 2131165234, abc_list_longpressed_holo = 2131165235, abc_list_pressed_holo_dark = 2131165236, abc_list_pressed_holo_light = 2131165237, abc_list_selector_background_transition_holo_dark = 2131165238, abc_list_selector_background_transition_holo_light = 2131165239, abc_list_selector_disabled_holo_dark = 2131165240, abc_list_selector_disabled_holo_light = 2131165241, abc_list_selector_holo_dark = 2131165242, abc_list_selector_holo_light = 2131165243, abc_menu_hardkey_panel_mtrl_mult, abc_popup_background_mtrl_mult, abc_ratingbar_indicator_material, abc_ratingbar_material, abc_ratingbar_small_material, abc_scrubber_control_off_mtrl_alpha = 2131165249, abc_scrubber_control_to_pressed_mtrl_000 = 2131165250, abc_scrubber_control_to_pressed_mtrl_005 = 2131165251, abc_scrubber_primary_mtrl_alpha = 2131165252, abc_scrubber_track_mtrl_alpha = 2131165253, abc_seekbar_thumb_material, abc_seekbar_tick_mark_material, abc_seekbar_track_material, abc_spinner_mtrl_am_alpha, abc_spinner_textfield_background_material, abc_switch_thumb_material, abc_switch_track_mtrl_alpha, abc_tab_indicator_material, abc_tab_indicator_mtrl_alpha = 2131165262, abc_text_cursor_material, abc_text_select_handle_left_mtrl_dark, abc_text_select_handle_left_mtrl_light, abc_text_select_handle_middle_mtrl_dark, abc_text_select_handle_middle_mtrl_light, abc_text_select_handle_right_mtrl_dark, abc_text_select_handle_right_mtrl_light, abc_textfield_activated_mtrl_alpha, abc_textfield_default_mtrl_alpha, abc_textfield_search_activated_mtrl_alpha, abc_textfield_search_default_mtrl_alpha, abc_textfield_search_material, abc_vector_test = 2131165275, btn_checkbox_checked_mtrl = 2131165284, btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165285, btn_checkbox_unchecked_mtrl = 2131165286, btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165287, btn_radio_off_mtrl = 2131165288, btn_radio_off_to_on_mtrl_animation = 2131165289, btn_radio_on_mtrl = 2131165290, btn_radio_on_to_off_mtrl_animation = 2131165291, notification_action_background = 2131165372, notification_bg = 2131165373, notification_bg_low = 2131165374, notification_bg_low_normal = 2131165375, notification_bg_low_pressed = 2131165376, notification_bg_normal = 2131165377, notification_bg_normal_pressed = 2131165378, notification_icon_background = 2131165379, notification_template_icon_bg = 2131165380, notification_template_icon_low_bg = 2131165381, notification_tile_bg = 2131165382, notify_panel_notification_icon_bg = 2131165383, tooltip_frame_dark = 2131165389, tooltip_frame_light = 2131165390;

    static {
        // Runs once during class initialization, before any of these fields can be read from
        // outside. Each assignment fills a gap in the inline sequence; for example, this
        // 2131165190 sits just before abc_action_bar_item_background_material's inline 2131165191.
        // Adding a bare field above without a matching line here stops compilation, and assigning
        // one twice is rejected as well.
        abc_ab_share_pack_mtrl_alpha = 2131165190;
        abc_btn_borderless_material = 2131165192;
        abc_btn_check_material = 2131165193;
        abc_btn_check_material_anim = 2131165194;
        abc_btn_colored_material = 2131165197;
        abc_btn_default_mtrl_shape = 2131165198;
        abc_btn_radio_material = 2131165199;
        abc_btn_radio_material_anim = 2131165200;
        abc_cab_background_internal_bg = 2131165205;
        abc_cab_background_top_material = 2131165206;
        abc_cab_background_top_mtrl_alpha = 2131165207;
        abc_dialog_material_background = 2131165209;
        abc_edit_text_material = 2131165210;
        // 2131165214 slots between abc_ic_clear_material's inline 2131165213 and
        // abc_ic_go_search_api_material's inline 2131165215, keeping the run unbroken.
        abc_ic_commit_search_api_mtrl_alpha = 2131165214;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
        abc_ic_menu_cut_mtrl_alpha = 2131165217;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
        abc_ic_menu_selectall_mtrl_alpha = 2131165220;
        abc_ic_menu_share_mtrl_alpha = 2131165221;
        abc_list_divider_mtrl_alpha = 2131165233;
        // These five entries take 2131165244 through 2131165248 in a row, right after
        // abc_list_selector_holo_light's inline 2131165243.
        abc_menu_hardkey_panel_mtrl_mult = 2131165244;
        abc_popup_background_mtrl_mult = 2131165245;
        abc_ratingbar_indicator_material = 2131165246;
        abc_ratingbar_material = 2131165247;
        abc_ratingbar_small_material = 2131165248;
        abc_seekbar_thumb_material = 2131165254;
        abc_seekbar_tick_mark_material = 2131165255;
        abc_seekbar_track_material = 2131165256;
        abc_spinner_mtrl_am_alpha = 2131165257;
        abc_spinner_textfield_background_material = 2131165258;
        abc_switch_thumb_material = 2131165259;
        abc_switch_track_mtrl_alpha = 2131165260;
        abc_tab_indicator_material = 2131165261;
        abc_text_cursor_material = 2131165263;
        // The six text selection handle entries take 2131165264 through 2131165269 in left,
        // middle, right order, with dark before light in each pair, matching their order in the
        // declaration.
        abc_text_select_handle_left_mtrl_dark = 2131165264;
        abc_text_select_handle_left_mtrl_light = 2131165265;
        abc_text_select_handle_middle_mtrl_dark = 2131165266;
        abc_text_select_handle_middle_mtrl_light = 2131165267;
        abc_text_select_handle_right_mtrl_dark = 2131165268;
        abc_text_select_handle_right_mtrl_light = 2131165269;
        abc_textfield_activated_mtrl_alpha = 2131165270;
        abc_textfield_default_mtrl_alpha = 2131165271;
        abc_textfield_search_activated_mtrl_alpha = 2131165272;
        abc_textfield_search_default_mtrl_alpha = 2131165273;
        // Last value set at run time. The next one, abc_vector_test's inline 2131165275, ends the
        // one-step run, and the declaration then skips ahead to 2131165284.
        abc_textfield_search_material = 2131165274;
    }
}
