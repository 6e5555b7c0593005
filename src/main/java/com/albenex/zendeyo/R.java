package com.albenex.zendeyo;

public final class R {
  private R() {
  }

  public static final class array {
    public static int pref_default_item_categories = 0x7f030000;

    public static int pref_default_item_tags = 0x7f030001;

    public static int pref_default_item_tags_timer = 0x7f030002;

    public static int pref_default_items_order_types = 0x7f030003;

    public static int pref_items_check_new_items = 0x7f030004;

    public static int pref_items_font_size = 0x7f030005;

    public static int pref_items_max_orders = 0x7f030006;

    public static int pref_items_order_age = 0x7f030007;

    public static int pref_items_order_late_time = 0x7f030008;

    public static int pref_items_order_limit = 0x7f030009;

    public static int pref_items_orders_limit = 0x7f03000a;

    public static int pref_titles_sync_frequency = 0x7f03000b;

    public static int pref_upload_quality_entries = 0x7f03000c;

    public static int pref_upload_quality_values = 0x7f03000d;

    public static int pref_values_check_new_items = 0x7f03000e;

    public static int pref_values_font_size = 0x7f03000f;

    public static int pref_values_max_orders = 0x7f030010;

    public static int pref_values_order_age = 0x7f030011;

    public static int pref_values_order_late_time = 0x7f030012;

    public static int pref_values_order_limit = 0x7f030013;

    public static int pref_values_orders_limit = 0x7f030014;

    public static int pref_values_sync_frequency = 0x7f030015;

    public static int reply_entries = 0x7f030016;

    public static int reply_values = 0x7f030017;

    public static int role = 0x7f030018;

    private array() {
    }
  }

  public static final class attr {
    public static int alphaChannelText = 0x7f04002b;

    public static int alphaChannelVisible = 0x7f04002c;

    public static int borderColor = 0x7f04005e;

    public static int sb_handlerColor = 0x7f04032b;

    public static int sb_horizontal = 0x7f04032c;

    public static int sb_indicatorColor = 0x7f04032d;

    public static int sb_indicatorTextColor = 0x7f04032e;

    public static int sliderColor = 0x7f040357;

    private attr() {
    }
  }

  public static final class color {
    public static int aquamarine = 0x7f06001d;

    public static int bg = 0x7f060023;

    public static int black = 0x7f060024;

    public static int black_pearl = 0x7f060025;

    public static int black_transparent = 0x7f060026;

    public static int blue = 0x7f060027;

    public static int blue_light = 0x7f060028;

    public static int brown = 0x7f06002f;

    public static int brown_light = 0x7f060030;

    public static int colorAccent = 0x7f060037;

    public static int colorPrimary = 0x7f060038;

    public static int colorPrimaryDark = 0x7f060039;

    public static int colorPrimaryDark2 = 0x7f06003a;

    public static int dark_grey_text = 0x7f06003b;

    public static int dark_red = 0x7f06003c;

    public static int disabled_text = 0x7f060067;

    public static int gradient_center = 0x7f06006c;

    public static int gradient_end = 0x7f06006d;

    public static int gradient_start = 0x7f06006e;

    public static int gray = 0x7f06006f;

    public static int gray_1 = 0x7f060070;

    public static int gray_label_text = 0x7f060071;

    public static int gray_separator = 0x7f060072;

    public static int green = 0x7f060073;

    public static int green2 = 0x7f060074;

    public static int green_dark = 0x7f060075;

    public static int green_light = 0x7f060076;

    public static int grey = 0x7f060077;

    public static int grey_dark = 0x7f060078;

    public static int grey_dark_separator = 0x7f060079;

    public static int ic_launcher_background = 0x7f06007c;

    public static int light = 0x7f06007d;

    public static int light_gray = 0x7f06007e;

    public static int light_gray_1 = 0x7f06007f;

    public static int light_gray_btn = 0x7f060080;

    public static int light_grey = 0x7f060081;

    public static int light_red = 0x7f060082;

    public static int lightgrey = 0x7f060083;

    public static int lightskyblue = 0x7f060084;

    public static int orange = 0x7f06026e;

    public static int progress_color = 0x7f060277;

