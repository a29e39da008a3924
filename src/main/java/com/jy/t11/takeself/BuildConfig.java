package com.jy.t11.takeself;

public final class BuildConfig {
}
