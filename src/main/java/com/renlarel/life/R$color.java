package com.renlarel.life;

/**
 * Color IDs share type byte 0x06. white is 2131099648 = 0x7F060000, entry 0, and tab_widget_text
 * at 2131099770 is entry 122. These are static final int constants, so Java inlines them into
 * every caller at compile time, and a changed value reaches only code recompiled against it. A
 * value that no longer matches the packaged resource table makes a lookup return another color or
 * throw Resources.NotFoundException.
 */
public final class R$color {
    public static final int add_contacts_save_default = 2131099748;
    public static final int background = 2131099688;
    public static final int black = 2131099649;
    public static final int black1 = 2131099758;
    public static final int blue = 2131099651;
    public static final int blue_2 = 2131099735;
    public static final int btn_choose_fit = 2131099761;
    public static final int btn_gray_border = 2131099764;
    public static final int btn_gray_border2 = 2131099765;
    public static final int btn_red_border = 2131099766;
    public static final int call_phone = 2131099740;
    public static final int city_name = 2131099739;
    public static final int contact_details_title = 2131099749;
    public static final int contacts = 2131099747;
    public static final int contents_text = 2131099660;
    public static final int countdown = 2131099756;
    public static final int customerMainBg = 2131099707;
    public static final int darkgreen = 2131099725;
    public static final int detail_status1 = 2131099720;
    public static final int detail_status2 = 2131099721;
    public static final int detail_status3 = 2131099722;
    public static final int detail_status4 = 2131099723;
    public static final int detail_textview1 = 2131099718;
    public static final int detail_textview2 = 2131099719;
    public static final int divider = 2131099706;
    public static final int encode_view = 2131099661;
    public static final int exit = 2131099731;
    public static final int exit_goback = 2131099732;
    public static final int finished = 2131099691;
    /**
     * Fields are sorted by name, not by ID. frame_button_text_nor is entry 51 and
     * frame_button_text_select is entry 50, so nothing may assume that declaration order follows
     * numeric order.
     */
    public static final int frame_button_text_nor = 2131099699;
    public static final int frame_button_text_select = 2131099698;
    public static final int gold = 2131099689;
    public static final int gray = 2131099657;
    public static final int gray_2 = 2131099658;
    public static final int green = 2131099652;
    public static final int help_button_view = 2131099662;
    public static final int help_view = 2131099663;
    public static final int hint = 2131099708;
    public static final int hintcolor = 2131099757;
    public static final int invite_contact_name = 2131099700;
    public static final int invite_detail_name = 2131099693;
    public static final int invite_detail_phone = 2131099694;
    public static final int invite_has_invite = 2131099695;
    public static final int invite_has_register = 2131099697;
    public static final int invite_search_hint = 2131099701;
    public static final int invite_un_invite = 2131099696;
    public static final int lable_bg = 2131099752;
    public static final int left_right_bg = 2131099743;
    public static final int light_blue = 2131099656;
    public static final int light_gray = 2131099659;
    public static final int lightgreen = 2131099709;
    public static final int list_title_bg = 2131099751;
    public static final int login_register = 2131099730;
    public static final int logistics_details_name_title = 2131099733;
    public static final int logistics_details_number = 2131099734;
    public static final int mark = 2131099684;
    public static final int near_textview = 2131099715;
    public static final int near_textview1 = 2131099716;
    public static final int near_textview3 = 2131099717;
    public static final int no_data1 = 2131099759;
    public static final int no_data2 = 2131099760;
    public static final int no_message = 2131099726;
    public static final int no_message_2 = 2131099744;
    public static final int no_message_textview1 = 2131099729;
    public static final int orange = 2131099724;
    public static final int pink = 2131099655;
    public static final int possible_result_points = 2131099664;
    public static final int province = 2131099746;
    public static final int public_button_normal = 2131099737;
    public static final int public_button_sel = 2131099736;
    public static final int red = 2131099650;
    public static final int refused = 2131099692;
    public static final int refused_1 = 2131099745;
    public static final int result_image_border = 2131099665;
    public static final int result_minor_text = 2131099666;
    public static final int result_points = 2131099667;
    public static final int result_text = 2131099668;
    public static final int result_view = 2131099669;
    public static final int sbc_header_text = 2131099670;
    public static final int sbc_header_view = 2131099671;
    /**
     * sbc_layout_view is entry 25 and sbc_list_item is entry 24, another pair whose name order and
     * ID order disagree.
     */
    public static final int sbc_layout_view = 2131099673;
    public static final int sbc_list_item = 2131099672;
    public static final int sbc_page_number_text = 2131099674;
    public static final int sbc_snippet_text = 2131099675;
    public static final int send_detail_state = 2131099728;
    public static final int send_list_textview = 2131099714;
    public static final int sent_to = 2131099738;
    public static final int shape_gray_border = 2131099767;
    public static final int shape_gray_border2 = 2131099768;
    public static final int shape_red_border = 2131099769;
    public static final int share_text = 2131099676;
    public static final int share_view = 2131099677;
    public static final int status_text = 2131099679;
    public static final int status_view = 2131099678;
    public static final int switch_text_d = 2131099685;
    public static final int switch_text_u = 2131099686;
    public static final int switch_text_w = 2131099687;
    public static final int tab_widget_text = 2131099770;
    public static final int task_exchange = 2131099703;
    public static final int task_finished = 2131099704;
    public static final int task_refused = 2131099705;
    public static final int task_unfinish = 2131099702;
    public static final int text_1 = 2131099741;
    public static final int text_2 = 2131099742;
    public static final int textview_edittext = 2131099712;
    public static final int textview_edittext_hint = 2131099711;
    public static final int textview_send = 2131099713;
    public static final int timing = 2131099755;
    public static final int title_background = 2131099710;
    public static final int title_button_right = 2131099750;
    public static final int transparent = 2131099680;
    /**
     * umeng_fb_color_btn_normal is entry 115 and umeng_fb_color_btn_pressed is entry 114, again
     * reversed against name order.
     */
    public static final int umeng_fb_color_btn_normal = 2131099763;
    public static final int umeng_fb_color_btn_pressed = 2131099762;
    public static final int unfinished = 2131099690;
    public static final int user_addr_background = 2131099727;
    public static final int viewfinder_frame = 2131099681;
    public static final int viewfinder_laser = 2131099682;
    public static final int viewfinder_mask = 2131099683;
    public static final int violet = 2131099653;
    public static final int white = 2131099648;
    public static final int yellow = 2131099654;
    public static final int yiqian = 2131099754;
    public static final int zaitu = 2131099753;

    public R$color() {
    }
}
