package com.jy.t11.core.dailog;

import android.view.View;

/**
 * Dialog 点击事件监听
 */
public interface DialogClickListener
{
    /**
     * 取消键点击事件
     */
    void onCancelClick(View contentView);
    /**
     * 确认键点击事件
     */
    void onConfirmClick(View contentView);
    /**
     * 单个Button点击事件
     */
    void onSingleClick(View contentView);
}
