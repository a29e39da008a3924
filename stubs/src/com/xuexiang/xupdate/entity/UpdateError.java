// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// an update failure with its code.
package com.xuexiang.xupdate.entity;

/**
 * Failure of a check or download; {@link #getCode()} is one of {@link ERROR}.
 */
public class UpdateError extends Throwable {
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Failure codes of this stand-in. */
    public static final class ERROR {
        public static final int CHECK_NO_URL = 2001;
        public static final int CHECK_NO_HTTP_SERVICE = 2002;
        public static final int CHECK_NET_REQUEST = 2003;
        public static final int CHECK_JSON_EMPTY = 2004;
        public static final int CHECK_PARSE = 2005;
        public static final int CHECK_NO_NEW_VERSION = 2006;
        public static final int DOWNLOAD_FAILED = 4000;

        private ERROR() {
        }
    }
}
