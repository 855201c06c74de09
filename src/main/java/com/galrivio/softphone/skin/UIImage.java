/*
 * Maps symbolic names to skin resource names, with nested classes grouping the image, XML and
 * color keys used by one screen or widget family. Every field is a static final String set from a
 * literal, so nothing here is computed, holds changing state or depends on call order, and callers
 * reach a value statically, as in UIImage.UIKeypad.num_1. Values ending in .webp name bitmap
 * files, values ending in .xml name XML resources, and UIColor values carry no suffix. Many groups
 * repeat a value under their own field, so each group lists everything its screen needs without
 * pointing into another group.
 */
package com.galrivio.softphone.skin;

/**
 * 存放图片
 */
public final class UIImage {

	
	
	/**
	 * Holds the tool-row names: top-right button states numbered 8, a change button given as one
	 * XML entry plus two bitmap states, a settings XML entry and an arrow background.
	 */
	public static final class UIUnitTool {
		
		/**
		 * Like every field in this file, this is a compile-time constant, so Java copies the
		 * literal into each class that reads it; a changed value reaches those classes only after
		 * they are recompiled.
		 */
		public static final String btn_top_right_mouseover_8 = "btn_top_right_mouseover_8.webp";
		public static final String btn_top_right_mouseout_8 = "btn_top_right_mouseout_8.webp";
		
		/**
		 * This XML entry and the two change-button bitmaps below are separate constants, and
		 * nothing in this class ties them together.
		 */
		public static final String btn_tool_change = "btn_tool_change.xml";
		public static final String bg_change_btn_mouseover = "bg_change_btn_mouseover.webp";
		public static final String bg_change_btn_mouseout = "bg_change_btn_mouseout.webp";
		
		public static final String btn_tool_setting = "btn_tool_setting.xml";
		
		/**
		 * The .9 before .webp belongs to the file name and must stay in the string, since dropping
		 * it yields a different name.
		 */
		public static final String bg_arrow_blue = "bg_arrow_blue.9.webp";
	}
	
	/**
	 * The field name icon_contactinfo differs from its file, icon_info.webp, so a search for the
	 * file has to use the value, not the field name.
	 */
	public static final class UISMSCountry {
		public static final String icon_contactinfo = "icon_info.webp";
		public static final String addcontact = "addcontact.webp";
	}
	
	/**
	 * Groups the in-call card names: backgrounds with mouseover and mouseout states, single icons,
	 * then numbered signal and button series.
	 */
	public static final class UIInCallCard {
		public static final String bg_calling = "bg_calling.webp";
		public static final String bg_calling_voicechoose_mouseover = "bg_calling_voicechoose_mouseover.webp";
		public static final String bg_calling_voicechoose_mouseout = "bg_calling_voicechoose_mouseout.webp";
		public static final String bg_calling_btn_mouseover = "bg_calling_btn_mouseover.webp";
		public static final String bg_calling_btn_mouseout = "bg_calling_btn_mouseout.webp";
		public static final String icon_choosed_white = "icon_choosed_white.webp";
		public static final String icon_btn_end = "icon_btn_end.webp";
		public static final String icon_location = "icon_location.webp";
		
		/**
		 * Holds the same value as UIBtn.btn_all_red, but the two fields are independent constants,
		 * so editing one leaves the other naming the old file.
		 */
		public static final String btn_all_red = "btn_all_red.xml";
		
		/**
		 * Six signal images numbered 1 to 6, with no 0, so a name built from icon_signal_ plus a
		 * number matches a constant only for 1 through 6.
		 */
		public static final String icon_signal_1 = "icon_signal_1.webp";
		public static final String icon_signal_2 = "icon_signal_2.webp";
		public static final String icon_signal_3 = "icon_signal_3.webp";
		public static final String icon_signal_4 = "icon_signal_4.webp";
		public static final String icon_signal_5 = "icon_signal_5.webp";
		public static final String icon_signal_6 = "icon_signal_6.webp";
		
		/**
		 * Ten button icons numbered 1 through 10 without gaps.
		 */
		public static final String icon_callingbtn_1 = "icon_callingbtn_1.webp";
		public static final String icon_callingbtn_2 = "icon_callingbtn_2.webp";
		public static final String icon_callingbtn_3 = "icon_callingbtn_3.webp";
		public static final String icon_callingbtn_4 = "icon_callingbtn_4.webp";
		public static final String icon_callingbtn_5 = "icon_callingbtn_5.webp";
		public static final String icon_callingbtn_6 = "icon_callingbtn_6.webp";
		public static final String icon_callingbtn_7 = "icon_callingbtn_7.webp";
		public static final String icon_callingbtn_8 = "icon_callingbtn_8.webp";
		public static final String icon_callingbtn_9 = "icon_callingbtn_9.webp";
		public static final String icon_callingbtn_10 = "icon_callingbtn_10.webp";
	}
	
