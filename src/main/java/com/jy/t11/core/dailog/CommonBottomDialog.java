/*
 * Configurable bottom sheet with an optional title, an optional subtitle and one or two buttons;
 * it reports taps to a DialogClickListener and then dismisses. Text is stored by setTexts or
 * setTextsAndStyle and only reaches the views when setupButtons calls updateViews, which is also
 * when the click listener is attached; the constructors that take text do both. Title, subtitle
 * and right button are hidden when their text is empty. leftBtnHighlight gives the right button
 * the left button's background and text color. setOutsideTouchCancel can also make the first back
 * press ignored.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;

public class CommonBottomDialog extends BaseBottomDialog {

    public String title = "";
    public String subTitle = "";
    public String leftText = "";
    public String rightText = "";

    public DialogClickListener clickListener;

    public TextView leftBtn;
    public TextView rightBtn;
    public TextView titleText;
    public TextView subTitleText;

    /**
     * 是否让右按钮使用左按钮样式 默认false
     */
    public boolean leftBtnHighlight;

    public CommonBottomDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_bottom_layout;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        leftBtn = findViewById(R.id.btn_left);
        rightBtn = findViewById(R.id.btn_right);
    }

    /**
     * Only stores the strings; setupButtons must follow, or the views keep the layout's text.
     */
    public void setTexts(String title, String subTitle, String leftText, String rightText) {
        this.title = title;
        this.subTitle = subTitle;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setTextsAndStyle(String title, String subTitle, String leftText, String rightText,boolean isLeftBtnHighlight) {
        this.leftBtnHighlight = isLeftBtnHighlight;
        setTexts(title, subTitle, leftText, rightText);
    }


    /**
     * An empty or null string hides the matching view, e.g. rightText "" leaves only the left
     * button, which is never hidden here. The highlight is applied but never reset, so a later
     * pass with leftBtnHighlight false keeps the earlier styling.
     */
    public final void updateViews() {

        leftBtn.setText(leftText);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleText.setText(subTitle);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }

        if (leftBtnHighlight){
            rightBtn.setBackgroundResource(R.drawable.dialog_common_left_btn_bg);
            rightBtn.setTextColor(context.getResources().getColor(R.color.color_222222));
        }

    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Can be called again after new texts to refresh the views; the listeners are simply set
     * again.
     */
    public void setupButtons() {
        updateViews();
        leftBtn.setOnClickListener(buttonClickListener);
        rightBtn.setOnClickListener(buttonClickListener);
    }

    /**
     * Field initializers run after super(context) returns, so this is still null during initViews
     * and is attached later in setupButtons.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener gets contentView, the inflated root, so it can read other views in the
            // layout; dismiss runs even when no listener is set.
            if (v.getId() == R.id.btn_left) {
                if (clickListener != null) {
                    clickListener.onCancelClick(contentView);
                }
                dismiss();
            } else if (v.getId() == R.id.btn_right) {
                if (clickListener != null) {
                    clickListener.onConfirmClick(contentView);
                }
                dismiss();
            }
        }
    };

    public CommonBottomDialog(Context context, String title, String subTitle, String leftText, String rightText) {
        this(context);
        setTexts(title, subTitle, leftText, rightText);
        setupButtons();
    }

    public CommonBottomDialog(Context context, String title, String subTitle, String leftText, String rightText, boolean isLeftBtnHighlight) {
        this(context);
        setTextsAndStyle(title, subTitle, leftText, rightText,isLeftBtnHighlight);
        setupButtons();
    }

    public boolean backDisabled = false;

    /**
     * backDisabled is the inverse of the outside-touch flag, so setOutsideTouchCancel(false)
     * blocks both outside taps and the back key.
     */
    public void setOutsideTouchCancel(boolean cancel) {
        backDisabled = !cancel;
        this.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the initial press, with repeat count 0, is swallowed; skipping super keeps Dialog
        // from starting its back handling for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && backDisabled) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置标题icon
     *
     * @param resId
     */
    public void setTitleIcon(int resId) {
        // Does nothing when title is empty, so the texts must be set first; the icon goes to the
        // left of the title with a 2 dp gap.
        if (!TextUtils.isEmpty(title)) {
            Drawable drawable = getContext().getResources().getDrawable(resId);
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleText.setCompoundDrawables(drawable, null, null, null);
            titleText.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 2.0F));
        }
    }
}
