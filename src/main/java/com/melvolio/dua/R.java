package com.melvolio.dua;

public final class R {
    private R() {}

    public static final class color {
        public static int accentColor = 2131034137;
        public static int actionbarbackground = 2131034140;
        public static int colorDivider = 2131034159;
        public static int colorHighlight = 2131034160;
        public static int colorPressed = 2131034161;
        public static int colorSecondaryText = 2131034162;
        public static int colorprimaryText = 2131034163;
        public static int concrete = 2131034175;
        public static int detailsbutton = 2131034176;
        public static int downloadbutton = 2131034181;
        public static int gradient_end = 2131034186;
        public static int gradient_start = 2131034187;
        public static int navBarColor = 2131034202;
        public static int navdrawer_background = 2131034203;
        public static int playbutton = 2131034207;
        public static int primaryColor = 2131034208;
        public static int primaryColorDark = 2131034209;
        public static int primaryColorLight = 2131034210;
        public static int redColor = 2131034219;
        public static int rounded_corner_background = 2131034222;
        public static int rounded_corner_border = 2131034223;
        public static int silver = 2131034228;
        public static int whiteColor = 2131034237;

        private color() {}
    }

    public static final class dimen {
        public static int Splash2TextSize = 2131099648;
        public static int SplashTextSize = 2131099649;
        public static int about_copyright_text = 2131099731;
        public static int about_linear_layout_margin_top = 2131099732;
        public static int about_logo_layout_height = 2131099733;
        public static int about_logo_layout_margin_bottom = 2131099734;
        public static int about_logo_layout_width = 2131099735;
        public static int about_text = 2131099736;
        public static int about_text_padding = 2131099737;
        public static int about_version_text = 2131099738;
        public static int action_bottom_text_size = 2131099739;
        public static int activity_horizontal_margin = 2131099740;
        public static int activity_vertical_margin = 2131099741;
        public static int ayatul_kursi = 2131099742;
        public static int ayatul_kursi_top = 2131099743;
        public static int bar_height = 2131099744;
        public static int btn_play_details_height = 2131099747;
        public static int category_text_size = 2131099748;
        public static int details_button_size = 2131099756;
        public static int dua_margin_left = 2131099759;
        public static int dua_margin_right = 2131099760;
        public static int dua_margin_top = 2131099761;
        public static int dua_text_size_al_mushaf = 2131099762;
        public static int dua_text_size_me_quran = 2131099763;
        public static int dua_text_size_uthmani = 2131099764;
        public static int first_activity_margin_bottom = 2131099765;
        public static int first_activity_text = 2131099766;
        public static int gridview_container_layout_height = 2131099767;
        public static int gridview_container_layout_margin = 2131099768;
        public static int gridview_container_layout_padding = 2131099769;
        public static int gridview_horizontal_spacing = 2131099770;
        public static int gridview_layout_margin = 2131099771;
        public static int gridview_vertical_spacing = 2131099772;
        public static int lineSpacingExtra = 2131099780;
        public static int madd_text = 2131099781;
        public static int marginBottomSplash = 2131099782;
        public static int meaning_margin_left = 2131099783;
        public static int meaning_margin_right = 2131099784;
        public static int meaning_padding_top = 2131099785;
        public static int meaning_text_size = 2131099786;
        public static int navdrawer_category_layout_padding = 2131099787;
        public static int navdrawer_category_text_size = 2131099788;
        public static int navdrawer_item_padding_bottom = 2131099789;
        public static int navdrawer_item_padding_right = 2131099790;
        public static int navdrawer_item_padding_top = 2131099791;
        public static int navdrawer_item_text_size = 2131099792;
        public static int source_margin_left = 2131099808;
        public static int source_margin_right = 2131099809;
        public static int source_padding_bottom = 2131099810;
        public static int source_padding_top = 2131099811;
        public static int source_text_size = 2131099812;
        public static int splashImgMarginLeft = 2131099813;
        public static int splashImgMarginRight = 2131099814;
        public static int splash_image_height = 2131099815;
        public static int splash_image_width = 2131099816;
        public static int splash_text_margin_bottom = 2131099817;
        public static int splash_text_size = 2131099818;
        public static int sura_fatiha = 2131099819;
        public static int text_details_text_size = 2131099820;
        public static int title_margin_left = 2131099821;
        public static int title_margin_right = 2131099822;
        public static int title_margin_top = 2131099823;
        public static int title_text_size = 2131099824;
        public static int trans_margin_left = 2131099833;
        public static int trans_margin_right = 2131099834;
        public static int trans_margin_top = 2131099835;
        public static int trans_text_size = 2131099836;
        public static int tv_content_text_size = 2131099837;
        public static int txt_details_margin = 2131099838;

        private dimen() {}
    }

