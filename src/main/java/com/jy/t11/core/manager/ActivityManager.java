/*
 * Tracks live activities in a stack of weak references: addActivity pushes them and removeActivity
 * removes them by identity, so the stack itself keeps no finished screens in memory. The
 * navigation methods walk that stack to finish screens above a target tab host, then post an
 * EventBus event naming the tab. exit and finishAll tear everything down.
 */
package com.jy.t11.core.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.jy.t11.core.APP;
import com.jy.t11.core.event.GroupTabEvent;
import com.jy.t11.core.event.HomeTabEvent;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.uniapp.util.UniAppUtil;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * activity 管理类栈管理器
 */

public class ActivityManager {
    public static ActivityManager instance = null;
    /**
     * The top of the stack is the most recently added activity; entries whose activity has been
     * collected stay until removed or cleared and are skipped by the loops.
     */
    public Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * Every call takes the class lock, so creating and reading instance are serialised.
     */
    public static ActivityManager getInstance() {
        synchronized (ActivityManager.class) {
            if (instance == null) {
                synchronized (ActivityManager.class) {
                    instance = new ActivityManager();
                }
            }
            return instance;
        }

    }

    /**
     * 退出应用程序
     */
    public void exit() {
        try {
            // Steps run in order: the exit hook, releasing the location singleton, then finishing
            // every activity; an exception in any step is swallowed and skips the steps after it.
            AndroidUtils.onAppExit(APP.getApp(),UserManager.getInstance().isTplusFlag());
            AMapManager.getInstance().release();
            finishAll();
        } catch (Exception e) {

        }
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            // WeakReference does not override equals, so match on the referenced activity
            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference<Activity> reference = activityStack.get(i);
                if (reference != null && reference.get() == activity) {
                    activityStack.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 获取最顶层的Activity
     *
     * @return
     */
    public Activity getTopActivity() {
        // lastElement throws on an empty stack, so callers need at least one registered activity;
        // a collected entry yields null.
        WeakReference<Activity> weakActivity = activityStack.lastElement();
        if (weakActivity != null) {
            return weakActivity.get();
        }
        return null;
    }


    public void backToGroupTab(int tabIndex) {
        if (activityStack != null && activityStack.size() > 0) {
            // Walks from the top down and stops at the first activity that is, or is hosted by,
            // the main screen, so only screens above it are finished. Example: the stack Main, A,
            // B finishes B, then A. With no main screen found, every live activity is finished,
            // and the event is posted even for an empty stack.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                WeakReference<Activity> reference = activityStack.get(i);
                if (reference != null && reference.get() != null) {
                    Activity activity = reference.get();
                    if (TextUtils.equals(activity.getClass().getName(), "com.jy.t11.active.MainActivity")
                            || (activity.getParent() != null && TextUtils.equals(activity.getParent().getClass().getName(), "com.jy.t11.active.MainActivity"))) {
                        break;
                    } else {
                        activity.finish();
                    }
                }
            }

        }
        EventBusUtils.post(new GroupTabEvent(tabIndex));
    }


    public void backToHomeTab(int tabIndex) {
        if (activityStack != null && activityStack.size() > 0) {
            // Scans the whole stack and finishes every activity that is neither the home screen
            // nor hosted by it, including ones below it; the mini-program close and the event
            // happen only when the stack is non-empty.
            for (WeakReference<Activity> reference : activityStack) {
                if (reference != null && reference.get() != null
                        && !TextUtils.equals(reference.get().getClass().getName(), "com.jy.t11.home.HomeActivity")
                        && (reference.get().getParent() == null || !TextUtils.equals(reference.get().getParent().getClass().getName(), "com.jy.t11.home.HomeActivity"))) {
                    reference.get().finish();
                }
            }
            UniAppUtil.getInstance().closeUniMP();
            EventBusUtils.post(new HomeTabEvent(tabIndex));
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAll() {
        if (activityStack == null || activityStack.size() == 0) {
            return;
        }
        // Finishes entries bottom-up and then clears the stack in one step, so a later
        // removeActivity for any of them finds nothing to remove.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i) && activityStack.get(i).get() != null) {
                activityStack.get(i).get().finish();
            }
        }
        activityStack.clear();
    }


    public Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }
}
