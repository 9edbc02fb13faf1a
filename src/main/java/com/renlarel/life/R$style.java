package com.renlarel.life;

/**
 * Style ids use type 0x0a, 0x7f0a0000 to 0x7f0a0021, 34 entries. Like the strings, their indices
 * do not follow field name order.
 */
public final class R$style {
  public static final int AnimBottom=0x7f0a001f;
  /**
   * AppBaseTheme takes entry 0, and AppTheme takes entry 1 directly after it.
   */
  public static final int AppBaseTheme=0x7f0a0000;
  public static final int AppTheme=0x7f0a0001;
  public static final int MyDialog=0x7f0a0005;
  public static final int alert_dialog=0x7f0a001d;
  public static final int alert_dialog2=0x7f0a001e;
  public static final int detail_text1=0x7f0a0019;
  public static final int detail_text2=0x7f0a001a;
  public static final int detail_text3=0x7f0a001b;
  public static final int dialog=0x7f0a0003;
  public static final int dialog1=0x7f0a0020;
  public static final int dialog2=0x7f0a0021;
  public static final int edit_black=0x7f0a000d;
  public static final int head_title=0x7f0a0016;
  public static final int imageView_right_arrow=0x7f0a0013;
  /**
   * layout_driver exists both here and in the layout type. The two are distinct resources with
   * different ids: 0x7f0a0014 here and 0x7f03006a as a layout.
   */
  public static final int layout_driver=0x7f0a0014;
  public static final int layout_driver_settting=0x7f0a0015;
  public static final int layout_ll_input=0x7f0a000e;
  public static final int layout_ll_input_setting=0x7f0a000f;
  public static final int list_text1=0x7f0a0007;
  public static final int list_text2=0x7f0a0008;
  public static final int list_text3=0x7f0a0009;
  public static final int noTitle=0x7f0a0002;
  public static final int send_express_linearlayout_style=0x7f0a0012;
  public static final int settting_marginleft=0x7f0a0011;
  public static final int text_black=0x7f0a0006;
  public static final int text_edit=0x7f0a000a;
  public static final int text_gray=0x7f0a000b;
  public static final int text_setting=0x7f0a000c;
  public static final int text_white=0x7f0a0017;
  public static final int text_white_1=0x7f0a0018;
  public static final int transparent=0x7f0a0004;
  public static final int tv_dynamic_detail=0x7f0a001c;
  public static final int widget_listview=0x7f0a0010;
}
