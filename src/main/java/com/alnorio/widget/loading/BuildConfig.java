package com.alnorio.widget.loading;

public final class BuildConfig {
}
