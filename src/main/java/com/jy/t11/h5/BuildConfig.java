package com.jy.t11.h5;

public final class BuildConfig {
}
