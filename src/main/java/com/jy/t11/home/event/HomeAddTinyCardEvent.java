/*
 * Posted when more guess-you-like cards are loaded; it carries the cards to add and the position
 * they belong to, both readable directly or through getters.
 */
package com.jy.t11.home.event;

import com.jy.t11.core.bean.TinyDetailBean;
import com.jy.t11.core.event.BaseEvent;

import java.util.List;

/**
 * @Description 猜你喜欢的卡片，点击加载更多时，添加以后的卡片
 *
 */

public class HomeAddTinyCardEvent extends BaseEvent {
    public int position;
    public List<TinyDetailBean.TinyDetailFeedsLikeBean> list;

    public HomeAddTinyCardEvent(String beanId,int position, List<TinyDetailBean.TinyDetailFeedsLikeBean> list) {
        this.position = position;
        this.list = list;
    }

    public List<TinyDetailBean.TinyDetailFeedsLikeBean> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }
}
