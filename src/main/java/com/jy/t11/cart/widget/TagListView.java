/*
 * A flow layout of tag TextViews built from LabelBean items, with its own measure and layout
 * passes that wrap children into rows. The tags list and the child views are kept in the same
 * order: addTag appends to both, and replaceTags clears both before adding again. createTagView
 * reads the colour and background overrides and deleteMode only when a view is created, so these
 * must be set before tags are added. A click on a tag view reaches OnTagClickListener together
 * with the LabelBean stored as that view's tag. itemSpacing and lineSpacing come from the
 * FlowLayout styleable attributes and are used by both onMeasure and onLayout.
 */
package com.jy.t11.cart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.LabelBean;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener {

    /**
     * Holds the same items, in the same order, as the child views.
     */
    public final List<LabelBean> tags = new ArrayList<>();
    /**
     * Both spacings stay 0 when the view is built in code with no attributes. When built from XML,
     * a missing attribute defaults to 10px.
     */
    public int itemSpacing;
    public int lineSpacing;
    //if deleteMode is true, tags added afterwards show an extra trailing drawable
    public boolean deleteMode;
    public int tagBackgroundRes;
    public int tagTextColorRes;
    public OnTagCheckedChangedListener checkedChangedListener;
    public OnTagClickListener tagClickListener;

    public TagListView(Context context) {
        super(context);
        readAttributes(context, null, -1);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, -1);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }


    public void addTag(LabelBean tag, boolean isCheckMode) {
        tags.add(tag);
        createTagView(tag, isCheckMode);

    }

    public final void createTagView(LabelBean tag, boolean isCheckMode) {
        TextView tagView;
        tagView = (TextView) View.inflate(getContext(), R.layout.view_tag, null);
        tagView.setText(tag.getLabel());
        tagView.setTag(tag);
        // A positive override colour wins over the tag's own colour.
        if (tagTextColorRes <= 0) {
            tagView.setTextColor(tag.getColor());
        } else {
            tagView.setTextColor(getResources().getColor(tagTextColorRes));
        }
        // When the override is 0 or less, the tag's own background id is used.
        if (tagBackgroundRes <= 0) {
            tagView.setBackgroundResource(tag.getBackgroundResId());
        } else {
            tagView.setBackgroundResource(tagBackgroundRes);
        }
        if (deleteMode) {
            // Converts 5dp to pixels with the display metrics, so the right padding matches the
            // trailing drawable.
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), rightPadding, tagView.getPaddingBottom());
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_label_remark_bg, 0);
        }
        // Applying the tag's own background again at this point is what lets it take precedence
        // over tagBackgroundRes.
        if (tag.getBackgroundResId() > 0) {
            tagView.setBackgroundResource(tag.getBackgroundResId());
        }
        // These compound drawables replace the one set in delete mode. A tag with neither a left
        // nor a right drawable keeps the delete-mode drawable, and otherwise has none.
        if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
            tagView.setCompoundDrawablePadding(ScreenUtils.dp2px(getContext(), 2));
        } else if (!deleteMode) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tagView.setOnClickListener(this);
        addView(tagView);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read only when XML attributes or a non-default style are passed in;
        // otherwise both spacings stay 0.
        if (attrs != null || defStyleAttr != -1) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
            itemSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 10);
            lineSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 10);
            ta.recycle();
        }
    }


    public void replaceTags(List<? extends LabelBean> tag, boolean isCheckMode) {
        // Views are removed before the list is cleared and refilled, so no stale children are
        // left. isCheckMode is passed to each addTag.
        this.removeAllViews();
        tags.clear();
        for (int i = 0; i < tag.size(); i++) {
            addTag(tag.get(i), isCheckMode);
        }
    }

    public List<LabelBean> getTags() {
        return tags;
    }


    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            // Each tag view created here carries its LabelBean as the view tag.
            LabelBean tag = (LabelBean) view.getTag();
            if (tagClickListener != null) {
                tagClickListener.onTagClick((TextView) view, tag);
            }
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        // A single child is laid out by FlowLayout's own onLayout. No children, or two or more, go
        // through the loop below.
        if (childCount == 1) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // layoutChildWidth is the x at which the next child starts, and line is the current row
        // index.
        int layoutChildWidth = 0;
        int line = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int viewW = view.getMeasuredWidth();
            int viewH = view.getMeasuredHeight();
            int right = layoutChildWidth + viewW;
            // Each row's bottom is computed from the current child's height, which assumes equal
            // heights; for example, height 30 and lineSpacing 10 give row 2 a bottom of (30 + 10)
            // * 2 + 30 = 110.
            int bottom = (viewH + lineSpacing) * line + viewH;
            //test if wrap to next line
            if (layoutChildWidth > 0 && right > r - l) {
                //new line
                line++;
                // A child wraps only when it is not first in its row and its right edge would pass
                // the view width r - l. It then starts at x 0 on the next row. For example, with
                // width 200, spacing 10 and children 120 and 90, the second child's right edge
                // would be 130 + 90 = 220, so it moves to row 1 with a right edge of 90.
                bottom = (lineSpacing + viewH) * line + viewH;
                right = viewW;
            }

            view.layout(right - viewW, bottom - viewH, right, bottom);
            layoutChildWidth = right + itemSpacing;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their widths are known when rows are counted.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureWidth = 0, measureHeight = 0;
        // The width of the parent ViewGroup's suggestion
        int width = widthSize - itemSpacing;
        if (heightMode == MeasureSpec.EXACTLY) {
            measureWidth = width;
            measureHeight = heightSize;
        } else {
            // Calculate height automatically
            int lines = 1;
            int left = width;
            int itemWidth = 0;
            for (int index = 0, size = getChildCount(); index < size; index++) {
                View child = getChildAt(index);
                itemWidth = child.getMeasuredWidth();
                // The first child always goes on the first row, even if it is wider than width.
                // Later children start a new row when the remaining space is smaller than them.
                // For example, with width 190, spacing 10 and widths 100 and 90, left becomes 190
                // - 100 - 10 = 80, which is less than 90, so lines becomes 2.
                if (left >= itemWidth || index == 0) {
                    left -= itemWidth;
                } else {
                    lines++;
                    left = width;
                    left -= itemWidth;
                }
                left -= itemSpacing;
            }

            measureWidth = width;
            int childHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
            // Every row uses the first child's height, so two 30px rows with lineSpacing 10 give
            // 70. With no children, lines is 1 and childHeight is 0, so the height is 0.
            measureHeight = childHeight * lines + (lines - 1) * lineSpacing;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setDeleteMode(boolean deleteMode) {
        // Affects only tags created after this call.
        this.deleteMode = deleteMode;
    }


    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        this.checkedChangedListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    /**
     * Sets the text color used for tag views created afterwards.
     * A value &lt;= 0 keeps each tag's own color.
     *
     * @param tagTextColorRes text color for the tag views
     */
    public void setTagViewTextColorRes(int tagTextColorRes) {
        this.tagTextColorRes = tagTextColorRes;
    }

    /**
     * Sets the background resource used for tag views created afterwards.
     * A tag's own background resource, when set, still takes precedence.
     *
     * @param tagBackgroundRes background resource id for the tag views
     */
    public void setTagViewBackgroundRes(int tagBackgroundRes) {
        this.tagBackgroundRes = tagBackgroundRes;
    }


    public interface OnTagCheckedChangedListener {

    }

    public interface OnTagClickListener {
        public void onTagClick(TextView view, LabelBean tag);
    }

    public void setTags(List<? extends LabelBean> tag) {
        replaceTags(tag, false);
    }
}
