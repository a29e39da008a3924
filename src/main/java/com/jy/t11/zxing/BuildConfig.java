package com.jy.t11.zxing;

public final class BuildConfig {
}
