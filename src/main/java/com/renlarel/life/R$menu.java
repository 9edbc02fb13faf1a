package com.renlarel.life;

/**
 * Menu resources use type 0x0b, so this id can never collide with a layout or string id.
 */
public final class R$menu {
  public static final int main=0x7f0b0000;
}