    public static int red = 0x7f060278;

    public static int red_error = 0x7f060279;

    public static int red_light = 0x7f06027a;

    public static int shadow_color1 = 0x7f060282;

    public static int shadow_color2 = 0x7f060283;

    public static int shadow_color3 = 0x7f060284;

    public static int side_menu_bg = 0x7f060285;

    public static int transparent = 0x7f06028e;

    public static int white = 0x7f06028f;

    private color() {
    }
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f070051;

    public static int activity_vertical_margin = 0x7f070052;

    public static int appbar_padding_top = 0x7f070053;

    public static int back_btn_size = 0x7f070055;

    public static int button_text_Size = 0x7f070056;

    public static int checkbox_padding = 0x7f07005a;

    public static int colorpickerview__dialog_preview_height = 0x7f07005c;

    public static int colorpickerview__dialog_preview_width = 0x7f07005d;

    public static int fab_default_elevation = 0x7f070098;

    public static int fab_margin = 0x7f070099;

    public static int field_text_size = 0x7f07009d;

    public static int field_text_size2 = 0x7f07009e;

    public static int field_text_size3 = 0x7f07009f;

    public static int field_text_size_10 = 0x7f0700a0;

    public static int field_text_size_11 = 0x7f0700a1;

    public static int field_text_size_12 = 0x7f0700a2;

    public static int field_text_size_13 = 0x7f0700a3;

    public static int field_text_size_14 = 0x7f0700a4;

    public static int field_text_size_16 = 0x7f0700a5;

    public static int heading_text_size = 0x7f0700a6;

    public static int label_text_Size = 0x7f0700b1;

    public static int margin_1 = 0x7f070181;

    public static int margin_10 = 0x7f070182;

    public static int margin_120 = 0x7f070183;

    public static int margin_13 = 0x7f070184;

    public static int margin_15 = 0x7f070185;

    public static int margin_16 = 0x7f070186;

    public static int margin_18 = 0x7f070187;

    public static int margin_20 = 0x7f070188;

    public static int margin_25 = 0x7f070189;

    public static int margin_30 = 0x7f07018a;

    public static int margin_33 = 0x7f07018b;

    public static int margin_35 = 0x7f07018c;

    public static int margin_40 = 0x7f07018d;

    public static int margin_44 = 0x7f07018e;

    public static int margin_5 = 0x7f07018f;

    public static int margin_50 = 0x7f070190;

    public static int margin_55 = 0x7f070191;

    public static int margin_7 = 0x7f070192;

    public static int mid_top_margin = 0x7f0701b8;

    public static int min_top_margin = 0x7f0701b9;

    public static int nav_header_height = 0x7f07027d;

    public static int nav_header_vertical_spacing = 0x7f07027e;

    public static int subtitle_text_size = 0x7f070297;

    public static int text_margin = 0x7f070298;

    public static int title_text_size = 0x7f070299;

    public static int xheading_text_size = 0x7f0702a2;

    public static int xxheading_text_size = 0x7f0702a3;

    public static int xxxheading_text_size = 0x7f0702a4;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int alert = 0x7f080072;

    public static int back_arrow = 0x7f080075;

    public static int background_green_arrow_down = 0x7f080076;

    public static int bg_items_completed_toggle = 0x7f080077;

    public static int border_blue_box = 0x7f080078;

    public static int border_blue_light_box = 0x7f080079;

    public static int border_box = 0x7f08007a;

    public static int border_box_rounded = 0x7f08007b;

    public static int border_green_box = 0x7f08007c;

    public static int border_red_box = 0x7f08007d;

    public static int button_bg_completed_active = 0x7f080086;

    public static int button_bg_completed_late = 0x7f080087;

    public static int button_bg_undo_green = 0x7f080088;

    public static int check_box_selector = 0x7f080089;

    public static int checked = 0x7f08008a;

    public static int checked_icon = 0x7f08008b;

    public static int colorpickerview__btn_background = 0x7f08008c;

    public static int colorpickerview__btn_background_pressed = 0x7f08008d;

    public static int coupon_image = 0x7f08008e;

    public static int cross = 0x7f08008f;

    public static int customer_view_button = 0x7f080090;

