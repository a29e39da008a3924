/*
 * Keeps one process-wide, mutable list of seen product ids, created when the nested Single class
 * is first initialised. The list is handed out by reference, and nothing here synchronises access
 * to it.
 */
package com.jy.t11.core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已浏览过的商品id集合管理类
 */
public class TinyProductSeenManager {
    //已浏览过的商品id集合
    public List<Long> seenProductIds = new ArrayList<>();

    private TinyProductSeenManager() {
    }

    public static TinyProductSeenManager getInstance() {
        return Single.getInstance();
    }

    public List<Long> getSeenProductIds() {
        return seenProductIds;
    }

    public static class Single {
        public static TinyProductSeenManager instance = new TinyProductSeenManager();

        public static TinyProductSeenManager getInstance() {
            return instance;
        }
    }
}
