package com.renlarel.life;

public final class R {
}