    public static int customer_view_button_selected = 0x7f080091;

    public static int default_scroll_handle_bottom = 0x7f080092;

    public static int default_scroll_handle_left = 0x7f080093;

    public static int default_scroll_handle_right = 0x7f080094;

    public static int default_scroll_handle_top = 0x7f080095;

    public static int down_triangle_blue = 0x7f08009b;

    public static int down_triangle_green = 0x7f08009c;

    public static int down_triangle_red = 0x7f08009d;

    public static int employee_name_icon = 0x7f08009e;

    public static int gray_box_rounded = 0x7f08009f;

    public static int green_btn = 0x7f0800a0;

    public static int ic_back = 0x7f0800a1;

    public static int ic_completed_expand_less = 0x7f0800a3;

    public static int ic_completed_expand_more = 0x7f0800a4;

    public static int ic_cross = 0x7f0800a5;

    public static int ic_cross_round = 0x7f0800a6;

    public static int ic_customer_view = 0x7f0800a7;

    public static int ic_details = 0x7f0800a8;

    public static int ic_display = 0x7f0800a9;

    public static int ic_info_black_24dp = 0x7f0800aa;

    public static int ic_info_outline_white_24px = 0x7f0800ab;

    public static int ic_items_completed_check = 0x7f0800ac;

    public static int ic_kds = 0x7f0800ad;

    public static int ic_launcher_background = 0x7f0800af;

    public static int ic_launcher_foreground = 0x7f0800b0;

    public static int ic_logo = 0x7f0800b1;

    public static int ic_menu = 0x7f0800b5;

    public static int ic_next = 0x7f0800ba;

    public static int ic_notifications_black_24dp = 0x7f0800bb;

    public static int ic_prev = 0x7f0800bc;

    public static int ic_print = 0x7f0800bd;

    public static int ic_ready = 0x7f0800be;

    public static int ic_refresh_white_24px = 0x7f0800bf;

    public static int ic_settings = 0x7f0800c0;

    public static int ic_sync_black_24dp = 0x7f0800c1;

    public static int ic_takeout = 0x7f0800c2;

    public static int kb_logo_text = 0x7f0800c3;

    public static int kds_view_button = 0x7f0800c4;

    public static int kds_view_button_selected = 0x7f0800c5;

    public static int outline_done_white_36 = 0x7f08010a;

    public static int outline_expand_more_black_24 = 0x7f08010b;

    public static int outline_undo_white_36 = 0x7f08010c;

    public static int pairing_code_bg = 0x7f08010d;

    public static int projection_view = 0x7f08010e;

    public static int receipt_long = 0x7f08010f;

    public static int settings_view = 0x7f080113;

    public static int settings_view_selected = 0x7f080114;

    public static int solid_blue_box = 0x7f080115;

    public static int solid_blue_box_round = 0x7f080116;

    public static int solid_gradiant_blue_box = 0x7f080117;

    public static int solid_gradiant_green_box = 0x7f080118;

    public static int solid_gradiant_red_box = 0x7f080119;

    public static int solid_green_box = 0x7f08011a;

    public static int solid_green_box_tab = 0x7f08011b;

    public static int solid_orange_box_round = 0x7f08011c;

    public static int solid_red_box = 0x7f08011d;

    public static int splash_gradient = 0x7f08011e;

    public static int tab_active = 0x7f08011f;

    public static int tab_delivered = 0x7f080120;

    public static int tab_late = 0x7f080121;

    public static int take_out_view = 0x7f080122;

    public static int take_out_view_selected = 0x7f080123;

    public static int timer = 0x7f080125;

    public static int txt_order_no_background = 0x7f080128;

    public static int txt_order_no_background_green = 0x7f080129;

    public static int txt_order_no_background_red = 0x7f08012a;

    public static int unchecked = 0x7f08012b;

    public static int unchecked_icon = 0x7f08012c;

    public static int white_box_rounded = 0x7f08012d;

    public static int white_box_rounded2 = 0x7f08012e;

    private drawable() {
    }
  }

  public static final class id {
    public static int abc_layout = 0x7f09000e;

    public static int acceptedTab = 0x7f090010;

