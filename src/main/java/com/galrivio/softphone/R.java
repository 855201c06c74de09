package com.galrivio.softphone;

public final class R {
	
	public static final class style {
		public static final int ButtonBar=0x7f0d0000;
		
		public static final int ButtonBar_AlertDialog=0x7f0d0001;

		public static final int CustomCheckBox=0x7f0d0002;

		public static final int CustomProgressDialog=0x7f0d0003;

		public static final int DarkTheme =0x7f0d0004;

		public static final int DarkTheme_Dialog=0x7f0d0005;

		public static final int DarkTheme_NoTitle=0x7f0d0006;
		
		public static final int DialPadRow=0x7f0d0007;
		
		public static final int Dialog_Fullscreen=0x7f0d0008;
		
		public static final int DialtactsDialpadButtonStyle=0x7f0d0009;
		
		public static final int DialtactsDigitsTextAppearance=0x7f0d000a;
		
		public static final int MessengerButton=0x7f0d000b;
		
		public static final int MessengerButtonText=0x7f0d0012;
		
		public static final int MessengerButtonText_Blue=0x7f0d0013;
		
		public static final int MessengerButtonText_Blue_Large=0x7f0d0014;
		
		public static final int MessengerButtonText_Blue_Small=0x7f0d0015;
		
		public static final int MessengerButtonText_White=0x7f0d0016;
		
		public static final int MessengerButtonText_White_Large=0x7f0d0017;
		
		public static final int MessengerButtonText_White_Small=0x7f0d0018;
		
		public static final int MessengerButton_Blue=0x7f0d000c;
		
		public static final int MessengerButton_Blue_Large=0x7f0d000d;
		
		public static final int MessengerButton_Blue_Small=0x7f0d000e;
		
		public static final int MessengerButton_White=0x7f0d000f;

		public static final int MessengerButton_White_Large=0x7f0d0010;
		
		public static final int MessengerButton_White_Small=0x7f0d0011;

		public static final int MyButton=0x7f0d0019;

		public static final int MyDialogStyle=0x7f0d001a;
		
		public static final int NotificationText=0x7f0d001b;
		
		public static final int NotificationTitle=0x7f0d001c;

		public static final int QuickActionAboveAnimation=0x7f0d001d;
 
		public static final int QuickActionBelowAnimation=0x7f0d001e;
		
		public static final int SettingCustomCheckboxTheme=0x7f0d001f;
	
		public static final int Sherlock___Theme=0x7f0d0020;
		
		public static final int Sherlock___Theme_Dialog=0x7f0d0021;
		
		public static final int Theme=0x7f0d0022;

		public static final int Theme_Sherlock=0x7f0d0023;

		public static final int Theme_Sherlock_Dialog=0x7f0d0024;

		public static final int Theme_Sherlock_NoActionBar=0x7f0d0025;

		public static final int Theme_Transparent=0x7f0d0026;

		public static final int ThemeOrientation=0x7f0d0027;

		public static final int activityTheme=0x7f0d0028;
		
		public static final int adActivityTheme=0x7f0d0029;

		public static final int anim_updown_scale=0x7f0d002a;

		public static final int anim_updown_translate=0x7f0d002b;

		public static final int com_facebook_button=0x7f0d002c;

		public static final int com_facebook_button_like=0x7f0d002d;

		public static final int com_facebook_button_send=0x7f0d002e;

		public static final int com_facebook_button_share=0x7f0d002f;

		public static final int com_facebook_loginview_default_style=0x7f0d0030;
		
		public static final int com_facebook_loginview_silver_style=0x7f0d0031;
		
		public static final int default_title=0x7f0d0032;

		public static final int dialog=0x7f0d0033;
		
		public static final int formWhiteBlock=0x7f0d0034;

		public static final int homeTabIndicatorText=0x7f0d0035;
		
		public static final int list_left_column=0x7f0d0036;
		
		public static final int orientationAnimation=0x7f0d0037;

		public static final int popwindow_anim=0x7f0d0038;

		public static final int tooltip_bubble_text=0x7f0d0039;

		public static final int windowUpMisTheme=0x7f0d003a;
	 
		
	}
	
	public static final class string {
		public static final int America_facebook=0x7f0903ef;

		public static final int America_wechat=0x7f0903f0;

		public static final int America_weibo=0x7f0903f1;

		public static final int Australian_facebook=0x7f0903f2;

