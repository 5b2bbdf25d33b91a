package calvelia.com;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int app_map_sign = 2130837504;
        public static final int app_map_sign1 = 2130837505;
        public static final int app_map_sign2 = 2130837506;
        public static final int app_pic_btn_bg_focus = 2130837507;
        public static final int app_pic_btn_bg_normal = 2130837508;
        public static final int b_1 = 2130837509;
        public static final int b_2 = 2130837510;
        public static final int b_2_3 = 2130837511;
        public static final int b_3 = 2130837512;
        public static final int bg_3 = 2130837513;
        public static final int boder = 2130837514;
        public static final int btn_back_selector = 2130837515;
        public static final int btn_bg_default1 = 2130837516;
        public static final int btn_bg_select = 2130837517;
        public static final int btn_pic_selector = 2130837518;
        public static final int btn_route_selector = 2130837519;
        public static final int btn_selector = 2130837520;
        public static final int btn_selector_home = 2130837521;
        public static final int button_back_c = 2130837522;
        public static final int button_back_f = 2130837523;
        public static final int button_route_c = 2130837524;
        public static final int button_route_f = 2130837525;
        public static final int g = 2130837526;
        public static final int header_bg = 2130837527;
        public static final int home_btn_bg_n = 2130837528;
        public static final int home_btn_bg_s = 2130837529;
        public static final int ic_launcher = 2130837530;
        public static final int icon = 2130837531;
        public static final int iconmarka = 2130837532;
        public static final int imagebutton = 2130837533;
        public static final int img44 = 2130837534;
        public static final int index = 2130837535;
        public static final int logo = 2130837536;
        public static final int mylogo = 2130837537;
        public static final int pop = 2130837538;
        public static final int right = 2130837539;
        public static final int setbar_bg = 2130837540;
        public static final int shake = 2130837541;
        public static final int shake_foucs = 2130837542;
        public static final int shake_icon = 2130837543;
        public static final int shake_select = 2130837544;
        public static final int top_bg = 2130837545;
    }

    public static final class anim {
        public static final int cycle = 2130968576;
        public static final int right_in = 2130968577;
        public static final int right_out = 2130968578;
        public static final int shake_vertical = 2130968579;
    }

    public static final class layout {
        public static final int citypic_detail_dialog = 2130903040;
        public static final int dialog_advise = 2130903041;
        public static final int dialog_tel = 2130903042;
        public static final int map = 2130903043;
        public static final int popview = 2130903044;
        public static final int softupdate_progress = 2130903045;
        public static final int start = 2130903046;
        public static final int yao_list_item = 2130903047;
        public static final int yaodetail = 2130903048;
        public static final int yaoresult = 2130903049;
        public static final int yaoyiyao = 2130903050;
    }

    public static final class string {
        public static final int address = 2131165221;
        public static final int advise = 2131165210;
        public static final int advise_fail = 2131165209;
        public static final int advise_is_null = 2131165247;
        public static final int advise_success = 2131165208;
        public static final int app_name = 2131165194;
        public static final int application_info = 2131165256;
        public static final int btn_cancel = 2131165185;
        public static final int btn_close = 2131165186;
        public static final int btn_confirm = 2131165184;
        public static final int btn_next = 2131165249;
        public static final int btn_noneed = 2131165187;
        public static final int building = 2131165253;
        public static final int content_or_tel_error = 2131165246;
        public static final int data_loading = 2131165199;
        public static final int data_loading_fail = 2131165197;
        public static final int data_loading_finish = 2131165237;
        public static final int default_string = 2131165251;
        public static final int default_value = 2131165238;
        public static final int detail_title = 2131165222;
        public static final int distance_1 = 2131165233;
        public static final int distance_10 = 2131165236;
        public static final int distance_2 = 2131165234;
        public static final int distance_5 = 2131165235;
        public static final int gps_close = 2131165230;
        public static final int gps_exit = 2131165231;
        public static final int input_tel_error = 2131165245;
        public static final int input_tel_info_hint = 2131165244;
        public static final int loading = 2131165193;
        public static final int locating = 2131165191;
        public static final int locating_is_notaviable = 2131165192;
        public static final int main_action_title1 = 2131165211;
        public static final int main_action_title2 = 2131165212;
        public static final int main_shake_btntitle = 2131165213;
        public static final int main_title = 2131165214;
        public static final int map_info = 2131165240;
        public static final int net_con_error = 2131165242;
        public static final int net_key_error = 2131165243;
        public static final int network_fail = 2131165196;
        public static final int network_invaliable = 2131165195;
        public static final int network_is_notaviable = 2131165190;
        public static final int no_city_pic = 2131165250;
        public static final int notice = 2131165189;
        public static final int open_time = 2131165219;
        public static final int position_info_value = 2131165239;
        public static final int send_type = 2131165216;
        public static final int server = 2131165217;
        public static final int server_error = 2131165198;
        public static final int server_object = 2131165218;
        public static final int setting = 2131165188;
        public static final int show_map = 2131165215;
        public static final int soft_update_cancel = 2131165232;
        public static final int soft_update_check = 2131165225;
        public static final int soft_update_info = 2131165226;
        public static final int soft_update_later = 2131165228;
        public static final int soft_update_no = 2131165223;
        public static final int soft_update_title = 2131165224;
        public static final int soft_update_updatebtn = 2131165227;
        public static final int soft_updating = 2131165229;
        public static final int store_name = 2131165241;
        public static final int str_Exit = 2131165201;
        public static final int str_GPS = 2131165200;
        public static final int str_cancle = 2131165202;
        public static final int str_confirm = 2131165203;
        public static final int str_distance = 2131165206;
        public static final int str_distance_rang = 2131165207;
        public static final int str_hint = 2131165204;
        public static final int str_notfind = 2131165205;
        public static final int tel_is_error = 2131165248;
        public static final int telephone = 2131165220;
        public static final int top_title = 2131165252;
        public static final int zhongshan = 2131165254;
        public static final int zhongshan_application_info = 2131165255;
    }

    public static final class color {
        public static final int base_center_color_pressed = 2131099687;
        public static final int base_end_color_default = 2131099685;
        public static final int base_end_color_pressed = 2131099688;
        public static final int base_start_color_default = 2131099684;
        public static final int base_start_color_pressed = 2131099686;
        public static final int bg_color = 2131099703;
        public static final int blue = 2131099662;
        public static final int btn_default_color_light = 2131099682;
        public static final int btn_focused_color_yellow = 2131099680;
        public static final int btn_pressed_color_light = 2131099681;
        public static final int button_background_default = 2131099692;
        public static final int button_background_pressed = 2131099691;
        public static final int contents_text = 2131099649;
        public static final int deep_gray = 2131099678;
        public static final int encode_view = 2131099650;
        public static final int font_focus = 2131099701;
        public static final int gold = 2131099697;
        public static final int gray = 2131099677;
        public static final int gray_background = 2131099667;
        public static final int green = 2131099663;
        public static final int light_gray = 2131099679;
        public static final int listitem_divide = 2131099676;
        public static final int nearly_hard = 2131099700;
        public static final int orange = 2131099696;
        public static final int pink_red = 2131099695;
        public static final int possible_result_points = 2131099651;
        public static final int red = 2131099661;
        public static final int result_points = 2131099652;
        public static final int result_text = 2131099653;
        public static final int result_view = 2131099654;
        public static final int rounded_container_border = 2131099683;
        public static final int saffron = 2131099674;
        public static final int screen_background_white = 2131099664;
        public static final int semitransparent = 2131099699;
        public static final int share_text = 2131099655;
        public static final int solid_blue = 2131099671;
        public static final int solid_green = 2131099672;
        public static final int solid_red = 2131099668;
        public static final int solid_saffron = 2131099670;
        public static final int solid_while = 2131099669;
        public static final int solid_yellow = 2131099673;
        public static final int status_text = 2131099657;
        public static final int status_view = 2131099656;
        public static final int text_color_default = 2131099689;
        public static final int text_color_pressed = 2131099690;
        public static final int titlebackgroundcolor = 2131099675;
        public static final int top_bg = 2131099648;
        public static final int translucent_background = 2131099665;
        public static final int transparent = 2131099698;
        public static final int viewfinder_frame = 2131099658;
        public static final int viewfinder_laser = 2131099659;
        public static final int viewfinder_mask = 2131099660;
        public static final int white = 2131099693;
        public static final int white_background = 2131099666;
        public static final int whitetran = 2131099702;
        public static final int yellow = 2131099694;
        public static final int yyy_color = 2131099704;
    }

    public static final class id {
        public static final int address = 2131296271;
        public static final int address_edit = 2131296272;
        public static final int bmapView = 2131296259;
        public static final int btnShake = 2131296294;
        public static final int btnadvise = 2131296284;
        public static final int btnback = 2131296258;
        public static final int button1 = 2131296283;
        public static final int distance_choseImg_1 = 2131296285;
        public static final int distance_choseImg_10 = 2131296288;
        public static final int distance_choseImg_2 = 2131296286;
        public static final int distance_choseImg_5 = 2131296287;
        public static final int et_content = 2131296257;
        public static final int et_server_object = 2131296280;
        public static final int image = 2131296260;
        public static final int imageText = 2131296261;
        public static final int imageView1 = 2131296267;
        public static final int imageView2 = 2131296291;
        public static final int iv1 = 2131296263;
        public static final int iv2 = 2131296266;
        public static final int iv_citypic = 2131296256;
        public static final int listView1 = 2131296289;
        public static final int login_div = 2131296270;
        public static final int map_View = 2131296295;
        public static final int open = 2131296275;
        public static final int open_edit = 2131296276;
        public static final int pic_btn = 2131296269;
        public static final int server = 2131296277;
        public static final int server_edit = 2131296278;
        public static final int tel = 2131296273;
        public static final int tel_edit = 2131296274;
        public static final int text1 = 2131296292;
        public static final int text2 = 2131296293;
        public static final int textview1 = 2131296264;
        public static final int textview2 = 2131296265;
        public static final int tv_server = 2131296279;
        public static final int tv_title = 2131296290;
        public static final int txtname = 2131296268;
        public static final int type = 2131296281;
        public static final int type_edit = 2131296282;
        public static final int update_progress = 2131296262;
    }

    public static final class raw {
        public static final int shake = 2131034112;
    }

    public static final class style {
        public static final int ActivityOverlay = 2131230720;
        public static final int warn_window_dialog = 2131230721;
    }
}
