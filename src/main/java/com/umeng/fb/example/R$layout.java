package com.umeng.fb.example;

/**
 * Integer handles for layout resources to inflate: list, detail and two-pane activity screens, the
 * conversation screen, contact input, reply items and the welcome item.
 */
public final class R$layout {
    public static final int activity_custom = 0x7f030002;
    public static final int activity_item_detail = 0x7f030003;
    public static final int activity_item_list = 0x7f030004;
    public static final int activity_item_twopane = 0x7f030005;
    /**
     * Custom developer and user reply layouts have their own handles, separate from the default
     * reply item layout, so an adapter can pick one per sender.
     */
    public static final int custom_fb_dev_reply = 0x7f030009;
    public static final int custom_fb_user_reply = 0x7f03000a;
    public static final int fragment_main = 0x7f030010;
    public static final int umeng_fb_activity_conversation = 0x7f03001d;
    public static final int umeng_fb_contact = 0x7f03001e;
    public static final int umeng_fb_contact_spinner = 0x7f03001f;
    public static final int umeng_fb_fragment = 0x7f030020;
    public static final int umeng_fb_input_contact = 0x7f030021;
    public static final int umeng_fb_input_conversation = 0x7f030022;
    public static final int umeng_fb_reply_item = 0x7f030023;
    public static final int umeng_fb_welcome_item = 0x7f030024;
}
