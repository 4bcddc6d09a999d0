package com.melnetix.nakedking2orcGoogle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
