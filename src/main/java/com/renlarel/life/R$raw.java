package com.renlarel.life;

public final class R$raw {
  /**
   * Raw files are type 0x04. The two entries are indexed 0 and 1 in name order.
   */
  public static final int baidu_beep=0x7f040000;
  public static final int express=0x7f040001;
}
