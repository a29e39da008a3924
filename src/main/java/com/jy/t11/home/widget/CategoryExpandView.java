/*
 * Shows a dismissable overlay with a three-column grid of third-level categories and tracks one
 * selected item by its list position. The owner supplies items and the initial selection through
 * setDataAndSelect and listens through setCallback. Tapping a new item updates the selection,
 * reports that item to the callback, and rebinds the grid to move the highlight. Tapping the mask
 * or the close view hides the whole panel through setExpanded(false).
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.ThirdCategoryBean;

import java.util.List;

public class CategoryExpandView extends LinearLayout {

    /*外部调用的主要是 setDataAndSelect方法，和 callback 对应的是item的点击回调*/
    public long selectedId = 0L;
    public RecyclerView recyclerView;
    public CommonAdapter<ThirdCategoryBean> adapter;
    public View maskView;
    public Context context;
    public ItemCallback<ThirdCategoryBean> callback;

    public CategoryExpandView(@NonNull Context context) {
        this(context,null);
    }

    public CategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Every constructor chains to the three-argument one, which builds the layout at once, so
        // the fields are set before any public method can run.
        this(context, attrs,-1);
    }

    public CategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);

        this.context = context;
        // Clickable and focusable, so taps on the panel's empty areas are handled here instead of
        // reaching views underneath.
        setClickable(true);
        setFocusable(true);

        View rootView = LayoutInflater.from(this.context).inflate(R.layout.category_expand_view, this);

        recyclerView = rootView.findViewById(R.id.cev_rv);

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new GridItemDecoration(0,ScreenUtils.dp2px(this.context, 12.0F)));

        adapter = new CommonAdapter<ThirdCategoryBean>(this.context, R.layout.category_expand_item_layout) {
            @Override
            public void bindData(ViewHolder holder, ThirdCategoryBean item, int position) {
                TextView view = holder.getView(R.id.item_txt);

                view.setText(item.getName());

                // Example: with selectedId 2, only the third item is marked selected. Every other
                // row is explicitly cleared, which matters because rows are recycled.
                if (selectedId == position) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the item that is already selected does nothing and fires no
                        // callback.
                        if (position == selectedId) {
                            return;
                        }
                        selectedId = position;
                        if (callback != null) {
                            callback.callback(item);
                        }

                        // Rebinds every row, so the old selection loses its highlight and the new
                        // one gains it.
                        notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

        maskView = rootView.findViewById(R.id.cev_mengban);

        // The mask and the close view both hide the panel and keep the current selection.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false);
            }
        });

        View collose = rootView.findViewById(R.id.cev_collose);
        collose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false);
            }
        });
    }

    //设置数据和选中
    public void setDataAndSelect(List<ThirdCategoryBean> list, int selected) {
        // The selection is stored before the items are passed in, so any row bound from the new
        // list sees it.
        this.selectedId = selected;
        adapter.setItems(list);
    }

    //设置展开关闭
    public void setExpanded(boolean expanded) {
        // GONE rather than INVISIBLE, so the hidden panel takes no space in its parent.
        if (expanded) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setCallback(ItemCallback<ThirdCategoryBean> callback) {
        this.callback = callback;
    }
}
