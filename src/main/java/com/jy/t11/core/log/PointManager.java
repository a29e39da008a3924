/*
 * Keeps the page trail and per-session event state for tracking logs, and forwards click, exposure
 * and page view events to PointUtils. Pushed routes land on two parallel stacks: one of paths, and
 * one of PageValue records that hold the refer and push time. Each send method first reads those
 * stacks to fill the current and previous page fields, then calls the matching PointUtils log
 * method. Exposures are sent at most once per key and parameter set for the life of the instance.
 */
package com.jy.t11.core.log;

import android.text.TextUtils;

import com.jy.t11.core.log.bean.PageValue;
import com.jy.t11.core.log.util.PointUtils;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

/**
 * 埋点管理器【单例】
 * 用于记录和管理页面访问历史、页面事件数量统计等
 */
public class PointManager {
    /**
     * Shared instance created lazily by getInstance; the constructor is public too, so new
     * PointManager() gives a separate object with its own session id and stacks.
     */
    public static PointManager instance;
    /**
     * 用于记录每个事件的统计次数
     */
    public Map<String, Integer> eventCounts = new HashMap<>();

    /**
     * 页面栈
     */
    public Stack<String> pathStack = new Stack<>();

    /**
     * 页面跳转详情栈
     */
    public Stack<PageValue> pageValueStack = new Stack<>();

    //用于记录已经发送的事件
    public Map<String, Boolean> sentEvents = new HashMap<>();
    /**
     * 当前页面的路由地址信息
     */
    public String currentPage;
    /**
     * 当前页面的路由ID信息
     */
    public String currentPageId;
    /**
     * 当前页面的路由refer信息
     */
    public String currentPageRefer = "-99";
    /**
     * 当前页面的路由时间戳信息
     */
    public long currentPageTime;
    /**
     * 上一个页面的路由地址信息
     */
    public String lastPage;
    /**
     * 上一个页面的路由ID信息
     */
    public String lastPageId;
    /**
     * 上一个页面的路由refer信息
     */
    public String lastPageRefer = "-99";
    /**
     * 上一个页面的路由时间戳信息
     */
    public long lastPageTime;
    public int sequence; //事件顺序序号
    public String sessionId;
    public String channelId;


    /**
     * The null test is repeated inside the lock, so two threads that enter together build only one
     * instance.
     */
    public static PointManager getInstance() {

        if (instance == null) {
            synchronized (PointManager.class) {
                if (instance == null) {
                    instance = new PointManager();
                }
            }
        }
        return instance;
    }


    public PointManager() {
        // A random UUID with its hyphens removed gives a 32-character hex session id, which
        // changes with each new instance.
        sessionId = UUID.randomUUID().toString().trim();
        sessionId = sessionId.replaceAll("-", "");
        channelId = SPManager.getInstance().getString("point_channel_id");
    }

    /**
     * 页面入栈
     */
    public void pushPage(String currentPage) {
        pushPageWithRefer(currentPage, "-99");
    }

    /**
     * 页面入栈，并记录refer
     */
    public void pushPageWithRefer(String currentPage, String pageRefer) {
        if (TextUtils.isEmpty(currentPage)) {
            return;
        }
        // A route equal to the top of the stack is dropped, so re-entering the current page adds
        // no second entry; a route can still appear twice with other pages between, as in A, B, A.
        if (pathStack.size() > 0 && TextUtils.equals(currentPage, pathStack.lastElement())) {
            return;
        }
        pathStack.push(currentPage);
        // Both stacks are pushed together, so index i in pathStack and pageValueStack refers to
        // the same page. Nothing in this class pops either stack, and getPathStack hands out
        // pathStack itself, so popping only that stack breaks the pairing. A null or empty refer
        // is stored as -99.
        PageValue pageValueEntity = new PageValue(TextUtils.isEmpty(pageRefer) ? "-99" : pageRefer, currentPage);
        pageValueStack.push(pageValueEntity);
    }

