/*
 * Gives each of 1333 names in the id group a fixed int, one public static final field per name.
 * Every value begins with 0x7f09, and the low 16 bits run without a gap from 0x0000 to 0x0534 in
 * the order the names are declared. Names are ordered by raw character code: capitals come before
 * underscore, underscore before lower case, and digits are compared one character at a time. Other
 * code reads the numbers through the field names. There is no state, no call order and no
 * instance.
 */
package com.brirozo.news;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; it is read only through static field access such as R$id.zoom. Each field is a
 * static final int set from a literal, which Java treats as a constant variable. Code that names
 * one of these fields therefore holds the number itself, and a different value reaches that code
 * only when the code is rebuilt.
 */
public final class R$id {
  /**
   * First entry, with low 16 bits 0x0000. Names made only of capitals lead the list because 'A'
   * (0x41) is the smallest first character here. Each later field is exactly one greater than the
   * field before it, so a field's low 16 bits equal the number of names that sort ahead of it.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Follows ALT because 'C' (0x43) is greater than 'A' (0x41), giving low bits 0x0001.
   */
  public static final int CTRL = 0x7f090001;

  /**
   * FUNCTION (0x02) sorts ahead of FixedBehind (0x03) even though both begin with 'F'. The second
   * characters decide it: 'U' is 0x55 and 'i' is 0x69, and upper case wins whenever the two
   * letters differ in case.
   */
  public static final int FUNCTION = 0x7f090002;

  /**
   * FixedBehind (0x03) and FixedFront (0x04) share the prefix "Fixed". 'B' is smaller than 'F', so
   * Behind takes the lower value.
   */
  public static final int FixedBehind = 0x7f090003;

  public static final int FixedFront = 0x7f090004;

  /**
   * The four JP names take 0x05 to 0x08. After "JPi" and "JPte" are placed, JPtime (0x07) precedes
   * JPtitle (0x08) because, after the shared "JPti", 'm' (0x6D) is smaller than 't' (0x74).
   */
  public static final int JPicon = 0x7f090005;

  public static final int JPtext = 0x7f090006;

  public static final int JPtime = 0x7f090007;

  public static final int JPtitle = 0x7f090008;

  /**
   * META (0x09) comes before MatchLayout (0x0a) because the second character 'E' (0x45) is smaller
   * than 'a' (0x61). This is the same case rule that placed FUNCTION ahead of FixedBehind.
   */
  public static final int META = 0x7f090009;

  public static final int MatchLayout = 0x7f09000a;

  /**
   * SHIFT (0x0b), SYM (0x0c), Scale (0x0d) and Translate (0x0e) close the names that start with a
   * capital. 'H' < 'Y' < 'c' orders the three S names, and Translate's 'T' places it last before
   * the lower-case run.
   */
  public static final int SHIFT = 0x7f09000b;

  public static final int SYM = 0x7f09000c;

  public static final int Scale = 0x7f09000d;

  public static final int Translate = 0x7f09000e;

  /**
   * First lower-case name, at 0x0f = 15. It sorts before accessibility_actions (0x10) because,
   * after "accessibility_action", '_' (0x5F) is smaller than 's' (0x73).
   */
  public static final int accessibility_action_clickable_span = 0x7f09000f;

  public static final int accessibility_actions = 0x7f090010;

  /**
   * The 32 accessibility_custom_action_ names fill 0x11 to 0x30, that is 17 to 48. Suffix 0 lands
   * on 17, but the suffixes are compared as text, not as numbers, so the value is not 17 plus the
   * suffix for most of them.
   */
  public static final int accessibility_custom_action_0 = 0x7f090011;

  /**
   * Suffix 1 takes 0x12 = 18. The next ten values go to suffixes 10 through 19, because "1"
   * followed by any digit sorts right after "1" and before "2".
   */
  public static final int accessibility_custom_action_1 = 0x7f090012;

  /**
   * Suffix 10 is 0x13 = 19, directly after suffix 1. For example, suffix 19 ends that group at
   * 0x1c = 28.
   */
  public static final int accessibility_custom_action_10 = 0x7f090013;

  public static final int accessibility_custom_action_11 = 0x7f090014;

  public static final int accessibility_custom_action_12 = 0x7f090015;

  public static final int accessibility_custom_action_13 = 0x7f090016;

  public static final int accessibility_custom_action_14 = 0x7f090017;

  public static final int accessibility_custom_action_15 = 0x7f090018;

  public static final int accessibility_custom_action_16 = 0x7f090019;

  public static final int accessibility_custom_action_17 = 0x7f09001a;

  public static final int accessibility_custom_action_18 = 0x7f09001b;

  public static final int accessibility_custom_action_19 = 0x7f09001c;

  /**
   * Suffix 2 is 0x1d = 29, not 19. Ten two-digit names starting with '1' sort between suffix 1 and
   * suffix 2, which pushes this one up by ten slots.
   */
  public static final int accessibility_custom_action_2 = 0x7f09001d;

  public static final int accessibility_custom_action_20 = 0x7f09001e;

  public static final int accessibility_custom_action_21 = 0x7f09001f;

  public static final int accessibility_custom_action_22 = 0x7f090020;

  public static final int accessibility_custom_action_23 = 0x7f090021;

  public static final int accessibility_custom_action_24 = 0x7f090022;

  public static final int accessibility_custom_action_25 = 0x7f090023;

  public static final int accessibility_custom_action_26 = 0x7f090024;

  public static final int accessibility_custom_action_27 = 0x7f090025;

  public static final int accessibility_custom_action_28 = 0x7f090026;

  public static final int accessibility_custom_action_29 = 0x7f090027;

  /**
   * Suffix 3 is 0x28 = 40. It follows suffix 29 (0x27) because the text "29" compares smaller than
   * "3" at the first character, '2' against '3'.
   */
  public static final int accessibility_custom_action_3 = 0x7f090028;

  public static final int accessibility_custom_action_30 = 0x7f090029;

  public static final int accessibility_custom_action_31 = 0x7f09002a;

  /**
   * Suffix 4 is 0x2b = 43, right after suffix 31 (0x2a). From here to suffix 9 there are no
   * two-digit suffixes left, so the values step with the suffix: 4→43, 5→44, and so on up to 9→48.
   */
  public static final int accessibility_custom_action_4 = 0x7f09002b;

  public static final int accessibility_custom_action_5 = 0x7f09002c;

  public static final int accessibility_custom_action_6 = 0x7f09002d;

  public static final int accessibility_custom_action_7 = 0x7f09002e;

  public static final int accessibility_custom_action_8 = 0x7f09002f;

  /**
   * Suffix 9 ends the custom-action run at 0x30 = 48. The run spans 48 − 17 + 1 = 32 values, one
   * for each suffix 0 through 31.
   */
  public static final int accessibility_custom_action_9 = 0x7f090030;

  /**
   * accessibility_hint through accessibility_value take 0x31 to 0x35. They sit after the custom
   * actions because 'h', 'l', 'r', 's' and 'v' are all greater than 'c'.
   */
  public static final int accessibility_hint = 0x7f090031;

  public static final int accessibility_label = 0x7f090032;

  public static final int accessibility_role = 0x7f090033;

  public static final int accessibility_state = 0x7f090034;

  public static final int accessibility_value = 0x7f090035;

  /**
   * action0 (0x36 = 54) leads the action names because the digit '0' (0x30) is smaller than '_'
   * (0x5F), which begins every "action_" suffix.
   */
  public static final int action0 = 0x7f090036;

  public static final int action_animation_slide = 0x7f090037;

  public static final int action_bar = 0x7f090038;

  public static final int action_bar_activity_content = 0x7f090039;

  public static final int action_bar_container = 0x7f09003a;

  public static final int action_bar_root = 0x7f09003b;

  public static final int action_bar_spinner = 0x7f09003c;

  public static final int action_bar_subtitle = 0x7f09003d;

  public static final int action_bar_title = 0x7f09003e;

  public static final int action_click_view = 0x7f09003f;

  public static final int action_container = 0x7f090040;

  public static final int action_context_bar = 0x7f090041;

  public static final int action_divider = 0x7f090042;

  public static final int action_image = 0x7f090043;

  public static final int action_layout = 0x7f090044;

  public static final int action_lottie_view = 0x7f090045;

  public static final int action_menu_divider = 0x7f090046;

  public static final int action_menu_presenter = 0x7f090047;

  public static final int action_mode_bar = 0x7f090048;

  public static final int action_mode_bar_stub = 0x7f090049;

  public static final int action_mode_close_button = 0x7f09004a;

  public static final int action_text = 0x7f09004b;

  public static final int action_text_title = 0x7f09004c;

  /**
   * action_text_title2 (0x4d) comes before action_text_title2_big (0x4e), because a name that is a
   * prefix of another sorts first. Both come before action_text_title_big (0x4f) because '2'
   * (0x32) is smaller than '_' (0x5F).
   */
  public static final int action_text_title2 = 0x7f09004d;

  public static final int action_text_title2_big = 0x7f09004e;

  public static final int action_text_title_big = 0x7f09004f;

  /**
   * actionbarLayoutId (0x50) follows every "action_" name because 'b' (0x62) is larger than '_'.
   * actions (0x51) follows it because 'b' is smaller than 's'.
   */
  public static final int actionbarLayoutId = 0x7f090050;

  public static final int actions = 0x7f090051;

  public static final int activity_chooser_view_content = 0x7f090052;

  /**
   * The ad_ names run from here (0x53 = 83) to ad_video (0x71 = 113), which is 113 − 83 + 1 = 31
   * consecutive values.
   */
  public static final int ad_action_icon = 0x7f090053;

  public static final int ad_close = 0x7f090054;

  public static final int ad_close_area = 0x7f090055;

  public static final int ad_close_delay_area = 0x7f090056;

  public static final int ad_close_delay_bottom_area = 0x7f090057;

  public static final int ad_close_over_area = 0x7f090058;

  public static final int ad_container = 0x7f090059;

  public static final int ad_content = 0x7f09005a;

  /**
   * ad_des (0x5b) precedes ad_desc (0x5c) and ad_desc_small (0x5d) by the prefix rule. The three
   * are distinct constants, so code must name the exact one it wants.
   */
  public static final int ad_des = 0x7f09005b;

  public static final int ad_desc = 0x7f09005c;

  public static final int ad_desc_small = 0x7f09005d;

  public static final int ad_down_icon = 0x7f09005e;

  public static final int ad_download = 0x7f09005f;

  public static final int ad_fill_bg = 0x7f090060;

  public static final int ad_icon = 0x7f090061;

  public static final int ad_icon_name = 0x7f090062;

  public static final int ad_icon_name_small = 0x7f090063;

  public static final int ad_icon_small = 0x7f090064;

  public static final int ad_image = 0x7f090065;

  public static final int ad_image_area = 0x7f090066;

  public static final int ad_image_blur = 0x7f090067;

  public static final int ad_image_click = 0x7f090068;

  public static final int ad_image_container = 0x7f090069;

  public static final int ad_json = 0x7f09006a;

  public static final int ad_log = 0x7f09006b;

  public static final int ad_logo = 0x7f09006c;

  public static final int ad_name = 0x7f09006d;

  public static final int ad_source = 0x7f09006e;

  public static final int ad_source_layout = 0x7f09006f;

  public static final int ad_title = 0x7f090070;

  public static final int ad_video = 0x7f090071;

  /**
   * add (0x72) comes after every ad_ name because its third character 'd' (0x64) is larger than
   * '_' (0x5F).
   */
  public static final int add = 0x7f090072;

  public static final int adjust_height = 0x7f090073;

  public static final int adjust_width = 0x7f090074;

  /**
   * The adx_ names take 0x75 to 0x8b. They follow add and the adjust_ names because 'x' is larger
   * than 'd' and 'j'.
   */
  public static final int adx_cancel = 0x7f090075;

  /**
   * The twenty adx_exo_ names (0x76 to 0x89, that is 118 to 137) have exo_ counterparts further
   * down (0x102 to 0x11a). Each pair holds two different numbers. A view looked up with one
   * constant is not found by its counterpart.
   */
  public static final int adx_exo_artwork = 0x7f090076;

  public static final int adx_exo_buffering = 0x7f090077;

