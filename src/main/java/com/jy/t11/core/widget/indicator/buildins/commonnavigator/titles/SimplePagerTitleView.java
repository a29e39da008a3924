/*
 * A single-line, centred TextView that recolours itself on selection and reports the bounds of its
 * text rather than of the whole view, so a wrap-content line indicator can match the text. The
 * text extents are worked out from the view's centre and its current text, not from the text
 * layout.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字页签：选中时用 selectedColor（可加粗），未选中用 normalColor。
 */
public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {

    private int normalColor;
    public int selectedColor;
    public boolean selectedBoldText;
    public final Rect textBounds = new Rect();

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10 dp side padding (30 px at density 3) makes each tab wider than its text.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once only while unselected; setSelectedColor waits for the next onSelected.
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public boolean isSelectedBoldText() {
        return selectedBoldText;
    }

    public void setSelectedBoldText(boolean selectedBoldText) {
        this.selectedBoldText = selectedBoldText;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(selectedColor);
        // The typeface is touched only when bold is enabled, so titles without it keep any
        // typeface set elsewhere.
        if (selectedBoldText) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
        if (selectedBoldText) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    public final int textWidth() {
        String text = getText().toString();
        // getTextBounds gives the tight ink bounds of the full text, measured again on each call.
        getPaint().getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }

    @Override
    public int getContentLeft() {
        // Assumes the text is centred: left 200, width 120 and text width 50 give 200 + 60 - 25 =
        // 235, and getContentRight gives 285.
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        // Uses the text size as the text's height and centres it vertically.
        return getTop() + getHeight() / 2 - (int) (getTextSize() / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        return getTop() + getHeight() / 2 + (int) (getTextSize() / 2);
    }
}
