package com.umeng.fb.example;

/**
 * Integer handles for dimension resources used for margins, list item heights, text sizes and
 * spinner padding.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f060000;
    public static final int activity_vertical_margin = 0x7f060001;
    /**
     * Values do not follow field order, so never assume the declaration order matches numeric
     * order.
     */
    public static final int umeng_fb_item_content_size = 0x7f060003;
    public static final int umeng_fb_item_height = 0x7f060002;
    public static final int umeng_fb_item_line_height = 0x7f060005;
    public static final int umeng_fb_item_time_size = 0x7f060004;
    public static final int umeng_fb_spinner_padding_left = 0x7f060006;
}
