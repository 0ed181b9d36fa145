package com.quavivex.gzxy.vivo;

public final class R {

  public static final class anim {
    public static final int hand_changeaccount_pop_topin = 0x7f050000;
    public static final int hand_changeaccount_pop_topout = 0x7f050001;
    public static final int hand_in_other = 0x7f050002;
    public static final int hand_out_main = 0x7f050003;
    public static final int hand_pj_loading_anim = 0x7f050004;
    public static final int hand_settingview_dialog_in = 0x7f050005;
    public static final int hand_settingview_dialog_out = 0x7f050006;
    public static final int hand_share_pop_enter_anim = 0x7f050007;
    public static final int hand_share_pop_exit_anim = 0x7f050008;
  }

  public static final class attr {
  }

  public static final class color {
    public static final int colorAccent = 0x7f060002;
    public static final int colorPrimary = 0x7f060000;
    public static final int colorPrimaryDark = 0x7f060001;
    public static final int tranlate = 0x7f060004;
    public static final int textColor = 0x7f060006;

    public static final int transparentColorPrimary = 0x7f060005;
    public static final int white = 0x7f060003;
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f070000;
    public static final int activity_vertical_margin = 0x7f070001;
  }

  public static final class drawable {
    public static final int hand_float_box = 0x7f020000;
    public static final int hand_neterror = 0x7f020001;
    public static final int hand_progress = 0x7f020002;
    public static final int hand_progress_wait_loading = 0x7f020003;
    public static final int hand_setting_tuijian_default = 0x7f020004;
    public static final int hand_shape_bg_download_progress = 0x7f020005;
    public static final int hand_shape_corner = 0x7f020006;
    public static final int hand_shape_corner2 = 0x7f020007;
    public static final int hand_shape_corner3 = 0x7f020008;
    public static final int hand_shape_corner4 = 0x7f020009;

    public static final int hand_shape_corner_gameexit_bg = 0x7f02000a;
    public static final int hand_shape_corner_gameexit_cancel = 0x7f02000b;
    public static final int hand_shape_corner_gameexit_true = 0x7f02000c;
    public static final int hand_shape_corner_hisusernamelist_bg = 0x7f02000d;
    public static final int hand_shape_corner_input_bg = 0x7f02000e;
    public static final int hand_shape_corner_payweb = 0x7f02000f;
    public static final int hand_shape_corner_phoneverifcode = 0x7f020010;
    public static final int hand_shape_corner_pop_changeaccount = 0x7f020011;
    public static final int hand_shape_corner_touristalert = 0x7f020012;
    public static final int hand_shape_round_white_pay = 0x7f020013;

    public static final int hand_shape_stroke = 0x7f020014;
    public static final int hand_share_icon = 0x7f020015;
    public static final int hand_ysdk_shape_corner_guest = 0x7f020016;
    public static final int hand_ysdk_shape_corner_qq = 0x7f020017;
    public static final int hand_ysdk_shape_corner_wx = 0x7f020018;
    public static final int ic_launcher = 0x7f020019;
    public static final int pause_publish = 0x7f02001a;
  }

  public static final class id {
    public static final int activity_help = 0x7f0a0000;

    public static final int id_help_wv = 0x7f0a0001;
    public static final int activity_home = 0x7f0a0002;

    public static final int activity_main = 0x7f0a0003;

    public static final int id_login_ll_nametext = 0x7f0a0005;
    public static final int id_login_iv_help = 0x7f0a0004;
    public static final int id_login_etName = 0x7f0a0006;
    public static final int id_login_iv_indicator_down = 0x7f0a0007;

    public static final int id_login_iv_indicator_up = 0x7f0a0008;
    public static final int id_login_line = 0x7f0a0009;

    public static final int id_login_lv_historyinfo = 0x7f0a000a;

    public static final int id_login_ll_pswtext = 0x7f0a000b;

    public static final int id_login_etPassword = 0x7f0a000c;

    public static final int id_login_iv_psw_close = 0x7f0a000d;

