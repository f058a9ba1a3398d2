package com.quavevex.suite.mundopositivo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