	/**
	 * 颜色
	 */
	public static final class UIColor {
		/**
		 * Unlike the image groups, these values have no file suffix, and each string equals its
		 * field name, so they act as keys rather than file names.
		 */
		public static final String common_whitecolor = "common_whitecolor";
		public static final String common_blackcolor = "common_blackcolor";
		
		public static final String myalert_titlecolor = "myalert_titlecolor";
		public static final String myalert_contentcolor = "myalert_contentcolor";
		public static final String myalert_leftbtn_titlecolor = "myalert_leftbtn_titlecolor";
		/**
		 * The value keeps the capital C in titleColor, and Java string comparison is
		 * case-sensitive, so any lookup keyed by these strings must use exactly this spelling.
		 */
		public static final String myalert_rightbtn_titleColor = "myalert_rightbtn_titleColor";
		
		public static final String interrupt_text = "interrupt_text";
		
		/**
		 * Six general colors numbered with words, one to six, not digits.
		 */
		public static final String common_onecolor = "common_onecolor";
		public static final String common_twocolor = "common_twocolor";
		public static final String common_threecolor = "common_threecolor";
		public static final String common_fourcolor = "common_fourcolor";
		public static final String common_fivecolor = "common_fivecolor";
		public static final String common_sixcolor = "common_sixcolor";
		
		/**
		 * Navigation bar, tab bar, toast and button colors, followed by keys for the contacts,
		 * keypad and calling screens.
		 */
		public static final String common_navbar_bg = "common_navbar_bg";
		public static final String common_navbar_tint = "common_navbar_tint";
		public static final String common_navbar_title = "common_navbar_title";
		public static final String common_tabbar_normalcolor = "common_tabbar_normalcolor";
		public static final String common_tabbar_hightlightcolor = "common_tabbar_hightlightcolor";
		public static final String toast_titlecolor = "toast_titlecolor";
		public static final String callmode_toast_titlecolor_hightlight = "callmode_toast_titlecolor_hightlight";
		public static final String callmode_toast_titlecolor_normal = "callmode_toast_titlecolor_normal";
		public static final String common_btn_one_titlecolor = "common_btn_one_titlecolor";
		public static final String common_btn_two_titlecolor = "common_btn_two_titlecolor";
		public static final String common_btn_three_titlecolor = "common_btn_three_titlecolor";
		public static final String contactsview_titlehightlight_color = "contactsview_titlehightlight_color";
		public static final String contactsview_titlenormal_color = "contactsview_titlenormal_color";
		public static final String keypad_phonenum_color = "keypad_phonenum_color";
		public static final String keypad_addcontact = "keypad_addcontact";
		public static final String callingview_titlekeypad_color = "callingview_titlekeypad_color";
		public static final String callingview_time_color = "callingview_time_color";
		public static final String callingview_weathercolor = "callingview_weathercolor";
		public static final String callingview_phonenum_color = "callingview_phonenum_color";
		
	}
	
	/**
	 * 首页输入数字弹出提示界面
	 */
	public static final class UINumberConfirm {
		/**
		 * Unchecked and checked checkbox images for the number-confirm prompt.
		 */
		public static final String icon_checkbox_off = "icon_checkbox_off.webp";
		public static final String icon_checkbox_on = "icon_checkbox_on.webp";
		
		public static final String icon_btn_accesscall = "icon_btn_accesscall.webp";
		public static final String icon_btn_wificall = "icon_btn_wificall.webp";
		
		/**
		 * Calling-method icons 1 to 3 for this prompt; UISetting has its own series numbered the
		 * same way, and the two series are separate files.
		 */
		public static final String icon_callingmethod_numberconfirm_1 = "icon_callingmethod_numberconfirm_1.webp";
		public static final String icon_callingmethod_numberconfirm_2 = "icon_callingmethod_numberconfirm_2.webp";
		public static final String icon_callingmethod_numberconfirm_3 = "icon_callingmethod_numberconfirm_3.webp";
	}
	
	/**
	 * Welcome界面
	 */
	public static final class UIWelcome {
		/**
		 * The loading background is the only Welcome entry.
		 */
		public static final String bg_loading = "bg_loading.webp";
	}
	
	/**
	 * 公共部分
	 */
	public static final class UIPublic {
		
	}
	
	/**
	 * 公共部分
	 */
	public static final class UICommon {
		
		
		
