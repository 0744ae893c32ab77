package com.zenberel.montagne.SundayRiver;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