		public static final int Australian_wechat=0x7f0903f3;

		public static final int Australian_weibo=0x7f0903f4;

		public static final int Canada_facebook=0x7f0903f5;

		public static final int Canada_wechat=0x7f0903f6;

		public static final int Canada_weibo=0x7f0903f7;

		public static final int Singapore_facebook=0x7f0903f8;

		public static final int Singapore_wechat=0x7f0903f9;

		public static final int Singapore_weibo=0x7f0903fa;

		public static final int access_call=0x7f090000;

		public static final int access_contact=0x7f0903ba;
		
		public static final int access_update=0x7f090001;

		public static final int access_update_fail=0x7f090002;
		
		public static final int access_update_success=0x7f090003;
		
		public static final int accesscall_note=0x7f090004;

		public static final int accesscall_note_1=0x7f090311;

		public static final int accesscall_note_2=0x7f090312;

		public static final int accesscall_note_3=0x7f090313;

		public static final int accounts=0x7f09033c;

		public static final int accounts_proxies=0x7f0903fb;
		
		public static final int acct_expired=0x7f090005;
		
		public static final int acct_inactive=0x7f090006;

		public static final int acct_regerror=0x7f090007;
		
		public static final int acct_regfailed=0x7f090008;
		
		public static final int acct_registered=0x7f090009;
		
		public static final int acct_registering=0x7f09000a;
		
		public static final int acct_unregistered=0x7f09000b;

		public static final int action_settings=0x7f090314;

		public static final int activate=0x7f09033d;
		
		public static final int activate_account=0x7f09000c;

		public static final int activate_presence_sharing=0x7f09033e;

		public static final int activity_cacity_intro=0x7f090337;

		public static final int add_account=0x7f09033f;

		public static final int add_bandwidth_tias_in_sdp=0x7f0903fc;

		public static final int add_bandwidth_tias_in_sdp_desc=0x7f0903fd;
		
		public static final int add_call=0x7f09000d;

		public static final int add_filter=0x7f090340;
		
		public static final int add_new_contact=0x7f09000e;
		
		public static final int add_to_exist=0x7f09000f;
		
		public static final int advanced_ui=0x7f090010;

		public static final int agree=0x7f0903bb;

		public static final int already_registered=0x7f090315;
		
		public static final int always_available=0x7f090011;
		
		public static final int always_available_desc=0x7f090012;
		
		public static final int android_integration=0x7f090013;
		
		public static final int android_integration_desc=0x7f090014;

		public static final int another_application_use_sip_port=0x7f090341;
		
		public static final int answer_way=0x7f090015;

		public static final int app_name=0x7f0903bc;

		public static final int app_pushdate=0x7f090342;
		
		public static final int attention=0x7f090016;
		
		public static final int attention_copy=0x7f090017;

		public static final int attention_tip=0x7f090018;
		
		public static final int au_capacity=0x7f090019;
		
		public static final int au_country=0x7f09001a;
		
		public static final int au_currency=0x7f09001b;
		
		public static final int au_length=0x7f09001c;
		
		public static final int au_power=0x7f09001d;
		
		public static final int au_shoesize=0x7f09001e;
		
		public static final int au_square=0x7f09001f;
		
		public static final int au_temp=0x7f090020;
		
		public static final int au_weight=0x7f090021;

		public static final int audio_implementation=0x7f0903fe;

		public static final int audio_implementation_desc=0x7f0903ff;
		
		public static final int audio_quality=0x7f090022;

		public static final int audio_troubleshooting=0x7f090400;

		public static final int audio_troubleshooting_desc=0x7f090401;
		
		public static final int audio_volume=0x7f090023;

		public static final int auto=0x7f090024;

		public static final int auto_connect_bluetooth=0x7f090402;

		public static final int auto_connect_bluetooth_desc=0x7f090403;

		public static final int auto_connect_speaker=0x7f090404;

		public static final int auto_connect_speaker_desc=0x7f090405;

		public static final int auto_detect_speaker=0x7f090406;

		public static final int auto_detect_speaker_desc=0x7f090407;
		
		public static final int auto_record_calls=0x7f090025;
		
		public static final int auto_record_calls_desc=0x7f090026;
		
		public static final int availability_profile=0x7f090027;
		
		public static final int availability_tg=0x7f090028;

		public static final int away=0x7f090343;
		