    public static final int id_login_iv_psw_open = 0x7f0a000e;

    public static final int id_login_register_go = 0x7f0a000f;

    public static final int btn_login = 0x7f0a0010;

    public static final int id_login_iv_wx = 0x7f0a0011;

    public static final int id_login_iv_qq = 0x7f0a0012;

    public static final int id_login_forgetPassword = 0x7f0a0013;

    public static final int id_login_tv_notice = 0x7f0a0014;

    public static final int activity_login_select = 0x7f0a0015;
    public static final int id_loginselect_login_page_1 = 0x7f0a0016;
    public static final int id_selectlogin_page1_gameicon = 0x7f0a0018;
    public static final int id_loginselect_page1_iv_back = 0x7f0a0017;
    public static final int id_selectlogin_quxiaojian_cancel = 0x7f0a0019;
    public static final int id_loginSelect_page1_quick_ll = 0x7f0a001a;
    public static final int id_loginSelect_page1_quick_iv = 0x7f0a001b;

    public static final int id_loginSelect_page1_quick_tv = 0x7f0a001c;

    public static final int id_loginSelect_page1_phone_ll = 0x7f0a001d;

    public static final int id_loginSelect_page1_phone_iv = 0x7f0a001e;

    public static final int id_loginSelect_page1_phone_tv = 0x7f0a001f;

    public static final int id_loginSelect_page1_wx_ll = 0x7f0a0020;

    public static final int id_loginSelect_page1_wx_iv = 0x7f0a0021;

    public static final int id_loginSelect_page1_wx_tv = 0x7f0a0022;

    public static final int id_loginSelect_page1_more_ll = 0x7f0a0023;

    public static final int id_loginSelect_page1_more_iv = 0x7f0a0024;