  public static final int adx_exo_content_frame = 0x7f090078;

  public static final int adx_exo_controller = 0x7f090079;

  public static final int adx_exo_controller_placeholder = 0x7f09007a;

  public static final int adx_exo_duration = 0x7f09007b;

  public static final int adx_exo_error_message = 0x7f09007c;

  public static final int adx_exo_ffwd = 0x7f09007d;

  public static final int adx_exo_next = 0x7f09007e;

  public static final int adx_exo_overlay = 0x7f09007f;

  public static final int adx_exo_pause = 0x7f090080;

  public static final int adx_exo_play = 0x7f090081;

  public static final int adx_exo_position = 0x7f090082;

  public static final int adx_exo_prev = 0x7f090083;

  public static final int adx_exo_progress = 0x7f090084;

  public static final int adx_exo_repeat_toggle = 0x7f090085;

  public static final int adx_exo_rew = 0x7f090086;

  public static final int adx_exo_shuffle = 0x7f090087;

  public static final int adx_exo_shutter = 0x7f090088;

  public static final int adx_exo_subtitles = 0x7f090089;

  public static final int adx_open_other_app = 0x7f09008a;

  public static final int adx_sure = 0x7f09008b;

  public static final int alertTitle = 0x7f09008c;

  public static final int all = 0x7f09008d;

  public static final int always = 0x7f09008e;

  /**
   * animationView (0x8f) precedes animation_slide_view (0x90) because 'V' (0x56) is smaller than
   * '_' (0x5F).
   */
  public static final int animationView = 0x7f09008f;

  public static final int animation_slide_view = 0x7f090090;

  /**
   * animation_view (0x91), animation_view2 (0x92), animation_view_big (0x93) and
   * animation_view_big_area (0x94) show the prefix rule and the digit-before-underscore rule
   * together: "2" < "_big", and "_big" < "_big_area".
   */
  public static final int animation_view = 0x7f090091;

  public static final int animation_view2 = 0x7f090092;

  public static final int animation_view_big = 0x7f090093;

  public static final int animation_view_big_area = 0x7f090094;

  public static final int animator_area = 0x7f090095;

  /**
   * anticlockwiseFromExist (0x96) precedes anticlockwiseFromNothing (0x97) because 'E' < 'N'. The
   * clockwise pair below repeats the order at 0xdc and 0xdd.
   */
  public static final int anticlockwiseFromExist = 0x7f090096;

  public static final int anticlockwiseFromNothing = 0x7f090097;

  public static final int app_icon = 0x7f090098;

  public static final int app_ver = 0x7f090099;

  public static final int async = 0x7f09009a;

  public static final int auto = 0x7f09009b;

  /**
   * back (0x9c) precedes backId (0x9d) only because it is a prefix of it. The two are separate
   * constants with adjacent values.
   */
  public static final int back = 0x7f09009c;

  public static final int backId = 0x7f09009d;

  /**
   * banner (0x9e) heads its group as the shortest name. The banner_ names that follow fill 0x9f to
   * 0xaa.
   */
  public static final int banner = 0x7f09009e;

  public static final int banner_action_btn = 0x7f09009f;

  public static final int banner_body = 0x7f0900a0;

  public static final int banner_close_btn = 0x7f0900a1;

  public static final int banner_content = 0x7f0900a2;

  public static final int banner_content_root = 0x7f0900a3;

  public static final int banner_desc = 0x7f0900a4;

  public static final int banner_image = 0x7f0900a5;

  public static final int banner_image_only = 0x7f0900a6;

  public static final int banner_json = 0x7f0900a7;

  public static final int banner_root = 0x7f0900a8;

  public static final int banner_text_container = 0x7f0900a9;

  public static final int banner_title = 0x7f0900aa;

  public static final int bar_click_view = 0x7f0900ab;

  public static final int bar_lottie_view = 0x7f0900ac;

  public static final int bd_app_name = 0x7f0900ad;

  public static final int beginning = 0x7f0900ae;

  public static final int bg_view = 0x7f0900af;

  public static final int blocking = 0x7f0900b0;

  public static final int bold = 0x7f0900b1;

  public static final int border = 0x7f0900b2;

  public static final int bottom = 0x7f0900b3;

  /**
   * bottom_00first_text (0xb4) sits ahead of bottom_area (0xb5) because the digit '0' (0x30) is
   * smaller than 'a'. It is also well away from bottom_first_text (0xba), which it resembles.
   */
  public static final int bottom_00first_text = 0x7f0900b4;

  public static final int bottom_area = 0x7f0900b5;

  /**
   * bottom_container_PitLocation (0xb6) precedes bottom_container_adlogo (0xb7) because the
   * capital 'P' (0x50) is smaller than the lower-case 'a'.
   */
  public static final int bottom_container_PitLocation = 0x7f0900b6;

  public static final int bottom_container_adlogo = 0x7f0900b7;

  public static final int bottom_container_dislike = 0x7f0900b8;

  /**
   * bottom_container_dislike2 (0xb9) comes right after bottom_container_dislike (0xb8) by the
   * prefix rule.
   */
  public static final int bottom_container_dislike2 = 0x7f0900b9;

  public static final int bottom_first_text = 0x7f0900ba;

  public static final int bottom_info_container = 0x7f0900bb;

  public static final int bottom_second_text = 0x7f0900bc;

  public static final int btn_action = 0x7f0900bd;

  public static final int btn_countdown = 0x7f0900be;

  public static final int btn_del = 0x7f0900bf;

  /**
   * btn_del (0xbf) and btn_delete (0xc0) are adjacent but distinct constants. Matching is by the
   * whole name, so one does not stand in for the other.
   */
  public static final int btn_delete = 0x7f0900c0;

  public static final int btn_dwonload = 0x7f0900c1;

  public static final int btn_next = 0x7f0900c2;

  public static final int btn_one = 0x7f0900c3;

  public static final int btn_parent_view = 0x7f0900c4;

  public static final int btn_play = 0x7f0900c5;

  public static final int btn_prev = 0x7f0900c6;

  public static final int btn_two = 0x7f0900c7;

  /**
   * button1 (0xc8) comes after every btn_ name because 'u' (0x75) is larger than 't' (0x74) at the
   * second character.
   */
  public static final int button1 = 0x7f0900c8;

  public static final int button2 = 0x7f0900c9;

  /**
   * buttonPanel (0xca) follows button2 (0xc9) because the digit '2' is smaller than 'P'.
   */
  public static final int buttonPanel = 0x7f0900ca;

  /**
   * c_restart (0xcb) and c_reverse (0xcc) are separate from restart (0x443) and reverse (0x444)
   * further down. Each of the four names has its own number.
   */
  public static final int c_restart = 0x7f0900cb;

  public static final int c_reverse = 0x7f0900cc;

  public static final int cancel_action = 0x7f0900cd;

  public static final int cancel_tv = 0x7f0900ce;

  public static final int catalyst_redbox_title = 0x7f0900cf;

  /**
   * center (0xd0), centerCrop (0xd1), centerInside (0xd2) and center_horizontal (0xd3) are ordered
   * by the character after "center": nothing < 'C' < 'I' < '_'.
   */
  public static final int center = 0x7f0900d0;

  public static final int centerCrop = 0x7f0900d1;

  public static final int centerInside = 0x7f0900d2;

  public static final int center_horizontal = 0x7f0900d3;

  public static final int center_vertical = 0x7f0900d4;

  public static final int checkbox = 0x7f0900d5;

  public static final int checked = 0x7f0900d6;

  public static final int chronometer = 0x7f0900d7;

  public static final int circle = 0x7f0900d8;

  public static final int click_view = 0x7f0900d9;

  public static final int clip_horizontal = 0x7f0900da;

  public static final int clip_vertical = 0x7f0900db;

  public static final int clockwiseFromExist = 0x7f0900dc;

  public static final int clockwiseFromNothing = 0x7f0900dd;

  public static final int collapseActionView = 0x7f0900de;

  public static final int compliance_content = 0x7f0900df;

  public static final int compliance_content_area = 0x7f0900e0;

  public static final int confirm_tv = 0x7f0900e1;

  /**
   * content (0xe2) and contentPanel (0xe3) precede content_layout (0xe4) to content_view (0xe8),
   * since 'P' (0x50) is smaller than '_' (0x5F).
   */
  public static final int content = 0x7f0900e2;

  public static final int contentPanel = 0x7f0900e3;

  public static final int content_layout = 0x7f0900e4;

  public static final int content_resource = 0x7f0900e5;

  public static final int content_status = 0x7f0900e6;

  public static final int content_text = 0x7f0900e7;

  public static final int content_view = 0x7f0900e8;

  public static final int countDownView = 0x7f0900e9;

  public static final int countdown_container = 0x7f0900ea;

  /**
   * coupon_number (0xeb), coupon_number0 (0xec) and coupon_number1 (0xed) follow the prefix rule
   * and then digit order.
   */
  public static final int coupon_number = 0x7f0900eb;

  public static final int coupon_number0 = 0x7f0900ec;

  public static final int coupon_number1 = 0x7f0900ed;

  public static final int cpu_video_container = 0x7f0900ee;

  public static final int custom = 0x7f0900ef;

  public static final int customPanel = 0x7f0900f0;

  public static final int dark = 0x7f0900f1;

  public static final int dash_line = 0x7f0900f2;

  public static final int decor_content_parent = 0x7f0900f3;

  public static final int default_activity_button = 0x7f0900f4;

  public static final int delete_tv = 0x7f0900f5;

  public static final int desc = 0x7f0900f6;

  public static final int dialog_button = 0x7f0900f7;

  public static final int disableHome = 0x7f0900f8;

  public static final int download = 0x7f0900f9;

  public static final int download_action = 0x7f0900fa;

  public static final int download_area = 0x7f0900fb;

  public static final int download_container = 0x7f0900fc;

  public static final int dy_click_view = 0x7f0900fd;

  public static final int edit_query = 0x7f0900fe;

  /**
   * Low bits 0x00ff = 255, the last entry whose index fits in one byte. The next name, end,
   * reaches 0x0100.
   */
  public static final int enable_service_text = 0x7f0900ff;

  /**
   * Low bits 0x0100 = 256, so 256 names sort ahead of end.
   */
  public static final int end = 0x7f090100;

  public static final int end_padder = 0x7f090101;

  /**
   * The exo_ names run from 0x102 = 258 to 0x11a = 282, that is 25 values. That is five more than
   * the adx_exo_ group, because names such as exo_ad_overlay, exo_play_pause_container,
   * exo_progress_placeholder, exo_track_selection_view and exo_vr have no adx_ counterpart.
   */
  public static final int exo_ad_overlay = 0x7f090102;

  public static final int exo_artwork = 0x7f090103;

  public static final int exo_buffering = 0x7f090104;

  public static final int exo_content_frame = 0x7f090105;

  public static final int exo_controller = 0x7f090106;

  public static final int exo_controller_placeholder = 0x7f090107;

  public static final int exo_duration = 0x7f090108;

  public static final int exo_error_message = 0x7f090109;

  public static final int exo_ffwd = 0x7f09010a;

  public static final int exo_next = 0x7f09010b;

  public static final int exo_overlay = 0x7f09010c;

  public static final int exo_pause = 0x7f09010d;

  public static final int exo_play = 0x7f09010e;

  public static final int exo_play_pause_container = 0x7f09010f;

  public static final int exo_position = 0x7f090110;

  public static final int exo_prev = 0x7f090111;

  public static final int exo_progress = 0x7f090112;

  public static final int exo_progress_placeholder = 0x7f090113;

  public static final int exo_repeat_toggle = 0x7f090114;

  public static final int exo_rew = 0x7f090115;

  public static final int exo_shuffle = 0x7f090116;

  public static final int exo_shutter = 0x7f090117;

  public static final int exo_subtitles = 0x7f090118;

  public static final int exo_track_selection_view = 0x7f090119;

  public static final int exo_vr = 0x7f09011a;

  public static final int expand_activities_button = 0x7f09011b;

  public static final int expanded_menu = 0x7f09011c;

  public static final int feed_area = 0x7f09011d;

  public static final int feed_back_reason1 = 0x7f09011e;