		public static final int band_for_3g=0x7f090029;
		
		public static final int band_for_edge=0x7f09002a;
		
		public static final int band_for_gprs=0x7f09002b;
		
		public static final int band_for_other=0x7f09002c;
		
		public static final int band_for_wifi=0x7f09002d;

		public static final int bb_dialog_negative=0x7f090344;
		
		public static final int bb_dialog_position=0x7f09002e;

		public static final int bb_dialog_position1=0x7f090345;

		public static final int bb_landline=0x7f090346;

		public static final int bb_mobile=0x7f090347;
		
		public static final int bindphone_exist_error=0x7f09002f;

		public static final int bindphone_success_btn=0x7f090030;
		
		public static final int bindphone_success_guid=0x7f090031;
		
		public static final int bindphone_success_head=0x7f090032;
		
		public static final int bindphone_success_text=0x7f090033;

		public static final int bindphone_success_title=0x7f090034;

		public static final int bindphone_title=0x7f090035;

		public static final int block_call_dialog_content=0x7f090036;

		public static final int block_call_dialog_title=0x7f090348;
		
		public static final int block_call_number=0x7f090037;
		
		public static final int block_dialog_cancel=0x7f090038;
		
		public static final int block_dialog_content=0x7f090039;
		
		public static final int block_dialog_ok=0x7f09003a;
		
		public static final int block_dialog_title=0x7f09003b;
		
		public static final int bluetooth=0x7f09003c;
		
		public static final int btn_freecall_name=0x7f09003d;

		public static final int busy=0x7f090349;

		public static final int buy_dialog_message=0x7f09034a;

		public static final int buy_dialog_title=0x7f09034b;
		
		public static final int buy_fail=0x7f09003e;
		
		public static final int ca_capacity=0x7f09003f;
	
		public static final int ca_country=0x7f090040;
		
		public static final int ca_currency=0x7f090041;
		
		public static final int ca_length=0x7f090042;
		
		public static final int ca_list_file=0x7f090043;
		
		public static final int ca_list_file_desc=0x7f090044;
	
		public static final int ca_power=0x7f090045;
		
		public static final int ca_shoesize=0x7f090046;
	
		public static final int ca_square=0x7f090047;
		
		public static final int ca_temp=0x7f090048;
		
		public static final int ca_weight=0x7f090049;

		public static final int cacity_city=0x7f090338;

		public static final int cacity_intro=0x7f090339;

		public static final int cacity_title=0x7f09033a;
	
		public static final int call=0x7f09004a;
	
		public static final int callAgain=0x7f09004b;
	
		public static final int callBack=0x7f09004c;
	
		public static final int callLoginfo_title=0x7f09004d;
	
		public static final int call_back_call=0x7f09004e;
		
		public static final int call_back_infor=0x7f09004f;

		public static final int call_back_infor1=0x7f09034c;

		public static final int call_back_note1=0x7f09034d;

		public static final int call_back_note2=0x7f09034e;

		public static final int call_back_note3=0x7f09034f;

		public static final int call_log_item_count_and_date=0x7f090408;
		
		public static final int call_method_different=0x7f090050;

		public static final int call_method_different_1=0x7f090051;

		public static final int call_method_explain_mixed=0x7f090350;

		public static final int call_method_explain_speeddial=0x7f090351;

		public static final int call_method_explain_voip=0x7f090352;
		
		public static final int call_method_nosupport=0x7f090052;

		public static final int call_method_note=0x7f090353;
		
		public static final int call_method_option=0x7f090053;

		public static final int call_method_option_1=0x7f090354;
		
		public static final int call_number_error=0x7f090054;

		public static final int call_rx_zero=0x7f090055;

		public static final int call_service_null=0x7f090355;

		public static final int call_state_calling=0x7f090056;

		public static final int call_state_confirmed=0x7f090057;

		public static final int call_state_connecting=0x7f090058;

		public static final int call_state_disconnected=0x7f090059;
		
		public static final int call_state_disconnecting=0x7f09005a;
			
		public static final int call_state_early=0x7f09005b;

		public static final int call_state_incoming=0x7f09005c;

		public static final int call_state_null=0x7f09005d;

		public static final int callback_enable=0x7f09005e;

		public static final int callback_unable=0x7f09005f;

		public static final int calling_flag_name=0x7f090060;

		public static final int callingview_phonenum_color=0x7f090409;

