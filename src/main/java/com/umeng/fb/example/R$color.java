package com.umeng.fb.example;

/**
 * Constant integer handles for color resources; code passes these to resource lookups instead of
 * literal color values.
 */
public final class R$color {
    public static final int umeng_fb_gray = 0x7f090001;
    public static final int umeng_fb_lightblue = 0x7f090000;
    public static final int umeng_fb_line = 0x7f090002;
    public static final int umeng_fb_secondary_text_light = 0x7f090003;
    public static final int umeng_fb_white = 0x7f090004;
}