  public static final int feed_back_reason2 = 0x7f09011f;

  public static final int feed_back_reason3 = 0x7f090120;

  /**
   * feed_back_reason4 (0x121) precedes feed_back_reason41 through feed_back_reason44 (0x122 to
   * 0x125), by the same text comparison that placed accessibility_custom_action_10 after _1.
   */
  public static final int feed_back_reason4 = 0x7f090121;

  public static final int feed_back_reason41 = 0x7f090122;

  public static final int feed_back_reason42 = 0x7f090123;

  public static final int feed_back_reason43 = 0x7f090124;

  public static final int feed_back_reason44 = 0x7f090125;

  public static final int fill = 0x7f090126;

  public static final int fill_horizontal = 0x7f090127;

  public static final int fill_vertical = 0x7f090128;

  /**
   * fit (0x129) and the five fit-prefixed names up to fitXY (0x12e) are ordered by the capital
   * that follows: 'B' < 'C' < 'E' < 'S' < 'X'.
   */
  public static final int fit = 0x7f090129;

  public static final int fitBottomStart = 0x7f09012a;

  public static final int fitCenter = 0x7f09012b;

  public static final int fitEnd = 0x7f09012c;

  public static final int fitStart = 0x7f09012d;

  public static final int fitXY = 0x7f09012e;

  public static final int fixed_height = 0x7f09012f;

  public static final int fixed_width = 0x7f090130;

  public static final int fl_reward_dialog_root = 0x7f090131;

  public static final int focusCrop = 0x7f090132;

  public static final int forever = 0x7f090133;

  public static final int fps_text = 0x7f090134;

  public static final int fragment_container_view_tag = 0x7f090135;

  public static final int frame = 0x7f090136;

  public static final int fullWebView = 0x7f090137;

  public static final int func_layout = 0x7f090138;

  public static final int gdtsdk_title = 0x7f090139;

  /**
   * glide_custom_view_target_tag (0x13a) and yf_glide_custom_view_target_tag (0x533) differ only
   * by the yf_ prefix, yet they are 1017 values apart and are unrelated numbers.
   */
  public static final int glide_custom_view_target_tag = 0x7f09013a;

  public static final int group_divider = 0x7f09013b;

  public static final int home = 0x7f09013c;

  public static final int homeAsUp = 0x7f09013d;

  public static final int horizontal = 0x7f09013e;

  /**
   * icon (0x13f) precedes icon_group (0x140) and icon_only (0x141). 'g' < 'o' orders the two
   * suffixed names.
   */
  public static final int icon = 0x7f09013f;

  public static final int icon_group = 0x7f090140;

  public static final int icon_only = 0x7f090141;

  public static final int id_source_img = 0x7f090142;

  public static final int ifRoom = 0x7f090143;

  public static final int im_close = 0x7f090144;

  public static final int im_download = 0x7f090145;

  public static final int im_iocn = 0x7f090146;

  public static final int image = 0x7f090147;

  public static final int image_cc = 0x7f090148;

  public static final int image_close = 0x7f090149;

  public static final int image_left = 0x7f09014a;

  public static final int image_mid = 0x7f09014b;

  public static final int image_only = 0x7f09014c;

  public static final int image_right = 0x7f09014d;

  public static final int image_small = 0x7f09014e;

  /**
   * imgRichpushBtnBack (0x14f) and imgView (0x150) come before img_back (0x151), because 'R' and
   * 'V' are both smaller than '_'.
   */
  public static final int imgRichpushBtnBack = 0x7f09014f;

  public static final int imgView = 0x7f090150;

  public static final int img_back = 0x7f090151;

  public static final int img_bottom_close = 0x7f090152;

  public static final int img_close = 0x7f090153;

  public static final int img_copy = 0x7f090154;

  public static final int img_poster = 0x7f090155;

  public static final int img_top_close = 0x7f090156;

  public static final int imv_app = 0x7f090157;

  public static final int imv_close = 0x7f090158;

  public static final int imv_reward = 0x7f090159;

  public static final int imv_video_cover_image = 0x7f09015a;

  public static final int info = 0x7f09015b;

  public static final int inter_item_fill = 0x7f09015c;

  public static final int inter_v2_big_style = 0x7f09015d;

  public static final int inter_v2_small_style = 0x7f09015e;

  public static final int italic = 0x7f09015f;

  public static final int item_compliance_content = 0x7f090160;

  public static final int item_feed = 0x7f090161;

  public static final int item_layout = 0x7f090162;

  public static final int item_list = 0x7f090163;

  public static final int item_touch_helper_previous_elevation = 0x7f090164;

  /**
   * iv (0x165) sorts ahead of iv_app_icon (0x166) and the other iv_ names by the prefix rule.
   */
  public static final int iv = 0x7f090165;

  public static final int iv_app_icon = 0x7f090166;

  public static final int iv_detail_back = 0x7f090167;

  public static final int iv_privacy_back = 0x7f090168;

  public static final int iv_reward_dialog_bg = 0x7f090169;

  public static final int iv_reward_dialog_button = 0x7f09016a;

  public static final int iv_reward_dialog_cancel = 0x7f09016b;

  public static final int iv_shake_phone_icon = 0x7f09016c;

  public static final int iv_slide_arrow = 0x7f09016d;

  public static final int iv_slide_bg = 0x7f09016e;

  public static final int iv_slide_hand = 0x7f09016f;

  public static final int iv_splash_circle = 0x7f090170;

  public static final int iv_splash_hand = 0x7f090171;

  /**
   * The ksad_ names start here at 0x172 = 370. They run unbroken to ksad_web_video_seek_bar at
   * 0x3b8 = 952, which makes 952 − 370 + 1 = 583 values, the largest single group in the class.
   */
  public static final int ksad_activity_apk_info_area_native = 0x7f090172;

  public static final int ksad_ad_btn_sub_title = 0x7f090173;

  public static final int ksad_ad_btn_title = 0x7f090174;

  public static final int ksad_ad_cover = 0x7f090175;

  public static final int ksad_ad_desc = 0x7f090176;

  public static final int ksad_ad_desc_layout = 0x7f090177;

  public static final int ksad_ad_developer_text = 0x7f090178;

  public static final int ksad_ad_dislike = 0x7f090179;

  public static final int ksad_ad_dislike_logo = 0x7f09017a;

  public static final int ksad_ad_download_container = 0x7f09017b;

  public static final int ksad_ad_endcard_appdesc = 0x7f09017c;

  public static final int ksad_ad_endcard_appname = 0x7f09017d;

  public static final int ksad_ad_endcard_appversion = 0x7f09017e;

  public static final int ksad_ad_endcard_close_root = 0x7f09017f;

  public static final int ksad_ad_endcard_icon = 0x7f090180;

  public static final int ksad_ad_endcard_line = 0x7f090181;

  public static final int ksad_ad_endcard_logo = 0x7f090182;

  public static final int ksad_ad_endcard_second = 0x7f090183;

  public static final int ksad_ad_h5_container = 0x7f090184;

  public static final int ksad_ad_image = 0x7f090185;

  public static final int ksad_ad_image_left = 0x7f090186;

  public static final int ksad_ad_image_mid = 0x7f090187;

  public static final int ksad_ad_image_right = 0x7f090188;

  public static final int ksad_ad_info = 0x7f090189;

  public static final int ksad_ad_interstitial_logo = 0x7f09018a;

  public static final int ksad_ad_introduction_text = 0x7f09018b;

  public static final int ksad_ad_label_play_bar = 0x7f09018c;

  public static final int ksad_ad_land_page_native = 0x7f09018d;

  public static final int ksad_ad_light_convert_btn = 0x7f09018e;

  public static final int ksad_ad_normal_container = 0x7f09018f;

  public static final int ksad_ad_normal_convert_btn = 0x7f090190;

  public static final int ksad_ad_normal_des = 0x7f090191;

  public static final int ksad_ad_normal_logo = 0x7f090192;

  public static final int ksad_ad_normal_title = 0x7f090193;

  public static final int ksad_ad_permission_text = 0x7f090194;

  public static final int ksad_ad_privacy_text = 0x7f090195;

  public static final int ksad_ad_title = 0x7f090196;

  public static final int ksad_app_ad_desc = 0x7f090197;

  public static final int ksad_app_container = 0x7f090198;

  public static final int ksad_app_desc = 0x7f090199;

  public static final int ksad_app_download = 0x7f09019a;

  public static final int ksad_app_download_btn = 0x7f09019b;

  public static final int ksad_app_download_count = 0x7f09019c;

  public static final int ksad_app_icon = 0x7f09019d;

  public static final int ksad_app_introduce = 0x7f09019e;

  public static final int ksad_app_name = 0x7f09019f;

  public static final int ksad_app_score = 0x7f0901a0;

  public static final int ksad_app_title = 0x7f0901a1;

  public static final int ksad_author_animator = 0x7f0901a2;

  public static final int ksad_author_animator2 = 0x7f0901a3;

  public static final int ksad_author_arrow_down = 0x7f0901a4;

  public static final int ksad_author_btn_follow = 0x7f0901a5;

  public static final int ksad_author_icon = 0x7f0901a6;

  public static final int ksad_author_icon_frame = 0x7f0901a7;

  public static final int ksad_author_icon_layout = 0x7f0901a8;

  public static final int ksad_author_icon_outer = 0x7f0901a9;

  public static final int ksad_author_name_txt = 0x7f0901aa;

  public static final int ksad_auto_close_btn = 0x7f0901ab;

  public static final int ksad_auto_close_text = 0x7f0901ac;

  public static final int ksad_back_icon = 0x7f0901ad;

  public static final int ksad_blur_end_cover = 0x7f0901ae;

  public static final int ksad_blur_video_cover = 0x7f0901af;

  public static final int ksad_card_ad_desc = 0x7f0901b0;

  public static final int ksad_card_app_close = 0x7f0901b1;

  public static final int ksad_card_app_container = 0x7f0901b2;

  public static final int ksad_card_app_desc = 0x7f0901b3;

  public static final int ksad_card_app_download_btn = 0x7f0901b4;

  public static final int ksad_card_app_download_count = 0x7f0901b5;

  public static final int ksad_card_app_icon = 0x7f0901b6;

  public static final int ksad_card_app_name = 0x7f0901b7;

  public static final int ksad_card_app_score = 0x7f0901b8;

  public static final int ksad_card_app_score_container = 0x7f0901b9;

  public static final int ksad_card_close = 0x7f0901ba;

  public static final int ksad_card_h5_container = 0x7f0901bb;

  public static final int ksad_card_h5_open_btn = 0x7f0901bc;

  public static final int ksad_card_logo = 0x7f0901bd;

  public static final int ksad_card_tips_root = 0x7f0901be;

  public static final int ksad_card_tips_title = 0x7f0901bf;

  public static final int ksad_card_tips_view = 0x7f0901c0;

  public static final int ksad_center = 0x7f0901c1;

  public static final int ksad_click_mask = 0x7f0901c2;

  public static final int ksad_close_btn = 0x7f0901c3;

  public static final int ksad_common_app_action = 0x7f0901c4;

  public static final int ksad_common_app_card_land_stub = 0x7f0901c5;

  public static final int ksad_common_app_card_root = 0x7f0901c6;

  public static final int ksad_common_app_card_stub = 0x7f0901c7;

  public static final int ksad_common_app_desc = 0x7f0901c8;

  public static final int ksad_common_app_desc2 = 0x7f0901c9;

  public static final int ksad_common_app_icon = 0x7f0901ca;

  public static final int ksad_common_app_install_container = 0x7f0901cb;

  public static final int ksad_common_app_logo = 0x7f0901cc;

  public static final int ksad_common_app_name = 0x7f0901cd;

  public static final int ksad_common_app_tags = 0x7f0901ce;

  public static final int ksad_compliance_left_view = 0x7f0901cf;

  public static final int ksad_compliance_right_view = 0x7f0901d0;

  public static final int ksad_compliance_view = 0x7f0901d1;

  public static final int ksad_container = 0x7f0901d2;

  public static final int ksad_continue_btn = 0x7f0901d3;

  public static final int ksad_coupon_dialog_bg = 0x7f0901d4;

  public static final int ksad_coupon_dialog_btn_action = 0x7f0901d5;

