/*
 * Plain data for the new-user zone: its SKUs, jump target, countdown and images, held in public
 * fields with no logic.
 */
package com.jy.t11.home.bean;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.sku.SkuBean;

import java.util.List;

public class HomeNewbieBean extends Bean {

    public String id;
    public String description;
    public List<SkuBean> skuDetailDtoList;
    public int targetType;
    public String targetIds;
    public long countDown;
    public String pageImgUrl;
    public String backgroundImg; //背景图片
}
