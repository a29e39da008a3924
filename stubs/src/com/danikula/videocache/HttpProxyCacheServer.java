// Stand-in for AndroidVideoCache com.danikula.videocache.HttpProxyCacheServer (com.danikula:videocache
// is not served here). No local proxy runs: getProxyUrl hands back the original url, so players
// read the source directly.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/** The video caching proxy; built with Builder, it returns the url to play. */
public class HttpProxyCacheServer {

    /**
     * Root and size are stored, but nothing is ever cached, unlike AndroidVideoCache, which keeps
     * downloaded video there within that size.
     */
    private final File mCacheRoot;
    private final long mMaxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.mCacheRoot = builder.cacheRoot;
        this.mMaxCacheSize = builder.maxCacheSize;
    }

    /** The url to give the player; without a running proxy that is the url itself. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