    /**
     * Joins eventKey with every parameter key and value, with no separators, in the map's
     * iteration order: "show" with {"id": "7"} gives "showid7". A null map gives just eventKey.
     */
    public final String buildKey(String eventKey, Map<String, String> customParams) {
        StringBuilder keyBuilder = new StringBuilder(eventKey);
        if (customParams != null) {
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                keyBuilder.append(entry.getKey());
                keyBuilder.append(entry.getValue());
            }
        }
        return keyBuilder.toString();
    }

    public String getChannelId() {
        return channelId;
    }

    public int getEventCount(String eventKey) {
        if (eventCounts.containsKey(eventKey)) {
            return eventCounts.get(eventKey).intValue();
        } else {
            // An event with no stored count reports 1, not 0.
            return 1;
        }
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    public Stack<String> getPathStack() {
        return pathStack;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getCurrentPageRefer() {
        return currentPageRefer;
    }

    public long getCurrentPageTime() {
        return currentPageTime;
    }

    public long getLastPageTime() {
        return lastPageTime;
    }

    public String getLastPageId() {
        return lastPageId;
    }

    public String getLastPage() {
        return lastPage;
    }

    public String getLastPageRefer() {
        return lastPageRefer;
    }

    public int nextSequence() {
        // The increment comes first, so the first call on a new instance returns 1.
        sequence++;
        return sequence;
    }

    public String getSessionId() {
        return sessionId;
    }

    public final boolean checkAndMarkSent(String eventKey, Map<String, String> customParams) {
        String key = buildKey(eventKey, customParams);
        // The first call with a key marks it and returns false; every later call with the same key
        // returns true. Entries are never removed by this class.
        if (sentEvents.containsKey(key) && sentEvents.get(key).booleanValue()) {
            return true;
        }
        //标记为已发送
        sentEvents.put(key, true);
        return false;
    }

    public void setChannelId(String newChannelId) {
        SPManager.getInstance().put("point_channel_id", newChannelId);
        channelId = newChannelId;
    }

    public void setEventCount(String eventKey, int newCount) {
        eventCounts.put(eventKey, newCount);
    }

    public void sendClick(String eventKey) {
        sendClickEvent(eventKey, null);
    }

    public void sendClickEvent(String eventKey, Map<String, String> customParams) {

        if (pathStack.size() == 0) {
            return;
        }
        currentPage = pathStack.lastElement();
        // Since currentPage is the top element, lastIndexOf returns size - 1 here. For the stack
        // A, B, C this gives index 2: the current page is C with C's refer, and the previous page
        // is B with B's refer and push time.
        int index = pathStack.lastIndexOf(currentPage);
        currentPageId = PointUtils.getPageId(currentPage);
        //获取refer
        if (index > 0) {
            // This is skipped with a single page on the stack, so currentPageRefer keeps its
            // earlier value, which is -99 on a fresh instance; click events never set
            // currentPageTime.
            PageValue pageValue = pageValueStack.elementAt(index);
            currentPageRefer = pageValue.refer;
        }
        if (pathStack.size() < 2 || index < 1) {
            //没有上一个页面
            lastPage = null;
            lastPageId = null;
            lastPageRefer = "-99";
        } else {
            lastPage = pathStack.elementAt(index - 1);
            lastPageId = PointUtils.getPageId(lastPage);
            if (index < pageValueStack.size()) {
                PageValue pageValue = pageValueStack.elementAt(index - 1);
                lastPageRefer = pageValue.refer;
                lastPageTime = pageValue.timestamp;
            }
        }
        PointUtils.sendClickLog(eventKey, customParams);
    }

    public void sendExpose(String eventKey) {
        sendExposeEvent(eventKey, null);
    }

    public void sendExposeEvent(String eventKey, Map<String, String> customParams) {
        // manager中检查是否已经发送
        if (checkAndMarkSent(eventKey, customParams)) {
            LogUtils.e("曝光事件：" + eventKey + "在当前session已经上传过");
            return;
        }
        // The key was already marked as sent above, so an exposure tried while the stack is empty
        // is dropped now, and every later call with the same key is dropped too.
        if (pathStack.size() == 0) {
            return;
        }
        currentPage = pathStack.lastElement();
        int index = pathStack.lastIndexOf(currentPage);
        currentPageId = PointUtils.getPageId(currentPage);
        //获取refer

        if (index > 0) {
            PageValue pageValue = pageValueStack.elementAt(index);
            currentPageRefer = pageValue.refer;
        }
        if (pathStack.size() < 2 || index < 1) {
            //没有上一个页面
            lastPage = null;
            lastPageId = null;
            lastPageRefer = "-99";
        } else {
            lastPage = pathStack.elementAt(index - 1);
            lastPageId = PointUtils.getPageId(lastPage);
            if (index < pageValueStack.size()) {
                PageValue pageValue = pageValueStack.elementAt(index - 1);
                lastPageRefer = pageValue.refer;
                lastPageTime = pageValue.timestamp;
            }
        }
        PointUtils.sendExposeLog(eventKey, customParams);
    }

    /**
     * 跳转到页面
     *
     * @param routeUrl          页面的路由地址
     */
    public void sendPageView(String routeUrl, Map<String, String> jsonObject, Map<String, String> requestPageParams) {
        if (TextUtils.isEmpty(routeUrl)) {
            return;
        }
        if (pathStack.size() == 0) {
            return;
        }

        // routeUrl need not be the top of the stack, because lastIndexOf finds its latest entry.
        // For A, B, C, routeUrl B gives index 1: refer and time come from B's record, and the
        // previous page is A. A route at index 0, or one never pushed (index -1), leaves refer and
        // time unchanged and clears the previous page.
        int index = pathStack.lastIndexOf(routeUrl);
        currentPage = routeUrl;
        currentPageId = PointUtils.getPageId(currentPage);
        if (index > 0 && index < pageValueStack.size()) {
            PageValue pageValue = pageValueStack.elementAt(index);
            currentPageRefer = pageValue.refer;
            currentPageTime = pageValue.timestamp;
        }
        if (pathStack.size() < 2 || index < 1) {
            //没有上一个页面
            lastPage = null;
            lastPageId = null;
            lastPageRefer = "-99";
        } else {
            lastPage = pathStack.elementAt(index - 1);
            lastPageId = PointUtils.getPageId(lastPage);
            if (index < pageValueStack.size()) {
                PageValue pageValue = pageValueStack.elementAt(index - 1);
                lastPageRefer = pageValue.refer;
                lastPageTime = pageValue.timestamp;
            }
        }
        PointUtils.sendPageViewLog(jsonObject, requestPageParams);
    }
}