		/**
		 * This group mixes XML entries, such as this one, listview_click and btn_edituser, with
		 * plain .webp bitmaps.
		 */
		public static final String btn_new_message = "btn_new_message.xml";
		
		public static final String listview_click = "listview_click.xml";
		
		/**
		 * UICallLog repeats both row backgrounds with the same values, along with listview_click.
		 */
		public static final String bg_row_public_white = "bg_row_public_white.webp";
		public static final String bg_row_public_mouseover = "bg_row_public_mouseover.webp";
		
		public static final String icon_common = "icon_common.webp";
		
		public static final String btn_edituser = "btn_edituser.xml";
		
		/**
		 * Top-right button states 2 and 7 only; state 1 sits in UIContact and state 8 in
		 * UIUnitTool, each group keeping just the numbers it uses.
		 */
		public static final String btn_top_right_mouseout_2 = "btn_top_right_mouseout_2.webp";
		public static final String btn_top_right_mouseover_2 = "btn_top_right_mouseover_2.webp";
		public static final String btn_top_right_mouseout_7 = "btn_top_right_mouseout_7.webp";
		public static final String btn_top_right_mouseover_7 = "btn_top_right_mouseover_7.webp";
	}
	
	/**
	 * 个人信息部分
	 */
	public static final class UIMyAccount {
		
		/**
		 * Three account icons and three row backgrounds; bg_row_account_2 recurs with the same
		 * value in UIMore, UICallmethod, UILanguage and UIValidation.
		 */
		public static final String icon_cell = "icon_cell.webp";
		public static final String icon_app = "icon_app.webp";
		public static final String icon_home = "icon_home.webp";
		
		public static final String bg_row_account_1 = "bg_row_account_1.webp";
		public static final String bg_row_account_2 = "bg_row_account_2.webp";
		public static final String bg_row_accounttitle = "bg_row_accounttitle.webp";
	}
	
	/**
	 * 更多部分
	 */
	public static final class UIMore {
		
		/**
		 * info_box_1 recurs with this value in UISetting, UICallmethod, UILanguage and
		 * UIValidation, and info_box_5 recurs in all of those except UISetting.
		 */
		public static final String info_box_1 = "info_box_1.xml";
		public static final String info_box_5 = "info_box_5.xml";
		
		/**
		 * UICallmethod and UILanguage list these same four row-background names with the same
		 * values.
		 */
		public static final String bg_row_account_2 = "bg_row_account_2.webp";
		public static final String bg_row_account_mouseover = "bg_row_account_mouseover.webp";
		public static final String bg_row_setting_mouseout = "bg_row_setting_mouseout.webp";
		public static final String bg_row_setting_mouseover = "bg_row_setting_mouseover.webp";
		/**
		 * icon_grayarrow resolves to icon_arrow.webp, and UISetting and UIValidation map the field
		 * to the same file.
		 */
		public static final String icon_grayarrow = "icon_arrow.webp";
		
	}
	
	/**
	 * 设置部分
	 */
	public static final class UISetting {
		
		public static final String info_box_1 = "info_box_1.xml";
		
		/**
		 * bg_navbar appears only in this group.
		 */
		public static final String bg_navbar = "bg_navbar.webp";
		
		public static final String bg_row_setting_mouseout = "bg_row_setting_mouseout.webp";
		public static final String bg_row_setting_mouseover = "bg_row_setting_mouseover.webp";
		
		/**
		 * The large gray button is an XML entry, unlike the bitmaps around it.
		 */
		public static final String gray_large_button = "gray_large_button.xml";
		
		public static final String icon_logout = "icon_logout.webp";
		
		/**
		 * Only numbers 1, 2, 4 to 8 and 10 have constants in this series.
		 */
		public static final String icon_setting_1 = "icon_setting_1.webp";
		public static final String icon_setting_2 = "icon_setting_2.webp";
		public static final String icon_setting_4 = "icon_setting_4.webp";
		public static final String icon_setting_5 = "icon_setting_5.webp";
		public static final String icon_setting_6 = "icon_setting_6.webp";
		public static final String icon_setting_7 = "icon_setting_7.webp";
		public static final String icon_setting_8 = "icon_setting_8.webp";
		public static final String icon_setting_10 = "icon_setting_10.webp";
		
		/**
		 * Settings-screen calling-method icons 1 to 3, named apart from the number-confirm and
		 * keypad series.
		 */
		public static final String icon_callingmethod_setting_1 = "icon_callingmethod_setting_1.webp";
		public static final String icon_callingmethod_setting_2 = "icon_callingmethod_setting_2.webp";
		public static final String icon_callingmethod_setting_3 = "icon_callingmethod_setting_3.webp";
		
