package com.renlarel.life;

/**
 * String ids use type 0x09 and cover 0x7f090000 to 0x7f0900a9, 170 entries. Unlike layouts, the
 * indices here do not follow field name order. For example, network_not_connected holds 0x0000 and
 * xml_parser_failed holds 0x0001. Inserting a new string into the resource files can therefore
 * renumber many entries that look unrelated.
 */
public final class R$string {
  /**
   * MyBroadcast and MyReservation sort first here only because upper-case letters sort before
   * lower-case ones. Their ids, 0x4d and 0x4e, sit in the middle of the range.
   */
  public static final int MyBroadcast=0x7f09004d;
  public static final int MyReservation=0x7f09004e;
  public static final int OAUTH_AccessToken_ACCESS=0x7f09002a;
  public static final int OAUTH_AccessToken_ERROR=0x7f09002b;
  public static final int OAUTH_AccessToken_SXPIRED=0x7f09002c;
  public static final int OAUTH_ERROR=0x7f090027;
  public static final int OAUTH_RequestToken_ACCESS=0x7f090028;
  public static final int OAUTH_RequestToken_ERROR=0x7f090029;
  /**
   * The UM entries (0x97 to 0xa4) and the umeng_ entries (0x7a to 0x96) form separate blocks.
   * Lookups by name must use the exact case shown.
   */
  public static final int UMAppUpdate=0x7f09009f;
  public static final int UMBreak_Network=0x7f090097;
  public static final int UMDialog_InstallAPK=0x7f0900a3;
  public static final int UMGprsCondition=0x7f09009d;
  public static final int UMIgnore=0x7f0900a1;
  public static final int UMNewVersion=0x7f090099;
  public static final int UMNotNow=0x7f0900a0;
  public static final int UMTargetSize=0x7f09009c;
  public static final int UMToast_IsUpdating=0x7f0900a2;
  public static final int UMUpdateCheck=0x7f0900a4;
  public static final int UMUpdateContent=0x7f09009a;
  public static final int UMUpdateNow=0x7f09009e;
  public static final int UMUpdateSize=0x7f09009b;
  public static final int UMUpdateTitle=0x7f090098;
  public static final int Weibo_Message_LONG=0x7f09002e;
  public static final int Weibo_Message_NULL=0x7f09002d;
  public static final int Weibo_Share_Error=0x7f090030;
  public static final int Weibo_Share_Repeat=0x7f090031;
  public static final int Weibo_Share_Success=0x7f09002f;
  public static final int add_address=0x7f090074;
  public static final int add_courier=0x7f090079;
  public static final int add_group=0x7f090071;
  public static final int add_member_contact=0x7f09006d;
  public static final int add_phone=0x7f090070;
  public static final int all_group=0x7f090072;
  public static final int alter=0x7f09004b;
  public static final int amssypassword=0x7f090033;
  public static final int app_error=0x7f09004f;
  public static final int app_error_message=0x7f090050;
  public static final int app_name=0x7f090032;
  public static final int app_run_code_error=0x7f090006;
  public static final int btn_appoint=0x7f090042;
  public static final int btn_choose_address=0x7f09003b;
  public static final int btn_courier=0x7f090043;
  public static final int btn_search_nearby_express=0x7f090040;
  public static final int btn_station=0x7f090045;
  public static final int call_courier=0x7f090069;
  public static final int cancel_send_courier=0x7f090062;
  public static final int cancle=0x7f090053;
  public static final int choose_image=0x7f090013;
  public static final int clearwords=0x7f090018;
  public static final int code_resend=0x7f090058;
  public static final int contacts_label=0x7f09006e;
  public static final int contacts_me=0x7f09006f;
  public static final int courier_details=0x7f090044;
  public static final int cumulative_orders=0x7f090067;
  public static final int delete=0x7f09004c;
  public static final int delete_blog=0x7f090016;
  public static final int delete_contact=0x7f090076;
  public static final int delete_group=0x7f090073;
  public static final int delete_image=0x7f090014;
  public static final int delete_tweet=0x7f090015;
  public static final int draft_box=0x7f09006b;
  public static final int find_pw_title=0x7f090078;
  public static final int from_phone_contacts_add=0x7f09006c;
  public static final int goback=0x7f090055;
  public static final int grab_single=0x7f090059;
  public static final int grab_single_record=0x7f09005b;
  public static final int has_failure=0x7f090061;
  public static final int have_take=0x7f090060;
  public static final int http_exception_error=0x7f090004;
  public static final int http_status_code_error=0x7f090003;
  public static final int image_description=0x7f090047;
  public static final int invite_friends=0x7f090075;
  public static final int io_exception_error=0x7f090002;
  public static final int list_get_more=0x7f090046;
  public static final int list_last_time_update=0x7f090049;
  public static final int list_loading=0x7f09004a;
  public static final int list_refresh_down=0x7f090048;
  public static final int load_empty=0x7f09000b;
  public static final int load_error=0x7f09000c;
  public static final int load_full=0x7f09000a;
  public static final int load_ing=0x7f090009;
  public static final int load_more=0x7f090008;
  public static final int login=0x7f090035;
  public static final int msg_load_image_fail=0x7f090021;
  public static final int msg_load_is_null=0x7f090019;
  public static final int msg_load_userface_fail=0x7f090020;
  public static final int msg_login_email_error=0x7f09001a;
  public static final int msg_login_email_null=0x7f09001b;
  public static final int msg_login_error=0x7f09001f;
  public static final int msg_login_fail=0x7f09001e;
  public static final int msg_login_pwd_null=0x7f09001c;
  public static final int msg_login_success=0x7f09001d;
  public static final int msg_noaccess_delete=0x7f090023;
  public static final int msg_read_detail_fail=0x7f090022;
  public static final int near_express_notice=0x7f090041;
  public static final int network_connection_failure=0x7f090056;
  /**
   * This id is 0x7f090000, the lowest string id. A value of 0 is not a valid resource id, so any
   * lookup can tell a missing id apart from this entry.
   */
  public static final int network_not_connected=0x7f090000;
  public static final int new_data_toast_message=0x7f09000d;
  public static final int new_data_toast_none=0x7f09000e;
  public static final int new_user=0x7f090037;
  public static final int note=0x7f09006a;
  public static final int paramter_invalid_error=0x7f090007;
  public static final int price_comparison=0x7f09005a;
  public static final int price_record=0x7f09005c;
  public static final int publishing=0x7f090012;
  public static final int register=0x7f090036;
  public static final int register_title=0x7f090077;
  public static final int republish_tweet=0x7f090017;
  public static final int resend=0x7f090065;
  public static final int save=0x7f090054;
  public static final int select=0x7f09000f;
  public static final int send_courier=0x7f090068;
  public static final int send_express=0x7f09005d;
  public static final int set_network=0x7f090057;
  public static final int share=0x7f090010;
  public static final int sharing=0x7f090011;
  public static final int sinalogin_check_account=0x7f090024;
  public static final int sinalogin_check_pass=0x7f090025;
  public static final int sinalogin_check_server=0x7f090026;
  public static final int site_details=0x7f090066;
  public static final int socket_exception_error=0x7f090005;
  public static final int submit_report=0x7f090051;
  public static final int sure=0x7f090052;
  public static final int title_activity_main=0x7f090034;
  public static final int tv_detail_address=0x7f09003c;
  public static final int tv_package=0x7f09003f;
  public static final int tv_package_file=0x7f09003e;
  public static final int tv_package_weiht=0x7f09003d;
  public static final int tv_packageinfo=0x7f09003a;
  public static final int tv_recaddress=0x7f090038;
  public static final int tv_sendaddress=0x7f090039;
  public static final int umeng_common_action_cancel=0x7f09007e;
  public static final int umeng_common_action_continue=0x7f09007d;
  public static final int umeng_common_action_info_exist=0x7f09007a;
  public static final int umeng_common_action_pause=0x7f09007c;
  public static final int umeng_common_download_failed=0x7f090084;
  public static final int umeng_common_download_finish=0x7f090085;
  public static final int umeng_common_download_notification_prefix=0x7f09007f;
  public static final int umeng_common_icon=0x7f090088;
  public static final int umeng_common_info_interrupt=0x7f09007b;
  public static final int umeng_common_network_break_alert=0x7f090083;
  public static final int umeng_common_patch_finish=0x7f090086;
  public static final int umeng_common_pause_notification_prefix=0x7f090080;
  public static final int umeng_common_silent_download_finish=0x7f090087;
  public static final int umeng_common_start_download_notification=0x7f090081;
  public static final int umeng_common_start_patch_notification=0x7f090082;
  public static final int umeng_fb_back=0x7f09008b;
  public static final int umeng_fb_contact_info=0x7f09008e;
  public static final int umeng_fb_contact_info_hint=0x7f090089;
  public static final int umeng_fb_contact_title=0x7f09008d;
  public static final int umeng_fb_contact_update_at=0x7f09008a;
  public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f090096;
  public static final int umeng_fb_notification_content_formatter_single_msg=0x7f090095;
  public static final int umeng_fb_notification_ticker_text=0x7f090094;
  public static final int umeng_fb_powered_by=0x7f090093;
  public static final int umeng_fb_reply_content_default=0x7f090091;
  public static final int umeng_fb_reply_content_hint=0x7f09008f;
  public static final int umeng_fb_reply_date_default=0x7f090092;
  public static final int umeng_fb_send=0x7f090090;
  public static final int umeng_fb_title=0x7f09008c;
  public static final int url_getMyCustomers=0x7f0900a6;
  public static final int url_getMyCustomers_info=0x7f0900a7;
  public static final int url_getPOCustomers=0x7f0900a8;
  public static final int url_getPOCustomers_info=0x7f0900a9;
  /**
   * The url_ entries hold the last five ids, 0xa5 to 0xa9. Any string added after them takes
   * 0x7f0900aa.
   */
  public static final int url_localhost=0x7f0900a5;
  public static final int view_courier=0x7f090063;
  public static final int view_logistics=0x7f090064;
  public static final int waiting_response=0x7f09005e;
  public static final int waiting_take=0x7f09005f;
  public static final int xml_parser_failed=0x7f090001;
}
