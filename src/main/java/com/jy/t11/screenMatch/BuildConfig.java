package com.jy.t11.screenMatch;

public final class BuildConfig {

}
