package com.jy.t11.home;

public final class BuildConfig {
}
