package com.jy.t11.core.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

public class LogUtils {
    public static void logInfo(String message) {
        // A null message is replaced with an empty string before it is passed on. The tagged
        // variants do no such check.
        if (message == null) {
            message = "";
        }
        Logger.a(message);
    }

    public static void logInfoTagged(String type, String message) {
        Logger.a(type + ":" + message);
    }

    public static void logError(String message) {
        Logger.b(message);
    }

    public static void logErrorTagged(String type, String message) {
        Logger.b(type + ":" + message);
    }

    // No-op.
    public static void logVerboseStub(String message) {
    }

    // No-op.
    public static void logVerboseTaggedStub(String type, String message) {
    }

    public static void logDebugTagged(String type, String message) {
        Logger.d(type + ":" + message);
    }

    // No-op.
    public static void logWarningStub(String message) {
    }

    public static void initLogger() {
        // The settings are applied in place on the object returned for this tag. This should run
        // once before the other methods here are used.
        Settings settings = Logger.c("JY_Android");
        settings.e();
        settings.g(LogLevel.FULL);
        settings.h(0);
        settings.i(0);
    }

}
