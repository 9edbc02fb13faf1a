package com.renlarel.life;

/**
 * Each ID packs package, type and entry as 0xPPTTEEEE. activity_close is 2130968576 = 0x7F040000,
 * so package 0x7F, type 0x04 and entry 0. The eighteen entries run without gaps up to 0x7F040011.
 */
public final class R$anim {
    public static final int activity_close = 2130968576;
    public static final int activity_open = 2130968577;
    public static final int image_loading = 2130968578;
    public static final int in_from_right = 2130968579;
    public static final int my_alpha_action = 2130968580;
    public static final int out_to_left = 2130968581;
    public static final int push_bottom_in = 2130968582;
    public static final int push_bottom_out = 2130968583;
    public static final int push_up_in = 2130968584;
    public static final int push_up_out = 2130968585;
    public static final int retateleft = 2130968586;
    public static final int retateright = 2130968587;
    public static final int slide_top_to_bottom = 2130968588;
    public static final int translate = 2130968589;
    public static final int umeng_fb_slide_in_from_left = 2130968590;
    public static final int umeng_fb_slide_in_from_right = 2130968591;
    public static final int umeng_fb_slide_out_from_left = 2130968592;
    public static final int umeng_fb_slide_out_from_right = 2130968593;

    public R$anim() {
    }
}
