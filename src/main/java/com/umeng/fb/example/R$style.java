package com.umeng.fb.example;

/**
 * Integer handle for the single application theme style.
 */
public final class R$style {
    public static final int AppTheme = 0x7f080000;
}