  public static final int ksad_coupon_dialog_card = 0x7f0901d6;

  public static final int ksad_coupon_dialog_content = 0x7f0901d7;

  public static final int ksad_coupon_dialog_desc = 0x7f0901d8;

  public static final int ksad_coupon_dialog_title = 0x7f0901d9;

  public static final int ksad_data_flow_container = 0x7f0901da;

  public static final int ksad_data_flow_play_btn = 0x7f0901db;

  public static final int ksad_data_flow_play_tip = 0x7f0901dc;

  public static final int ksad_detail_call_btn = 0x7f0901dd;

  public static final int ksad_detail_close_btn = 0x7f0901de;

  public static final int ksad_detail_reward_deep_task_view = 0x7f0901df;

  public static final int ksad_detail_reward_deep_task_view_playend = 0x7f0901e0;

  public static final int ksad_detail_reward_icon = 0x7f0901e1;

  public static final int ksad_download_bar = 0x7f0901e2;

  public static final int ksad_download_bar_cover = 0x7f0901e3;

  public static final int ksad_download_container = 0x7f0901e4;

  public static final int ksad_download_control_bg_image = 0x7f0901e5;

  public static final int ksad_download_control_btn = 0x7f0901e6;

  public static final int ksad_download_control_view = 0x7f0901e7;

  public static final int ksad_download_icon = 0x7f0901e8;

  public static final int ksad_download_install = 0x7f0901e9;

  public static final int ksad_download_name = 0x7f0901ea;

  public static final int ksad_download_percent_num = 0x7f0901eb;

  public static final int ksad_download_progress = 0x7f0901ec;

  public static final int ksad_download_progress_cover = 0x7f0901ed;

  public static final int ksad_download_size = 0x7f0901ee;

  public static final int ksad_download_status = 0x7f0901ef;

  public static final int ksad_download_tips_web_card_webView = 0x7f0901f0;

  public static final int ksad_download_title_view = 0x7f0901f1;

  public static final int ksad_draw_h5_logo = 0x7f0901f2;

  public static final int ksad_draw_tailframe_logo = 0x7f0901f3;

  public static final int ksad_end_close_btn = 0x7f0901f4;

  public static final int ksad_end_left_call_btn = 0x7f0901f5;

  public static final int ksad_end_reward_icon = 0x7f0901f6;

  public static final int ksad_end_reward_icon_layout = 0x7f0901f7;

  public static final int ksad_end_right_call_btn = 0x7f0901f8;

  public static final int ksad_exit_intercept_content = 0x7f0901f9;

  public static final int ksad_exit_intercept_content_layout = 0x7f0901fa;

  public static final int ksad_exit_intercept_dialog_layout = 0x7f0901fb;

  public static final int ksad_fans_count = 0x7f0901fc;

  public static final int ksad_fans_hot_icon = 0x7f0901fd;

  public static final int ksad_feed_ad_label = 0x7f0901fe;

  public static final int ksad_feed_logo = 0x7f0901ff;

  public static final int ksad_feed_shake_bg = 0x7f090200;

  public static final int ksad_feed_shake_icon = 0x7f090201;

  public static final int ksad_feed_video_container = 0x7f090202;

  public static final int ksad_foreground_cover = 0x7f090203;

  public static final int ksad_h5_ad_desc = 0x7f090204;

  public static final int ksad_h5_container = 0x7f090205;

  public static final int ksad_h5_desc = 0x7f090206;

  public static final int ksad_h5_open = 0x7f090207;

  public static final int ksad_h5_open_btn = 0x7f090208;

  public static final int ksad_h5_open_cover = 0x7f090209;

  public static final int ksad_hand = 0x7f09020a;

  public static final int ksad_hand_slide_hand = 0x7f09020b;

  public static final int ksad_hand_slide_tail = 0x7f09020c;

  public static final int ksad_image_container = 0x7f09020d;

  public static final int ksad_info_container = 0x7f09020e;

  public static final int ksad_inside_circle = 0x7f09020f;

  public static final int ksad_install_cancel = 0x7f090210;

  public static final int ksad_install_tips_close = 0x7f090211;

  public static final int ksad_install_tips_content = 0x7f090212;

  public static final int ksad_install_tips_icon = 0x7f090213;

  public static final int ksad_install_tips_install = 0x7f090214;

  public static final int ksad_install_tv = 0x7f090215;

  public static final int ksad_interstitial_aggregate_convert = 0x7f090216;

  public static final int ksad_interstitial_aggregate_cut = 0x7f090217;

  public static final int ksad_interstitial_aggregate_refresh = 0x7f090218;

  public static final int ksad_interstitial_auto_close = 0x7f090219;

  public static final int ksad_interstitial_close_outer = 0x7f09021a;

  public static final int ksad_interstitial_count_down = 0x7f09021b;

  public static final int ksad_interstitial_desc = 0x7f09021c;

  public static final int ksad_interstitial_download_btn = 0x7f09021d;

  public static final int ksad_interstitial_full_bg = 0x7f09021e;

  public static final int ksad_interstitial_intercept_app_icon = 0x7f09021f;

  public static final int ksad_interstitial_intercept_app_title = 0x7f090220;

  public static final int ksad_interstitial_intercept_dialog_btn_continue = 0x7f090221;

  public static final int ksad_interstitial_intercept_dialog_btn_deny = 0x7f090222;

  public static final int ksad_interstitial_intercept_dialog_desc = 0x7f090223;

  public static final int ksad_interstitial_intercept_dialog_detail = 0x7f090224;

  public static final int ksad_interstitial_logo = 0x7f090225;

  public static final int ksad_interstitial_mute = 0x7f090226;

  public static final int ksad_interstitial_name = 0x7f090227;

  public static final int ksad_interstitial_native = 0x7f090228;

  public static final int ksad_interstitial_native_container = 0x7f090229;

  public static final int ksad_interstitial_native_video_container = 0x7f09022a;

  public static final int ksad_interstitial_play_end = 0x7f09022b;

  public static final int ksad_interstitial_playable_timer = 0x7f09022c;

  public static final int ksad_interstitial_playing = 0x7f09022d;

  public static final int ksad_interstitial_tail_frame = 0x7f09022e;

  public static final int ksad_interstitial_toast_container = 0x7f09022f;

  public static final int ksad_interstitial_video_blur = 0x7f090230;

  public static final int ksad_js_container = 0x7f090231;

  public static final int ksad_js_full_card = 0x7f090232;

  public static final int ksad_js_interact = 0x7f090233;

  public static final int ksad_js_live_card = 0x7f090234;

  public static final int ksad_js_reward_card = 0x7f090235;

  public static final int ksad_js_reward_image_card = 0x7f090236;

  public static final int ksad_js_task = 0x7f090237;

  public static final int ksad_js_tk_back_dialog = 0x7f090238;

  public static final int ksad_js_topfloor = 0x7f090239;

  public static final int ksad_kwad_titlebar = 0x7f09023a;

  public static final int ksad_kwad_titlebar_title = 0x7f09023b;

  public static final int ksad_kwad_web_navi_back = 0x7f09023c;

  public static final int ksad_kwad_web_navi_close = 0x7f09023d;

  public static final int ksad_kwad_web_title_bar = 0x7f09023e;

  public static final int ksad_land_page_logo = 0x7f09023f;

  public static final int ksad_land_page_root = 0x7f090240;

  public static final int ksad_landing_page_container = 0x7f090241;

  public static final int ksad_landing_page_root = 0x7f090242;

  public static final int ksad_landing_page_webview = 0x7f090243;

  public static final int ksad_left_slide = 0x7f090244;

  public static final int ksad_live_actionbar_btn = 0x7f090245;

  public static final int ksad_live_author_icon = 0x7f090246;

  public static final int ksad_live_bg_img = 0x7f090247;

  public static final int ksad_live_container = 0x7f090248;

  public static final int ksad_live_end_bg_mantle = 0x7f090249;

  public static final int ksad_live_end_bottom_action_btn = 0x7f09024a;

  public static final int ksad_live_end_bottom_des_btn = 0x7f09024b;

  public static final int ksad_live_end_bottom_divider = 0x7f09024c;

  public static final int ksad_live_end_bottom_title = 0x7f09024d;

  public static final int ksad_live_end_detail_layout = 0x7f09024e;

  public static final int ksad_live_end_detail_like_person_count = 0x7f09024f;

  public static final int ksad_live_end_detail_watch_person_count = 0x7f090250;

  public static final int ksad_live_end_detail_watch_time = 0x7f090251;

  public static final int ksad_live_end_page_author_icon = 0x7f090252;

  public static final int ksad_live_end_page_bg = 0x7f090253;

  public static final int ksad_live_end_page_close_btn = 0x7f090254;

  public static final int ksad_live_end_page_layout_root = 0x7f090255;

  public static final int ksad_live_end_text = 0x7f090256;

  public static final int ksad_live_end_top_divider = 0x7f090257;

  public static final int ksad_live_end_txt = 0x7f090258;

  public static final int ksad_live_subscribe_dialog_btn_close = 0x7f090259;

  public static final int ksad_live_subscribe_dialog_btn_continue = 0x7f09025a;

  public static final int ksad_live_subscribe_dialog_btn_deny = 0x7f09025b;

  public static final int ksad_live_subscribe_dialog_content = 0x7f09025c;

  public static final int ksad_live_subscribe_dialog_content_txt = 0x7f09025d;

  public static final int ksad_live_subscribe_dialog_icon = 0x7f09025e;

  public static final int ksad_live_subscribe_dialog_title = 0x7f09025f;

  public static final int ksad_live_subscribe_dialog_vide_detail = 0x7f090260;

  public static final int ksad_live_subscribe_end_btn_close = 0x7f090261;

  public static final int ksad_live_subscribe_end_btn_subscribe = 0x7f090262;

  public static final int ksad_live_subscribe_end_icon = 0x7f090263;

  public static final int ksad_live_subscribe_end_root = 0x7f090264;

  public static final int ksad_live_subscribe_end_start_time = 0x7f090265;

  public static final int ksad_live_subscribe_end_subscribe_count = 0x7f090266;

  public static final int ksad_live_subscribe_end_title = 0x7f090267;

  public static final int ksad_live_video_container = 0x7f090268;

  public static final int ksad_logo_container = 0x7f090269;

  public static final int ksad_logo_icon = 0x7f09026a;

  public static final int ksad_logo_text = 0x7f09026b;

  public static final int ksad_manual_tips_view = 0x7f09026c;

  public static final int ksad_message_toast_txt = 0x7f09026d;

  public static final int ksad_middle_end_card = 0x7f09026e;

  public static final int ksad_middle_end_card_webview_container = 0x7f09026f;

  public static final int ksad_multi_ad_container = 0x7f090270;

  public static final int ksad_multi_ad_indicator = 0x7f090271;

  public static final int ksad_native_container_stub = 0x7f090272;

  public static final int ksad_no_title_common_content_layout = 0x7f090273;

  public static final int ksad_no_title_common_content_text = 0x7f090274;

  public static final int ksad_no_title_common_dialog_layout = 0x7f090275;

  public static final int ksad_no_title_common_negative_btn = 0x7f090276;

  public static final int ksad_no_title_common_positive_btn = 0x7f090277;

  public static final int ksad_normal_text = 0x7f090278;

  public static final int ksad_origin_live_bottom_layout = 0x7f090279;

  public static final int ksad_origin_live_bottom_text = 0x7f09027a;

  public static final int ksad_outside_circle = 0x7f09027b;

  public static final int ksad_play_detail_top_toolbar = 0x7f09027c;

  public static final int ksad_play_end_top_toolbar = 0x7f09027d;

  public static final int ksad_play_end_web_card_container = 0x7f09027e;

  public static final int ksad_play_right_area = 0x7f09027f;

  public static final int ksad_play_right_area_bg_img = 0x7f090280;

  public static final int ksad_play_right_area_container = 0x7f090281;

  public static final int ksad_play_web_card_webView = 0x7f090282;

  /**
   * ksad_playabale_end_blur_img (0x283) leads a cluster that goes on to
   * ksad_playabel_pre_tips_icon (0x28e) and ksad_playable_activity_root (0x290). The three
   * spellings are kept as they stand, and after "ksad_playab" they sort by 'a' < 'e' < 'l'.
   */
  public static final int ksad_playabale_end_blur_img = 0x7f090283;