    public static final int id_loginSelect_page1_more_tv = 0x7f0a0025;
    public static final int id_loginSelect_weixinlogin_more = 0x7f0a0029;
    public static final int id_loginSelect_milianglogin_more = 0x7f0a002a;
    public static final int id_loginSelect_morelogin_more = 0x7f0a002b;
    public static final int id_loginSelect_qqlogin_hasquick = 0x7f0a002c;
    public static final int id_loginSelect_weixinlogin_hasquick = 0x7f0a002d;
    public static final int id_loginSelect_milianglogin_hasquick = 0x7f0a002e;
    public static final int id_loginselect_login_page_2 = 0x7f0a0026;
    public static final int id_loginselect_page2_iv_back = 0x7f0a0027;
    public static final int id_loginselect_page2_ll_loginbyaccount = 0x7f0a0028;
    public static final int id_loginselect_login_page_3 = 0x7f0a003f;
    public static final int id_loginselect_page3_iv_back = 0x7f0a0040;
    public static final int id_loginselect_page3_et_username = 0x7f0a0041;
    public static final int id_loginselect_page3_et_psw = 0x7f0a0042;
    public static final int id_loginselect_page3_iv_eye_close = 0x7f0a0043;
    public static final int id_loginselect_page3_iv_eye_open = 0x7f0a0044;
    public static final int id_loginselect_page3_tv_findpsw = 0x7f0a0045;
    public static final int id_loginselect_page3_btn_login = 0x7f0a0046;
    public static final int id_loginselect_ll_loginType = 0x7f0a002f;
    public static final int id_loginselect_login_page_4 = 0x7f0a0030;
    public static final int id_loginselect_page4_iv_back = 0x7f0a0031;
    public static final int id_loginselect_page4_et_phonenum = 0x7f0a0032;
    public static final int id_loginselect_page4_iv_reset = 0x7f0a0033;
    public static final int id_loginselect_page4_btn_login = 0x7f0a0034;
    public static final int id_loginselect_page4_ll_toselectlogin = 0x7f0a0035;
    public static final int id_loginselect_login_page_5 = 0x7f0a0036;
    public static final int id_loginselect_page5_iv_back = 0x7f0a0037;
    public static final int id_loginselect_page5_tv_phonenum = 0x7f0a0038;
    public static final int id_loginselect_page5_et_phonemsg = 0x7f0a0039;
    public static final int id_loginselect_page5_et_setpsw = 0x7f0a003b;
    public static final int id_loginselect_page5_tv_reacquire = 0x7f0a003a;
    public static final int id_loginselect_page5_iv_reset = 0x7f0a003c;
    public static final int id_loginselect_page5_btn_registerandlogin = 0x7f0a003d;
    public static final int id_loginselect_page5_tv_agree = 0x7f0a003e;
    public static final int id_loginselect_login_page_6 = 0x7f0a0047;
    public static final int id_loginselect_page6_iv_back = 0x7f0a0048;
    public static final int id_loginselect_page6_ll_phonecodelogin_part = 0x7f0a0049;
    public static final int id_loginselect_page6_ll_phonecodelogin_part_change = 0x7f0a004a;
    public static final int id_loginselect_page6_ll_phonecodelogin_part_phonenumshow = 0x7f0a004b;
    public static final int id_loginselect_page6_ll_phonecodelogin_part_input = 0x7f0a004c;
    public static final int id_loginselect_page6_ll_phonecodelogin_part_reacquire = 0x7f0a004d;
    public static final int id_loginselect_page6_ll_pswlogin_part = 0x7f0a004e;
    public static final int id_loginselect_page6_ll_pswlogin_part_change = 0x7f0a004f;
    public static final int id_loginselect_page6_ll_pswlogin_part_phonenumshow = 0x7f0a0050;
    public static final int id_loginselect_page6_ll_pswlogin_part_input = 0x7f0a0051;
    public static final int id_loginselect_page6_ll_pswlogin_part_findpsw = 0x7f0a0052;
    public static final int id_loginselect_page6_ll_pswlogin_part_login = 0x7f0a0053;
    public static final int id_loginselect_login_page_7 = 0x7f0a0054;
    public static final int id_loginselect_page7_ll_changeaccount = 0x7f0a0055;
    public static final int id_loginselect_page7_iv_changeaccount_icon = 0x7f0a0056;
    public static final int id_loginselect_page7_tv_changeaccount_text = 0x7f0a0057;
    public static final int id_loginselect_page7_iv_changeaccount_indicator = 0x7f0a0058;
    public static final int id_loginselect_page7_btn_login = 0x7f0a0059;
    public static final int id_loginselect_page7_ll_toselectlogin = 0x7f0a005a;
    public static final int id_payweb_ll_topBar = 0x7f0a005c;
    public static final int id_payweb_back = 0x7f0a005d;
    public static final int id_payweb_testPay = 0x7f0a005e;
    public static final int id_payweb_viewleft = 0x7f0a005f;
    public static final int id_payweb_wv_pay = 0x7f0a0060;
    public static final int id_payweb_viewright = 0x7f0a0061;

    public static final int activity_pay_web = 0x7f0a005b;
    public static final int id_register_iv_help = 0x7f0a0062;
    public static final int id_register_userName = 0x7f0a0063;
    public static final int id_register_deleteName = 0x7f0a0064;
    public static final int id_register_password = 0x7f0a0065;
    public static final int id_register_deletePassword = 0x7f0a0066;

    public static final int id_register_tiaokuan_old = 0x7f0a0067;

    public static final int btn_register = 0x7f0a0068;

    public static final int id_register_toLgin = 0x7f0a0069;

    public static final int id_register_quickReg = 0x7f0a006a;

    public static final int id_register_tiaokuan = 0x7f0a006b;

