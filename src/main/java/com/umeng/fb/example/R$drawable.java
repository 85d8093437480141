/*
 * Integer handles for image and background drawables: default portraits, reply and input
 * backgrounds, send-button images and the launcher icon.
 */
package com.umeng.fb.example;

public final class R$drawable {
    public static final int fb_default_dev_portrait = 0x7f020051;
    public static final int fb_default_user_portrait = 0x7f020052;
    public static final int fb_dev_reply_bg = 0x7f020053;
    public static final int fb_input_bg = 0x7f020054;
    public static final int fb_msg_tip = 0x7f020055;
    public static final int fb_send_btn_bg = 0x7f020056;
    public static final int fb_send_btn_pressed = 0x7f020057;
    public static final int fb_send_btn_unpressed = 0x7f020058;
    public static final int fb_user_reply_bg = 0x7f020059;
    /**
     * Each value is a compile-time constant, so these fields can serve directly as switch case
     * labels.
     */
    public static final int ic_launcher = 0x7f02005a;
    public static final int umeng_fb_action_replay = 0x7f020077;
    public static final int umeng_fb_arrow_right = 0x7f020078;
}