		public static final int callingview_time_color=0x7f09040a;

		public static final int callingview_titlekeypad_color=0x7f09040b;

		public static final int callingview_weathercolor=0x7f09040c;

		public static final int calllog_date=0x7f090061;

		public static final int calllog_status_cancel=0x7f090062;
		
		public static final int calllog_status_connect=0x7f090063;

		public static final int calllog_status_dial=0x7f090064;

		public static final int calllog_tab_name_text=0x7f090356;

		public static final int calllog_time=0x7f0903bd;
		
		public static final int calllog_unit_hour=0x7f090065;

		public static final int calllog_unit_hours=0x7f090066;

		public static final int calllog_unit_min=0x7f090067;

		public static final int calllog_unit_mins=0x7f090068;

		public static final int calllogs=0x7f090069;

		public static final int calllogs_info=0x7f09006a;

		public static final int callmethord_cn=0x7f09006b;

		public static final int callmethord_mobile=0x7f09006c;

		public static final int callmode_flag_airtime=0x7f09006d;

		public static final int callmode_flag_callback=0x7f090357;

		public static final int callmode_flag_data=0x7f09006e;

		public static final int callmode_toast_titlecolor_hightlight=0x7f09040d;

		public static final int callmode_toast_titlecolor_normal=0x7f09040e;

		public static final int cancel=0x7f09006f;
	
		public static final int cancel_app_message=0x7f090070;

		public static final int cant_write_file=0x7f090358;

		public static final int cert_file=0x7f090071;

		public static final int cert_file_desc=0x7f090072;

		public static final int ch_au=0x7f090359;

		public static final int ch_ca=0x7f09035a;

		public static final int ch_sg=0x7f09035b;

		public static final int ch_us=0x7f09035c;

		public static final int changesim_note_content=0x7f090073;
		
		public static final int check_version=0x7f090074;

		public static final int chinese=0x7f09035d;

		public static final int choose_country_suffix=0x7f09035e;
		
		public static final int choose_number_buy=0x7f090075;
		
		public static final int choose_number_title=0x7f090076;

		public static final int choose_phone=0x7f09035f;
		
		public static final int choose_wizard=0x7f090077;

		public static final int cht_au=0x7f090360;

		public static final int cht_ca=0x7f090361;

		public static final int cht_sg=0x7f090362;

		public static final int cht_us=0x7f090363;
		
		public static final int clean_cache=0x7f090078;
		
		public static final int clean_cache_false=0x7f090079;
		
		public static final int clean_cache_notice=0x7f09007a;
		
		public static final int clean_cache_success=0x7f09007b;
		
		public static final int clear_call=0x7f09007c;

		public static final int clickinto=0x7f09007d;

		public static final int cn_capacity=0x7f09007e;
		
		public static final int cn_country=0x7f09007f;
		
		public static final int cn_currency=0x7f090080;
		
		public static final int cn_length=0x7f090081;
		
		public static final int cn_power=0x7f090082;
		
		public static final int cn_shoesize=0x7f090083;

		public static final int cn_square=0x7f090084;

		public static final int cn_temp=0x7f090085;

		public static final int cn_weight=0x7f090086;

		public static final int codec_h264_level=0x7f09040f;

		public static final int codec_h264_profile=0x7f090410;

		public static final int codecs=0x7f090087;

		public static final int codecs_availability_text=0x7f090088;

		public static final int codecs_band_types=0x7f090089;

		public static final int codecs_desc=0x7f09008a;

		public static final int codecs_extra_settings=0x7f090411;

		public static final int codecs_per_bandwidth=0x7f090412;

		public static final int codecs_per_bandwidth_desc=0x7f090413;

		public static final int com_facebook_image_download_unknown_error=0x7f090414;

		public static final int com_facebook_internet_permission_error_message=0x7f090415;

		public static final int com_facebook_internet_permission_error_title=0x7f090416;

		public static final int com_facebook_like_button_liked=0x7f090417;

		public static final int com_facebook_like_button_not_liked=0x7f090418;

		public static final int com_facebook_loading=0x7f090419;

		public static final int com_facebook_loginview_cancel_action=0x7f09041a;

		public static final int com_facebook_loginview_log_in_button=0x7f09041b;

		public static final int com_facebook_loginview_log_in_button_long=0x7f09041c;