    public static int action_settings = 0x7f090043;

    public static int activity_main_text_view = 0x7f090047;

    public static int address1_edit = 0x7f090049;

    public static int address2_edit = 0x7f09004a;

    public static int address3_edit = 0x7f09004b;

    public static int amount_layout = 0x7f090050;

    public static int appbar = 0x7f090053;

    public static int bottom_complete_button = 0x7f090061;

    public static int btnBackOrderDetail = 0x7f090063;

    public static int btnCancelDetail = 0x7f090064;

    public static int btnCancelMultiSelect = 0x7f090065;

    public static int btnCustomerView = 0x7f090066;

    public static int btnDataAndSync = 0x7f090067;

    public static int btnDisplay = 0x7f090068;

    public static int btnFilters = 0x7f090069;

    public static int btnGeneral = 0x7f09006a;

    public static int btnOKMultiSelect = 0x7f09006b;

    public static int btnPrintOrder = 0x7f09006c;

    public static int btnPrinter = 0x7f09006d;

    public static int btn_active_orders = 0x7f09006e;

    public static int btn_completed_orders = 0x7f09006f;

    public static int btn_delete_order = 0x7f090070;

    public static int btn_late_orders = 0x7f090071;

    public static int btn_next_orders = 0x7f090072;

    public static int btn_previous_orders = 0x7f090073;

    public static int btn_ready_order = 0x7f090074;

    public static int btn_ready_order_detail = 0x7f090075;

    public static int btn_retry = 0x7f090076;

    public static int buttonDialogs = 0x7f090077;

    public static int button_active_employee = 0x7f090079;

    public static int button_create = 0x7f09007a;

    public static int button_delete = 0x7f09007b;

    public static int button_employees = 0x7f09007c;

    public static int button_get_merchant = 0x7f09007d;

    public static int button_login = 0x7f09007e;

    public static int button_logout = 0x7f09007f;

    public static int button_phone = 0x7f090080;

    public static int button_set_address = 0x7f090081;

    public static int button_set_custom_id = 0x7f090082;

    public static int button_set_nickname = 0x7f090083;

    public static int button_set_pin = 0x7f090084;

    public static int button_set_role = 0x7f090085;

    public static int category_dialog_click = 0x7f090088;

    public static int checkbox_is_completed = 0x7f090091;

    public static int checkedIconImageView = 0x7f090093;

    public static int chkEnableAutoPrinter = 0x7f090094;

    public static int chkEnablePrinter = 0x7f090095;

    public static int chkItem = 0x7f090096;

    public static int city_edit = 0x7f090099;

    public static int colorpickerview__color_panel_new = 0x7f09009f;

    public static int colorpickerview__color_panel_old = 0x7f0900a0;

    public static int colorpickerview__color_picker_view = 0x7f0900a1;

    public static int colorpickerview__preference_preview_color_panel = 0x7f0900a2;

    public static int commonListView = 0x7f0900a3;

    public static int completedTab = 0x7f0900a4;

    public static int container = 0x7f0900a7;

    public static int country_edit = 0x7f0900ae;

    public static int customer_preparing_recyclerview = 0x7f0900b2;

    public static int customer_ready_recyclerview = 0x7f0900b3;

    public static int customer_view = 0x7f0900b4;

    public static int drawer_layout = 0x7f0900ce;

    public static int drawer_layout_order_detail = 0x7f0900cf;

    public static int edit_text_custom_id = 0x7f0900d5;

    public static int edit_text_nickname = 0x7f0900d6;

    public static int edit_text_pin = 0x7f0900d7;

    public static int fab = 0x7f0900e2;

    public static int fragmentReplacement = 0x7f0900f1;

    public static int fragmentSearchPort = 0x7f0900f2;

    public static int imgBtnCustomerView = 0x7f090108;

    public static int imgBtnKDSview = 0x7f090109;

    public static int imgBtnSettingsView = 0x7f09010a;

    public static int imgBtnTakeOutView = 0x7f09010b;

    public static int img_deliver = 0x7f09010c;

    public static int img_details = 0x7f09010d;

    public static int img_logo = 0x7f09010e;

    public static int img_menu = 0x7f09010f;