    public static final int activity_setting = 0x7f0a006c;
    public static final int id_setting_ll_mime = 0x7f0a006d;
    public static final int id_setting_tv_usercenter = 0x7f0a006f;
    public static final int id_setting_iv_usercenter = 0x7f0a006e;
    public static final int id_setting_ll_tuijian = 0x7f0a0070;
    public static final int id_setting_tv_tuijian = 0x7f0a0072;
    public static final int id_setting_iv_tuijian = 0x7f0a0071;
    public static final int id_setting_ll_libao = 0x7f0a0073;
    public static final int id_setting_tv_libao = 0x7f0a0075;
    public static final int id_setting_iv_libao = 0x7f0a0074;
    public static final int id_setting_ll_gongjv = 0x7f0a0076;
    public static final int id_setting_tv_gongjv = 0x7f0a0078;
    public static final int id_setting_iv_gongjv = 0x7f0a0077;
    public static final int id_setting_ll_shimingzhi = 0x7f0a0079;
    public static final int id_setting_tv_shimingzhi = 0x7f0a007b;
    public static final int id_setting_iv_shimingzhi = 0x7f0a007a;
    public static final int id_setting_ll_help = 0x7f0a007c;
    public static final int id_setting_tv_help = 0x7f0a007e;
    public static final int id_setting_iv_help = 0x7f0a007d;
    public static final int id_setting_ll_back = 0x7f0a007f;
    public static final int id_setting_iv_back = 0x7f0a0080;
    public static final int id_setting_tv_title = 0x7f0a0081;
    public static final int id_setting_fl = 0x7f0a0082;
    public static final int id_wxentry_pb = 0x7f0a0083;
    public static final int changeAccountBtn = 0x7f0a0085;
    public static final int loginBtn = 0x7f0a0084;
    public static final int payBtn = 0x7f0a0086;
    public static final int payBtn2 = 0x7f0a0087;
    public static final int payBtn3 = 0x7f0a0088;
    public static final int subRoleBtn = 0x7f0a0089;
    public static final int showExit = 0x7f0a008a;
    public static final int shareByWxBtn = 0x7f0a008b;
    public static final int id_layoutnamelist_icon = 0x7f0a008c;
    public static final int id_layoutnamelist_text = 0x7f0a008d;
    public static final int id_layoutnamelist_delete = 0x7f0a008e;
    public static final int id_layout_changeaccount_pop_tv_username = 0x7f0a008f;
    public static final int id_layout_changeaccount_pop_tv = 0x7f0a0090;
    public static final int id_layout_exit_true = 0x7f0a0091;
    public static final int id_layout_exit_false = 0x7f0a0092;
    public static final int id_layout_gameexit_true = 0x7f0a0093;
    public static final int id_layout_gameexit_cancel = 0x7f0a0094;
    public static final int id_layoutlistviewpop_lv = 0x7f0a0095;
    public static final int id_layoutsetting_iv_back = 0x7f0a0096;
    public static final int id_layoutsetting_tv_title = 0x7f0a0097;
    public static final int id_id_layoutsetting_wv_content_error = 0x7f0a0098;
    public static final int id_layoutsetting_wv_content = 0x7f0a0099;
    public static final int id_layout_touristalert_quick_false = 0x7f0a009a;
    public static final int id_layout_touristalert_quick_true = 0x7f0a009b;
    public static final int id_layout_update_download_progress_pb = 0x7f0a009c;
    public static final int id_layout_update_force_true = 0x7f0a009d;
    public static final int id_layout_update_noforce_false = 0x7f0a009e;
    public static final int id_layout_update_noforce_true = 0x7f0a009f;
    public static final int progress = 0x7f0a00a0;
    public static final int id_layout_progress_msg = 0x7f0a00a1;
    public static final int loadingIv = 0x7f0a00a2;
    public static final int loadingTv = 0x7f0a00a3;
    public static final int id_sdk_share_main_view = 0x7f0a00a4;
    public static final int id_sdk_pop_layout = 0x7f0a00a5;
    public static final int id_sdk_share_WX = 0x7f0a00a6;
    public static final int id_sdk_share_pengyouquan = 0x7f0a00a7;
    public static final int id_sdk_share_collection = 0x7f0a00a8;
    public static final int startPush = 0x7f0a00a9;
    public static final int video_view = 0x7f0a00ab;
    public static final int video_view_test = 0x7f0a00ac;
    public static final int id_layout_txlive_palyer_leftview = 0x7f0a00aa;
    public static final int id_layout_txlive_palyer_rightview = 0x7f0a00ad;
    public static final int showLayout = 0x7f0a00ae;
    public static final int leftText = 0x7f0a00af;
    public static final int move = 0x7f0a00b0;
    public static final int rightText = 0x7f0a00b1;
  }

