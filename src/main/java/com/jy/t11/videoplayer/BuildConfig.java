package com.jy.t11.videoplayer;

public final class BuildConfig {
}