  public static final int ksad_playabale_end_btn_action = 0x7f090284;

  public static final int ksad_playabale_end_btn_container = 0x7f090285;

  public static final int ksad_playabale_end_card = 0x7f090286;

  public static final int ksad_playabale_end_content = 0x7f090287;

  public static final int ksad_playabale_end_desc = 0x7f090288;

  public static final int ksad_playabale_end_icon = 0x7f090289;

  public static final int ksad_playabale_end_title = 0x7f09028a;

  public static final int ksad_playabale_logo = 0x7f09028b;

  public static final int ksad_playabale_middle_divider = 0x7f09028c;

  public static final int ksad_playabale_try = 0x7f09028d;

  public static final int ksad_playabel_pre_tips_icon = 0x7f09028e;

  public static final int ksad_playabel_pre_tips_text = 0x7f09028f;

  public static final int ksad_playable_activity_root = 0x7f090290;

  public static final int ksad_playable_end_stub = 0x7f090291;

  public static final int ksad_playable_end_tags = 0x7f090292;

  public static final int ksad_playable_pre_tips_root = 0x7f090293;

  public static final int ksad_playable_pre_tips_stub = 0x7f090294;

  public static final int ksad_playable_webview = 0x7f090295;

  public static final int ksad_playend_native_container = 0x7f090296;

  public static final int ksad_playend_native_jinniu = 0x7f090297;

  public static final int ksad_pre_form_card = 0x7f090298;

  public static final int ksad_preload_left_container = 0x7f090299;

  public static final int ksad_preload_right_container = 0x7f09029a;

  public static final int ksad_preview_topbar_close = 0x7f09029b;

  public static final int ksad_preview_topbar_progress = 0x7f09029c;

  public static final int ksad_preview_topbar_reward_count = 0x7f09029d;

  public static final int ksad_preview_topbar_reward_gift_icon = 0x7f09029e;

  public static final int ksad_preview_topbar_reward_tips = 0x7f09029f;

  public static final int ksad_preview_webview_container = 0x7f0902a0;

  public static final int ksad_product_price = 0x7f0902a1;

  public static final int ksad_progress_bar = 0x7f0902a2;

  public static final int ksad_progress_bg = 0x7f0902a3;

  public static final int ksad_push_ad_contaiber = 0x7f0902a4;

  public static final int ksad_recycler_container = 0x7f0902a5;

  public static final int ksad_recycler_view = 0x7f0902a6;

  public static final int ksad_reward_apk_info_card_h5 = 0x7f0902a7;

  public static final int ksad_reward_apk_info_card_native_container = 0x7f0902a8;

  public static final int ksad_reward_apk_info_card_root = 0x7f0902a9;

  public static final int ksad_reward_apk_info_desc = 0x7f0902aa;

  public static final int ksad_reward_apk_info_desc_2 = 0x7f0902ab;

  public static final int ksad_reward_apk_info_icon = 0x7f0902ac;

  public static final int ksad_reward_apk_info_install_action = 0x7f0902ad;

  public static final int ksad_reward_apk_info_install_container = 0x7f0902ae;

  public static final int ksad_reward_apk_info_install_start = 0x7f0902af;

  public static final int ksad_reward_apk_info_name = 0x7f0902b0;

  public static final int ksad_reward_apk_info_score = 0x7f0902b1;

  public static final int ksad_reward_apk_info_stub = 0x7f0902b2;

  public static final int ksad_reward_apk_info_tags = 0x7f0902b3;

  public static final int ksad_reward_app_download_btn = 0x7f0902b4;

  public static final int ksad_reward_btn_for_live_cover = 0x7f0902b5;

  public static final int ksad_reward_close_extend_dialog_btn_continue = 0x7f0902b6;

  public static final int ksad_reward_close_extend_dialog_btn_deny = 0x7f0902b7;

  public static final int ksad_reward_close_extend_dialog_gift = 0x7f0902b8;

  public static final int ksad_reward_close_extend_dialog_play_time_tips = 0x7f0902b9;

  public static final int ksad_reward_deep_task_count_down = 0x7f0902ba;

  public static final int ksad_reward_deep_task_count_down_playend = 0x7f0902bb;

  public static final int ksad_reward_deep_task_sound_switch = 0x7f0902bc;

  public static final int ksad_reward_jinniu_btn_buy = 0x7f0902bd;

  public static final int ksad_reward_jinniu_card = 0x7f0902be;

  public static final int ksad_reward_jinniu_coupon = 0x7f0902bf;

  public static final int ksad_reward_jinniu_coupon_layout = 0x7f0902c0;

  public static final int ksad_reward_jinniu_coupon_prefix = 0x7f0902c1;

  public static final int ksad_reward_jinniu_desc = 0x7f0902c2;

  public static final int ksad_reward_jinniu_dialog_btn_close = 0x7f0902c3;

  public static final int ksad_reward_jinniu_dialog_btn_continue = 0x7f0902c4;

  public static final int ksad_reward_jinniu_dialog_btn_deny = 0x7f0902c5;

  public static final int ksad_reward_jinniu_dialog_desc = 0x7f0902c6;

  public static final int ksad_reward_jinniu_dialog_detail = 0x7f0902c7;

  public static final int ksad_reward_jinniu_dialog_icon = 0x7f0902c8;

  public static final int ksad_reward_jinniu_dialog_play_time_tips = 0x7f0902c9;

  public static final int ksad_reward_jinniu_dialog_title = 0x7f0902ca;

  public static final int ksad_reward_jinniu_end_btn_buy = 0x7f0902cb;

  public static final int ksad_reward_jinniu_end_btn_vide_detail = 0x7f0902cc;

  public static final int ksad_reward_jinniu_end_card = 0x7f0902cd;

  public static final int ksad_reward_jinniu_end_card_root = 0x7f0902ce;

  public static final int ksad_reward_jinniu_end_desc = 0x7f0902cf;

  public static final int ksad_reward_jinniu_end_icon = 0x7f0902d0;

  public static final int ksad_reward_jinniu_end_price = 0x7f0902d1;

  public static final int ksad_reward_jinniu_end_title = 0x7f0902d2;

  public static final int ksad_reward_jinniu_icon = 0x7f0902d3;

  public static final int ksad_reward_jinniu_light_sweep = 0x7f0902d4;

  public static final int ksad_reward_jinniu_price = 0x7f0902d5;

  public static final int ksad_reward_jinniu_price_layout = 0x7f0902d6;

  public static final int ksad_reward_jinniu_right_label = 0x7f0902d7;

  public static final int ksad_reward_jinniu_root = 0x7f0902d8;

  public static final int ksad_reward_jinniu_text_area = 0x7f0902d9;

  public static final int ksad_reward_jinniu_title = 0x7f0902da;

  public static final int ksad_reward_land_page_open_colon = 0x7f0902db;

  public static final int ksad_reward_land_page_open_desc = 0x7f0902dc;

  public static final int ksad_reward_land_page_open_minute = 0x7f0902dd;

  public static final int ksad_reward_land_page_open_second = 0x7f0902de;

  public static final int ksad_reward_land_page_open_tip = 0x7f0902df;

  public static final int ksad_reward_live_kwai_logo = 0x7f0902e0;

  public static final int ksad_reward_live_subscribe_badge = 0x7f0902e1;

  public static final int ksad_reward_live_subscribe_btn_follow = 0x7f0902e2;

  public static final int ksad_reward_live_subscribe_count = 0x7f0902e3;

  public static final int ksad_reward_live_subscribe_desc = 0x7f0902e4;

  public static final int ksad_reward_live_subscribe_follower_area = 0x7f0902e5;

  public static final int ksad_reward_live_subscribe_follower_icon1 = 0x7f0902e6;

  public static final int ksad_reward_live_subscribe_follower_icon2 = 0x7f0902e7;

  public static final int ksad_reward_live_subscribe_follower_icon3 = 0x7f0902e8;

  public static final int ksad_reward_live_subscribe_icon = 0x7f0902e9;

  public static final int ksad_reward_live_subscribe_kwai_logo = 0x7f0902ea;

  public static final int ksad_reward_live_subscribe_name = 0x7f0902eb;

  public static final int ksad_reward_live_subscribe_right = 0x7f0902ec;

  public static final int ksad_reward_live_subscribe_root = 0x7f0902ed;

  public static final int ksad_reward_live_subscribe_stub = 0x7f0902ee;

  public static final int ksad_reward_order_btn_buy = 0x7f0902ef;

  public static final int ksad_reward_order_card = 0x7f0902f0;

  public static final int ksad_reward_order_coupon = 0x7f0902f1;

  public static final int ksad_reward_order_coupon_list = 0x7f0902f2;

  public static final int ksad_reward_order_dialog_btn_close = 0x7f0902f3;

  public static final int ksad_reward_order_dialog_btn_deny = 0x7f0902f4;

  public static final int ksad_reward_order_dialog_btn_view_detail = 0x7f0902f5;

  public static final int ksad_reward_order_dialog_desc = 0x7f0902f6;

  public static final int ksad_reward_order_dialog_icon = 0x7f0902f7;

  public static final int ksad_reward_order_end_btn_buy = 0x7f0902f8;

  public static final int ksad_reward_order_end_btn_close = 0x7f0902f9;

  public static final int ksad_reward_order_end_card = 0x7f0902fa;

  public static final int ksad_reward_order_end_card_root = 0x7f0902fb;

  public static final int ksad_reward_order_end_desc = 0x7f0902fc;

  public static final int ksad_reward_order_end_icon = 0x7f0902fd;

  public static final int ksad_reward_order_end_price = 0x7f0902fe;

  public static final int ksad_reward_order_end_title = 0x7f0902ff;

  public static final int ksad_reward_order_icon = 0x7f090300;

  public static final int ksad_reward_order_kwai_logo = 0x7f090301;

  public static final int ksad_reward_order_price = 0x7f090302;

  public static final int ksad_reward_order_root = 0x7f090303;

  public static final int ksad_reward_order_text_area = 0x7f090304;

  public static final int ksad_reward_order_title = 0x7f090305;

  public static final int ksad_reward_origin_live_base1 = 0x7f090306;

  public static final int ksad_reward_origin_live_base_stub = 0x7f090307;

  public static final int ksad_reward_origin_live_end_page_stub = 0x7f090308;

  public static final int ksad_reward_origin_live_relative = 0x7f090309;

  public static final int ksad_reward_origin_live_root = 0x7f09030a;

  public static final int ksad_reward_origin_live_shop_stub = 0x7f09030b;

  public static final int ksad_reward_play_layout = 0x7f09030c;

  public static final int ksad_reward_preview_hand_slide = 0x7f09030d;

  public static final int ksad_reward_preview_hand_slide_container = 0x7f09030e;

  public static final int ksad_reward_preview_logo = 0x7f09030f;

  public static final int ksad_reward_preview_topbar = 0x7f090310;

  public static final int ksad_reward_right_arrow = 0x7f090311;

  public static final int ksad_reward_task_dialog_abandon = 0x7f090312;

  public static final int ksad_reward_task_dialog_continue = 0x7f090313;

  public static final int ksad_reward_task_dialog_icon = 0x7f090314;

  public static final int ksad_reward_task_dialog_steps = 0x7f090315;

  public static final int ksad_reward_task_dialog_title = 0x7f090316;

  public static final int ksad_reward_task_step_item_icon = 0x7f090317;

  public static final int ksad_reward_task_step_item_icon_text = 0x7f090318;

  public static final int ksad_reward_task_step_item_text = 0x7f090319;

  public static final int ksad_reward_text_aera = 0x7f09031a;

  public static final int ksad_reward_time_close_dialog_btn_continue = 0x7f09031b;

  public static final int ksad_reward_time_close_dialog_btn_deny = 0x7f09031c;

  public static final int ksad_reward_time_close_dialog_desc = 0x7f09031d;

  public static final int ksad_reward_time_close_dialog_detail = 0x7f09031e;

  public static final int ksad_reward_time_close_dialog_icon = 0x7f09031f;