		public static final int com_facebook_loginview_log_out_action=0x7f09041d;

		public static final int com_facebook_loginview_log_out_button=0x7f09041e;

		public static final int com_facebook_loginview_logged_in_as=0x7f09041f;

		public static final int com_facebook_loginview_logged_in_using_facebook=0x7f090420;

		public static final int com_facebook_send_button_text=0x7f090421;

		public static final int com_facebook_share_button_text=0x7f090422;

		public static final int com_facebook_tooltip_default=0x7f090423;
 
		public static final int common=0x7f09008b;

		public static final int confirm_callname=0x7f09008c;

		public static final int confirm_check=0x7f090364;

		public static final int confirm_flag_accessscontent=0x7f09008d;

		public static final int confirm_flag_callbackcontent=0x7f09008e;
		
		public static final int confirm_flag_datacontent=0x7f09008f;

		public static final int confirm_flag_wificontent=0x7f090090;

		public static final int confirm_isgoact=0x7f090365;

		public static final int confirm_localnotecontent=0x7f090366;

		public static final int confirm_note=0x7f090091;

		public static final int confirm_notecontent=0x7f090092;

		public static final int confirm_txtphone=0x7f090093;

		public static final int confirm_txtspecial_number=0x7f090367;

		public static final int confirm_updatecontact=0x7f090094;
		
		public static final int confirm_wifinotecontent=0x7f090095;
		
		public static final int connection_not_valid=0x7f090096;

		public static final int contact=0x7f090097;
		
		public static final int contact_contact=0x7f090098;

		public static final int contact_favorites=0x7f090099;

		public static final int contact_no_search_result=0x7f09009a;

		public static final int contact_nodate1=0x7f09009b;
		
		public static final int contact_nodate2=0x7f09009c;

		public static final int contactsview_titlehightlight_color=0x7f090424;

		public static final int contactsview_titlenormal_color=0x7f090425;
		
		public static final int country_australia=0x7f09009d;
		
		public static final int country_canada=0x7f09009e;
		
		public static final int country_china=0x7f09009f;
		
		public static final int country_singapore=0x7f0900a0;
		
		public static final int country_usa=0x7f0900a1;
		
		public static final int coupons_get_already=0x7f0900a2;
		
		public static final int coupons_get_error=0x7f0900a3;
		
		public static final int coupons_get_success=0x7f0900a4;
		
		public static final int coupons_get_success_add=0x7f0900a5;

		public static final int coupons_hint=0x7f0900a6;
		
		public static final int coupons_note=0x7f0900a7;
		
		public static final int coupons_ok=0x7f0900a8;
		
		public static final int coupons_success_account_content_1=0x7f0900a9;
		
		public static final int coupons_success_account_title_1=0x7f0900aa;

		public static final int coupons_success_title_1=0x7f0900ab;
		
		public static final int coupons_title=0x7f0900ac;

		public static final int coupons_title_2=0x7f0900ad;

		public static final int coupons_trial_gender_man=0x7f0900ae;

		public static final int coupons_trial_gender_woman=0x7f0900af;

		public static final int create_zrtp=0x7f090426;

		public static final int cssaccountverify_account_guid=0x7f0900b0;

		public static final int cssaccountverify_login_error_1=0x7f0900b1;

		public static final int cssaccountverify_login_error_2=0x7f0900b2;

		public static final int cssaccountverify_login_error_3=0x7f0900b3;

		public static final int cssaccountverify_login_error_4=0x7f0900b4;

		public static final int cssaccountverify_pwd_guid=0x7f0900b5;

		public static final int cssaccountverify_title=0x7f0900b6;

		public static final int data_call=0x7f0900b7;

		public static final int data_digest=0x7f0900b8;

		public static final int data_switch_off=0x7f0900b9;

		public static final int datacall_note=0x7f0900ba;

		public static final int datacall_note_1=0x7f0900bb;

		public static final int datacall_note_2=0x7f0900bc;

		public static final int datacall_note_3=0x7f0900bd;

		public static final int deactivate=0x7f090368;

		public static final int deactivate_account=0x7f0900be;

		public static final int deactivate_presence_sharing=0x7f090369;

		public static final int debug_calltype=0x7f0900bf;

		public static final int debug_sipnumber=0x7f090427;

		public static final int decline_call=0x7f0900c0;

		public static final int default_call_method=0x7f0900c1;

