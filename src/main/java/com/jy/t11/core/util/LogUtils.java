/*
 * Wraps the orhanobut Logger behind static helpers at info, debug and error levels. The tagged
 * variants send type and message as one "type:message" string. initLogger sets the global tag and
 * output format used by calls made after it. The remaining short names are aliases that forward to
 * the core helpers, and the verbose and warning helpers do nothing.
 */
package com.jy.t11.core.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

public class LogUtils {
    public static void logInfo(String message) {
        // A null message becomes an empty string before it reaches Logger.i. The tagged helpers
        // build their text by string concatenation, so a null there prints as "null".
        if (message == null) {
            message = "";
        }
        Logger.i(message);
    }

    public static void logInfoTagged(String type, String message) {
        Logger.i(type + ":" + message);
    }

    public static void logError(String message) {
        Logger.e(message);
    }

    public static void logErrorTagged(String type, String message) {
        Logger.e(type + ":" + message);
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
        // Logger.init sets "JY_Android" as the tag. Hiding thread info and setting both method
        // count and offset to 0 prints messages without thread or call-stack lines, while
        // LogLevel.FULL keeps every level enabled.
        Settings settings = Logger.init("JY_Android");
        settings.hideThreadInfo();
        settings.logLevel(LogLevel.FULL);
        settings.methodCount(0);
        settings.methodOffset(0);
    }


    /** 调试日志（callers' names for logDebugTagged / logInfo） */
    public static void debug(String message) {
        // Guards null the same way as logInfo, but logs at debug level.
        Logger.d(message == null ? "" : message);
    }

    public static void debug(String type, String message) {
        logDebugTagged(type, message);
    }

    /**
     * d, log, logMessage, logTagged, e, error and errorLog only forward to the core helpers, so
     * changing a core helper changes them too.
     */
    public static void d(String message) {
        debug(message);
    }

    public static void d(String type, String message) {
        logDebugTagged(type, message);
    }

    public static void log(String message) {
        logInfo(message);
    }

    public static void logMessage(String message) {
        logInfo(message);
    }

    public static void logTagged(String type, String message) {
        logInfoTagged(type, message);
    }

    public static void e(String message) {
        logError(message);
    }

    public static void error(String message) {
        logError(message);
    }

    public static void errorLog(String message) {
        logError(message);
    }

    // No-op, like logVerboseStub.
    public static void logVerbose(String message) {
    }

    // No-op, like logVerboseTaggedStub.
    public static void logVerboseTagged(String type, String message) {
    }
}