  public static final int ksad_reward_time_close_dialog_play_time_tips = 0x7f090320;

  public static final int ksad_reward_time_close_dialog_title = 0x7f090321;

  public static final int ksad_right_area_webview = 0x7f090322;

  public static final int ksad_right_area_webview_container = 0x7f090323;

  public static final int ksad_right_close = 0x7f090324;

  public static final int ksad_right_slide = 0x7f090325;

  public static final int ksad_root_container = 0x7f090326;

  public static final int ksad_rotate_action = 0x7f090327;

  public static final int ksad_rotate_layout = 0x7f090328;

  public static final int ksad_rotate_root = 0x7f090329;

  public static final int ksad_rotate_text = 0x7f09032a;

  public static final int ksad_rotate_view = 0x7f09032b;

  /**
   * ksad_score_fifth (0x32c) precedes ksad_score_fourth (0x32d) because, after "ksad_score_f", 'i'
   * is smaller than 'o'.
   */
  public static final int ksad_score_fifth = 0x7f09032c;

  public static final int ksad_score_fourth = 0x7f09032d;

  public static final int ksad_second_confirm_cancle = 0x7f09032e;

  public static final int ksad_second_confirm_content_view = 0x7f09032f;

  public static final int ksad_second_confirm_ensure = 0x7f090330;

  public static final int ksad_second_confirm_root_view = 0x7f090331;

  public static final int ksad_shake_action = 0x7f090332;

  public static final int ksad_shake_center_circle_area = 0x7f090333;

  public static final int ksad_shake_center_circle_area_bg = 0x7f090334;

  public static final int ksad_shake_center_icon = 0x7f090335;

  public static final int ksad_shake_center_root = 0x7f090336;

  public static final int ksad_shake_center_sub_title = 0x7f090337;

  public static final int ksad_shake_center_title = 0x7f090338;

  public static final int ksad_shake_layout = 0x7f090339;

  public static final int ksad_shake_root = 0x7f09033a;

  public static final int ksad_shake_text = 0x7f09033b;

  public static final int ksad_shake_tips_label = 0x7f09033c;

  public static final int ksad_shake_view = 0x7f09033d;

  public static final int ksad_skip_icon = 0x7f09033e;

  public static final int ksad_skip_view_area = 0x7f09033f;

  public static final int ksad_skip_view_divider = 0x7f090340;

  public static final int ksad_skip_view_skip = 0x7f090341;

  public static final int ksad_skip_view_timer = 0x7f090342;

  public static final int ksad_slide_layout = 0x7f090343;

  public static final int ksad_space = 0x7f090344;

  public static final int ksad_splash_actionbar_full_screen = 0x7f090345;

  public static final int ksad_splash_actionbar_native = 0x7f090346;

  public static final int ksad_splash_actionbar_native_root = 0x7f090347;

  public static final int ksad_splash_actionbar_native_stub = 0x7f090348;

  public static final int ksad_splash_actionbar_text = 0x7f090349;

  public static final int ksad_splash_background = 0x7f09034a;

  public static final int ksad_splash_circle_skip_left_view = 0x7f09034b;

  public static final int ksad_splash_circle_skip_right_view = 0x7f09034c;

  public static final int ksad_splash_default_desc = 0x7f09034d;

  public static final int ksad_splash_default_icon = 0x7f09034e;

  public static final int ksad_splash_default_image_view = 0x7f09034f;

  public static final int ksad_splash_default_title = 0x7f090350;

  public static final int ksad_splash_end_card_giftbox_view = 0x7f090351;

  public static final int ksad_splash_end_card_native_bg = 0x7f090352;

  public static final int ksad_splash_end_card_native_dialog_root = 0x7f090353;

  public static final int ksad_splash_end_card_native_root = 0x7f090354;

  public static final int ksad_splash_end_card_native_view = 0x7f090355;

  public static final int ksad_splash_endcard_actionbar = 0x7f090356;

  public static final int ksad_splash_endcard_close_img = 0x7f090357;

  public static final int ksad_splash_endcard_view_stub = 0x7f090358;

  public static final int ksad_splash_foreground = 0x7f090359;

  public static final int ksad_splash_left_top_root = 0x7f09035a;

  public static final int ksad_splash_logo_container = 0x7f09035b;

  public static final int ksad_splash_preload_left_tips = 0x7f09035c;

  public static final int ksad_splash_preload_right_tips = 0x7f09035d;

  public static final int ksad_splash_right_top_root = 0x7f09035e;

  public static final int ksad_splash_root_container = 0x7f09035f;

  public static final int ksad_splash_skip_left_view = 0x7f090360;

  public static final int ksad_splash_skip_right_view = 0x7f090361;

  /**
   * ksad_splash_slideTouchView (0x362), ksad_splash_slideView (0x363) and
   * ksad_splash_slide_actiontext (0x364) sort by the character after "slide": 'T' < 'V' < '_'.
   */
  public static final int ksad_splash_slideTouchView = 0x7f090362;

  public static final int ksad_splash_slideView = 0x7f090363;

  public static final int ksad_splash_slide_actiontext = 0x7f090364;

  public static final int ksad_splash_slide_title = 0x7f090365;

  public static final int ksad_splash_sound = 0x7f090366;

  public static final int ksad_splash_video_player = 0x7f090367;

  public static final int ksad_splash_webview_container = 0x7f090368;

  public static final int ksad_split_land_ad_feed_video = 0x7f090369;

  public static final int ksad_split_mini_close_btn = 0x7f09036a;

  public static final int ksad_split_texture = 0x7f09036b;

  public static final int ksad_status_tv = 0x7f09036c;

  public static final int ksad_tf_h5_ad_desc = 0x7f09036d;

  public static final int ksad_tf_h5_open_btn = 0x7f09036e;

  public static final int ksad_title = 0x7f09036f;

  public static final int ksad_tk_dialog_container = 0x7f090370;

  public static final int ksad_tk_root_container = 0x7f090371;

  public static final int ksad_tk_view = 0x7f090372;

  public static final int ksad_toast_view = 0x7f090373;

  public static final int ksad_top_flag_layout = 0x7f090374;

  public static final int ksad_top_layout = 0x7f090375;

  public static final int ksad_top_left = 0x7f090376;

  public static final int ksad_top_toolbar_close_tip = 0x7f090377;

  public static final int ksad_total_count_down_text = 0x7f090378;

  public static final int ksad_video_app_tail_frame = 0x7f090379;

  public static final int ksad_video_blur_bg = 0x7f09037a;

  public static final int ksad_video_complete_app_container = 0x7f09037b;

  public static final int ksad_video_complete_app_icon = 0x7f09037c;

  public static final int ksad_video_complete_h5_container = 0x7f09037d;

  public static final int ksad_video_container = 0x7f09037e;

  public static final int ksad_video_control_button = 0x7f09037f;

  public static final int ksad_video_control_container = 0x7f090380;

  public static final int ksad_video_control_fullscreen = 0x7f090381;

  public static final int ksad_video_control_fullscreen_container = 0x7f090382;

  public static final int ksad_video_control_fullscreen_title = 0x7f090383;

  public static final int ksad_video_control_play_button = 0x7f090384;

  public static final int ksad_video_control_play_duration = 0x7f090385;

  public static final int ksad_video_control_play_status = 0x7f090386;

  public static final int ksad_video_control_play_total = 0x7f090387;

  public static final int ksad_video_count_down = 0x7f090388;

  public static final int ksad_video_cover = 0x7f090389;

  public static final int ksad_video_cover_image = 0x7f09038a;

  public static final int ksad_video_error_container = 0x7f09038b;

  public static final int ksad_video_fail_tip = 0x7f09038c;

  public static final int ksad_video_first_frame = 0x7f09038d;

  public static final int ksad_video_first_frame_container = 0x7f09038e;

  public static final int ksad_video_h5_tail_frame = 0x7f09038f;

  public static final int ksad_video_immerse_text = 0x7f090390;

  public static final int ksad_video_immerse_text_container = 0x7f090391;

  public static final int ksad_video_network_unavailable = 0x7f090392;

  public static final int ksad_video_play_bar_app_landscape = 0x7f090393;

  public static final int ksad_video_play_bar_app_portrait = 0x7f090394;

  public static final int ksad_video_play_bar_h5 = 0x7f090395;

  public static final int ksad_video_player = 0x7f090396;

  public static final int ksad_video_progress = 0x7f090397;

  public static final int ksad_video_root_container = 0x7f090398;

  public static final int ksad_video_sound_switch = 0x7f090399;

  public static final int ksad_video_tail_frame = 0x7f09039a;

  public static final int ksad_video_tail_frame_container = 0x7f09039b;

  public static final int ksad_video_text_below = 0x7f09039c;

  public static final int ksad_video_text_below_action_bar = 0x7f09039d;

  public static final int ksad_video_text_below_action_icon = 0x7f09039e;

  public static final int ksad_video_text_below_action_icon_layout = 0x7f09039f;

  public static final int ksad_video_text_below_action_title = 0x7f0903a0;

  public static final int ksad_video_tf_logo = 0x7f0903a1;

  public static final int ksad_video_thumb_container = 0x7f0903a2;

  public static final int ksad_video_thumb_image = 0x7f0903a3;

  public static final int ksad_video_thumb_img = 0x7f0903a4;

  public static final int ksad_video_thumb_left = 0x7f0903a5;

  public static final int ksad_video_thumb_mid = 0x7f0903a6;

  public static final int ksad_video_thumb_right = 0x7f0903a7;

  /**
   * ksad_video_webView (0x3a8) and ksad_video_webview (0x3a9) differ only in the case of one
   * letter, 'V' (0x56) against 'v' (0x76). They are two constants with two values, so a lookup
   * with one does not find a view registered under the other.
   */
  public static final int ksad_video_webView = 0x7f0903a8;

  public static final int ksad_video_webview = 0x7f0903a9;

  public static final int ksad_web_bottom_card_webView = 0x7f0903aa;

  public static final int ksad_web_card_container = 0x7f0903ab;

  public static final int ksad_web_card_frame = 0x7f0903ac;

  public static final int ksad_web_card_webView = 0x7f0903ad;

  public static final int ksad_web_default_bottom_card_webView = 0x7f0903ae;

  public static final int ksad_web_download_container = 0x7f0903af;

  public static final int ksad_web_download_progress = 0x7f0903b0;

  public static final int ksad_web_exit_intercept_negative_btn = 0x7f0903b1;

  public static final int ksad_web_exit_intercept_positive_btn = 0x7f0903b2;

  public static final int ksad_web_reward_task_layout = 0x7f0903b3;

  public static final int ksad_web_reward_task_text = 0x7f0903b4;

  public static final int ksad_web_tip_bar = 0x7f0903b5;

  public static final int ksad_web_tip_bar_textview = 0x7f0903b6;

  public static final int ksad_web_tip_close_btn = 0x7f0903b7;

  /**
   * Last ksad_ entry, 0x3b8 = 952.
   */
  public static final int ksad_web_video_seek_bar = 0x7f0903b8;

  /**
   * kwad_actionbar_des_text (0x3b9) follows the whole ksad_ group because the second character 'w'
   * is larger than 's'.
   */
  public static final int kwad_actionbar_des_text = 0x7f0903b9;

  public static final int kwad_actionbar_title = 0x7f0903ba;

  public static final int label = 0x7f0903bb;

  public static final int labelBackground = 0x7f0903bc;

  public static final int layout_app = 0x7f0903bd;

  public static final int layout_compliance_content = 0x7f0903be;

  public static final int layout_full_video = 0x7f0903bf;

  public static final int layout_privacy_policy = 0x7f0903c0;

  public static final int layout_receive_reward = 0x7f0903c1;

  public static final int layout_reward_video = 0x7f0903c2;

  public static final int layout_shake_phone = 0x7f0903c3;

  public static final int layout_shake_phone_icon = 0x7f0903c4;

  public static final int layout_slide_phone = 0x7f0903c5;

  public static final int layout_splash_cip = 0x7f0903c6;

  public static final int layout_splash_cip_btn = 0x7f0903c7;

  public static final int layout_version_2 = 0x7f0903c8;

  public static final int layout_web_view = 0x7f0903c9;

  public static final int left = 0x7f0903ca;