		/**
		 * UIContact holds the same icon_placeholder_4 value.
		 */
		public static final String icon_placeholder_4 = "icon_placeholder_4.webp";
		
		/**
		 * The switch images use on and close, not on and off, as their two suffixes.
		 */
		public static final String icon_switch_on = "icon_switch_on.webp";
		public static final String icon_switch_close = "icon_switch_close.webp";
		
		public static final String icon_grayarrow = "icon_arrow.webp";
		
		/**
		 * These two names do not share a suffix, so swapping mouseout for mouseover in one does
		 * not produce the other.
		 */
		public static final String button_mouseout_cancel = "button_mouseout_cancel.webp";
		public static final String button_mouseover_3 = "button_mouseover_3.webp";
	}
	
	/**
	 * 拨号键
	 */
	public static final class UIKeypad {
		
		/**
		 * A single XML entry, taken as named; the resource it names must use the same spelling.
		 */
		public static final String keyborad_call_block = "keyborad_call_block.xml";
		/**
		 * Twelve mouseout and, below, twelve mouseover XML entries, numbered 1 to 12 with no gaps,
		 * one pair per number.
		 */
		public static final String keypad_mouseout_1 = "keypad_mouseout_1.xml";
		public static final String keypad_mouseout_2 = "keypad_mouseout_2.xml";
		public static final String keypad_mouseout_3 = "keypad_mouseout_3.xml";
		public static final String keypad_mouseout_4 = "keypad_mouseout_4.xml";
		public static final String keypad_mouseout_5 = "keypad_mouseout_5.xml";
		public static final String keypad_mouseout_6 = "keypad_mouseout_6.xml";
		public static final String keypad_mouseout_7 = "keypad_mouseout_7.xml";
		public static final String keypad_mouseout_8 = "keypad_mouseout_8.xml";
		public static final String keypad_mouseout_9 = "keypad_mouseout_9.xml";
		public static final String keypad_mouseout_10 = "keypad_mouseout_10.xml";
		public static final String keypad_mouseout_11 = "keypad_mouseout_11.xml";
		public static final String keypad_mouseout_12 = "keypad_mouseout_12.xml";
		
		public static final String keypad_mouseover_1 = "keypad_mouseover_1.xml";
		public static final String keypad_mouseover_2 = "keypad_mouseover_2.xml";
		public static final String keypad_mouseover_3 = "keypad_mouseover_3.xml";
		public static final String keypad_mouseover_4 = "keypad_mouseover_4.xml";
		public static final String keypad_mouseover_5 = "keypad_mouseover_5.xml";
		public static final String keypad_mouseover_6 = "keypad_mouseover_6.xml";
		public static final String keypad_mouseover_7 = "keypad_mouseover_7.xml";
		public static final String keypad_mouseover_8 = "keypad_mouseover_8.xml";
		public static final String keypad_mouseover_9 = "keypad_mouseover_9.xml";
		public static final String keypad_mouseover_10 = "keypad_mouseover_10.xml";
		public static final String keypad_mouseover_11 = "keypad_mouseover_11.xml";
		public static final String keypad_mouseover_12 = "keypad_mouseover_12.xml";
		
		/**
		 * Only number 5 has a .webp key-button pair in this group.
		 */
		public static final String keypad_btn_mouseout_5 = "keypad_btn_mouseout_5.webp";
		public static final String keypad_btn_mouseover_5 = "keypad_btn_mouseover_5.webp";
		
		/**
		 * Dial-button bitmaps 1 to 3, each with a mouseout and a mouseover state.
		 */
		public static final String btn_dial_mouseout_1 = "btn_dial_mouseout_1.webp";
		public static final String btn_dial_mouseout_2 = "btn_dial_mouseout_2.webp";
		public static final String btn_dial_mouseout_3 = "btn_dial_mouseout_3.webp";
		public static final String btn_dial_mouseover_1 = "btn_dial_mouseover_1.webp";
		public static final String btn_dial_mouseover_2 = "btn_dial_mouseover_2.webp";
		public static final String btn_dial_mouseover_3 = "btn_dial_mouseover_3.webp";
		
		/**
		 * Two calling-method icons, each with a mouseout and a mouseover state.
		 */
		public static final String icon_callingmethod_keypad_mouseout_1 = "icon_callingmethod_keypad_mouseout_1.webp";
		public static final String icon_callingmethod_keypad_mouseout_2 = "icon_callingmethod_keypad_mouseout_2.webp";
		public static final String icon_callingmethod_keypad_mouseover_1 = "icon_callingmethod_keypad_mouseover_1.webp";
		public static final String icon_callingmethod_keypad_mouseover_2 = "icon_callingmethod_keypad_mouseover_2.webp";
		
