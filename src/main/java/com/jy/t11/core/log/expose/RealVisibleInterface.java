package com.jy.t11.core.log.expose;

/**
 *识别控件实际曝光的工具类
 */
public interface RealVisibleInterface {

    /**
     *实际曝光回调监听器
     */
    interface OnRealVisibleListener {
        /**
         *  @param position 容器中的子项目的位置，如果是listview/recyclerview等，就是项目的位置，如普通view则为-1.
         */
        void onItemExposed(int position);
    }
}
