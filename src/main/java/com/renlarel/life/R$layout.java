package com.renlarel.life;

/**
 * Each id packs three fields as 0xPPTTEEEE. PP 0x7f is the app's own package, TT 0x03 is the
 * layout type, and EEEE is the entry index. These numbers must match the resource table shipped in
 * the APK. Change the layout files and let the ids be reassigned, rather than editing a value
 * here.
 */
public final class R$layout {
  /**
   * Layout entry indices run without gaps in name order, from 0x0000 here to 0x0090 at
   * update_progress, which makes 145 layouts. Adding or renaming a layout that sorts before a name
   * shifts every later id by one.
   */
  public static final int about=0x7f030000;
  public static final int activity_add_contacts_list_to_group=0x7f030001;
  public static final int activity_add_contacts_to_group=0x7f030002;
  public static final int activity_add_imperial_courier=0x7f030003;
  public static final int activity_add_member_contacts=0x7f030004;
  public static final int activity_add_member_contacts_address_items=0x7f030005;
  public static final int activity_add_member_contacts_group=0x7f030006;
  public static final int activity_add_member_contacts_phone_items=0x7f030007;
  public static final int activity_add_member_to_group_item=0x7f030008;
  public static final int activity_add_member_to_group_list_item=0x7f030009;
  public static final int activity_alert_dialog=0x7f03000a;
  public static final int activity_call_courier_list=0x7f03000b;
  public static final int activity_call_courier_list_item=0x7f03000c;
  public static final int activity_call_courier_no_data=0x7f03000d;
  public static final int activity_capture=0x7f03000e;
  public static final int activity_change_password=0x7f03000f;
  public static final int activity_complete_getexpress_info=0x7f030010;
  public static final int activity_confirm_delivery=0x7f030011;
  public static final int activity_contact_items=0x7f030012;
  public static final int activity_contact_top=0x7f030013;
  public static final int activity_contacts_member=0x7f030014;
  public static final int activity_contacts_phone=0x7f030015;
  public static final int activity_courier_broadcast_detail=0x7f030016;
  public static final int activity_courier_choose=0x7f030017;
  public static final int activity_courier_details_djj=0x7f030018;
  public static final int activity_courier_details_other=0x7f030019;
  public static final int activity_courier_ingfo_detail=0x7f03001a;
  public static final int activity_courier_list_courier_item=0x7f03001b;
  public static final int activity_courier_list_parcel_item=0x7f03001c;
  public static final int activity_create_customer_to_pay=0x7f03001d;
  public static final int activity_djj_parcel_ist_litem=0x7f03001e;
  public static final int activity_edit_contact_group=0x7f03001f;
  public static final int activity_edit_contact_group_gridview_item=0x7f030020;
  public static final int activity_edit_personal_data=0x7f030021;
  public static final int activity_express_packages_list_group_view=0x7f030022;
  public static final int activity_imperial_courier_info_detail=0x7f030023;
  public static final int activity_imperial_couriers=0x7f030024;
  public static final int activity_input_courier_number=0x7f030025;
  public static final int activity_input_note=0x7f030026;
  public static final int activity_main=0x7f030027;
  public static final int activity_main_grid_item=0x7f030028;
  public static final int activity_member_contact_details=0x7f030029;
  /**
   * Worked example: 0x7f03002a splits into package 0x7f, type 0x03 and entry 0x002a, which is 42.
   * This is the 43rd layout counting from about at 0.
   */
  public static final int activity_member_contact_details_item_address=0x7f03002a;
  public static final int activity_member_contact_details_item_phone=0x7f03002b;
  public static final int activity_member_contacts_labels=0x7f03002c;
  public static final int activity_member_contacts_labels_item=0x7f03002d;
  public static final int activity_near_express_list=0x7f03002e;
  /**
   * activity_new_main and activity_main are separate entries with separate ids. Inflating one
   * never loads the other.
   */
  public static final int activity_new_main=0x7f03002f;
  public static final int activity_new_register=0x7f030030;
  public static final int activity_no_express_dynamic_detail=0x7f030031;
  public static final int activity_notice_recipient=0x7f030032;
  public static final int activity_orderselectlist=0x7f030033;
  public static final int activity_personal_data=0x7f030034;
  public static final int activity_phonebook_contacts_details=0x7f030035;
  public static final int activity_phonecontacts_address=0x7f030036;
  public static final int activity_query_express=0x7f030037;
  public static final int activity_register=0x7f030038;
  public static final int activity_select_addr=0x7f030039;
  public static final int activity_select_member_address_list_item=0x7f03003a;
  public static final int activity_select_member_contacts_address=0x7f03003b;
  public static final int activity_select_net=0x7f03003c;
  public static final int activity_select_site=0x7f03003d;
  public static final int activity_send_express=0x7f03003e;
  public static final int activity_send_express_input=0x7f03003f;
  public static final int activity_send_item_note=0x7f030040;
  public static final int activity_send_item_receipt=0x7f030041;
  public static final int activity_send_item_receipt_addre=0x7f030042;
  public static final int activity_send_item_send=0x7f030043;
  public static final int activity_send_item_total_number=0x7f030044;
  public static final int activity_sendexpress_detail_grabbill=0x7f030045;
  public static final int activity_sendexpress_list=0x7f030046;
  public static final int activity_set_password=0x7f030047;
  public static final int activity_setting=0x7f030048;
  public static final int activity_station_couriers=0x7f030049;
  public static final int activity_station_info_detail=0x7f03004a;
  /**
   * The trailing 1 in activity_station_info_detail1 is part of the resource name, so this id
   * differs from activity_station_info_detail.
   */
  public static final int activity_station_info_detail1=0x7f03004b;
  public static final int activity_userlogin=0x7f03004c;
  public static final int activity_verification_code=0x7f03004d;
  public static final int add_my_courier=0x7f03004e;
  public static final int alert_dialog_appoint_success=0x7f03004f;
  public static final int alert_dialog_contact=0x7f030050;
  public static final int alert_dialog_delete=0x7f030051;
  public static final int alert_dialog_login=0x7f030052;
  public static final int courier_details_item=0x7f030053;
  public static final int declare=0x7f030054;
  public static final int default_title=0x7f030055;
  public static final int dialog_add_label_view=0x7f030056;
  public static final int dialog_cancel_view=0x7f030057;
  public static final int dialog_confirm_the_delivery=0x7f030058;
  public static final int dialog_confirm_view=0x7f030059;
  public static final int dialog_delete_view=0x7f03005a;
  public static final int dialog_remind_view=0x7f03005b;
  public static final int dialog_select_courier_view=0x7f03005c;
  public static final int dialog_show_address_list=0x7f03005d;
  public static final int dialog_show_address_list_item=0x7f03005e;
  public static final int express_dynamic_detail=0x7f03005f;
  public static final int grid_item=0x7f030060;
  public static final int item=0x7f030061;
  public static final int item_detail_express_dynamic=0x7f030062;
  public static final int item_gridview_addr_list=0x7f030063;
  public static final int item_layout_courier_item=0x7f030064;
  public static final int item_layout_station_item=0x7f030065;
  public static final int item_list_express_dynamic=0x7f030066;
  public static final int item_list_express_dynamic_detail=0x7f030067;
  public static final int item_site=0x7f030068;
  public static final int layout_alert_content=0x7f030069;
  public static final int layout_driver=0x7f03006a;
  public static final int list_address_item=0x7f03006b;
  public static final int list_imperial_courier_item=0x7f03006c;
  public static final int list_item=0x7f03006d;
  public static final int list_near_coourier_item=0x7f03006e;
  public static final int list_near_express_item=0x7f03006f;
  public static final int list_popup_char_hint=0x7f030070;
  public static final int list_search_net_item=0x7f030071;
  public static final int list_search_net_item_footerview=0x7f030072;
  public static final int listfooter_more=0x7f030073;
  public static final int listview_category_item=0x7f030074;
  public static final int listview_category_item_header=0x7f030075;
  public static final int listview_item_header=0x7f030076;
  public static final int loadingdialognew=0x7f030077;
  public static final int main=0x7f030078;
  public static final int menu_frame=0x7f030079;
  public static final int my_dialog_layout=0x7f03007a;
  public static final int mylist_head=0x7f03007b;
  public static final int myprogressbar=0x7f03007c;
  public static final int no_message_view=0x7f03007d;
  public static final int no_message_view1=0x7f03007e;
  public static final int no_message_view2=0x7f03007f;
  public static final int no_message_view3=0x7f030080;
  public static final int no_message_view_choose=0x7f030081;
  public static final int no_message_view_imperial=0x7f030082;
  public static final int popup_address_type=0x7f030083;
  public static final int popup_exit=0x7f030084;
  public static final int popup_select_photo=0x7f030085;
  public static final int pull_choose_addr=0x7f030086;
  public static final int start=0x7f030087;
  public static final int tab_indicator=0x7f030088;
  /**
   * The umeng_ entries keep their resource names because code that looks a layout up by name, not
   * by this constant, needs that exact name.
   */
  public static final int umeng_common_download_notification=0x7f030089;
  public static final int umeng_fb_activity_contact=0x7f03008a;
  public static final int umeng_fb_activity_conversation=0x7f03008b;
  public static final int umeng_fb_list_header=0x7f03008c;
  public static final int umeng_fb_list_item=0x7f03008d;
  public static final int umeng_fb_new_reply_alert_dialog=0x7f03008e;
  public static final int umeng_update_dialog=0x7f03008f;
  /**
   * Last layout entry. Any new layout whose name sorts after update_progress gets 0x7f030091.
   */
  public static final int update_progress=0x7f030090;
}