		/**
		 * Three call-mode XML entries.
		 */
		public static final String callbyspeeddial = "callbyspeeddial.xml";
		public static final String callbyvoip = "callbyvoip.xml";
		public static final String callbymixed = "callbymixed.xml";
		
		
		/**
		 * Twelve numbered XML entries, the same count as the keypad_mouseout and keypad_mouseover
		 * series above.
		 */
		public static final String num_1 = "num_1.xml";
		public static final String num_2 = "num_2.xml";
		public static final String num_3 = "num_3.xml";
		public static final String num_4 = "num_4.xml";
		public static final String num_5 = "num_5.xml";
		public static final String num_6 = "num_6.xml";
		public static final String num_7 = "num_7.xml";
		public static final String num_8 = "num_8.xml";
		public static final String num_9 = "num_9.xml";
		public static final String num_10 = "num_10.xml";
		public static final String num_11 = "num_11.xml";
		public static final String num_12 = "num_12.xml";
	}
	
	/**
	 * 按钮
	 */
	public static final class UIBtn {
		
		/**
		 * Green, red and gray full-width buttons are XML entries, and btn_all_red also appears,
		 * with the same value, in UIInCallCard.
		 */
		public static final String btn_all_green = "btn_all_green.xml";
		
		
		/**
		 * Keypad hide and end controls are XML entries.
		 */
		public static final String hidekeypad = "hidekeypad.xml";
		public static final String keypad_end = "keypad_end.xml";
		
		public static final String incoming_answer = "incoming_answer.xml";
		
		/**
		 * Incoming-call buttons mark their second state with _hover instead of the mouseover word
		 * used elsewhere.
		 */
		public static final String incomingcall_button1 = "incomingcall_button1.webp";
		public static final String incomingcall_button2 = "incomingcall_button2.webp";
		public static final String incomingcall_button1_hover = "incomingcall_button1_hover.webp";
		public static final String incomingcall_button2_hover = "incomingcall_button2_hover.webp";
		
		public static final String btn_all_red = "btn_all_red.xml";
		
		public static final String btn_all_gray = "btn_all_gray.xml";
		
		/**
		 * Public button states 1 to 5 for mouseout and mouseover; state 6 is in UINewUser, not
		 * here.
		 */
		public static final String btn_public_mouseout_1 = "btn_public_mouseout_1.webp";
		public static final String btn_public_mouseout_2 = "btn_public_mouseout_2.webp";
		public static final String btn_public_mouseout_3 = "btn_public_mouseout_3.webp";
		public static final String btn_public_mouseout_4 = "btn_public_mouseout_4.webp";
		public static final String btn_public_mouseout_5 = "btn_public_mouseout_5.webp";
		
		public static final String btn_public_mouseover_1 = "btn_public_mouseover_1.webp";
		public static final String btn_public_mouseover_2 = "btn_public_mouseover_2.webp";
		public static final String btn_public_mouseover_3 = "btn_public_mouseover_3.webp";
		public static final String btn_public_mouseover_4 = "btn_public_mouseover_4.webp";
		public static final String btn_public_mouseover_5 = "btn_public_mouseover_5.webp";
		
		/**
		 * Only state 1 has a disabled image, and UIRateQuery repeats it together with that state's
		 * two other images.
		 */
		public static final String btn_public_disabled_1 = "btn_public_disabled_1.webp";
		
	}
	
	/**
	 * 对话框
	 */
	public static final class UIPopu {
		
		/**
		 * The .9 is part of this file name; the gray background next to it has no .9.
		 */
		public static final String bg_pop = "bg_pop.9.webp";
		public static final String bg_pop_gray = "bg_pop_gray.webp";
		
		/**
		 * Popup button states 1 to 3, each with mouseout and mouseover.
		 */
		public static final String btn_pop_mouseout_1 = "btn_pop_mouseout_1.webp";
		public static final String btn_pop_mouseout_2 = "btn_pop_mouseout_2.webp";
		public static final String btn_pop_mouseout_3 = "btn_pop_mouseout_3.webp";
		public static final String btn_pop_mouseover_1 = "btn_pop_mouseover_1.webp";
		public static final String btn_pop_mouseover_2 = "btn_pop_mouseover_2.webp";
		public static final String btn_pop_mouseover_3 = "btn_pop_mouseover_3.webp";
		
		/**
		 * Three dialog-button XML entries.
		 */
		public static final String dialog_butt1 = "dialog_butt1.xml";
		public static final String dialog_butt2 = "dialog_butt2.xml";
		public static final String dialog_butt3 = "dialog_butt3.xml";
		