  public static final int leftBottom = 0x7f0903cb;

  public static final int leftTop = 0x7f0903cc;

  public static final int left_icon = 0x7f0903cd;

  public static final int light = 0x7f0903ce;

  public static final int line = 0x7f0903cf;

  public static final int line1 = 0x7f0903d0;

  public static final int line3 = 0x7f0903d1;

  public static final int listMode = 0x7f0903d2;

  public static final int list_item = 0x7f0903d3;

  public static final int live_progress_cancel = 0x7f0903d4;

  /**
   * ll (0x3d5) comes before the ll_ names (0x3d6 to 0x3da) by the prefix rule.
   */
  public static final int ll = 0x7f0903d5;

  public static final int ll_application_size = 0x7f0903d6;

  public static final int ll_download = 0x7f0903d7;

  public static final int ll_introduce = 0x7f0903d8;

  public static final int ll_star = 0x7f0903d9;

  public static final int ll_top_info = 0x7f0903da;

  public static final int lock_root = 0x7f0903db;

  public static final int lottie_layer_name = 0x7f0903dc;

  /**
   * mLastUpdateText (0x3dd) through mTitleText (0x3e2) come before margeview (0x3e3), because
   * their capital second letters all sort below 'a'.
   */
  public static final int mLastUpdateText = 0x7f0903dd;

  public static final int mPrivateSpaceClickView = 0x7f0903de;

  public static final int mProgressView = 0x7f0903df;

  public static final int mSkipHolder = 0x7f0903e0;

  /**
   * mSkipHolderBotttom (0x3e1) follows mSkipHolder (0x3e0) by the prefix rule. Its spelling has to
   * be matched exactly.
   */
  public static final int mSkipHolderBotttom = 0x7f0903e1;

  public static final int mTitleText = 0x7f0903e2;

  public static final int margeview = 0x7f0903e3;

  public static final int mask = 0x7f0903e4;

  public static final int media_actions = 0x7f0903e5;

  public static final int media_view_frame = 0x7f0903e6;

  public static final int message = 0x7f0903e7;

  public static final int message_tv = 0x7f0903e8;

  public static final int middle = 0x7f0903e9;

  public static final int mob_adIcon_2x = 0x7f0903ea;

  public static final int monospace = 0x7f0903eb;

  public static final int multiply = 0x7f0903ec;

  public static final int myPlayer = 0x7f0903ed;

  public static final int never = 0x7f0903ee;

  public static final int noId = 0x7f0903ef;

  public static final int no_click_view = 0x7f0903f0;

  public static final int none = 0x7f0903f1;

  public static final int normal = 0x7f0903f2;

  public static final int notification_background = 0x7f0903f3;

  public static final int notification_container = 0x7f0903f4;

  public static final int notification_main_column = 0x7f0903f5;

  public static final int notification_main_column_container = 0x7f0903f6;

  public static final int notification_title = 0x7f0903f7;

  public static final int off = 0x7f0903f8;

  public static final int on = 0x7f0903f9;

  public static final int one = 0x7f0903fa;

  public static final int other_animator = 0x7f0903fb;

  public static final int over_ad_close = 0x7f0903fc;

  public static final int over_tev_countdown = 0x7f0903fd;

  public static final int parentPanel = 0x7f0903fe;

  public static final int pathId = 0x7f0903ff;

  /**
   * pb sits at 0x400 = 1024, so 1024 names sort ahead of it.
   */
  public static final int pb = 0x7f090400;

  public static final int permission = 0x7f090401;

  public static final int permission_list = 0x7f090402;

  public static final int popLayoutId = 0x7f090403;

  public static final int poster_json = 0x7f090404;

  public static final int privacy = 0x7f090405;

  public static final int privacy_webview = 0x7f090406;

  public static final int progress = 0x7f090407;

  public static final int progress_bar = 0x7f090408;

  public static final int progress_bar_parent = 0x7f090409;

  public static final int progress_circular = 0x7f09040a;

  public static final int progress_horizontal = 0x7f09040b;

  public static final int progressbar_dwonload = 0x7f09040c;

  public static final int promote_click = 0x7f09040d;

  public static final int promote_hand = 0x7f09040e;

  public static final int publisher = 0x7f09040f;

  /**
   * pushPrograssBar (0x410) precedes the 31 push_notification_ names (0x411 to 0x42f) because 'P'
   * is smaller than '_'. push_root_view follows them at 0x430, since 'r' is larger than 'n'.
   */
  public static final int pushPrograssBar = 0x7f090410;

  public static final int push_notification_banner_icon = 0x7f090411;

  public static final int push_notification_banner_img = 0x7f090412;

  public static final int push_notification_banner_layout = 0x7f090413;

  public static final int push_notification_big_icon = 0x7f090414;

  public static final int push_notification_content = 0x7f090415;

  public static final int push_notification_content_one_line = 0x7f090416;

  public static final int push_notification_date = 0x7f090417;

  public static final int push_notification_dot = 0x7f090418;

  /**
   * push_notification_fb_content (0x419) comes before its four no_like variants (0x41a to 0x41d)
   * by the prefix rule. The variants are then ordered by their last digit, 1 to 4.
   */
  public static final int push_notification_fb_content = 0x7f090419;

  public static final int push_notification_fb_content_no_like1 = 0x7f09041a;

  public static final int push_notification_fb_content_no_like2 = 0x7f09041b;

  public static final int push_notification_fb_content_no_like3 = 0x7f09041c;

  public static final int push_notification_fb_content_no_like4 = 0x7f09041d;

  public static final int push_notification_for_bottom_margin = 0x7f09041e;

  public static final int push_notification_header_expand = 0x7f09041f;

  public static final int push_notification_header_neg_fb = 0x7f090420;

  public static final int push_notification_layout_lefttop = 0x7f090421;

  public static final int push_notification_layout_time = 0x7f090422;

  public static final int push_notification_main_layout = 0x7f090423;

  public static final int push_notification_null = 0x7f090424;

  public static final int push_notification_small_icon = 0x7f090425;

  /**
   * push_notification_style_1 (0x426) and its five style_1_ extensions (0x427 to 0x42c) come
   * before push_notification_style_default (0x42d), because '1' is smaller than 'd'.
   */
  public static final int push_notification_style_1 = 0x7f090426;

  public static final int push_notification_style_1_banner_icon = 0x7f090427;

  public static final int push_notification_style_1_big_icon = 0x7f090428;

  public static final int push_notification_style_1_content = 0x7f090429;

  public static final int push_notification_style_1_date = 0x7f09042a;

  public static final int push_notification_style_1_main_layout = 0x7f09042b;

  public static final int push_notification_style_1_title = 0x7f09042c;

  public static final int push_notification_style_default = 0x7f09042d;

  public static final int push_notification_sub_title = 0x7f09042e;

  public static final int push_notification_title = 0x7f09042f;

  public static final int push_root_view = 0x7f090430;

  /**
   * The qt_analytics_tag_view_ names fill 0x431 to 0x43e, which is 14 values in a row.
   */
  public static final int qt_analytics_tag_view_activity = 0x7f090431;

  public static final int qt_analytics_tag_view_ekv_id = 0x7f090432;

  public static final int qt_analytics_tag_view_exp_id_key = 0x7f090433;

  public static final int qt_analytics_tag_view_exp_key = 0x7f090434;

  public static final int qt_analytics_tag_view_fragment_name = 0x7f090435;

  public static final int qt_analytics_tag_view_id = 0x7f090436;

  public static final int qt_analytics_tag_view_ignored = 0x7f090437;

  public static final int qt_analytics_tag_view_onclick_timestamp = 0x7f090438;

  public static final int qt_analytics_tag_view_properties = 0x7f090439;

  public static final int qt_analytics_tag_view_rn_key = 0x7f09043a;

  public static final int qt_analytics_tag_view_tree_observer_listeners = 0x7f09043b;

  public static final int qt_analytics_tag_view_value = 0x7f09043c;

  public static final int qt_analytics_tag_view_webview = 0x7f09043d;

  public static final int qt_analytics_tag_view_webview_visual = 0x7f09043e;

  public static final int radio = 0x7f09043f;

  public static final int react_test_id = 0x7f090440;

  public static final int red_pocket_area = 0x7f090441;

  public static final int red_pocket_coupon = 0x7f090442;

  /**
   * restart (0x443) and reverse (0x444) are the unprefixed counterparts of c_restart and c_reverse
   * and hold different numbers from them.
   */
  public static final int restart = 0x7f090443;

  public static final int reverse = 0x7f090444;

  public static final int reward_action_btn = 0x7f090445;

  public static final int reward_close_btn = 0x7f090446;

  public static final int reward_countdown_text = 0x7f090447;

  public static final int reward_end_image = 0x7f090448;

  public static final int reward_end_page_container = 0x7f090449;

  public static final int reward_end_webview = 0x7f09044a;

  public static final int reward_shake_view = 0x7f09044b;

  public static final int reward_top_bar = 0x7f09044c;

  public static final int reward_video_container = 0x7f09044d;

  public static final int right = 0x7f09044e;

  public static final int rightBottom = 0x7f09044f;

  public static final int rightTop = 0x7f090450;

  public static final int right_area = 0x7f090451;

  public static final int right_icon = 0x7f090452;

  public static final int right_side = 0x7f090453;

  public static final int rlRichpushTitleBar = 0x7f090454;

  public static final int rl_reward_dialog_bg = 0x7f090455;

  public static final int rl_title = 0x7f090456;

  public static final int rl_version = 0x7f090457;

  /**
   * The rn_ names take 0x458 to 0x460, nine values.
   */
  public static final int rn_frame_file = 0x7f090458;

  public static final int rn_frame_method = 0x7f090459;

  public static final int rn_redbox_dismiss_button = 0x7f09045a;

  public static final int rn_redbox_line_separator = 0x7f09045b;

  public static final int rn_redbox_loading_indicator = 0x7f09045c;

  public static final int rn_redbox_reload_button = 0x7f09045d;

  public static final int rn_redbox_report_button = 0x7f09045e;

  public static final int rn_redbox_report_label = 0x7f09045f;

  public static final int rn_redbox_stack = 0x7f090460;

  public static final int root = 0x7f090461;

  public static final int root_view = 0x7f090462;

  public static final int round_rect = 0x7f090463;

  public static final int sans = 0x7f090464;

  public static final int screen = 0x7f090465;

  public static final int scrollIndicatorDown = 0x7f090466;

  public static final int scrollIndicatorUp = 0x7f090467;

  public static final int scrollView = 0x7f090468;

  public static final int search_badge = 0x7f090469;

  public static final int search_bar = 0x7f09046a;

  public static final int search_button = 0x7f09046b;

  public static final int search_close_btn = 0x7f09046c;

  public static final int search_edit_frame = 0x7f09046d;

  public static final int search_go_btn = 0x7f09046e;

  public static final int search_mag_icon = 0x7f09046f;

  public static final int search_plate = 0x7f090470;

  public static final int search_src_text = 0x7f090471;

  public static final int search_voice_btn = 0x7f090472;

  public static final int select_dialog_listview = 0x7f090473;

  public static final int serif = 0x7f090474;

  public static final int shake_forerake_view = 0x7f090475;

  public static final int shake_leftright_view = 0x7f090476;

  public static final int shortcut = 0x7f090477;

  public static final int showCustom = 0x7f090478;

  public static final int showHome = 0x7f090479;

  public static final int showTitle = 0x7f09047a;

  public static final int show_area = 0x7f09047b;

  public static final int slide_shake_view = 0x7f09047c;

  public static final int socialize_image_view = 0x7f09047d;

  public static final int socialize_text_view = 0x7f09047e;

  public static final int spacer = 0x7f09047f;

  public static final int special_effects_controller_view_tag = 0x7f090480;

  public static final int spherical_gl_surface_view = 0x7f090481;

  public static final int spherical_view = 0x7f090482;

  /**
   * splasdhad_sdk_adcontainaer (0x483) sorts ahead of every splash_ name because, after "splas",
   * 'd' is smaller than 'h'. The name is matched exactly as written.
   */
  public static final int splasdhad_sdk_adcontainaer = 0x7f090483;

  public static final int splash_cip_view = 0x7f090484;

