package com.quavivex.gzxy;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