    public static final class drawable {
        public static int app_icon = 2131165265;
        public static int circle = 2131165274;
        public static int close = 2131165275;
        public static int custom_bg = 2131165295;
        public static int decrease = 2131165296;
        public static int details = 2131165297;
        public static int download = 2131165298;
        public static int download_layout_bg = 2131165299;
        public static int griditem_grad = 2131165302;
        public static int ic_arabic_alphabate = 2131165303;
        public static int ic_banglaarabic_dicnary = 2131165304;
        public static int ic_bornomala = 2131165305;
        public static int ic_chakuri = 2131165306;
        public static int ic_close = 2131165307;
        public static int ic_contactbackup = 2131165308;
        public static int ic_dua = 2131165309;
        public static int ic_dua_bangla1 = 2131165310;
        public static int ic_fazail_e_amal = 2131165311;
        public static int ic_feedback = 2131165312;
        public static int ic_hayatus_sahaba = 2131165313;
        public static int ic_launcher = 2131165314;
        public static int ic_makhraj = 2131165315;
        public static int ic_menu_find = 2131165316;
        public static int ic_menu_moreoverflow_mtrl_alpha = 2131165317;
        public static int ic_menu_share_holo_dark = 2131165318;
        public static int ic_more_apps = 2131165319;
        public static int ic_muntakab = 2131165320;
        public static int ic_namajshikkah = 2131165321;
        public static int ic_notif_small = 2131165322;
        public static int ic_quran_bangla1 = 2131165323;
        public static int ic_rating = 2131165324;
        public static int ic_salat_time = 2131165325;
        public static int ic_share = 2131165326;
        public static int ic_tasbih = 2131165327;
        public static int increase = 2131165328;
        public static int pause = 2131165341;
        public static int play = 2131165342;
        public static int quran = 2131165343;
        public static int rounded_bg = 2131165344;
        public static int rounded_bgme = 2131165345;
        public static int rounded_corner = 2131165346;
        public static int rounded_icon_1 = 2131165347;
        public static int selector_list_item = 2131165348;
        public static int selector_list_item_text = 2131165349;
        public static int share = 2131165350;
        public static int splash = 2131165351;
        public static int splash_icon = 2131165352;
        public static int splash_topofstack = 2131165353;
        public static int theme_3_image_bg = 2131165355;

        private drawable() {}
    }

    public static final class id {
        public static final int action_feedback = 2131230770;
        public static final int action_more = 2131230777;
        public static final int action_rate = 2131230778;
        public static final int action_share = 2131230779;
        public static int adRelativeLayout = 2131230783;
        public static int app_bar = 2131230790;
        public static int btnOK = 2131230801;
        public static int buttonCancel = 2131230802;
        public static int buttonDownload = 2131230803;
        public static int content_frame = 2131230817;
        public static int drawer_layout = 2131230825;
        public static int gridView = 2131230836;
        public static int gridviewItem = 2131230837;
        public static int img = 2131230846;
        public static int imgDetails = 2131230847;
        public static int imgMinus = 2131230848;
        public static int imgPlay = 2131230849;
        public static int imgPlus = 2131230850;
        public static int imgShare = 2131230851;
        public static int iv_close = 2131230854;
        public static int layoutConnecting = 2131230856;
        public static int layout_bangla_arabic_dictionary = 2131230857;
        public static int layout_bangla_note = 2131230858;
        public static int layout_bornamala = 2131230859;
        public static int layout_chakuri = 2131230860;
        public static int layout_contact_backup = 2131230861;
        public static int layout_hafizi_quran = 2131230862;
        public static int layout_quran = 2131230863;
        public static int layout_salat_time = 2131230864;
        public static int lblList = 2131230865;
        public static int lblListHeader = 2131230866;
        public static int lblListItem = 2131230867;
        public static int left_drawer = 2131230869;
        public static int left_drawer_expand_list = 2131230870;
        public static int linear_layout = 2131230874;
        public static int main_menu_group = 2131230877;
        public static int menu_overflow = 2131230880;
        public static int menu_share = 2131230881;
        public static int pager_layout = 2131230893;
        public static int progressBar = 2131230895;
        public static int progressLayout = 2131230896;
        public static int relDua = 2131230900;
        public static int relDuaFajilot = 2131230901;
        public static int relFajilot = 2131230902;
        public static int scView = 2131230906;
        public static int scView2 = 2131230907;
        public static int search = 2131230912;
        public static int searchClose = 2131230913;
        public static int searchLayout = 2131230914;
        public static int splash = 2131230932;
        public static int splash2 = 2131230933;
        public static int splashImg = 2131230934;
        public static int start_up_relativelayout = 2131230941;
        public static int tvChangeTranslator = 2131230969;
        public static int tvEmpty = 2131230970;
        public static int tvGridBase = 2131230971;
        public static int tvPagerDua = 2131230972;
        public static int tvPagerMeaning = 2131230973;
        public static int tvPagerSource = 2131230974;
        public static int tvPagerTitle = 2131230975;
        public static int tvPagerTrans = 2131230976;
        public static int tvReadMe = 2131230977;
        public static int tvTitle = 2131230978;
        public static int tv_content = 2131230979;
        public static int tv_dua_fojilot = 2131230980;
        public static int tv_dua_fojilot_name = 2131230981;
        public static int tv_others = 2131230982;
        public static int txtAbout = 2131230983;
        public static int txtDetails = 2131230984;
        public static int txtFacebook = 2131230985;
        public static int txtOK = 2131230986;
        public static int txt_bangla_arabic_dictionary = 2131230987;
        public static int txt_bangla_note = 2131230988;
        public static int txt_bornomala = 2131230989;
        public static int txt_chakuri = 2131230990;
        public static int txt_contact_backup = 2131230991;
        public static int txt_hafizi_quran = 2131230992;
        public static int txt_quran = 2131230993;
        public static int txt_salat_time = 2131230994;
        public static int webView = 2131231004;
        public static int webView1 = 2131231005;

