/*
 * Holds int identifiers for colors as public compile-time constants, one per named color, so other
 * code can refer to a color by a fixed number. All values share the same upper half, 0x7f0b. The
 * lower half rises by one per constant in declaration order, except for the two
 * common_signin_btn_text constants, which hold the two highest values. Each field is a static
 * final int with a literal initializer, so Java copies the value into every class that reads it. A
 * changed value therefore only reaches those readers after they are recompiled.
 */
package com.caldario.epaper;

/**
 * Color resource ids.
 */
public final class ColorRes {

	/**
	 * The run of values starts here, at low half 0x0000, and each following field up to
	 * common_signin_btn_light_text_pressed adds one.
	 */
	public static final int activity_background= 0x7f0b0000;

	public static final int answer_card_item_border= 0x7f0b0001;

	public static final int answer_card_text_def= 0x7f0b0002;

	public static final int answer_card_text_select= 0x7f0b0003;

	public static final int background= 0x7f0b0004;

	public static final int bg_color= 0x7f0b0005;

	public static final int black= 0x7f0b0006;

	public static final int black_overlay= 0x7f0b0007;

	public static final int blue= 0x7f0b0008;

	public static final int book_item_selected= 0x7f0b0009;

	public static final int bookcase_dialog_bg= 0x7f0b000a;

	public static final int bottom_menu_nor_cor= 0x7f0b000b;

	/**
	 * The brush_ constants run from 0x000c to 0x0013 with no gap. Code that steps through them by
	 * adding to brush_black would depend on this order, so inserting a constant inside the group
	 * would shift everything after it.
	 */
	public static final int brush_black= 0x7f0b000c;

	public static final int brush_blue= 0x7f0b000d;

	public static final int brush_green= 0x7f0b000e;

	public static final int brush_orange= 0x7f0b000f;

	public static final int brush_purple= 0x7f0b0010;

	/**
	 * The field name is used as it stands by every reference. Renaming it means changing each
	 * reference too.
	 */
	public static final int brush_rad= 0x7f0b0011;

	public static final int brush_white= 0x7f0b0012;

	public static final int brush_yellow= 0x7f0b0013;

	public static final int camera_bar_bg_color= 0x7f0b0014;

	public static final int camera_flashlight_text_color= 0x7f0b0015;

	public static final int child_title_black= 0x7f0b0016;

	public static final int common_action_bar_splitter= 0x7f0b0017;

	/**
	 * These eight text constants take 0x0018 through 0x0020 in a row. The two matching
	 * common_signin_btn_text constants below sit far outside this run.
	 */
	public static final int common_signin_btn_dark_text_default= 0x7f0b0018;

	public static final int common_signin_btn_dark_text_disabled= 0x7f0b0019;

	public static final int common_signin_btn_dark_text_focused= 0x7f0b001a;

	public static final int common_signin_btn_dark_text_pressed= 0x7f0b001b;

	public static final int common_signin_btn_default_background= 0x7f0b001c;

	public static final int common_signin_btn_light_text_default= 0x7f0b001d;

	public static final int common_signin_btn_light_text_disabled= 0x7f0b001e;

	public static final int common_signin_btn_light_text_focused= 0x7f0b001f;

	public static final int common_signin_btn_light_text_pressed= 0x7f0b0020;

	/**
	 * This value breaks the sequence: 0x007f follows 0x0020 above. A new constant given the next
	 * value after yellow_pressed (0x007e + 1 = 0x007f) would collide with this one, so the next
	 * free value is 0x0081.
	 */
	public static final int common_signin_btn_text_dark= 0x7f0b007f;

	/**
	 * This holds 0x0080, the highest value in the class.
	 */
	public static final int common_signin_btn_text_light= 0x7f0b0080;

	/**
	 * The sequence resumes here at 0x0021, one past common_signin_btn_light_text_pressed.
	 */
	public static final int container_color= 0x7f0b0021;

	public static final int cw_popmenu_border= 0x7f0b0022;

	public static final int def_line_color= 0x7f0b0023;

	public static final int default_text_color= 0x7f0b0024;

	public static final int del_btn_normal_bg= 0x7f0b0025;

	public static final int del_btn_press_bg= 0x7f0b0026;

	public static final int del_btn_select_bg= 0x7f0b0027;

	public static final int directory_list_item_progress= 0x7f0b0028;

	public static final int directory_list_item_title= 0x7f0b0029;

	public static final int directory_title_text_drak= 0x7f0b002a;

	public static final int directory_title_text_light= 0x7f0b002b;

	public static final int do_word_answer_color= 0x7f0b002c;

	public static final int do_word_bg_color= 0x7f0b002d;

	public static final int do_word_rigth_answer_color= 0x7f0b002e;

	public static final int do_word_rigth_color= 0x7f0b002f;

	public static final int do_word_txt_color= 0x7f0b0030;

	public static final int do_work_bottom_text_color= 0x7f0b0031;

	public static final int do_work_bottom_view_bg= 0x7f0b0032;

