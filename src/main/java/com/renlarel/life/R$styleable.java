package com.renlarel.life;

public final class R$styleable {
  /**
   * This array lists the attribute ids, type 0x01, that are read together for this styleable. Its
   * order fixes the index constants below, so reordering entries means the matching index
   * constants must change too.
   */
  public static final int[] swipelistviewstyle={0x7f010000};
  /**
   * Index into the swipelistviewstyle array and into the values that array yields when attributes
   * are read. Index 0 is the single attribute id 0x7f010000.
   */
  public static final int swipelistviewstyle_right_width=0;
}