		public static final int default_str=0x7f090428;

		public static final int del=0x7f0900c2;

		public static final int del_ent=0x7f0900c3;

		public static final int delete_account=0x7f09036a;

		public static final int delete_calllog_content=0x7f0900c4;

		public static final int delete_calllog_title=0x7f0900c5;

		public static final int delete_contact=0x7f0900c6;

		public static final int delete_filter=0x7f09036b;

		public static final int description_delete_button=0x7f090429;

		public static final int description_dial_button=0x7f09042a;

		public static final int description_dial_video_button=0x7f09042b;

		public static final int description_digits_edittext=0x7f09042c;

		public static final int description_image_button_eight=0x7f09042d;

		public static final int description_image_button_five=0x7f09042e;

		public static final int description_image_button_four=0x7f09042f;

		public static final int description_image_button_nine=0x7f090430;

		public static final int description_image_button_one=0x7f090431;

		public static final int description_image_button_pound=0x7f090432;

		public static final int description_image_button_seven=0x7f090433;

		public static final int description_image_button_six=0x7f090434;

		public static final int description_image_button_star=0x7f090435;

		public static final int description_image_button_three=0x7f090436;

		public static final int description_image_button_two=0x7f090437;

		public static final int description_image_button_zero=0x7f090438;

		public static final int dial_press_tone=0x7f0900c7;

		public static final int dial_press_tone_desc=0x7f0900c8;

		public static final int dial_press_vibrate=0x7f0900c9;

		public static final int dial_press_vibrate_desc=0x7f0900ca;

		public static final int dial_tab_name_text=0x7f09036c;

		public static final int dialog_cacity_btn=0x7f0903be;

		public static final int dialog_cacity_intro=0x7f09033b;
		
		public static final int dialog_css_bbuser=0x7f0900cb;
		
		public static final int dialog_css_bbuser_au=0x7f0900cc;
		
		public static final int dialog_css_login=0x7f0900cd;
		
		public static final int dialog_css_noteconent=0x7f0900ce;
		
		public static final int dialog_css_notuser=0x7f0900cf;
		
		public static final int dialog_css_notuser_au=0x7f0900d0;
		
	}

	public static final class xml {
		public static final int appshortcut_info=0x7f050000;
		
		public static final int appwidget_info=0x7f050001;

		public static final int prefs_calls=0x7f050002;

		public static final int prefs_headers=0x7f050003;

		public static final int prefs_media=0x7f050004;

		public static final int prefs_media_band_types=0x7f050005;

		public static final int prefs_media_troubleshoot=0x7f050006;

		public static final int prefs_network=0x7f050007;

		public static final int prefs_network_keep_alive=0x7f050008;

		public static final int prefs_network_secure=0x7f050009;

		public static final int prefs_network_sip_protocol=0x7f05000a;

		public static final int prefs_ui=0x7f05000b;
		
	}

	/**
	 * @description contains all the resource id of the customer attr values
	 * 
	 */
	public static final class styleable {
		public static final int[] MultiDirectionSlidingDrawer = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
		
		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
		
		public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
		
		public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
		
		public static final int MultiDirectionSlidingDrawer_content = 2;
		
		public static final int MultiDirectionSlidingDrawer_direction = 0;
		
		public static final int MultiDirectionSlidingDrawer_handle = 1;
		
		public static final int MultiDirectionSlidingDrawer_topOffset = 4;

		
		public static final int[] com_facebook_like_view= { 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
		
		public static final int com_facebook_like_view_auxiliary_view_position = 4;
		
		public static final int com_facebook_like_view_foreground_color = 0;
		
		public static final int com_facebook_like_view_horizontal_alignment = 5;
		
		public static final int com_facebook_like_view_object_id = 1;
		
		public static final int com_facebook_like_view_object_type = 2;
		
		public static final int com_facebook_like_view_style = 3;

		
		public static final int[] com_facebook_login_view = { 0x7f01000d, 0x7f01000e, 0x7f01000f };
		
		public static final int com_facebook_login_view_confirm_logout = 0;
		
		public static final int com_facebook_login_view_login_text = 1;
		
		public static final int com_facebook_login_view_logout_text = 2;

		
		public static final int[] com_facebook_profile_picture_view = { 0x7f010010, 0x7f010011 };
		
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		
		public static final int com_facebook_profile_picture_view_preset_size = 0;
	}
	
}
