package com.aldevik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
