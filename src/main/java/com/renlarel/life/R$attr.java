package com.renlarel.life;

public final class R$attr {
    /**
     * 2130771968 = 0x7F010000: type byte 0x01, entry 0, the only attribute here.
     */
    public static final int right_width = 2130771968;

    public R$attr() {
    }
}
