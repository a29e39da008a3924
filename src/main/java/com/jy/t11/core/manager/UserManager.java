/*
 * Keeps the user profile, membership renewal info and card authentication info in one lazily
 * created instance. All three are mirrored in SP as JSON under "userInfo", "userVipInfo" and
 * "userCardInfo". The constructor reloads all three, and each setter updates memory and SP
 * together. The flat fields such as userId and token are copies taken from user by resetUserInfo,
 * so they change only when that runs. Login is judged by a non-empty userId.
 */
package com.jy.t11.core.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.CardNameNumberAuthBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.bean.UserBean;

public class UserManager {
    public UserBean user;
    public CardNameNumberAuthBean cardAuthInfo; // 卡号认证信息

    public UserManager() {
        String str = SPManager.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(str)) {
            user = JSON.parseObject(str, UserBean.class);
            // With no stored user, resetUserInfo is skipped and the flat fields keep their default
            // null and false values.
            resetUserInfo();
        }

        str = SPManager.getInstance().getString("userVipInfo");
        if (!TextUtils.isEmpty(str)) {
            renewInfo = JSON.parseObject(str, RenewBean.class);
        }

        str = SPManager.getInstance().getString("userCardInfo");
        if (!TextUtils.isEmpty(str)) {
            cardAuthInfo = JSON.parseObject(str, CardNameNumberAuthBean.class);
        }
    }


    public CardNameNumberAuthBean getCardAuthInfo() {
        return cardAuthInfo;
    }

    public void setCardAuthInfo(CardNameNumberAuthBean cardAuthInfo) {
        this.cardAuthInfo = cardAuthInfo;
        // A null argument writes null under the key rather than leaving the old JSON.
        SPManager.getInstance().put("userCardInfo", cardAuthInfo == null ? null : JSON.toJSONString(cardAuthInfo));
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile UserManager instance;
    public String userId;
    public String token;
    public String channelCode;
    public String userCode;
    public String mobile;
    public String nickname;
    public String avatar;
    public boolean noFirstOrder;
    public boolean tplusFlag;
    /**
     * Not derived from user and never persisted, so only setUserFlag changes it.
     */
    public boolean userFlag = false;
    public RenewBean renewInfo; // 会员续费相关信息


    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setUserFlag(boolean userFlag) {
        this.userFlag = userFlag;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRenewLeftDays() {
        // Gives 0 when there is no renewal info or it lacks the nested renewal record.
        if (renewInfo != null && renewInfo.getRenewDto() != null) {
            return renewInfo.getRenewDto().getLeftDays();
        }
        return 0;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTags() {
        // Reparses SP on each call instead of using the in-memory user. "" is returned only when
        // nothing is stored, and the tags themselves may be null.
        String userInfo = SPManager.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            UserBean bean = JSON.parseObject(userInfo, UserBean.class);
            if (bean != null) {
                return bean.getUserTags();
            }
        }
        return "";
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isRenewExpired() {
        return renewInfo != null && renewInfo.isExpireFlag();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId);
    }

    // 根据本地保存的用户信息判断是否登录
    public boolean isLoggedInStored() {
        // Checks the persisted user's id, not the in-memory userId that isLoggedIn uses.
        String userInfo = SPManager.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            UserBean bean = JSON.parseObject(userInfo, UserBean.class);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNoFirstOrder() {
        return noFirstOrder;
    }

    public boolean isShowRenew() {
        return renewInfo != null && renewInfo.isShowRenew();
    }

    public boolean isTplusFlag() {
        return tplusFlag;
    }

    public boolean isUserFlag() {
        return userFlag;
    }

    public void clearUserTags() {
        String userInfo = SPManager.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            UserBean bean = JSON.parseObject(userInfo, UserBean.class);
            if (bean != null) {
                // Rewrites only when tags exist. Going through setUser replaces the in-memory user
                // with this reparsed copy and refreshes the flat fields.
                if (!TextUtils.isEmpty(bean.getUserTags())) {
                    bean.setUserTags("");
                    setUser(bean);
                }
            }
        }
    }

    public void setUser(UserBean user) {
        // The derived fields are refreshed before persisting, so memory and SP match after the
        // call.
        this.user = user;
        resetUserInfo();
        SPManager.getInstance().put("userInfo", user == null ? null : JSON.toJSONString(user));
    }

    public void setRenewInfo(RenewBean renewInfo) {
        this.renewInfo = renewInfo;
        SPManager.getInstance().put("userVipInfo", renewInfo == null ? null : JSON.toJSONString(renewInfo));
    }

    public void setTplusFlag(boolean flag) {
        // With a user, the flag is stored as 1 or 0 on the user, saved, then read back by
        // resetUserInfo. Without a user, only the memory flag changes, and the next resetUserInfo
        // overwrites it.
        if (this.user != null) {
            this.user.setTplusFlag(flag ? 1 : 0);
            setUser(user);
        } else {
            this.tplusFlag = flag;
        }
    }

    public final void resetUserInfo() {
        // Clearing the user resets every derived field, so isLoggedIn becomes false.
        if (user == null) {
            userId = null;
            token = null;
            userCode = null;
            mobile = null;
            nickname = null;
            avatar = null;
            noFirstOrder = false;
            tplusFlag = false;
        } else {
            userId = user.getId();
            token = user.getToken();
            userCode = user.getUserCode();
            mobile = user.getMobile();
            nickname = user.getNickname();
            avatar = user.getAvatar();
            // A user without a first order id counts as not yet having ordered.
            noFirstOrder = TextUtils.isEmpty(user.getFirstOrderId());
            // Only exactly 1 means true, so a value of 2 gives false.
            tplusFlag = user.getTplusFlag() == 1;
        }
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
