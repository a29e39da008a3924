/*
 * Shows home category entries in a horizontal grid of one or two rows, with a small bar that
 * slides as the list scrolls. onFinishInflate inflates the layout and initViews builds the grid
 * manager, adapter, spacing decoration and scroll listener, so setData only works once inflation
 * is done and recyclerView, scrollBar and layoutManager are set. setData resets the scroll state,
 * chooses the row count, reorders items for two rows and computes scrollRange. The listener then
 * turns scroll deltas into a bar position.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeFunctionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 横向列表
 */
public class CategoryScrollView extends ConstraintLayout {
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public CommonAdapter<HomeFunctionBean> adapter;
    public Context context;
    /**
     * 列表横向滚动的累计偏移量
     */
    public int scrollOffset = 0;
    /**
     * 整个菜单的滚动范围
     */
    public int scrollRange = 0;
    /**
     * 滑动条的最大位移
     */
    public float scrollBarMaxTranslation;
    /**
     * Moves the bar by scrollBarMaxTranslation times offset/range, capped at 1. For example, with
     * a range of 400 px and an offset of 200 px, the bar sits at half its travel. While
     * scrollRange is 0, as it is when the bar is hidden, the bar is not moved.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView reports only deltas, so the position is a running sum that setData sets
            // back to zero.
            scrollOffset = scrollOffset + dx;
            //计算滚动条应该偏移到哪里
            if (scrollRange > 0) {
                float translationX = scrollOffset * 1.0f / scrollRange;
                scrollBar.setTranslationX(scrollBarMaxTranslation *
                        (translationX > 1 ? 1 : translationX));
            }
        }
    };

    /**
     * scrollBar is the moving thumb; setData switches scrollBarLay's visibility and reads it back
     * to decide whether to compute scrollRange.
     */
    public View scrollBar, scrollBarLay;


    public CategoryScrollView(Context context) {
        this(context, null);
    }

    public CategoryScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CategoryScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null list is ignored and leaves the current items, offset and range unchanged.
     */
    public void setData(List<HomeFunctionBean> datas) {
        if (datas == null) {
            return;
        }
        scrollOffset = 0;
        scrollBar.setTranslationX(0);
        // Listeners are removed before scrollToPosition(0) and re-added after it, so the jump back
        // is not counted into the zeroed offset. This also drops any other scroll listener on the
        // RecyclerView.
        recyclerView.clearOnScrollListeners();
        recyclerView.scrollToPosition(0);
        recyclerView.addOnScrollListener(scrollListener);

        /*自适应一两行布局适配*/

        //数据达到10个时分两行展示
        int spanCount = datas.size() >= 10 ? 2 : 1;
        // Lists of 10 or more items use two rows. For example, 9 items give one row of 9 columns
        // and 12 give two rows of 6.
        layoutManager.setSpanCount(spanCount);
        //超过5个且不是正好10个时显示滚动条
        if (datas.size() > 5 && datas.size() != 10) {
            // The bar shows for 6 to 9 items and for 11 or more. With 5 or fewer, or exactly 10
            // (laid out 2 by 5), the decoration spreads items across the screen.
            scrollBarLay.setVisibility(VISIBLE);
        } else {
            scrollBarLay.setVisibility(GONE);
        }
        int row = 0;
        if (spanCount == 2) {
            //两行时重排数据，使前一半在第一行、后一半在第二行
            List<HomeFunctionBean> chaneDeatas = new ArrayList<>();
            // A horizontal GridLayoutManager with two spans fills each column top then bottom, so
            // items are interleaved as i and i + row to put the first half on the top row. With 11
            // items, row is 6 and the order is 0,6,1,7,2,8,3,9,4,10,5, so item 5 sits alone in the
            // last column.
            int size = datas.size();
            if (size % 2 == 0) {
                row = size / 2;
                for (int i = 0; i < row; i++) {
                    chaneDeatas.add(datas.get(i));
                    if (size - 1 >= i + row) {
                        chaneDeatas.add(datas.get(i + row));
                    }
                }
            } else {
                row = size / 2 + 1;
                for (int i = 0; i < row; i++) {
                    chaneDeatas.add(datas.get(i));
                    if (size - 1 >= i + row) {
                        chaneDeatas.add(datas.get(i + row));
                    }
                }
            }
            adapter.setItems(chaneDeatas);
        } else {
            row = datas.size();
            adapter.setItems(datas);
        }
        // Content width is columns times item width, plus gaps, plus both edge offsets, matching
        // the decoration. With item 55, gap 10, edge 12, 7 columns and a 360 px screen: 385 + 60 +
        // 24 = 469, and scrollRange = 469 - 360 + 24 = 133.
        if (scrollBarLay.getVisibility() == VISIBLE) {
            //只有当滚动条显示的时候才计算所有数据总宽度
            int scrollWidth = (row) * getResources().getDimensionPixelSize(R.dimen.dp_55)
                    + (row - 1) * getResources().getDimensionPixelSize(R.dimen.dp_10)
                    + getResources().getDimensionPixelSize(R.dimen.dp_12) * 2;
            scrollRange = scrollWidth - ScreenUtils.getScreenWidth(context)
                    + getResources().getDimensionPixelSize(R.dimen.dp_12) * 2;
        } else {
            scrollRange = 0;
        }
    }

