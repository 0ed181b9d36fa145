package com.zalrilin.qile;

public final class R {
    public static final class drawable {
        public static final int dh_ui_loading_loading_1=0x7f020003;
        public static final int dh_ui_loading_loading_2=0x7f020004;
        public static final int dh_ui_loading_xiao_bing_1=0x7f020005;
        public static final int dh_ui_loading_xiao_bing_10=0x7f020006;
        public static final int dh_ui_loading_xiao_bing_2=0x7f020007;
        public static final int dh_ui_loading_xiao_bing_3=0x7f020008;
        public static final int dh_ui_loading_xiao_bing_4=0x7f020009;
        public static final int dh_ui_loading_xiao_bing_5=0x7f02000a;
        public static final int dh_ui_loading_xiao_bing_6=0x7f02000b;
        public static final int dh_ui_loading_xiao_bing_7=0x7f02000c;
        public static final int dh_ui_loading_xiao_bing_8=0x7f02000d;
        public static final int dh_ui_loading_xiao_bing_9=0x7f02000e;
        public static final int version_bg=0x7f02002d;
        public static final int deng_lu_jing_du_tiao_01=0x7f020000;
        public static final int deng_lu_jing_du_tiao_02=0x7f020001;
        public static final int deng_lu_jing_du_tiao_03=0x7f020002;
        public static final int twzw_loading=0x7f02002c;
        public static final int video_skip=0x7f02002e;


    }
    public static final class style{
        public static final int AppBaseTheme=0x7f090006;
        public static final int twzwBlackTheme=0x7f090008;
        public static final int twzwDialog=0x7f090009;
        public static final int twzwLightTheme=0x7f090007;

    }
    public static final class anim{
        public static final int twzw_dh_loading=0x7f050009;
        public static final int twzw_loading =0x7f05000a;
    }
    public static final class layout{
        public static final int twzw_background=0x7f040028;
        public static final int twzw_background_sdk_logo=0x7f040029;
        public static final int twzw_loading=0x7f04002a;
        public static final int twzw_progress=0x7f04002b;
        public static final int twzw_splash=0x7f04002c;

        public static final int twzw_versioncontroller=0x7f04002d;
        public static final int twzw_versioncontroller_text_back=0x7f04002f;
        public static final int twzw_versioncontroller_text=0x7f04002e;


    }
    public static final class id{
        public static final int loading_image=0x7f0a00b3;
        public static final int percent=0x7f0a00b4;
        public static final int size=0x7f0a00b5;
        public static final int progress=0x7f0a00a5;
        public static final int tips=0x7f0a00b6;
        public static final int splash=0x7f0a00b7;

        public static final int linear_updatetext=0x7f0a00b8;
        public static final int currentpercent=0x7f0a00ba;
        public static final int currenttip=0x7f0a00b9;
        public static final int currentdetail=0x7f0a00bb;

        public static final int rel_updateImage=0x7f0a00bc;
        public static final int updateima1=0x7f0a00bd;
        public static final int updateima2=0x7f0a00be;
        public static final int updateima3=0x7f0a00bf;


        public static final int layout_view=0x7f0a00c0;
        public static final int layout_frame=0x7f0a00c1;
        public static final int layout_anim_run=0x7f0a00c2;
        public static final int anim_run=0x7f0a00c3;



    }
    public static final class color{
        public static final int ww_textColorWhite=0x7f060007;
        public static final int ww_textColorBlack=0x7f060008;
        public static final int ww_textColorYellow=0x7f060009;
        public static final int ww_textColorBlue=0x7f06000a;
        public static final int ww_textColorGray=0x7f06000b;
        public static final int ww_titleTextColor=0x7f06000c;
        public static final int ww_tipsTextColor=0x7f06000d;
        public static final int ww_hintTextColor=0x7f06000e;
        public static final int ww_inputTextColor=0x7f06000f;
        public static final int ww_transparentColor=0x7f060010;
    }
    public static final class string{

        public static final int update_package_title=0x7f080035;
        public static final int update_package_bt=0x7f080036;
        public static final int update_show_percent=0x7f080037;
        public static final int update_show_size=0x7f080038;
        public static final int update_show_fail_tips=0x7f080039;


        public static final int push_title=0x7f080010;
        public static final int push_content=0x7f080011;
        public static final int crashhandler_show=0x7f08000f;

        public static final int exection_init_title=0x7f080012;
        public static final int exection_init_content=0x7f080013;
        public static final int exection_init_bt=0x7f080014;

        public static final int exection_network_title=0x7f080015;
        public static final int exection_network_content=0x7f080016;
        public static final int exection_network_bt=0x7f080017;

        public static final int exection_updatelist_title=0x7f080018;
        public static final int exection_updatelist_content=0x7f080019;
        public static final int exection_updatelist_bt=0x7f08001a;

        public static final int exection_downloadfile_title=0x7f08001b;
        public static final int exection_downloadfile_content=0x7f08001c;
        public static final int exection_downloadfile_bt=0x7f08001d;

        public static final int exection_updatelist_version_title=0x7f08001e;
        public static final int exection_updatelist_version_content=0x7f08001f;
        public static final int exection_updatelist_version_bt=0x7f080020;

        public static final int exection_updateprogress_title=0x7f080021;
        public static final int exection_updateprogress_content=0x7f080022;
        public static final int exection_updateprogress_bt=0x7f080023;

        public static final int unzip_error_not_exist_zipfile=0x7f08002b;
        public static final int unzip_error_not_equal_zip=0x7f08002c;
        public static final int unzip_error_unzipfile_fail=0x7f08002d;
        public static final int unzip_error_unzipfile_exection=0x7f08002e;
        public static final int unzip_error_dialog_title=0x7f08002f;
        public static final int unzip_error_dialog_bt=0x7f080030;
        public static final int unzip_file_tip=0x7f080031;
        public static final int unzip_file_success=0x7f080032;


        public static final int basekot_kotcrash_title=0x7f080033;
        public static final int basekot_kotcrash_bt=0x7f080034;


        //版本控制
        public static final int version_percent_default=0x7f080025;
        public static final int version_checkserver=0x7f080026;
        public static final int version_checkfile=0x7f080027;
        public static final int version_update_tip=0x7f080024;
        public static final int version_downloadfile_tip=0x7f080028;
        public static final int version_downloadfile_name=0x7f080029;
        public static final int version_downloadfile_size=0x7f08002a;


    }
}
