package com.quavivex.gzxy.vivo;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
