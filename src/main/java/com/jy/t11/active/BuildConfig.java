package com.jy.t11.active;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