        private id() {}
    }

    public static final class integer {
        public static int gridViewNumColumns = 2131296261;
        public static int tv_details_max_lines = 2131296263;

        private integer() {}
    }

    public static final class layout {
        public static int activity_details = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_main_appbar = 2131427358;
        public static int activity_push_notification = 2131427359;
        public static int app_bar = 2131427361;
        public static int dialog_custom_row = 2131427365;
        public static int dialog_others = 2131427366;
        public static int fragment_layout = 2131427367;
        public static int grid_layout = 2131427368;
        public static int gridview_container = 2131427369;
        public static int layout_download = 2131427370;
        public static int list_group = 2131427371;
        public static int list_item = 2131427372;
        public static int more_apps = 2131427373;
        public static int pager_container = 2131427389;
        public static int pager_layout = 2131427390;
        public static int show_web_view = 2131427394;
        public static int splash = 2131427395;
        public static int view_banner_ad = 2131427397;

        private layout() {}
    }

    public static final class menu {
        public static int main = 2131492864;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_bangla_to_arabic_dictionary = 2131558400;
        public static int ic_bornomala = 2131558401;
        public static int ic_chakuri = 2131558402;
        public static int ic_contact_backup = 2131558403;
        public static int ic_hafizi_quran = 2131558404;
        public static int ic_note = 2131558405;
        public static int ic_quran_audio = 2131558406;
        public static int ic_quran_bangla = 2131558407;
        public static int ic_salat_time = 2131558408;

        private mipmap() {}
    }

    public static final class string {
        public static int Allah = 2131689472;
        public static int about_us = 2131689500;
        public static int action_settings = 2131689501;
        public static int admob_app_id = 2131689502;
        public static int app_name = 2131689504;
        public static int cancel = 2131689505;
        public static int channel_desc = 2131689506;
        public static int company_name = 2131689525;
        public static int copyright = 2131689527;
        public static int default_web_client_id = 2131689528;
        public static int details = 2131689529;
        public static int details_send = 2131689530;
        public static int detailsbutton = 2131689531;
        public static int download = 2131689532;
        public static int downloadbutton = 2131689533;
        public static int drawer_close = 2131689534;
        public static int drawer_open = 2131689535;
        public static int dua = 2131689536;
        public static int dua_bangla = 2131689537;
        public static int dua_text = 2131689538;
        public static int email_app_not_found = 2131689539;
        public static int feedback_email = 2131689544;
        public static int feedback_email_subject = 2131689545;
        public static int firebase_database_url = 2131689546;
        public static int gcm_defaultSenderId = 2131689547;
        public static int google_api_key = 2131689548;
        public static int google_app_id = 2131689549;
        public static int google_crash_reporting_api_key = 2131689550;
        public static int google_storage_bucket = 2131689551;
        public static int hayatus_sahaba = 2131689552;
        public static int meaning_send = 2131689553;
        public static int not_found = 2131689557;
        public static int options_exit = 2131689568;
        public static int options_title = 2131689569;
        public static int playbutton = 2131689570;
        public static int project_id = 2131689571;
        public static int quran = 2131689572;
        public static int quran_audio = 2131689573;
        public static int quran_text = 2131689574;
        public static int read_me_dua = 2131689575;
        public static int read_me_quran = 2131689576;
        public static int read_me_quran1 = 2131689577;
        public static int salattime = 2131689585;
        public static int search = 2131689586;
        public static int search_hint = 2131689587;
        public static int share_dua = 2131689589;
        public static int share_dua_not_available = 2131689590;
        public static int share_this_app = 2131689591;
        public static int source_send = 2131689592;
        public static int sunnah = 2131689594;
        public static int tasbih = 2131689595;
        public static int transliteration_send = 2131689596;
        public static int version_info = 2131689597;

        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme = 2131755013;
        public static int AppTheme = 2131755014;
        public static int AppTheme_Base = 2131755015;
        public static int DetailTheme = 2131755172;
        public static int MyCustomToolBarPopUpTheme = 2131755173;
        public static int MyCustomToolBarTheme = 2131755174;
        public static int OverflowMenu = 2131755175;
        public static int cust_dialog = 2131755372;
        public static int dialog_title_style = 2131755373;
        public static int styleName = 2131755374;

        private style() {}
    }
}