		/**
		 * Dial, SMS and share icons for popups.
		 */
		public static final String icon_btn_dial = "icon_btn_dial.webp";
		public static final String icon_btn_sms = "icon_btn_sms.webp";
		public static final String icon_btn_share = "icon_btn_share.webp";
		
		/**
		 * Large share icons 1 and 2; UIValidation's icon_share_1 and icon_share_2 name different
		 * files.
		 */
		public static final String icon_share_big_1 = "icon_share_big_1.webp";
		public static final String icon_share_big_2 = "icon_share_big_2.webp";
	}
	
	/**
	 * 联系人
	 */
	public static final class UIContact {
		
		/**
		 * Contact screen names: an XML add-button background, bitmaps for title, search, tag and
		 * top-right states, and icons for dialing, favorites and placeholders.
		 */
		public static final String add_contact_butt_bg = "add_contact_butt_bg.xml";
		public static final String bg_contacttitle = "bg_contacttitle.webp";
		public static final String bg_search = "bg_search.webp";
		public static final String btn_tag_mouseout = "btn_tag_mouseout.webp";
		public static final String btn_tag_mouseover = "btn_tag_mouseover.webp";
		/**
		 * Top-right button state 1, the counterpart of states 2 and 7 in UICommon.
		 */
		public static final String btn_top_right_mouseout_1 = "btn_top_right_mouseout_1.webp";
		public static final String btn_top_right_mouseover_1 = "btn_top_right_mouseover_1.webp";
		public static final String icon_dial_green = "icon_dial_green.webp";
		public static final String icon_dial_mail = "icon_dial_mail.webp";
		public static final String icon_favorite_off = "icon_favorite_off.webp";
		public static final String icon_favorite_on = "icon_favorite_on.webp";
		/**
		 * Placeholder icons 1 to 4; number 4 also appears in UISetting.
		 */
		public static final String icon_placeholder_1 = "icon_placeholder_1.webp";
		public static final String icon_placeholder_2 = "icon_placeholder_2.webp";
		public static final String icon_placeholder_3 = "icon_placeholder_3.webp";
		public static final String icon_placeholder_4 = "icon_placeholder_4.webp";
		
		/**
		 * img_placeholder_1 names the same file as icon_placeholder_1, so either field yields one
		 * image.
		 */
		public static final String img_placeholder_1 = "icon_placeholder_1.webp";
		
	}
	
	/**
	 * 新手指导
	 */
	public static final class UINewUser {
		/**
		 * New-user guide note background and coupon button, the button given as XML.
		 */
		public static final String bg_newuser_note = "bg_newuser_note.webp";
		public static final String btn_coupons = "btn_coupons.xml";
		
		/**
		 * Public button state 6, numbered after the five in UIBtn.
		 */
		public static final String btn_public_mouseout_6 = "btn_public_mouseout_6.webp";
		public static final String btn_public_mouseover_6 = "btn_public_mouseover_6.webp";
		
	}
	
	/**
	 * Holds the coupons note background only.
	 */
	public static final class UICoupons {
		public static final String bg_coupons_note = "bg_coupons_note.webp";
	}
	
	/**
	 * Two icons for the bind-phone screen.
	 */
	public static final class UIBindPhone {
		public static final String icon_css_phone = "icon_css_phone.webp";
		public static final String icon_css_success = "icon_css_success.webp";
	}
	
	/**
	 * CssAccountVerify
	 */
	public static final class UICSSAccountVerify {
		
		/**
		 * rate_btn_mouseout and rate_btn_mouseover form a pair, while rate_btn1_mouseout has no
		 * partner in this group.
		 */
		public static final String rate_btn1_mouseout = "rate_btn1_mouseout.webp";
		public static final String rate_btn_mouseout = "rate_btn_mouseout.webp";
		public static final String rate_btn_mouseover = "rate_btn_mouseover.webp";
		public static final String btn_blue = "btn_blue.xml";
		/**
		 * Account and password icons, each with a mouseover and a mouseout state.
		 */
		public static final String icon_account_mouseover = "icon_account_mouseover.webp";
		public static final String icon_account_mouseout = "icon_account_mouseout.webp";
		public static final String icon_pwd_mouseover = "icon_pwd_mouseover.webp";
		public static final String icon_pwd_mouseout = "icon_pwd_mouseout.webp";
		
	}
	
	/**
	 * CallLog
	 */
	public static final class UICallLog {
		
		/**
		 * Same row-background values as in UICommon.
		 */
		public static final String bg_row_public_white = "bg_row_public_white.webp";
		public static final String bg_row_public_mouseover = "bg_row_public_mouseover.webp";
		