    public static int img_print = 0x7f090110;

    public static int img_qr = 0x7f090111;

    public static int img_ready = 0x7f090112;

    public static int img_settings = 0x7f090113;

    public static int infoIcon = 0x7f090116;

    public static int item_order_type_dialog_click = 0x7f09011b;

    public static int item_paid_order_type_dialog_click = 0x7f09011c;

    public static int item_tag_dialog_click = 0x7f09011d;

    public static int ivAlertCombine = 0x7f09011f;

    public static int layout = 0x7f090123;

    public static int layout_code = 0x7f090124;

    public static int layout_completed_line_items = 0x7f090125;

    public static int layout_error = 0x7f090126;

    public static int layout_loading = 0x7f090127;

    public static int layout_order_box = 0x7f090128;

    public static int layout_order_line_items_content = 0x7f090129;

    public static int layout_order_number = 0x7f09012a;

    public static int layout_order_summary = 0x7f09012b;

    public static int layout_search_next_prev = 0x7f09012c;

    public static int layout_search_view = 0x7f09012d;

    public static int layout_success = 0x7f09012e;

    public static int line_items = 0x7f090133;

    public static int listMainLow = 0x7f090135;

    public static int listMainTitleLow = 0x7f090136;

    public static int listOfItems = 0x7f090138;

    public static int listPrinterInfoRow = 0x7f090139;

    public static int list_categories = 0x7f09013a;

    public static int list_completed_order_line_items = 0x7f09013b;

    public static int list_order_line_items = 0x7f09013d;

    public static int list_order_line_items_detail = 0x7f09013e;

    public static int list_order_modifications = 0x7f09013f;

    public static int list_order_types = 0x7f090140;

    public static int login_button = 0x7f090141;

    public static int logo = 0x7f090142;

    public static int macAddressTextView = 0x7f090143;

    public static int main_content = 0x7f090145;

    public static int menuTextView = 0x7f09015c;

    public static int modelNameTextView = 0x7f090160;

    public static int nav_menu1 = 0x7f090180;

    public static int nav_menu2 = 0x7f090181;

    public static int nav_menu3 = 0x7f090182;

    public static int nav_view = 0x7f090183;

    public static int order_id = 0x7f090194;

    public static int order_status_detail = 0x7f090195;

    public static int order_type_detail = 0x7f090196;

    public static int orders_recyclerview = 0x7f090197;

    public static int orders_view = 0x7f090198;

    public static int pdfView = 0x7f0901a4;

    public static int phone_edit = 0x7f0901a7;

    public static int portNameTextView = 0x7f0901a9;

    public static int receivedTab = 0x7f0901b1;

    public static int rejectedTab = 0x7f0901b3;

    public static int reloadIcon = 0x7f0901b4;

    public static int result_active_employee = 0x7f0901b5;

    public static int result_employees = 0x7f0901b6;

    public static int result_get_merchant = 0x7f0901b7;

    public static int search_view = 0x7f0901d3;

    public static int separator = 0x7f0901d8;

    public static int spinner_role = 0x7f0901e6;

    public static int state_edit = 0x7f0901f4;

    public static int status_active_employee = 0x7f0901f7;

    public static int status_employees = 0x7f0901f9;

    public static int status_get_merchant = 0x7f0901fa;

    public static int status_login = 0x7f0901fb;

    public static int status_set_address = 0x7f0901fc;

    public static int status_set_phone = 0x7f0901fd;

    public static int tabActive = 0x7f090202;

    public static int tabComplete = 0x7f090203;

    public static int tabLate = 0x7f090204;

    public static int tabs = 0x7f090206;

    public static int takeout_recyclerview = 0x7f090214;

    public static int takeout_view = 0x7f090215;

    public static int textView = 0x7f09021d;

    public static int textViewOrderNotes2 = 0x7f09021e;

    public static int toolbar = 0x7f09022d;

    public static int top_bar_buttons = 0x7f090230;

    public static int txtEmployeeInfo = 0x7f09023a;

    public static int txtOrderTime = 0x7f09023b;

    public static int txtVersion = 0x7f09023c;

    public static int txt_Order_status = 0x7f09023d;

