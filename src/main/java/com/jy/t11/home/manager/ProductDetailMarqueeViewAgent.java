/*
 * Turns a product's atmosphere entries into marquee items, each holding the entry's text and a
 * random sample of its avatars. buildMarqueeBeans keeps one random item each of types 1, 2 and 4,
 * then up to three distinct type 3 items, in that order; other types are ignored.
 */
package com.jy.t11.home.manager;

import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.bean.GoodsAddAtmosphereBean;
import com.jy.t11.home.bean.ProductDetailMarqueeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProductDetailMarqueeViewAgent {
    /**
     * Picks size avatars at random without repeats by removing each pick from the entry's own
     * avatar list, so the input entry is changed; with five avatars and size 3 it draws from 5,
     * then 4, then 3. When the list has size or fewer avatars, all are copied and the list is left
     * alone.
     */
    public static ProductDetailMarqueeBean buildMarqueeBean(GoodsAddAtmosphereBean.AtmosphereBean atmosphereBean,
                                                            int size) {
        List avatars = new ArrayList<>();
        if (atmosphereBean.getAvatars() != null && atmosphereBean.getAvatars().size() > 0) {
            if (atmosphereBean.getAvatars().size() <= size) {
                avatars.addAll(atmosphereBean.getAvatars());
            } else {
                // 随机取出 size 个头像，并从原列表中移除
                for (int i = 0; i < size; i++) {
                    int index = new Random().nextInt(atmosphereBean.getAvatars().size());
                    avatars.add(atmosphereBean.getAvatars().get(index));
                    atmosphereBean.getAvatars().remove(index);
                }
            }
        }

        return new ProductDetailMarqueeBean(atmosphereBean.getText(),
                avatars);
    }

    public static List<ProductDetailMarqueeBean> buildMarqueeBeans(List<GoodsAddAtmosphereBean.AtmosphereBean> atmosphereBeans) {
        // Null or empty input gives null, not an empty list.
        if (atmosphereBeans == null || atmosphereBeans.size() == 0) {
            return null;
        }
        List<ProductDetailMarqueeBean> beans = new ArrayList<>();
        List<ProductDetailMarqueeBean> type1 = new ArrayList<>();
        List<ProductDetailMarqueeBean> type2 = new ArrayList<>();
        List<ProductDetailMarqueeBean> type3 = new ArrayList<>();
        List<ProductDetailMarqueeBean> type4 = new ArrayList<>();
        for (int i = 0; i < atmosphereBeans.size(); i++) {
            GoodsAddAtmosphereBean.AtmosphereBean bean = atmosphereBeans.get(i);
            // Types 1 and 3 keep one avatar, types 2 and 4 keep three; every entry is sampled, so
            // avatars are removed even from entries that are later not chosen.
            switch (bean.getType()) {
                case 1:
                    type1.add(buildMarqueeBean(bean, 1));
                    break;
                case 2:
                    type2.add(buildMarqueeBean(bean, 3));
                    break;
                case 3:
                    type3.add(buildMarqueeBean(bean, 1));
                    break;
                case 4:
                    type4.add(buildMarqueeBean(bean, 3));
                    break;
            }
        }
        if (CollectionUtils.isNotEmpty(type1)) {
            beans.add(type1.get(new Random().nextInt(type1.size())));
        }
        if (CollectionUtils.isNotEmpty(type2)) {
            beans.add(type2.get(new Random().nextInt(type2.size())));
        }
        if (CollectionUtils.isNotEmpty(type4)) {
            beans.add(type4.get(new Random().nextInt(type4.size())));
        }
        if (CollectionUtils.isNotEmpty(type3)) {
            // Removing each pick from type3 keeps the three chosen items distinct; for example,
            // six type 3 entries yield three of them in random order.
            if (type3.size() <= 3) {
                beans.addAll(type3);
            } else {
                for (int i = 0; i < 3; i++) {
                    int index = new Random().nextInt(type3.size());
                    beans.add(type3.get(index));
                    type3.remove(index);
                }
            }
        }

        return beans;
    }
}