  public static final class layout {
    public static final int hand_activity_blank = 0x7f040000;
    public static final int hand_activity_help = 0x7f040001;
    public static final int hand_activity_home = 0x7f040002;
    public static final int hand_activity_login = 0x7f040003;
    public static final int hand_activity_login_select = 0x7f040004;
    public static final int hand_activity_pay_web = 0x7f040005;
    public static final int hand_activity_pay_web2 = 0x7f040006;
    public static final int hand_activity_register = 0x7f040007;
    public static final int hand_activity_setting = 0x7f040008;
    public static final int hand_activity_wxentry = 0x7f040009;
    public static final int hand_demo_main = 0x7f04000a;
    public static final int hand_layout_changeaccount_name_list = 0x7f04000b;
    public static final int hand_layout_changeaccount_pop = 0x7f04000c;
    public static final int hand_layout_exit = 0x7f04000d;
    public static final int hand_layout_gameexit = 0x7f04000e;
    public static final int hand_layout_listview_pop = 0x7f04000f;
    public static final int hand_layout_login_select_phonelogin = 0x7f040010;
    public static final int hand_layout_loginviewhandler = 0x7f040011;
    public static final int hand_layout_name_list = 0x7f040012;
    public static final int hand_layout_setting_title_webview = 0x7f040013;

    public static final int hand_layout_settingviewhandler = 0x7f040014;
    public static final int hand_layout_touristalert = 0x7f040015;
    public static final int hand_layout_update_download_progress = 0x7f040016;
    public static final int hand_layout_update_force = 0x7f040017;
    public static final int hand_layout_update_noforce = 0x7f040018;
    public static final int hand_progress_dialog = 0x7f040019;
    public static final int hand_progress_dialog_left = 0x7f04001a;
    public static final int hand_progress_wait = 0x7f04001b;
    public static final int hand_share_select = 0x7f04001c;
    public static final int hand_share_select2 = 0x7f04001d;
    public static final int hand_share_select2_test = 0x7f04001e;
    public static final int hand_windows = 0x7f04001f;
  }

