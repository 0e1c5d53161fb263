package com.garsarel.tickler;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