		/**
		 * Call-type icons numbered 1 to 3.
		 */
		public static final String icon_calltype_1 = "icon_calltype_1.webp";
		public static final String icon_calltype_2 = "icon_calltype_2.webp";
		public static final String icon_calltype_3 = "icon_calltype_3.webp";
		
		public static final String listview_click = "listview_click.xml";
		
		public static final String slight_blue = "slight_blue.webp";
		public static final String white = "slight_blue.webp";
		
		/**
		 * The same icon_info.webp mapping as UISMSCountry.icon_contactinfo.
		 */
		public static final String icon_contactinfo = "icon_info.webp";
		/**
		 * Incoming icons come in green and red, the outgoing one in gray.
		 */
		public static final String icon_callin_green = "icon_callin_green.webp";
		public static final String icon_callin_red = "icon_callin_red.webp";
		public static final String icon_callout_gray = "icon_callout_gray.webp";
		public static final String icon_freecall = "icon_freecall.webp";
		public static final String icon_localcalling = "icon_localcalling.webp";
		
	}
	
	/**
	 * 主页标签栏
	 */
	public static final class UIMainTab {
		
		/**
		 * Five tab-label bitmaps numbered from 0 to 4, unlike most series here, which start at 1.
		 */
		public static final String btn_labbar_0 = "btn_labbar_0.webp";
		public static final String btn_labbar_1 = "btn_labbar_1.webp";
		public static final String btn_labbar_2 = "btn_labbar_2.webp";
		public static final String btn_labbar_3 = "btn_labbar_3.webp";
		public static final String btn_labbar_4 = "btn_labbar_4.webp";
		
		/**
		 * The fields are spelled chooed while the file names read choosed; renaming a field leaves
		 * its value, and so the file, unchanged.
		 */
		public static final String btn_labbar_chooed_0 = "btn_labbar_choosed_0.webp";
		public static final String btn_labbar_chooed_1 = "btn_labbar_choosed_1.webp";
		public static final String btn_labbar_chooed_2 = "btn_labbar_choosed_2.webp";
		public static final String btn_labbar_chooed_3 = "btn_labbar_choosed_3.webp";
		public static final String btn_labbar_chooed_4 = "btn_labbar_choosed_4.webp";
		
		/**
		 * Two tab-bar backgrounds and a normal and chosen background for tab buttons.
		 */
		public static final String bg_labbar_1 = "bg_labbar_1.webp";
		public static final String bg_labbar_2 = "bg_labbar_2.webp";
		public static final String bg_labbarbtn = "bg_labbarbtn.webp";
		public static final String bg_labbarbtn_choosed = "bg_labbarbtn_choosed.webp";
		
		public static final String bg_public_white = "bg_public_white.webp";
		
		/**
		 * Unread-message badge background and new-info icon.
		 */
		public static final String bg_unread_message = "bg_unread_message.webp";
		public static final String icon_newinfo = "icon_newinfo.webp";
		
		
		
		/**
		 * One XML entry per tab, five in all, plus a shared tab background selector.
		 */
		public static final String tab_calllog_btn = "tab_calllog_btn.xml";
		public static final String tab_keypad_btn = "tab_keypad_btn.xml";
		public static final String tab_message_btn = "tab_message_btn.xml";
		public static final String tab_setting_btn = "tab_setting_btn.xml";
		public static final String tab_contact_btn = "tab_contact_btn.xml";
		public static final String selector_tab_background = "selector_tab_background.xml";
		
		
		
		
		
	}
	
	/**
	 * 呼叫方式
	 */
	public static final class UICallmethod {
		
		/**
		 * Repeats UIMore's two info boxes and four row backgrounds with identical values.
		 */
		public static final String info_box_1 = "info_box_1.xml";
		public static final String info_box_5 = "info_box_5.xml";
		
		public static final String bg_row_account_2 = "bg_row_account_2.webp";
		public static final String bg_row_account_mouseover = "bg_row_account_mouseover.webp";
		public static final String bg_row_setting_mouseout = "bg_row_setting_mouseout.webp";
		public static final String bg_row_setting_mouseover = "bg_row_setting_mouseover.webp";
		
		/**
		 * Only choose_1 has a disabled variant; choose_2 has none.
		 */
		public static final String icon_callingmethod_choose_1 = "icon_callingmethod_choose_1.webp";
		public static final String icon_callingmethod_choose_1_disable = "icon_callingmethod_choose_1_disable.webp";
		public static final String icon_callingmethod_choose_2 = "icon_callingmethod_choose_2.webp";
		
		public static final String icon_choosed_blue = "icon_choosed_blue.webp";
		
		public static final String icon_note = "icon_note.webp";
	}
	
	/**
	 * 费率查询
	 */
	public static final class UIRateQuery {
		
