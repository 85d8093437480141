package com.umeng.fb.example;

/**
 * Integer handles for the two menu resources an activity can inflate.
 */
public final class R$menu {
    public static final int main = 0x7f0c0000;
    public static final int multi_conversation = 0x7f0c0001;
}
