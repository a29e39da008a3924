package com.jy.uniapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
