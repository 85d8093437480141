package com.umeng.fb.example;

public final class R {
}
