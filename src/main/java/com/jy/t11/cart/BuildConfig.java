package com.jy.t11.cart;

public final class BuildConfig {
}
