package com.velvoria.inspirational;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
