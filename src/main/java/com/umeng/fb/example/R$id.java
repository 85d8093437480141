/*
 * Integer identifiers for views and menu items. Code uses them to find views inside inflated
 * layouts, such as reply lists, send buttons, input fields, progress and failure indicators, and
 * to recognise which menu action was chosen.
 */
package com.umeng.fb.example;

public final class R$id {
    /**
     * Menu action ids are compile-time constants like the rest, so a menu-selection handler can
     * switch on them directly.
     */
    public static final int action_feedback = 0x7f0b00a1;
    public static final int action_new_conversation = 0x7f0b00a2;
    public static final int action_settings = 0x7f0b00a0;
    public static final int fb_fragment_activity_btn = 0x7f0b0043;
    public static final int fb_input_layout = 0x7f0b001c;
    public static final int fb_reply_content = 0x7f0b002d;
    public static final int fb_reply_date = 0x7f0b002e;
    public static final int fb_reply_layout = 0x7f0b002a;
    public static final int fb_reply_list = 0x7f0b0020;
    public static final int fb_reply_progressBar = 0x7f0b002c;
    public static final int fb_reply_refresh = 0x7f0b001f;
    public static final int fb_reply_state_failed = 0x7f0b002b;
    public static final int fb_send_btn = 0x7f0b001d;
    public static final int fb_send_content = 0x7f0b001e;
    public static final int item_detail_container = 0x7f0b0021;
    public static final int item_list = 0x7f0b0022;
    /**
     * A second set of similarly named identifiers follows with different values, so a lookup must
     * use the id declared in the layout that was actually inflated.
     */
    public static final int umeng_fb_action_collapse = 0x7f0b006d;
    public static final int umeng_fb_contact_spinner = 0x7f0b0074;
    public static final int umeng_fb_contact_title = 0x7f0b006c;
    public static final int umeng_fb_container = 0x7f0b006b;
    public static final int umeng_fb_reply_content = 0x7f0b0077;
    public static final int umeng_fb_reply_date = 0x7f0b0078;
    public static final int umeng_fb_reply_item_view_line = 0x7f0b0073;
    public static final int umeng_fb_reply_item_view_tag = 0x7f0b0072;
    public static final int umeng_fb_reply_list = 0x7f0b0071;
    public static final int umeng_fb_resend = 0x7f0b0079;
    public static final int umeng_fb_send_btn = 0x7f0b0075;
    public static final int umeng_fb_send_content = 0x7f0b0076;
    public static final int umeng_fb_send_layout = 0x7f0b006f;
    public static final int umeng_fb_spinnerTarget = 0x7f0b006e;
    public static final int umeng_fb_swipe_container = 0x7f0b0070;
    public static final int umeng_fb_welcome_info = 0x7f0b007a;
    public static final int user_portrait = 0x7f0b0029;
}
