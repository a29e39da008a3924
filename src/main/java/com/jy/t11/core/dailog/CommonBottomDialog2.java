/*
 * Same bottom dialog as CommonBottomDialog with a different layout. Because BaseDialog inflates
 * getLayoutId() during construction, the override applies to every constructor, and the layout
 * must still provide the ids that the parent's initViews and click handling look up.
 */
package com.jy.t11.core.dailog;

import android.content.Context;

import com.jy.t11.core.R;

public class CommonBottomDialog2 extends CommonBottomDialog {

    public CommonBottomDialog2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_bottom_layout2;
    }

    public CommonBottomDialog2(Context context, String title, String subTitle, String leftText, String rightText) {
        super(context,title,subTitle,leftText,rightText);
    }

    public CommonBottomDialog2(Context context, String title, String subTitle, String leftText, String rightText, boolean isLeftBtnHighlight) {
        super(context,title,subTitle,leftText,rightText,isLeftBtnHighlight);
    }
}
