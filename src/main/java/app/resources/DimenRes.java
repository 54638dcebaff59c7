/*
 * Holds named int identifiers for dimension resources as public static final constants, so other
 * code can refer to a dimension by a field name instead of a raw number. The class has no methods
 * and no mutable state. Each field is a compile-time constant, so javac copies its value into
 * every class that reads it, and a changed value reaches those classes only once they are
 * recompiled. Because the values are constants they can also serve as case labels in a switch.
 * Values rise strictly in declaration order, and none repeats a value in DrawableRes, whose values
 * all lie higher.
 */
package app.resources;

/**
 * 尺寸资源 ID
 */
public final class DimenRes {
    /**
     * The abc_ prefixed fields form one unbroken run of 78 values, from 2131100348 here to
     * 2131100425 at abc_text_size_title_material_toolbar, each exactly one above the field before
     * it; a field inserted inside the run needs a value that no neighbour already holds.
     */
    public static final int abc_action_bar_content_inset_material = 2131100348;
    public static final int abc_action_bar_content_inset_with_nav = 2131100349;
    public static final int abc_action_bar_default_height_material = 2131100350;
    public static final int abc_action_bar_default_padding_end_material = 2131100351;
    public static final int abc_action_bar_default_padding_start_material = 2131100352;
    public static final int abc_action_bar_elevation_material = 2131100353;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131100354;
    public static final int abc_action_bar_overflow_padding_end_material = 2131100355;
    public static final int abc_action_bar_overflow_padding_start_material = 2131100356;
    public static final int abc_action_bar_stacked_max_height = 2131100357;
    public static final int abc_action_bar_stacked_tab_max_width = 2131100358;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100359;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131100360;
    public static final int abc_action_button_min_height_material = 2131100361;
    public static final int abc_action_button_min_width_material = 2131100362;
    public static final int abc_action_button_min_width_overflow_material = 2131100363;
    public static final int abc_alert_dialog_button_bar_height = 2131100364;
    public static final int abc_alert_dialog_button_dimen = 2131100365;
    public static final int abc_button_inset_horizontal_material = 2131100366;
    public static final int abc_button_inset_vertical_material = 2131100367;
    public static final int abc_button_padding_horizontal_material = 2131100368;
    public static final int abc_button_padding_vertical_material = 2131100369;
    public static final int abc_cascading_menus_min_smallest_width = 2131100370;
    /**
     * This name mixes camel case into the otherwise lower snake case names; it is used exactly as
     * written, and callers must spell it the same way because Java field names are case sensitive.
     */
    public static final int abc_config_prefDialogWidth = 2131100371;
    public static final int abc_control_corner_material = 2131100372;
    public static final int abc_control_inset_material = 2131100373;
    public static final int abc_control_padding_material = 2131100374;
    public static final int abc_dialog_corner_radius_material = 2131100375;
    public static final int abc_dialog_fixed_height_major = 2131100376;
    public static final int abc_dialog_fixed_height_minor = 2131100377;
    public static final int abc_dialog_fixed_width_major = 2131100378;
    public static final int abc_dialog_fixed_width_minor = 2131100379;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100380;
    public static final int abc_dialog_list_padding_top_no_title = 2131100381;
    public static final int abc_dialog_min_width_major = 2131100382;
    public static final int abc_dialog_min_width_minor = 2131100383;
    public static final int abc_dialog_padding_material = 2131100384;
    public static final int abc_dialog_padding_top_material = 2131100385;
    public static final int abc_dialog_title_divider_material = 2131100386;
    /**
     * The alpha-named fields here and further down sit in this dimension table alongside the
     * sizes, but like every field they hold an identifier, so reading one yields an id such as
     * 2131100387 rather than a fraction.
     */
    public static final int abc_disabled_alpha_material_dark = 2131100387;
    public static final int abc_disabled_alpha_material_light = 2131100388;
    public static final int abc_dropdownitem_icon_width = 2131100389;
    public static final int abc_dropdownitem_text_padding_left = 2131100390;
    public static final int abc_dropdownitem_text_padding_right = 2131100391;
    public static final int abc_edit_text_inset_bottom_material = 2131100392;
    public static final int abc_edit_text_inset_horizontal_material = 2131100393;
    public static final int abc_edit_text_inset_top_material = 2131100394;
    public static final int abc_floating_window_z = 2131100395;
    public static final int abc_list_item_height_large_material = 2131100396;
    public static final int abc_list_item_height_material = 2131100397;
    public static final int abc_list_item_height_small_material = 2131100398;
    public static final int abc_list_item_padding_horizontal_material = 2131100399;
    public static final int abc_panel_menu_list_width = 2131100400;
    public static final int abc_progress_bar_height_material = 2131100401;
    public static final int abc_search_view_preferred_height = 2131100402;
    public static final int abc_search_view_preferred_width = 2131100403;
    public static final int abc_seekbar_track_background_height_material = 2131100404;
    public static final int abc_seekbar_track_progress_height_material = 2131100405;
    public static final int abc_select_dialog_padding_start_material = 2131100406;
    public static final int abc_switch_padding = 2131100407;
    public static final int abc_text_size_body_1_material = 2131100408;
    public static final int abc_text_size_body_2_material = 2131100409;
    public static final int abc_text_size_button_material = 2131100410;
    public static final int abc_text_size_caption_material = 2131100411;
    public static final int abc_text_size_display_1_material = 2131100412;
    public static final int abc_text_size_display_2_material = 2131100413;
    public static final int abc_text_size_display_3_material = 2131100414;
    public static final int abc_text_size_display_4_material = 2131100415;
    public static final int abc_text_size_headline_material = 2131100416;
    public static final int abc_text_size_large_material = 2131100417;
    public static final int abc_text_size_medium_material = 2131100418;
    public static final int abc_text_size_menu_header_material = 2131100419;
    public static final int abc_text_size_menu_material = 2131100420;
    public static final int abc_text_size_small_material = 2131100421;
    public static final int abc_text_size_subhead_material = 2131100422;
    public static final int abc_text_size_subtitle_material_toolbar = 2131100423;
    public static final int abc_text_size_title_material = 2131100424;
    public static final int abc_text_size_title_material_toolbar = 2131100425;
    /**
     * The numbering skips from 2131100425 to 2131100437 here, a gap of 12, so ids are not
     * contiguous across prefixes and no field's value can be derived by adding an offset to a
     * field from another group.
     */
    public static final int compat_button_inset_horizontal_material = 2131100437;
    public static final int compat_button_inset_vertical_material = 2131100438;
    public static final int compat_button_padding_horizontal_material = 2131100439;
    public static final int compat_button_padding_vertical_material = 2131100440;
    public static final int compat_control_corner_material = 2131100441;
    public static final int compat_notification_large_icon_max_height = 2131100442;
    public static final int compat_notification_large_icon_max_width = 2131100443;
    /**
     * Another gap precedes this field, from 2131100443 to 2131100491; after the two disabled_alpha
     * values the numbering resumes at 2131100496 rather than 2131100493.
     */
    public static final int disabled_alpha_material_dark = 2131100491;
    public static final int disabled_alpha_material_light = 2131100492;
    /**
     * The highlight and hint fields form one consecutive run of seven values, 2131100496 through
     * 2131100502.
     */
    public static final int highlight_alpha_material_colored = 2131100496;
    public static final int highlight_alpha_material_dark = 2131100497;
    public static final int highlight_alpha_material_light = 2131100498;
    public static final int hint_alpha_material_dark = 2131100499;
    public static final int hint_alpha_material_light = 2131100500;
    public static final int hint_pressed_alpha_material_dark = 2131100501;
    public static final int hint_pressed_alpha_material_light = 2131100502;
    /**
     * The notification fields jump to 2131100656 and run consecutively for 15 values up to
     * 2131100670 at notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 2131100656;
    public static final int notification_action_text_size = 2131100657;
    public static final int notification_big_circle_margin = 2131100658;
    public static final int notification_content_margin_start = 2131100659;
    public static final int notification_large_icon_height = 2131100660;
    public static final int notification_large_icon_width = 2131100661;
    public static final int notification_main_column_padding_top = 2131100662;
    public static final int notification_media_narrow_margin = 2131100663;
    public static final int notification_right_icon_size = 2131100664;
    public static final int notification_right_side_padding_top = 2131100665;
    public static final int notification_small_icon_background_padding = 2131100666;
    public static final int notification_small_icon_size_as_large = 2131100667;
    public static final int notification_subtext_size = 2131100668;
    public static final int notification_top_pad = 2131100669;
    public static final int notification_top_pad_large_text = 2131100670;
    /**
     * The tooltip fields close the table as a run of eight values, 2131100681 through 2131100688,
     * the largest dimension id declared here.
     */
    public static final int tooltip_corner_radius = 2131100681;
    public static final int tooltip_horizontal_padding = 2131100682;
    public static final int tooltip_margin = 2131100683;
    public static final int tooltip_precise_anchor_extra_offset = 2131100684;
    public static final int tooltip_precise_anchor_threshold = 2131100685;
    public static final int tooltip_vertical_padding = 2131100686;
    public static final int tooltip_y_offset_non_touch = 2131100687;
    /**
     * As the last field, its value 2131100688 stays below the smallest drawable id, 2131165200, so
     * the ranges of the two classes do not overlap.
     */
    public static final int tooltip_y_offset_touch = 2131100688;
}
