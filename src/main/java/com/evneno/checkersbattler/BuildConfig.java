package com.evneno.checkersbattler;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
