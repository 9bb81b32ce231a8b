package com.valnotro.cleverpumpkin;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