  public static final int splash_end_card_view = 0x7f090485;

  public static final int splash_full_tk_play_card_view = 0x7f090486;

  public static final int splash_img = 0x7f090487;

  public static final int splash_json = 0x7f090488;

  public static final int splash_play_card_view = 0x7f090489;

  public static final int splash_tk_play_card_view = 0x7f09048a;

  public static final int splash_video = 0x7f09048b;

  /**
   * splashad_skip_view (0x48c) follows every splash_ name because 'a' (0x61) is larger than '_'
   * (0x5F).
   */
  public static final int splashad_skip_view = 0x7f09048c;

  public static final int split_action_bar = 0x7f09048d;

  public static final int src_atop = 0x7f09048e;

  public static final int src_in = 0x7f09048f;

  public static final int src_over = 0x7f090490;

  public static final int srl_classics_arrow = 0x7f090491;

  public static final int srl_classics_center = 0x7f090492;

  public static final int srl_classics_progress = 0x7f090493;

  public static final int srl_classics_title = 0x7f090494;

  public static final int srl_classics_update = 0x7f090495;

  /**
   * The ssdk_ names fill 0x496 to 0x49e, nine values.
   */
  public static final int ssdk_sina_web_title_id = 0x7f090496;

  public static final int ssdk_sms_id_clCountry = 0x7f090497;

  public static final int ssdk_sms_id_et_put_identify = 0x7f090498;

  public static final int ssdk_sms_id_ivSearch = 0x7f090499;

  public static final int ssdk_sms_id_iv_clear = 0x7f09049a;

  public static final int ssdk_sms_id_llSearch = 0x7f09049b;

  public static final int ssdk_sms_id_llTitle = 0x7f09049c;

  public static final int ssdk_sms_id_ll_back = 0x7f09049d;

  public static final int ssdk_sms_id_tv_title = 0x7f09049e;

  public static final int standard = 0x7f09049f;

  public static final int start = 0x7f0904a0;

  public static final int status_bar_latest_event_content = 0x7f0904a1;

  public static final int submenuarrow = 0x7f0904a2;

  public static final int submit_area = 0x7f0904a3;

  public static final int surface_view = 0x7f0904a4;

  public static final int tabMode = 0x7f0904a5;

  /**
   * The tag_ names fill 0x4a6 to 0x4b2, thirteen values.
   */
  public static final int tag_accessibility_actions = 0x7f0904a6;

  public static final int tag_accessibility_clickable_spans = 0x7f0904a7;

  public static final int tag_accessibility_heading = 0x7f0904a8;

  public static final int tag_accessibility_pane_title = 0x7f0904a9;

  public static final int tag_on_apply_window_listener = 0x7f0904aa;

  public static final int tag_on_receive_content_listener = 0x7f0904ab;

  public static final int tag_on_receive_content_mime_types = 0x7f0904ac;

  public static final int tag_screen_reader_focusable = 0x7f0904ad;

  public static final int tag_state_description = 0x7f0904ae;

  public static final int tag_transition_group = 0x7f0904af;

  public static final int tag_unhandled_key_event_manager = 0x7f0904b0;

  public static final int tag_unhandled_key_listeners = 0x7f0904b1;

  public static final int tag_window_insets_animation_callback = 0x7f0904b2;

  public static final int template_shake = 0x7f0904b3;

  public static final int template_shake_container = 0x7f0904b4;

  public static final int tev_app_introduce = 0x7f0904b5;

  public static final int tev_app_name = 0x7f0904b6;

  public static final int tev_cancel = 0x7f0904b7;

  public static final int tev_content = 0x7f0904b8;

  public static final int tev_countdown = 0x7f0904b9;

  public static final int tev_determine = 0x7f0904ba;

  public static final int tev_receive_reward = 0x7f0904bb;

  public static final int tev_title = 0x7f0904bc;

  public static final int text = 0x7f0904bd;

  public static final int text2 = 0x7f0904be;

  public static final int textSpacerNoButtons = 0x7f0904bf;

  public static final int textSpacerNoTitle = 0x7f0904c0;

  /**
   * textView (0x4c1), text_content (0x4c2), text_title (0x4c3), textureView (0x4c4) and
   * texture_view (0x4c5) show both rules at once. After "text", 'V' < '_' < 'u'; after "texture",
   * 'V' < '_'.
   */
  public static final int textView = 0x7f0904c1;

  public static final int text_content = 0x7f0904c2;

  public static final int text_title = 0x7f0904c3;

  public static final int textureView = 0x7f0904c4;

  public static final int texture_view = 0x7f0904c5;

  public static final int time = 0x7f0904c6;

  public static final int title = 0x7f0904c7;

  public static final int titleDividerNoCustom = 0x7f0904c8;

  public static final int titleId = 0x7f0904c9;

  public static final int titleLayoutId = 0x7f0904ca;

  public static final int title_bar = 0x7f0904cb;

  public static final int title_template = 0x7f0904cc;

  public static final int top = 0x7f0904cd;

  public static final int topPanel = 0x7f0904ce;

  public static final int top_background = 0x7f0904cf;

  public static final int top_text_view = 0x7f0904d0;

  /**
   * The tt_appdownloader_ names fill 0x4d1 to 0x4dc, twelve values.
   */
  public static final int tt_appdownloader_action = 0x7f0904d1;

  public static final int tt_appdownloader_desc = 0x7f0904d2;

  public static final int tt_appdownloader_download_progress = 0x7f0904d3;

  public static final int tt_appdownloader_download_progress_new = 0x7f0904d4;

  public static final int tt_appdownloader_download_size = 0x7f0904d5;

  public static final int tt_appdownloader_download_status = 0x7f0904d6;

  public static final int tt_appdownloader_download_success = 0x7f0904d7;

  public static final int tt_appdownloader_download_success_size = 0x7f0904d8;

  public static final int tt_appdownloader_download_success_status = 0x7f0904d9;

  public static final int tt_appdownloader_download_text = 0x7f0904da;

  public static final int tt_appdownloader_icon = 0x7f0904db;

  public static final int tt_appdownloader_root = 0x7f0904dc;

  public static final int tt_personalization_layout = 0x7f0904dd;

  /**
   * tvRichpushTitle (0x4de) precedes every tv_ name (from 0x4df) because 'R' is smaller than '_'.
   */
  public static final int tvRichpushTitle = 0x7f0904de;

  public static final int tv_app_detail = 0x7f0904df;

  public static final int tv_app_developer = 0x7f0904e0;

  public static final int tv_app_info_area = 0x7f0904e1;

  public static final int tv_app_name = 0x7f0904e2;

  public static final int tv_app_privacy = 0x7f0904e3;

  public static final int tv_app_version = 0x7f0904e4;

  public static final int tv_application_size = 0x7f0904e5;

  public static final int tv_author = 0x7f0904e6;

  public static final int tv_authority = 0x7f0904e7;

  public static final int tv_develop_user = 0x7f0904e8;

  public static final int tv_duration = 0x7f0904e9;

  public static final int tv_empty = 0x7f0904ea;

  public static final int tv_function = 0x7f0904eb;

  public static final int tv_give_up = 0x7f0904ec;

  public static final int tv_install = 0x7f0904ed;

  public static final int tv_introduce = 0x7f0904ee;

  public static final int tv_introduce_title = 0x7f0904ef;

  public static final int tv_line_func = 0x7f0904f0;

  public static final int tv_line_policy = 0x7f0904f1;

  public static final int tv_line_version = 0x7f0904f2;

  public static final int tv_message = 0x7f0904f3;

  public static final int tv_name = 0x7f0904f4;

  public static final int tv_permission_description = 0x7f0904f5;

  public static final int tv_permission_title = 0x7f0904f6;

  public static final int tv_polciy_user = 0x7f0904f7;

  public static final int tv_policy_func_desc = 0x7f0904f8;

  public static final int tv_privacy = 0x7f0904f9;

  public static final int tv_privacy_policy = 0x7f0904fa;

  public static final int tv_score = 0x7f0904fb;

  public static final int tv_splash_ad = 0x7f0904fc;

  public static final int tv_subtitle = 0x7f0904fd;

  public static final int tv_tips_action = 0x7f0904fe;

  public static final int tv_tips_info = 0x7f0904ff;

  public static final int tv_tips_slide = 0x7f090500;

  public static final int tv_tips_slide_info = 0x7f090501;

  public static final int tv_title = 0x7f090502;

  public static final int tv_version = 0x7f090503;

  /**
   * The umeng_ names fill 0x504 to 0x511, fourteen values.
   */
  public static final int umeng_back = 0x7f090504;

  public static final int umeng_del = 0x7f090505;

  public static final int umeng_image_edge = 0x7f090506;

  public static final int umeng_share_btn = 0x7f090507;

  public static final int umeng_share_icon = 0x7f090508;

  public static final int umeng_socialize_follow = 0x7f090509;

  public static final int umeng_socialize_follow_check = 0x7f09050a;

  public static final int umeng_socialize_share_bottom_area = 0x7f09050b;

  public static final int umeng_socialize_share_edittext = 0x7f09050c;

  public static final int umeng_socialize_share_titlebar = 0x7f09050d;

  public static final int umeng_socialize_share_word_num = 0x7f09050e;

  public static final int umeng_socialize_titlebar = 0x7f09050f;

  public static final int umeng_title = 0x7f090510;

  public static final int umeng_web_title = 0x7f090511;

  public static final int unchecked = 0x7f090512;

  public static final int uniform = 0x7f090513;

  public static final int up = 0x7f090514;

  public static final int useLogo = 0x7f090515;

  /**
   * v21 (0x516) comes before vertical (0x517) because the digit '2' is smaller than 'e'.
   */
  public static final int v21 = 0x7f090516;

  public static final int vertical = 0x7f090517;

  public static final int video_cover = 0x7f090518;

  public static final int video_decoder_gl_surface_view = 0x7f090519;

  public static final int view_bottom = 0x7f09051a;

  public static final int view_stub_action_bar = 0x7f09051b;

  public static final int view_stub_action_bar_landscape = 0x7f09051c;

  public static final int view_tag_instance_handle = 0x7f09051d;

  public static final int view_tag_native_id = 0x7f09051e;

  public static final int view_tree_lifecycle_owner = 0x7f09051f;

  public static final int view_tree_saved_state_registry_owner = 0x7f090520;

  public static final int view_tree_view_model_store_owner = 0x7f090521;

  public static final int visible_removing_fragment_view_tag = 0x7f090522;

  /**
   * webView (0x523) and webview (0x524) differ only in letter case and are two separate constants,
   * like the ksad_video_ pair above.
   */
  public static final int webView = 0x7f090523;

  public static final int webview = 0x7f090524;

  public static final int when_playing = 0x7f090525;

  public static final int wide = 0x7f090526;

  public static final int withText = 0x7f090527;

  public static final int wrap_content = 0x7f090528;

  public static final int wvPopwin = 0x7f090529;

  public static final int yd_inter_close = 0x7f09052a;

  public static final int ydad_countDownView = 0x7f09052b;

  /**
   * yesId (0x52c) falls between ydad_countDownView (0x52b) and yf_floating (0x52d) because, at the
   * second character, 'd' < 'e' < 'f'.
   */
  public static final int yesId = 0x7f09052c;

  /**
   * The yf_ names fill 0x52d to 0x533, seven values.
   */
  public static final int yf_floating = 0x7f09052d;

  public static final int yf_floating_close = 0x7f09052e;

  public static final int yf_floating_content = 0x7f09052f;

  public static final int yf_floating_red = 0x7f090530;

  public static final int yf_floating_text_bottom = 0x7f090531;

  public static final int yf_floating_text_top = 0x7f090532;

  public static final int yf_glide_custom_view_target_tag = 0x7f090533;

  /**
   * Last entry, at 0x534 = 1332. Counting from 0x0000, the class holds 1333 values. Because each
   * value is just a position in this sorted list, the number says nothing about the view it names,
   * so code should refer to the field rather than copy the literal.
   */
  public static final int zoom = 0x7f090534;

  /**
   * Being private and the only constructor, it blocks both outside instantiation and subclassing.
   * An expression such as new R$id() from any other class fails to compile.
   */
  private R$id() {}
}
