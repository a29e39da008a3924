/*
 * Renders a receiving calendar as a list of cycles, and each row holds a nested three-column grid
 * of CalendarItemAdapter slots. bindData reads displayMode, titleStyle and cycleCount to decide
 * whether a row gets a collapsible title, so setDisplayOptions must be called before rows are
 * bound. Each cycle's expanded state is stored in its DayItems.showCurrentCycle, so the state
 * survives rebinding and recycling.
 */
package com.jy.t11.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.ReceivingCalendarBean;

/**
 * 收货日历class
 */
public class ReceivingCalendarAdapter extends CommonAdapter<ReceivingCalendarBean.DayItems> {

    // 展示的日历数目
    public int cycleCount;
    // 展示类型，为1时不显示标题
    public int displayMode;
    // 展示标题类型，1:第几周；其他:年月
    public int titleStyle;

    public ReceivingCalendarAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * The flag is flipped on the data item rather than the view, so a row that later rebinds the
     * same item shows the same expanded or collapsed state.
     */
    private void toggleItems(ReceivingCalendarBean.DayItems data, RecyclerView rvItem, TextView titleTv, View view) {
        data.showCurrentCycle = !data.showCurrentCycle;
        rvItem.setVisibility(data.showCurrentCycle ? View.VISIBLE : View.GONE);
        updateArrowIcon(titleTv, data.showCurrentCycle);
    }

    @Override
    public void bindData(ViewHolder holder, ReceivingCalendarBean.DayItems data, int position) {
        RecyclerView rvItem = holder.getView(R.id.rv_receiving_items);
        CalendarItemAdapter itemAdapter;
        // The layout manager and decorations are set only on a holder's first bind. A recycled
        // holder reuses its existing adapter, so decorations do not pile up with each bind.
        if (rvItem.getAdapter() == null) {
            itemAdapter = new CalendarItemAdapter(context, R.layout.item_rceiving_calendar);
            rvItem.setAdapter(itemAdapter);
            rvItem.setLayoutManager(new GridLayoutManager(context, 3));
            rvItem.addItemDecoration(RecycleViewDivider.createDivider(context, 0, ScreenUtils.dp2px(context, 6)));
            rvItem.addItemDecoration(RecycleViewDivider.createSpacingDivider(context, 0, ScreenUtils.dp2px(context, 12)));
        } else {
            itemAdapter = (CalendarItemAdapter) rvItem.getAdapter();
        }
        itemAdapter.setItems(data.items);

        TextView titleTv = holder.getView(R.id.tv_receiving_title);
        // When displayMode is 1 the title is hidden, and this branch leaves the grid's visibility
        // and padding as they already were.
        if (displayMode == 1) {
            holder.setVisible(R.id.ll_title, false);
        } else {
            // The title appears only when there is more than one cycle. A single cycle gets 12dp
            // of top padding instead of 0.
            holder.setVisible(R.id.ll_title, cycleCount > 1);
            rvItem.setPadding(ScreenUtils.dp2px(context, 6), cycleCount > 1 ? 0 : ScreenUtils.dp2px(context, 12), 0, 0);
            // 标题样式
            if (titleStyle == 1) {
                // Week numbers are one-based, so position 0 passes 1 to
                // DateUtils.toChineseNumeral.
                holder.setText(R.id.tv_receiving_title, String.format("第%s周", DateUtils.toChineseNumeral(position + 1)));
            } else {
                // The %d format requires month to be an integral value, otherwise String.format
                // throws; year is printed with %s.
                holder.setText(R.id.tv_receiving_title, String.format("%s年%d月", data.year, data.month));
            }
            // A single cycle is always expanded whatever its flag, while with several cycles each
            // one follows its own showCurrentCycle.
            if (cycleCount == 1) {
                rvItem.setVisibility(View.VISIBLE);
            } else {
                rvItem.setVisibility(data.showCurrentCycle ? View.VISIBLE : View.GONE);
            }
            updateArrowIcon(titleTv, data.showCurrentCycle);
            // The listener captures this bind's data and views and is replaced on every bind, so a
            // recycled row always toggles the item it currently shows.
            holder.setOnClickListener(R.id.ll_title, v -> toggleItems(data, rvItem, titleTv, v));
        }
    }

    /**
     * Shows the up arrow when the cycle is expanded and the down arrow when it is collapsed. The
     * bounds must be set by hand because setCompoundDrawables does not apply intrinsic bounds.
     */
    public final void updateArrowIcon(TextView titleTv, boolean showCurrentCycle) {
        Drawable drawable = showCurrentCycle ? context.getResources().getDrawable(R.drawable.ic_item_up) : context.getResources().getDrawable(R.drawable.ic_item_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, drawable, null);
    }

    // 设置展示效果
    public void setDisplayOptions(int displayMode, int titleStyle, int cycleCount) {
        // Only stores the options, so rows that are already bound keep their look until they are
        // bound again.
        this.displayMode = displayMode;
        this.titleStyle = titleStyle;
        this.cycleCount = cycleCount;
    }
}
