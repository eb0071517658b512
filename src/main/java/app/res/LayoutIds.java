/*
 * Holds int constants, one per layout name, built the same way as the drawable table: some values
 * inline, and the others blank finals set once by the static initializer on first class
 * initialization. Values run upward by one from 2131427328 to 2131427355, then jump to scattered
 * entries from 2131427375 to 2131427454.
 */
package app.res;

/**
 * Final and made only of static fields, so it serves as a namespace rather than something to
 * instantiate.
 */
final public class LayoutIds {
    public static final int abc_action_bar_title_item, abc_action_bar_up_container = 2131427329, abc_action_menu_item_layout, abc_action_menu_layout, abc_action_mode_bar = 2131427332, abc_action_mode_close_item_material, abc_activity_chooser_view = 2131427334, abc_activity_chooser_view_list_item = 2131427335, abc_alert_dialog_button_bar_material = 2131427336, abc_alert_dialog_material = 2131427337, abc_alert_dialog_title_material = 2131427338, abc_cascading_menu_item_layout, abc_dialog_title_material, abc_expanded_menu_layout, abc_list_menu_item_checkbox, abc_list_menu_item_icon, abc_list_menu_item_layout, abc_list_menu_item_radio, abc_popup_menu_header_item_layout, abc_popup_menu_item_layout, abc_screen_content_include = 2131427348, abc_screen_simple, abc_screen_simple_overlay_action_mode, abc_screen_toolbar, abc_search_dropdown_item_icons_2line, abc_search_view, abc_select_dialog_material = 2131427354, abc_tooltip, custom_dialog = 2131427375, notification_action = 2131427434, notification_action_tombstone = 2131427435, notification_template_custom_big = 2131427442, notification_template_icon_group = 2131427443, notification_template_part_chronometer = 2131427447, notification_template_part_time = 2131427448, select_dialog_item_material = 2131427450, select_dialog_multichoice_material = 2131427451, select_dialog_singlechoice_material = 2131427452, support_simple_spinner_dropdown_item;

    static {
        // Only these twenty names are resolved at run time; for example, 2131427328 here precedes
        // abc_action_bar_up_container's inline 2131427329. The remaining fields are compile-time
        // constants inlined into any class that reads them.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        // The only bare field outside the first run: 2131427454 lies two past
        // select_dialog_singlechoice_material's inline 2131427452.
        support_simple_spinner_dropdown_item = 2131427454;
    }
}