    public static int txt_active_orders = 0x7f09023e;

    public static int txt_cancel = 0x7f09023f;

    public static int txt_category_name = 0x7f090240;

    public static int txt_category_name_heading = 0x7f090241;

    public static int txt_code = 0x7f090242;

    public static int txt_complete_orders = 0x7f090243;

    public static int txt_completed_line_items_toggle = 0x7f090244;

    public static int txt_consolidated_view_count = 0x7f090245;

    public static int txt_countdown = 0x7f090246;

    public static int txt_customer_view_completed_title = 0x7f090247;

    public static int txt_customer_view_in_progress_title = 0x7f090248;

    public static int txt_employee_name = 0x7f090249;

    public static int txt_error = 0x7f09024a;

    public static int txt_existing_credentials = 0x7f09024b;

    public static int txt_label_active_orders = 0x7f09024c;

    public static int txt_label_complete_orders = 0x7f09024d;

    public static int txt_label_late_orders = 0x7f09024e;

    public static int txt_late_orders = 0x7f09024f;

    public static int txt_link_url = 0x7f090250;

    public static int txt_name = 0x7f090251;

    public static int txt_notes = 0x7f090252;

    public static int txt_notes_item = 0x7f090253;

    public static int txt_order_complete_time = 0x7f090254;

    public static int txt_order_note = 0x7f090255;

    public static int txt_order_number = 0x7f090256;

    public static int txt_order_number_and_time = 0x7f090257;

    public static int txt_order_time = 0x7f090258;

    public static int txt_order_time_detail = 0x7f090259;

    public static int txt_order_time_prepared = 0x7f09025a;

    public static int txt_order_total = 0x7f09025b;

    public static int txt_order_type = 0x7f09025c;

    public static int txt_ordered_at = 0x7f09025d;

    public static int txt_ordered_placed_at = 0x7f09025e;

    public static int txt_pair_instead = 0x7f09025f;

    public static int txt_qr_hint = 0x7f090260;

    public static int txt_time = 0x7f090261;

    public static int txt_title = 0x7f090262;

    public static int txt_waiting = 0x7f090263;

    public static int viewClickDetail = 0x7f090269;

    public static int viewExpandButton = 0x7f09026a;

    public static int viewLineItem = 0x7f09026b;

    public static int viewSettings = 0x7f09026c;

    public static int view_active_orders = 0x7f09026d;

    public static int view_color = 0x7f09026e;

    public static int view_completed_orders = 0x7f09026f;

    public static int view_late_orders = 0x7f090270;

    public static int view_order_detail = 0x7f090272;

    public static int webView = 0x7f090279;

    public static int zip_edit = 0x7f09027f;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_dashboard = 0x7f0c001c;

    public static int activity_employee_test = 0x7f0c001d;

    public static int activity_inventory_test_2 = 0x7f0c001e;

    public static int activity_login = 0x7f0c001f;

    public static int activity_main = 0x7f0c0020;

    public static int activity_main_2 = 0x7f0c0021;

    public static int activity_main_3 = 0x7f0c0022;

    public static int activity_merchant_test = 0x7f0c0023;

    public static int activity_order_colors = 0x7f0c0024;

    public static int activity_pairing = 0x7f0c0025;

    public static int activity_pdf_view = 0x7f0c0026;

    public static int activity_view_order = 0x7f0c0027;

    public static int activity_webview = 0x7f0c0028;

    public static int app_bar_main = 0x7f0c0029;

    public static int colorpickerview__dialog_color_picker = 0x7f0c002a;

    public static int colorpickerview__preference_preview_layout = 0x7f0c002b;

    public static int customers_view_orders = 0x7f0c002d;

    public static int fragment_dummy = 0x7f0c003d;

    public static int fragment_filters = 0x7f0c003e;

    public static int fragment_item_list = 0x7f0c003f;

    public static int fragment_multi_select_preference = 0x7f0c0040;

    public static int fragment_order = 0x7f0c0041;

    public static int fragment_printer = 0x7f0c0042;

    public static int item_consolidate_info = 0x7f0c0043;

    public static int item_consolidate_info_child = 0x7f0c0044;

    public static int item_customer_view = 0x7f0c0045;

