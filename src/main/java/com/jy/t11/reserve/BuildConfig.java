package com.jy.t11.reserve;

public final class BuildConfig {
}
