package com.jy.t11.my;

public final class BuildConfig {
}