		/**
		 * Row background 1, with the same value as in UILogin.
		 */
		public static final String bg_row_info_mouseout_1 = "bg_row_info_mouseout_1.webp";
		
		public static final String rate_query_button = "rate_query_button.xml";
		public static final String icon_user = "icon_user.webp";
		
		/**
		 * Public button state 1 in its disabled, mouseout and mouseover forms, all with the same
		 * values as in UIBtn.
		 */
		public static final String btn_public_disabled_1 = "btn_public_disabled_1.webp";
		public static final String btn_public_mouseout_1 = "btn_public_mouseout_1.webp";
		public static final String btn_public_mouseover_1 = "btn_public_mouseover_1.webp";
		
	}
	
	
	
	
	
	/**
	 * 语言列表
	 */
	public static final class UILanguage {
		
		/**
		 * The same six values as UIMore, without the gray arrow.
		 */
		public static final String info_box_1 = "info_box_1.xml";
		public static final String info_box_5 = "info_box_5.xml";
		
		public static final String bg_row_account_2 = "bg_row_account_2.webp";
		public static final String bg_row_account_mouseover = "bg_row_account_mouseover.webp";
		public static final String bg_row_setting_mouseout = "bg_row_setting_mouseout.webp";
		public static final String bg_row_setting_mouseover = "bg_row_setting_mouseover.webp";
		
	}
	
	
	/**
	 * 版本更新
	 */
	public static final class UIVersion {
		/**
		 * Update image and icon plus two divider lines.
		 */
		public static final String img_update = "img_update.webp";
		public static final String icon_update = "icon_update.webp";
		
		public static final String attention_line = "attention_line.webp";
		public static final String line_pop_gray = "line_pop_gray.webp";
	}
	
	
	/**
	 * 验证码
	 */
	public static final class UIValidation {
		
		/**
		 * Like UIMore, this group carries info boxes, row backgrounds and the gray arrow, and it
		 * adds share and comment icons.
		 */
		public static final String info_box_1 = "info_box_1.xml";
		public static final String info_box_5 = "info_box_5.xml";
		
		public static final String bg_row_setting_mouseout = "bg_row_setting_mouseout.webp";
		public static final String bg_row_setting_mouseover = "bg_row_setting_mouseover.webp";
		
		/**
		 * icon_grayarrow again resolves to icon_arrow.webp.
		 */
		public static final String icon_grayarrow = "icon_arrow.webp";
		public static final String icon_share_1 = "icon_share_1.webp";
		public static final String icon_share_2 = "icon_share_2.webp";
		public static final String icon_comment = "icon_comment.webp";
		
		/**
		 * Same row-background values as UIMore, listed in a different order, which has no effect
		 * on constants.
		 */
		public static final String bg_row_account_mouseover = "bg_row_account_mouseover.webp";
		public static final String bg_row_account_2 = "bg_row_account_2.webp";
	}
	
	/**
	 * 登录部分
	 */
	public static final class UILoginCountry {
		
		/**
		 * Back control given as XML, with top-left button states as bitmaps.
		 */
		public static final String back_view = "back_view.xml";
		public static final String btn_top_left_mouseout_1 = "btn_top_left_mouseout_1.webp";
		public static final String btn_top_left_mouseover_1 = "btn_top_left_mouseover_1.webp";
	}
	/**
	 * 登录部分
	 */
	public static final class UILogin {
		
		//背景
		public static final String bg_sendsms = "bg_sendsms.webp";
		/**
		 * Send-SMS icon that goes with the background above.
		 */
		public static final String icon_sendsms = "icon_sendsms.webp";
		
		//行背景
		public static final String bg_row_info_mouseout_1 = "bg_row_info_mouseout_1.webp";
		/**
		 * Info rows 1 to 4 come in mouseout and mouseover forms; UIRateQuery reuses only row 1's
		 * mouseout image.
		 */
		public static final String bg_row_info_mouseout_2 = "bg_row_info_mouseout_2.webp";
		public static final String bg_row_info_mouseout_3 = "bg_row_info_mouseout_3.webp";
		public static final String bg_row_info_mouseout_4 = "bg_row_info_mouseout_4.webp";
		
		public static final String bg_row_info_mouseover_1 = "bg_row_info_mouseover_1.webp";
		public static final String bg_row_info_mouseover_2 = "bg_row_info_mouseover_2.webp";
		public static final String bg_row_info_mouseover_3 = "bg_row_info_mouseover_3.webp";
		public static final String bg_row_info_mouseover_4 = "bg_row_info_mouseover_4.webp";
		
		//分割线
		public static final String line_rowinfo = "line_rowinfo.webp";
	}
	
}
