package com.priviro.vidcall;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int v_call = 2131623950;
    }

    public static final class drawable {
        public static final int ad_bg = 2131165299;
        public static final int ads_border = 2131165303;
        public static final int bg_rate2_blue = 2131165307;
        public static final int bg_rate2_button = 2131165308;
        public static final int bg_rate2_pink = 2131165309;
        public static final int bg_title = 2131165310;
        public static final int bg_title_match = 2131165311;
        public static final int black_btn = 2131165312;
        public static final int border_age = 2131165313;
        public static final int btn_dilag = 2131165318;
        public static final int button_pill = 2131165324;
        public static final int buttonbg = 2131165325;
        public static final int card_bg1 = 2131165326;
        public static final int dialog = 2131165374;
        public static final int dialoground = 2131165376;
        public static final int exit_button_border = 2131165377;
        public static final int ghost = 2131165378;
        public static final int ic_4g_white = 2131165381;
        public static final int ic__false = 2131165382;
        public static final int ic_airplane_off = 2131165383;
        public static final int ic_aud = 2131165384;
        public static final int ic_back = 2131165385;
        public static final int ic_baseline_arrow_back_ios_24 = 2131165386;
        public static final int ic_baseline_info_24 = 2131165387;
        public static final int ic_boy_selected = 2131165388;
        public static final int ic_boy_unselected = 2131165389;
        public static final int ic_boys = 2131165390;
        public static final int ic_camara = 2131165391;
        public static final int ic_cancel_white_24dp = 2131165392;
        public static final int ic_endcall = 2131165397;
        public static final int ic_gender = 2131165399;
        public static final int ic_girl_selected = 2131165400;
        public static final int ic_girl_unselected = 2131165401;
        public static final int ic_girls = 2131165402;
        public static final int ic_launcher_background = 2131165405;
        public static final int ic_live_vid = 2131165406;
        public static final int ic_mic = 2131165410;
        public static final int ic_no_wifi = 2131165415;
        public static final int ic_notification = 2131165416;
        public static final int ic_rate = 2131165417;
        public static final int ic_true = 2131165418;
        public static final int ic_video_call = 2131165419;
        public static final int ic_wifi = 2131165422;
        public static final int ic_wifi_white = 2131165423;
        public static final int img_1 = 2131165424;
        public static final int img_2 = 2131165425;
        public static final int img_3 = 2131165426;
        public static final int img_4 = 2131165427;
        public static final int img_5 = 2131165428;
        public static final int img_6 = 2131165429;
        public static final int img_7 = 2131165430;
        public static final int img_8 = 2131165431;
        public static final int img_9 = 2131165432;
        public static final int img_gender = 2131165433;
        public static final int img_permission = 2131165434;
        public static final int install_button_bg_trigger = 2131165435;
        public static final int logo = 2131165436;
        public static final int mic = 2131165464;
        public static final int moon = 2131165465;
        public static final int mute_mic = 2131165476;
        public static final int plane1 = 2131165490;
        public static final int privacy_policy = 2131165491;
        public static final int share = 2131165492;
        public static final int silent = 2131165493;
        public static final int sound = 2131165494;
        public static final int switch_cam = 2131165495;
        public static final int tomb = 2131165499;
        public static final int vc_off = 2131165502;
        public static final int vc_on = 2131165503;
    }

    public static final class color {
        public static final int ad_nativebutton = 2131034139;
        public static final int ad_nativetext_button = 2131034140;
        public static final int black = 2131034147;
        public static final int btnstart = 2131034158;
        public static final int colorNoInternetGradCenter = 2131034167;
        public static final int colorNoInternetGradCenterH = 2131034168;
        public static final int colorNoInternetGradEnd = 2131034169;
        public static final int colorNoInternetGradEndH = 2131034170;
        public static final int colorNoInternetGradStart = 2131034171;
        public static final int colorNoInternetGradStartH = 2131034172;
        public static final int colorWhite = 2131034175;
        public static final int dark_alpha50 = 2131034204;
        public static final int lightGrey = 2131034258;
        public static final int nativebutton = 2131034732;
        public static final int nativecard = 2131034733;
        public static final int nativetext = 2131034734;
        public static final int nativetext_button = 2131034735;
        public static final int purple_200 = 2131034748;
        public static final int purple_500 = 2131034749;
        public static final int purple_700 = 2131034750;
        public static final int teal_200 = 2131034766;
        public static final int teal_700 = 2131034767;
        public static final int white = 2131034774;
    }

    public static final class dimen {
        public static final int _100sdp = 2131099648;
        public static final int _10sdp = 2131099659;
        public static final int _120sdp = 2131099673;
        public static final int _130sdp = 2131099685;
        public static final int _150sdp = 2131099709;
        public static final int _15sdp = 2131099719;
        public static final int _18sdp = 2131099755;
        public static final int _20sdp = 2131099781;
        public static final int _24sdp = 2131099829;
        public static final int _250sdp = 2131099831;
        public static final int _25sdp = 2131099841;
        public static final int _30sdp = 2131099903;
        public static final int _40sdp = 2131100025;
        public static final int _50sdp = 2131100147;
        public static final int _5sdp = 2131100257;
        public static final int _60sdp = 2131100260;
        public static final int button_size = 2131100493;
        public static final int button_size2 = 2131100494;
        public static final int button_text_size = 2131100495;
        public static final int button_width = 2131100496;
        public static final int dialog_height = 2131100574;
        public static final int dialog_width = 2131100575;
        public static final int margin_medium = 2131100750;
        public static final int margin_small = 2131100751;
        public static final int margin_xx_large = 2131100752;
        public static final int margin_xxxxx_large = 2131100753;
    }

    public static final class font {
        public static final int cookie = 2131230723;
        public static final int inter_black = 2131230724;
        public static final int inter_bold = 2131230725;
        public static final int inter_extrabold = 2131230726;
        public static final int inter_extralight = 2131230727;
        public static final int inter_light = 2131230728;
        public static final int inter_medium = 2131230729;
        public static final int inter_regular = 2131230730;
        public static final int inter_semibold = 2131230731;
        public static final int inter_thin = 2131230732;
        public static final int mplus = 2131230733;
        public static final int pop = 2131230734;
        public static final int popin = 2131230735;
        public static final int poppins = 2131230736;
        public static final int script = 2131230737;
    }

    public static final class id {
        public static final int AVLoadingIndicatorView = 2131296257;
        public static final int adinfotext = 2131296343;
        public static final int ads_layout = 2131296346;
        public static final int airplane_off = 2131296347;
        public static final int animation_view = 2131296355;
        public static final int bannerad = 2131296366;
        public static final int bottom_guide = 2131296375;
        public static final int btnNext = 2131296387;
        public static final int btncam = 2131296390;
        public static final int btnsound = 2131296391;
        public static final int cancel = 2131296397;
        public static final int cancelbtn = 2131296400;
        public static final int cardview = 2131296401;
        public static final int center_vertical_guide = 2131296408;
        public static final int chkAccept = 2131296419;
        public static final int chkAccept1 = 2131296420;
        public static final int close = 2131296428;
        public static final int con_abc = 2131296443;
        public static final int con_again = 2131296444;
        public static final int con_allow = 2131296445;
        public static final int con_boy = 2131296446;
        public static final int con_boy_camera = 2131296447;
        public static final int con_call = 2131296448;
        public static final int con_call_buttons = 2131296449;
        public static final int con_con = 2131296450;
        public static final int con_female = 2131296451;
        public static final int con_girl = 2131296452;
        public static final int con_girl_audio = 2131296453;
        public static final int con_male = 2131296454;
        public static final int con_match_again = 2131296455;
        public static final int con_next = 2131296456;
        public static final int con_next_select = 2131296457;
        public static final int con_pp = 2131296458;
        public static final int con_qr = 2131296459;
        public static final int con_rate = 2131296460;
        public static final int con_share = 2131296461;
        public static final int con_title = 2131296462;
        public static final int con_top = 2131296463;
        public static final int con_tops = 2131296464;
        public static final int connect = 2131296467;
        public static final int conting = 2131296473;
        public static final int end = 2131296524;
        public static final int end_guide = 2131296526;
        public static final int entry_activity_progress = 2131296530;
        public static final int et_view = 2131296531;
        public static final int ghost = 2131296552;
        public static final int ic_female = 2131296573;
        public static final int ic_male = 2131296574;
        public static final int ic_true_boy = 2131296575;
        public static final int ic_true_girl = 2131296576;
        public static final int imageView = 2131296585;
        public static final int img_camswitch = 2131296586;
        public static final int img_micro = 2131296588;
        public static final int img_sound = 2131296589;
        public static final int img_vcall = 2131296590;
        public static final int iv_back = 2131296600;
        public static final int iv_gender = 2131296601;
        public static final int iv_img = 2131296602;
        public static final int iv_live_v_call = 2131296603;
        public static final int iv_male = 2131296604;
        public static final int lottie = 2131296623;
        public static final int lottie_prithvi = 2131296625;
        public static final int main = 2131296626;
        public static final int main_view = 2131296627;
        public static final int mic = 2131296655;
        public static final int mobile_on = 2131296658;
        public static final int moon = 2131296665;
        public static final int native_layout = 2131296699;
        public static final int nativead = 2131296700;
        public static final int no_internet = 2131296714;
        public static final int no_internet_body = 2131296715;
        public static final int ok = 2131296723;
        public static final int plane = 2131296743;
        public static final int radioButton = 2131296750;
        public static final int radioButton2 = 2131296751;
        public static final int radioButton3 = 2131296752;
        public static final int radioGroup = 2131296753;
        public static final int rec_room = 2131296755;
        public static final int relativeLayout = 2131296757;
        public static final int report = 2131296758;
        public static final int reportbtn = 2131296759;
        public static final int room = 2131296771;
        public static final int root = 2131296772;
        public static final int rotionview = 2131296773;
        public static final int selection_type = 2131296798;
        public static final int start_guide = 2131296833;
        public static final int surface_view = 2131296842;
        public static final int surface_view2 = 2131296843;
        public static final int textFemale = 2131296865;
        public static final int textMale = 2131296866;
        public static final int tomb = 2131296889;
        public static final int top_guide = 2131296892;
        public static final int turn_on = 2131296902;
        public static final int tv_Oops = 2131296904;
        public static final int tv_female = 2131296907;
        public static final int tv_male = 2131296908;
        public static final int tv_messgage = 2131296909;
        public static final int tv_next = 2131296911;
        public static final int tv_not_found = 2131296912;
        public static final int tv_please = 2131296913;
        public static final int tv_time = 2131296914;
        public static final int txtPolicy = 2131296915;
        public static final int txtTitle = 2131296916;
        public static final int txt_dialog = 2131296917;
        public static final int videobtn = 2131296927;
        public static final int wifi_indicator = 2131296939;
        public static final int wifi_loading = 2131296940;
        public static final int wifi_on = 2131296941;
    }

    public static final class layout {
        public static final int activity_allow = 2131492892;
        public static final int activity_bgactivity = 2131492893;
        public static final int activity_boy_girl = 2131492894;
        public static final int activity_condition = 2131492895;
        public static final int activity_connect = 2131492896;
        public static final int activity_lets_start = 2131492897;
        public static final int activity_main = 2131492898;
        public static final int activity_male_female = 2131492899;
        public static final int activity_menu = 2131492900;
        public static final int activity_splash = 2131492901;
        public static final int activity_vid_call = 2131492903;
        public static final int activity_video_calling = 2131492904;
        public static final int ads_item_layout = 2131492905;
        public static final int customview2 = 2131492914;
        public static final int customview3 = 2131492915;
        public static final int dialog_ad_loading = 2131492932;
        public static final int interner_dialog = 2131492934;
        public static final int loding = 2131492935;
        public static final int rec_item = 2131493029;
        public static final int report_layout = 2131493030;
    }

    public static final class string {
        public static final int aaa1 = 2131689472;
        public static final int airplane = 2131689500;
        public static final int airplane_on = 2131689501;
        public static final int app_name = 2131689503;
        public static final int facebook_app_id = 2131689565;
        public static final int facebook_client_token = 2131689566;
        public static final int mobile = 2131689611;
        public static final int no_internet_body = 2131689648;
        public static final int no_internet_title = 2131689649;
        public static final int teams_and_condition = 2131689674;
        public static final int turn_off = 2131689677;
        public static final int turn_on = 2131689678;
        public static final int wifi_on = 2131689681;
    }

    public static final class style {
        public static final int Custom = 2131755280;
        public static final int Theme_AppOpen_Dialog = 2131755741;
        public static final int Theme_VidCall = 2131755640;
        public static final int native_button_style = 2131756098;
        public static final int native_text_color = 2131756100;
        public static final int roundedButton = 2131756102;
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886082;
    }
}