    public static int item_order = 0x7f0c0046;

    public static int item_order_line_item = 0x7f0c0047;

    public static int item_order_medium = 0x7f0c0048;

    public static int item_order_modifications = 0x7f0c0049;

    public static int item_order_takeout_view = 0x7f0c004a;

    public static int item_order_type = 0x7f0c004b;

    public static int item_selection_view = 0x7f0c004c;

    public static int item_takeout_view = 0x7f0c004d;

    public static int item_takeout_view_header = 0x7f0c004e;

    public static int kds_view_orders = 0x7f0c004f;

    public static int list_main_row = 0x7f0c0050;

    public static int list_main_title_row = 0x7f0c0051;

    public static int list_printer_info_row = 0x7f0c0052;

    public static int nav_header_main = 0x7f0c0083;

    public static int settings_activity = 0x7f0c0099;

    public static int settings_view = 0x7f0c009a;

    public static int takeout_view_orders = 0x7f0c009c;

    public static int test = 0x7f0c009d;

    public static int top_tab_action_buttons = 0x7f0c009e;

    private layout() {
    }
  }

  public static final class menu {
    public static int activity_main_drawer = 0x7f0e0000;

    public static int menu = 0x7f0e0001;

    public static int menu_info = 0x7f0e0002;

    public static int menu_main = 0x7f0e0003;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {
    }
  }

  public static final class string {
    public static int action_settings = 0x7f11001b;

    public static int action_settings_headers = 0x7f11001c;

    public static int active = 0x7f11001d;

    public static int active_orders = 0x7f11001e;

    public static int already_have_merchant = 0x7f11001f;

    public static int app_name = 0x7f110021;

    public static int attachment_summary_off = 0x7f110023;

    public static int attachment_summary_on = 0x7f110024;

    public static int attachment_title = 0x7f110025;

    public static int completed = 0x7f110031;

    public static int completed_orders = 0x7f110032;

    public static int delivered = 0x7f110033;

    public static int hello_blank_fragment = 0x7f110039;

    public static int internet_connection_error = 0x7f11003c;

    public static int late = 0x7f11003e;

    public static int late_orders = 0x7f11003f;

    public static int mark_ready = 0x7f11004b;

    public static int messages_header = 0x7f110060;

    public static int network_error_message = 0x7f110099;

    public static int network_error_title = 0x7f11009a;

    public static int pairing_cancel = 0x7f11009b;

    public static int pairing_error = 0x7f11009c;

    public static int pairing_expired = 0x7f11009d;

    public static int pairing_new_code = 0x7f11009e;

    public static int pairing_preparing = 0x7f11009f;

    public static int pairing_qr_hint = 0x7f1100a0;

    public static int pairing_step_1 = 0x7f1100a1;

    public static int pairing_step_2 = 0x7f1100a2;

    public static int pairing_success = 0x7f1100a3;

    public static int pairing_title = 0x7f1100a4;

    public static int pairing_use_phone = 0x7f1100a5;

    public static int pairing_waiting = 0x7f1100a6;

    public static int pref_customer_view_completed_orders_default = 0x7f1100ac;

    public static int pref_customer_view_completed_orders_title = 0x7f1100ad;

    public static int pref_customer_view_in_progress_orders_default = 0x7f1100ae;

    public static int pref_customer_view_in_progress_orders_title = 0x7f1100af;

    public static int pref_default_display_name = 0x7f1100b0;

    public static int pref_description_swipe_orders = 0x7f1100b1;

    public static int pref_description_sync_orders = 0x7f1100b2;

    public static int pref_header_customer_view = 0x7f1100b3;

    public static int pref_header_data_sync = 0x7f1100b4;

    public static int pref_header_display = 0x7f1100b5;

    public static int pref_header_general = 0x7f1100b6;

    public static int pref_orders_on_payment_check = 0x7f1100b7;

    public static int pref_printed_order_items_check = 0x7f1100b8;

    public static int pref_ringtone_silent = 0x7f1100b9;

    public static int pref_show_status_bar = 0x7f1100ba;

    public static int pref_title_check_new_items = 0x7f1100bb;