    /**
     * context is stored before inflating because initViews, the click handler and setData read it.
     * initViews comes after inflation because it finds the children by id.
     */
    @Override
    public void onFinishInflate() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.category_scroll_view, this);
        super.onFinishInflate();
        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.scroll_rv);
        scrollBar = findViewById(R.id.scroll_bar);
        scrollBarLay = findViewById(R.id.scroll_bar_lay);

        // Starts with one span; setData switches to two, and the decoration reads the span count
        // on each layout pass.
        layoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        adapter = new CommonAdapter<HomeFunctionBean>(getContext(), R.layout.category_scroll_item_single_view) {
            @Override
            public void bindData(ViewHolder holder, HomeFunctionBean bean, int position) {
                // Holders are reused, so every bind sets the visibility of both the item and its
                // label image explicitly. A null bean hides the whole item.
                if (bean != null) {
                    holder.setText(R.id.even_txt, bean.desc);
                    GlideUtils.loadImage(bean.imgUrl, (ImageView) holder.getView(R.id.even_img));
                    if (!TextUtils.isEmpty(bean.pageMarkUrl)) {
                        GlideUtils.loadImage(bean.pageMarkUrl, (ImageView) holder.getView(R.id.even_label_img));
                        holder.setVisible(R.id.even_label_img, true);
                    } else {
                        holder.setVisible(R.id.even_label_img, false);
                    }
                    // A click jumps to the bean's target through DynamicJump, then sends a click
                    // event carrying id, desc and targetType.
                    holder.setOnClickListener(R.id.even_lay, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DynamicJump.jumpByCode(context, bean.targetType, bean.targetIds, bean.locationId,
                                    bean.storeId);
                            //分类推荐，点击统计
                            Map<String, String> params = new HashMap<>();
                            params.put("id", bean.id);
                            params.put("value", bean.desc);
                            params.put("type_id", String.valueOf(bean.targetType));
                            PointManager.getInstance().sendClickEvent("app_click_home_diamond_2", params);
                        }
                    });
                    holder.setVisible(R.id.even_lay, true);
                } else {
                    holder.setVisible(R.id.even_lay, false);
                }
            }
        };

        recyclerView.setAdapter(adapter);

        int startOffset = getResources().getDimensionPixelSize(R.dimen.dp_12);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.dp_55);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int verticalItemSpace = getResources().getDimensionPixelSize(R.dimen.dp_8);
        int screenWidth = ScreenUtils.getScreenWidth(context) - startOffset * 2;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent
                    , @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (layoutManager.getSpanCount() == 1) {
                    //1行
                    if (adapter.getItemCount() > 5) {
                        // More than 5 items in one row scroll: the first item gets the start
                        // offset, the last gets itemSpace plus the end offset, and the rest get
                        // itemSpace.
                        if (position == 0) {
                            outRect.left = startOffset;
                        } else if (position == adapter.getItemCount() - 1) {
                            outRect.left = itemSpace;
                            outRect.right = startOffset;
                        } else {
                            outRect.left = itemSpace;
                        }
                    } else {
                        // Up to 5 items spread the spare width over the gaps. With a 360 px
                        // screen, edge 12 and 4 items of 55 px, screenWidth is 336 and gap = (336
                        // - 24 - 220) / 3 = 30. A single item keeps gap 0, which avoids dividing
                        // by zero.
                        int gap = 0;
                        if (adapter.getItemCount() > 1) {
                            gap = (screenWidth - startOffset * 2 - adapter.getItemCount() * itemWidth) / (adapter.getItemCount() - 1);
                        }
                        if (position == 0) {
                            outRect.left = startOffset;
                        } else if (position == adapter.getItemCount() - 1) {
                            outRect.left = gap;
                            outRect.right = startOffset;
                        } else {
                            outRect.left = gap;
                        }
                    }
                } else if (layoutManager.getSpanCount() == 2) {
                    //2行
                    if (adapter.getItemCount() == 10) {
                        //2行5列
                        int gap = (screenWidth - startOffset * 2 - itemWidth * 5) / 4;
                        // Positions 0 and 1 form the first column and the last two form the final
                        // column, so each pair shares its horizontal offsets.
                        if (position == 0 || position == 1) {
                            outRect.left = startOffset;
                        } else if (position == adapter.getItemCount() - 1 || position == adapter.getItemCount() - 2) {
                            outRect.left = gap;
                            outRect.right = startOffset;
                        } else {
                            outRect.left = gap;
                        }
                    } else {
                        if (position == 0 || position == 1) {
                            outRect.left = startOffset;
                        } else {
                            //判断数据量奇偶性
                            if (adapter.getItemCount() % 2 == 0) {
                                // With an even count, the final column holds two items and both
                                // get the end offset. With an odd count, only the last item, alone
                                // on top, gets it.
                                if (position == adapter.getItemCount() - 1 || position == adapter.getItemCount() - 2) {
                                    outRect.left = itemSpace;
                                    outRect.right = startOffset;
                                } else {
                                    outRect.left = itemSpace;
                                }
                            } else {
                                if (position == adapter.getItemCount() - 1) {
                                    outRect.left = itemSpace;
                                    outRect.right = startOffset;
                                } else {
                                    outRect.left = itemSpace;
                                }
                            }
                        }
                    }
                    // After setData's interleaving, odd positions are on the bottom row, so only
                    // they get a top gap of half verticalItemSpace.
                    if (position % 2 == 1) {
                        outRect.top = verticalItemSpace / 2;
                    }
                }
            }
        });
        //滚动时同步滑动条位置
        recyclerView.addOnScrollListener(scrollListener);
        // getDimension gives the unrounded pixel value of R.dimen.dp_12 as the bar's maximum
        // travel.
        scrollBarMaxTranslation = getResources().getDimension(R.dimen.dp_12);
    }

    /**
     * Every scroll listener is dropped on detach; setData adds the bar listener back.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
    }
}
