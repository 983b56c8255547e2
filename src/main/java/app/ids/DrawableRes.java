/*
 * Gives each drawable name a fixed int whose upper 16 bits are always 0x7f07 and whose lower 16
 * bits rise in declaration order, from 0x7f070006 to 0x7f0700bb. The sequence has gaps, so a
 * field's value cannot be worked out from its position in the list. Most fields are compile-time
 * constants that javac copies into every class that uses them. The four left blank are set in the
 * static block and are read from this class at run time instead. Every value is distinct, so code
 * can compare them with ==.
 */
package app.ids;

public final class DrawableRes {

    /**
     * The list opens at low half 0x0006, so no field here holds 0x7f070000 through 0x7f070005.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    /**
     * If the value of an initialized field like this one changes, other classes see the change
     * only after they are recompiled, because the number was copied into their bytecode. A caller
     * that is not recompiled keeps the old value.
     */
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    /**
     * This field ends an unbroken run of 86 values from 0x0006 to 0x005b.
     */
    public static final int abc_vector_test = 0x7f07005b;
    /**
     * Nine values, 0x005c through 0x0064, are skipped before this field. A name inserted here
     * needs a value from that gap to keep the list ascending.
     */
    public static final int avd_hide_password = 0x7f070065;
    public static final int avd_show_password = 0x7f070066;
    /**
     * Values 0x0067 to 0x0069 are skipped. The eight fields from here run without a break to
     * 0x0071.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f07006a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07006c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006d;
    public static final int btn_radio_off_mtrl = 0x7f07006e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006f;
    public static final int btn_radio_on_mtrl = 0x7f070070;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070071;
    /**
     * A gap of four values (0x0072 to 0x0075) comes before this run of six, which includes the
     * static-block field at 0x007a.
     */
    public static final int design_bottom_navigation_item_background = 0x7f070076;
    public static final int design_fab_background = 0x7f070077;
    public static final int design_ic_visibility = 0x7f070078;
    public static final int design_ic_visibility_off = 0x7f070079;
    /**
     * Declared blank and assigned 0x7f07007a in the static block, which matches its place between
     * 0x0079 and 0x007b. As a non-constant it cannot be a switch case label, and reading it runs
     * this class's initializer first.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f07007b;
    /**
     * Values 0x007c to 0x007f are skipped, and this run of six ends at 0x0085.
     */
    public static final int ic_clock_black_24dp = 0x7f070080;
    public static final int ic_keyboard_black_24dp = 0x7f070081;
    public static final int ic_mtrl_checked_circle = 0x7f070082;
    public static final int ic_mtrl_chip_checked_black = 0x7f070083;
    public static final int ic_mtrl_chip_checked_circle = 0x7f070084;
    public static final int ic_mtrl_chip_close_circle = 0x7f070085;
    /**
     * Twelve values, 0x0086 to 0x0091, are skipped. From here the values run unbroken through
     * 0x00a2.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f070092;
    public static final int material_ic_clear_black_24dp = 0x7f070093;
    public static final int material_ic_edit_black_24dp = 0x7f070094;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070095;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070096;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070097;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070098;
    public static final int mtrl_dialog_background = 0x7f070099;
    /**
     * Also blank, and set to 0x7f07009a in the static block, between 0x0099 and 0x009b. The same
     * switch and initialization rules as for the other blank fields apply.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 0x7f07009b;
    public static final int mtrl_ic_arrow_drop_up = 0x7f07009c;
    /**
     * Blank like the field above. It is assigned 0x7f07009d in the static block, matching its
     * place between 0x009c and 0x009e.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f07009e;
    public static final int mtrl_popupmenu_background = 0x7f07009f;
    public static final int mtrl_popupmenu_background_dark = 0x7f0700a0;
    public static final int mtrl_tabs_default_indicator = 0x7f0700a1;
    /**
     * This is the last blank field, at 0x7f0700a2. The next declared value is 0x00a4, so 0x00a3
     * has no name in this class.
     */
    public static final int navigation_empty_icon;
    /**
     * A run of twelve consecutive values, from 0x00a4 to 0x00af.
     */
    public static final int notification_action_background = 0x7f0700a4;
    public static final int notification_bg = 0x7f0700a5;
    public static final int notification_bg_low = 0x7f0700a6;
    public static final int notification_bg_low_normal = 0x7f0700a7;
    public static final int notification_bg_low_pressed = 0x7f0700a8;
    public static final int notification_bg_normal = 0x7f0700a9;
    public static final int notification_bg_normal_pressed = 0x7f0700aa;
    public static final int notification_icon_background = 0x7f0700ab;
    public static final int notification_template_icon_bg = 0x7f0700ac;
    public static final int notification_template_icon_low_bg = 0x7f0700ad;
    public static final int notification_tile_bg = 0x7f0700ae;
    public static final int notify_panel_notification_icon_bg = 0x7f0700af;
    /**
     * Nine values, 0x00b0 to 0x00b8, are skipped. The last three fields close the list at
     * 0x7f0700bb, the highest value here.
     */
    public static final int test_custom_background = 0x7f0700b9;
    public static final int tooltip_frame_dark = 0x7f0700ba;
    public static final int tooltip_frame_light = 0x7f0700bb;

    static {
        // Each of the four blank finals must be assigned exactly once in this block, and dropping
        // or repeating an assignment is a compile error. The order of these lines does not matter,
        // because none of them reads another field.
        design_password_eye = 0x7f07007a;
        mtrl_dropdown_arrow = 0x7f07009a;
        mtrl_ic_cancel = 0x7f07009d;
        navigation_empty_icon = 0x7f0700a2;
    }
}