	/**
	 * From here the values keep climbing by one with no gaps, matching the alphabetical order of
	 * the names.
	 */
	public static final int gray= 0x7f0b0033;

	public static final int green= 0x7f0b0034;

	public static final int green_pressed= 0x7f0b0035;

	public static final int homework_color= 0x7f0b0036;

	public static final int item_child_title_font= 0x7f0b0037;

	public static final int item_def_press= 0x7f0b0038;

	public static final int item_del_bg= 0x7f0b0039;

	public static final int item_line_color= 0x7f0b003a;

	public static final int item_time_font= 0x7f0b003b;

	public static final int iv_change_bg_color= 0x7f0b003c;

	public static final int libs_dailog_list_text_color= 0x7f0b003d;

	public static final int libs_dialog_content_color= 0x7f0b003e;

	public static final int libs_dialog_title_color= 0x7f0b003f;

	public static final int libs_notificateion_text_color= 0x7f0b0040;

	public static final int libs_toast_content_color= 0x7f0b0041;

	public static final int list_divider= 0x7f0b0042;

	public static final int list_item_selected= 0x7f0b0043;

	public static final int listen_speak_seekbar_timer_selected= 0x7f0b0044;

	public static final int listener_read_play_bg_color= 0x7f0b0045;

	public static final int listener_read_play_text_color= 0x7f0b0046;

	public static final int login_error_text_color= 0x7f0b0047;

	public static final int ls_bg= 0x7f0b0048;

	public static final int ls_item_option_selected= 0x7f0b0049;

	public static final int ls_text_color= 0x7f0b004a;

	public static final int ls_yellow= 0x7f0b004b;

	public static final int main_bg_color= 0x7f0b004c;

	public static final int me_item_name_sub_txt_color= 0x7f0b004d;

	public static final int menu_gray= 0x7f0b004e;

	public static final int menu_text_color= 0x7f0b004f;

	public static final int multy_pic_gray= 0x7f0b0050;

	public static final int orange= 0x7f0b0051;

	public static final int orange_btn_bg= 0x7f0b0052;

	public static final int orange_btn_bg_pressed= 0x7f0b0053;

	public static final int possible_result_points= 0x7f0b0054;

	public static final int problem_hint_color= 0x7f0b0055;

	public static final int red= 0x7f0b0056;

	public static final int red_pressed= 0x7f0b0057;

	public static final int reg_server_text_color= 0x7f0b0058;

	public static final int reg_text_color= 0x7f0b0059;

	public static final int repeat_read_btn_stroke= 0x7f0b005a;

	public static final int repeat_read_gray= 0x7f0b005b;

	public static final int repeat_read_ripple= 0x7f0b005c;

	public static final int result_view= 0x7f0b005d;

	public static final int scan_image_color= 0x7f0b005e;

	public static final int scan_top_bar_bg= 0x7f0b005f;

	/**
	 * The five score_ constants take 0x0060 through 0x0064 consecutively, with green before orange
	 * before red, following the names rather than any ranking.
	 */
	public static final int score_blue= 0x7f0b0060;

	public static final int score_green= 0x7f0b0061;

	public static final int score_orange= 0x7f0b0062;

	public static final int score_red= 0x7f0b0063;

	public static final int score_yellow= 0x7f0b0064;

	public static final int select_question_gray= 0x7f0b0065;

	public static final int selected_bg1= 0x7f0b0066;

	public static final int server_font_color= 0x7f0b0067;

	public static final int shallow_green= 0x7f0b0068;

	public static final int shallow_yellow= 0x7f0b0069;

	public static final int speech_word_result_score_color= 0x7f0b006a;

	public static final int speech_word_result_text_color= 0x7f0b006b;

	public static final int title_bg_color= 0x7f0b006c;

	public static final int title_black= 0x7f0b006d;

	public static final int title_line_color= 0x7f0b006e;

	public static final int title_text_color= 0x7f0b006f;

	public static final int tran_white_2= 0x7f0b0070;

	public static final int tran_white_5= 0x7f0b0071;

	public static final int translucence= 0x7f0b0072;

	public static final int transparent= 0x7f0b0073;

	public static final int unit_preview_item_color= 0x7f0b0074;

	public static final int unit_preview_item_color_selected= 0x7f0b0075;

	/**
	 * The three viewfinder_ constants are consecutive, 0x0076 to 0x0078.
	 */
	public static final int viewfinder_frame= 0x7f0b0076;

	public static final int viewfinder_laser= 0x7f0b0077;

	public static final int viewfinder_mask= 0x7f0b0078;

	/**
	 * This is the first of the last five sequential values, 0x0079 to 0x007e.
	 */
	public static final int white= 0x7f0b0079;

	public static final int white_transprant_color= 0x7f0b007a;

	public static final int word_blue= 0x7f0b007b;

	public static final int word_speech_text_color= 0x7f0b007c;

	public static final int yellow= 0x7f0b007d;

	/**
	 * This holds 0x007e, the last value of the unbroken run. Only the two common_signin_btn_text
	 * constants are higher.
	 */
	public static final int yellow_pressed= 0x7f0b007e;

}