  public static final class mipmap {
    public static final int hand_back_tb = 0x7f030000;
    public static final int hand_bangzhu1_tb = 0x7f030001;
    public static final int hand_bangzhu_tb = 0x7f030002;
    public static final int hand_cdl_q_d = 0x7f030003;
    public static final int hand_delete_tb = 0x7f030004;
    public static final int hand_dltb_k = 0x7f030005;
    public static final int hand_gametitle_icon = 0x7f030006;
    public static final int hand_gb_tb = 0x7f030007;
    public static final int hand_home_icon = 0x7f030008;
    public static final int hand_home_icon_click = 0x7f030009;
    public static final int hand_icon_move = 0x7f03000a;
    public static final int hand_indicaor_right = 0x7f03000b;
    public static final int hand_indicaor_up = 0x7f03000c;
    public static final int hand_libao1_tb = 0x7f03000d;
    public static final int hand_libao_tb = 0x7f03000e;
    public static final int hand_loading = 0x7f03000f;
    public static final int hand_login_account = 0x7f030010;
    public static final int hand_login_account_icon = 0x7f030011;
    public static final int hand_login_account_icon_account = 0x7f030012;
    public static final int hand_login_account_icon_phone = 0x7f030013;
    public static final int hand_login_account_icon_tourist = 0x7f030014;
    public static final int hand_login_account_icon_wx = 0x7f030015;
    public static final int hand_login_back_icon = 0x7f030016;
    public static final int hand_login_bar_1 = 0x7f030017;
    public static final int hand_login_bar_2 = 0x7f030018;
    public static final int hand_login_cancel_icon = 0x7f030019;
    public static final int hand_login_checkbox_icon = 0x7f03001a;
    public static final int hand_login_checkbox_true_icon = 0x7f03001b;
    public static final int hand_login_indicator_down = 0x7f03001c;
    public static final int hand_login_indicator_up = 0x7f03001d;
    public static final int hand_login_more = 0x7f03001e;
    public static final int hand_login_phone = 0x7f03001f;
    public static final int hand_login_phoneverifcode = 0x7f030020;
    public static final int hand_login_psw_icon = 0x7f030021;
    public static final int hand_login_quick = 0x7f030022;
    public static final int hand_login_recommended = 0x7f030023;
    public static final int hand_login_wx = 0x7f030024;
    public static final int hand_loginbymiliang_icon = 0x7f030025;
    public static final int hand_loginbyqq_icon = 0x7f030026;
    public static final int hand_loginbyweixin_icon = 0x7f030027;
    public static final int hand_luntan1_tb = 0x7f030028;
    public static final int hand_luntan_tb = 0x7f030029;
    public static final int hand_marquee_message_img = 0x7f03002a;
    public static final int hand_qq_login = 0x7f03002b;
    public static final int hand_qq_logo_48 = 0x7f03002c;
    public static final int hand_setting_tuijian_click = 0x7f03002d;
    public static final int hand_setting_tuijian_default = 0x7f03002e;
    public static final int hand_share_col_icon = 0x7f03002f;
    public static final int hand_share_weixin2_icon = 0x7f030030;
    public static final int hand_share_weixin_icon = 0x7f030031;
    public static final int hand_shiming1_tb = 0x7f030032;
    public static final int hand_shiming_tb = 0x7f030033;
    public static final int hand_user_pwd_eye_close = 0x7f030034;
    public static final int hand_user_pwd_eye_open = 0x7f030035;
    public static final int hand_wait_load_outer = 0x7f030036;
    public static final int hand_wenti_tb = 0x7f030037;
    public static final int hand_wx_logo = 0x7f030038;
    public static final int hand_wx_logo_48 = 0x7f030039;
    public static final int hand_xl1_tb = 0x7f03003a;
    public static final int hand_xl2_tb = 0x7f03003b;
    public static final int hand_xqd_h_d = 0x7f03003c;
    public static final int hand_xzdl_x = 0x7f03003d;
    public static final int hand_yjin_tb = 0x7f03003e;
    public static final int hand_yjin_tb_indicator = 0x7f03003f;
    public static final int hand_yjin_tb_left = 0x7f030040;
    public static final int hand_youxi_icon = 0x7f030041;
    public static final int ic_launcher = 0x7f030042;
  }

  public static final class string {
    public static final int app_name = 0x7f080000;
    public static final int hand_confirm_hint = 0x7f080003;
    public static final int hand_login = 0x7f080004;
    public static final int hand_pass_hint = 0x7f080002;
    public static final int hand_register = 0x7f080005;
    public static final int hand_user_hint = 0x7f080001;
    public static final int hand_check_password = 0x7f080009;
    public static final int hand_check_userName = 0x7f080008;
    public static final int hand_error_pass = 0x7f080007;
    public static final int hand_error_user = 0x7f080006;
    public static final int hand_login_success = 0x7f08000a;
    public static final int hand_register_success = 0x7f08000b;
    public static final int hello_world = 0x7f08000d;
    public static final int title_activity_blank = 0x7f08000c;
    public static final int title_activity_wx_callback = 0x7f08000e;
    public static final int title_activity_wx_vivo_callback = 0x7f08000f;
  }

  public static final class style {
    public static final int hand_AppTheme = 0x7f090000;
    public static final int hand_Dialog = 0x7f090001;
    public static final int hand_WaitProgressDialog = 0x7f090002;
    public static final int hand_share_pop_anim = 0x7f090003;
    public static final int hand_changeaccount_pop_anim = 0x7f090004;
    public static final int hand_settingview_dialogAnimation = 0x7f090005;
  }
}
