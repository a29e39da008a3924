/*
 * Runs the home page's pop-up dialogs one after another in DialogTag declaration order through a
 * single shared instance. startDialogQueue asks the callback for the first tag. Each time the
 * caller reports a dialog as handled with showDialog, the next tag is passed to the callback.
 * After the last tag, the queue reports it is finished and drops the callback. Tags already passed
 * on are recorded, so a repeated report does not show a dialog twice.
 */
package com.jy.t11.home.manager;

import com.jy.t11.core.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页弹窗管理类 每次加载都只弹一次
 */
public class HomeDialogManager {

    public static final String TAG = "HomeDialogManager";

    public static HomeDialogManager instance = null;

    public static HomeDialogManager getInstance() {
        if (instance == null) {
            synchronized (HomeDialogManager.class) {
                if (instance == null) {
                    instance = new HomeDialogManager();
                }
            }
        }
        return instance;
    }

    public HomeDialogManager() {
        shownTags = new ArrayList<>();
    }

    /**
     * 当前弹窗已处理，触发下一个弹窗
     * @param tag 弹窗标识
     */
    public void showDialog(DialogTag tag) {
        showNextDialog(tag);
    }

    /**
     * 该队列是否正在进行中（包含未开始）
     */
    public boolean isShowing() {
        return showing;
    }

    public DialogShowCallback callback;
    //用于存储已经显示过的弹窗标识
    public List<String> shownTags = new ArrayList<>();
    public boolean showing = false;

    public void setCallback(DialogShowCallback callback) {
        this.callback = callback;
    }

    /**
     * 开启弹窗队列，触发第一个弹窗的显示
     */
    public void startDialogQueue() {
        // The callback must be set again before each run, because finishing the queue clears it;
        // without one this method does nothing. The first tag is not added to shownTags.
        shownTags.clear(); // 清空已显示弹窗列表
        if (callback != null) {
            showing = true;
            DialogTag firstTag = DialogTag.values()[0];
            LogUtils.logVerboseTaggedStub(TAG,"第一个弹窗准备："+ DialogTag.getDescription(firstTag));

            callback.onShowDialog(firstTag);
        }
    }

    /**
     * 显示下一个弹窗，并将其标记为已显示
     * @param currentTag 当前弹窗标识
     */
    public final void showNextDialog(DialogTag currentTag) {
        // Example: after MAIN_GUIDE (index 4) the next tag is STORE_OUT_NOTICE, and reporting
        // INIT_SHOP_POPUP (index 9 of 10) ends the queue. An unknown or null tag gives index -1,
        // so UPDATE_GUIDE comes next.
        List<DialogTag> tagList = Arrays.asList(DialogTag.values());
        int currentIndex = tagList.indexOf(currentTag);
        if (tagList.size() > currentIndex + 1) {
            DialogTag nextTag = DialogTag.values()[currentIndex + 1];

            // Tags are matched by description text, so a second report for the same dialog returns
            // here without calling back.
            if (shownTags.contains(DialogTag.getDescription(nextTag))) {
                return;
            }
            LogUtils.logVerboseTaggedStub(TAG,"下一个弹窗准备："+ DialogTag.getDescription(nextTag));
            if (callback != null) {
                shownTags.add(DialogTag.getDescription(nextTag)); // 标记为已显示
                callback.onShowDialog(nextTag);
            }else {
                LogUtils.logVerboseTaggedStub(TAG,"弹窗回调接口为null");
            }
        } else {
            // 所有弹窗显示完毕
            showing = false;
            LogUtils.logVerboseTaggedStub(TAG,"弹窗已经弹完了");
            if (callback != null) {
                callback.onDialogsFinished(); // 所有弹窗显示完毕的回调
            }
            callback = null;
        }
    }

    public interface DialogShowCallback {
        void onShowDialog(DialogTag tag);

        /**
         * 所有弹窗显示完毕的回调
         */
        void onDialogsFinished();
    }

    /**
     * 弹窗按声明顺序依次显示
     */
    public enum DialogTag {
        UPDATE_GUIDE("升级引导弹窗"),
        LOCATION_STORE_CHANGE("门店定位信息改变"),
        CLOUD_SHOP_24H_DIALOG("云超24小时提醒"),
        NO_SEND_PACKAGE_DIALOG("暂未开通配送服务提醒"),
        MAIN_GUIDE("主页引导"),

        STORE_OUT_NOTICE("店外公告提醒弹窗"),

        MATCH_GIFT("新人礼包&手动领取优惠券&优惠券提醒"),
        EAT_SHOP("吃货弹窗弹窗"),

        ACTIVITY_TYPE("活动弹窗"),
        INIT_SHOP_POPUP("初态配送");

        public String description;
        private DialogTag(String description) {
            this.description = description;
        }

        public static String getDescription(DialogTag tag) {
            return tag.description;
        }
    }
}