    public static int pref_title_display_name = 0x7f1100bc;

    public static int pref_title_enable_kds = 0x7f1100bd;

    public static int pref_title_enable_printer = 0x7f1100be;

    public static int pref_title_enable_printer_auto = 0x7f1100bf;

    public static int pref_title_font_colors = 0x7f1100c0;

    public static int pref_title_font_size = 0x7f1100c1;

    public static int pref_title_item_categories = 0x7f1100c2;

    public static int pref_title_item_tags = 0x7f1100c3;

    public static int pref_title_item_tags_timer = 0x7f1100c4;

    public static int pref_title_logout = 0x7f1100c5;

    public static int pref_title_max_orders_kds = 0x7f1100c6;

    public static int pref_title_max_orders_takeout = 0x7f1100c7;

    public static int pref_title_modifier_groups = 0x7f1100c8;

    public static int pref_title_new_order_notifications = 0x7f1100c9;

    public static int pref_title_order_age = 0x7f1100ca;

    public static int pref_title_order_late_time = 0x7f1100cb;

    public static int pref_title_order_limit = 0x7f1100cc;

    public static int pref_title_order_types = 0x7f1100cd;

    public static int pref_title_orders_limit = 0x7f1100ce;

    public static int pref_title_payment_indication = 0x7f1100cf;

    public static int pref_title_privacy_policy = 0x7f1100d0;

    public static int pref_title_ringtone = 0x7f1100d1;

    public static int pref_title_swipe_orders = 0x7f1100d2;

    public static int pref_title_sync_frequency = 0x7f1100d3;

    public static int pref_title_sync_orders = 0x7f1100d4;

    public static int pref_title_system_sync_settings = 0x7f1100d5;

    public static int pref_title_terms = 0x7f1100d6;

    public static int pref_title_vibrate = 0x7f1100d7;

    public static int reply_title = 0x7f1100da;

    public static int section_format = 0x7f1100e1;

    public static int signature_title = 0x7f1100e2;

    public static int sync_header = 0x7f1100e4;

    public static int sync_title = 0x7f1100e5;

    public static int tab_text_1 = 0x7f1100e6;

    public static int tab_text_2 = 0x7f1100e7;

    public static int tab_text_3 = 0x7f1100e8;

    public static int tab_text_4 = 0x7f1100e9;

    public static int title_activity_settings = 0x7f1100eb;

    public static int undo = 0x7f1100ec;

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme = 0x7f120007;

    public static int AppTheme_AppBarOverlay = 0x7f120008;

    public static int AppTheme_NoActionBar = 0x7f120009;

    public static int AppTheme_PopupOverlay = 0x7f12000a;

    public static int CheckboxTheme = 0x7f120115;

    public static int LightPickerDialogTheme = 0x7f120118;

    public static int colorpickerview__ColorPickerViewStyle = 0x7f12042b;

    public static int colorpickerview__PickerDialogButtonStyle = 0x7f12042c;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] ScrollBar = new int[] {
      0x7f04032b,
      0x7f04032c,
      0x7f04032d,
      0x7f04032e
    };

    public static int ScrollBar_sb_handlerColor = 0;

    public static int ScrollBar_sb_horizontal = 1;

    public static int ScrollBar_sb_indicatorColor = 2;

    public static int ScrollBar_sb_indicatorTextColor = 3;

    public static int[] colorpickerview__ColorPickerView = new int[] {
      0x7f04002b,
      0x7f04002c,
      0x7f04005e,
      0x7f040357
    };

    public static int colorpickerview__ColorPickerView_alphaChannelText = 0;

    public static int colorpickerview__ColorPickerView_alphaChannelVisible = 1;

    public static int colorpickerview__ColorPickerView_borderColor = 2;

    public static int colorpickerview__ColorPickerView_sliderColor = 3;

    private styleable() {
    }
  }

  public static final class xml {
    public static int network_security_config = 0x7f140000;

    public static int pref_customer_view = 0x7f140001;

    public static int pref_data_sync = 0x7f140002;

    public static int pref_display = 0x7f140003;

    public static int pref_general = 0x7f140004;

    public static int pref_headers = 0x7f140005;

    private xml() {
    }
  }
}
