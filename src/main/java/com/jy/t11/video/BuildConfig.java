package com.jy.t11.video;

public final class BuildConfig {
}
