/*
 * Bottom dialog where the user picks how stock-outs are handled. StrategyAdapter marks the
 * strategy whose text matches selectedStrategy. A tap records the choice, reports it through the
 * dialog's callback, redraws the list and closes the dialog. The adapter reaches the dialog
 * through its public dialog field, which the caller must set before any tap.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.StockOutStrategy;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;

public class StockOutDialog extends BaseBottomDialog {

    /**
     * recyclerview
     */
    public RecyclerView recyclerView;

    /**
     * 选中之后的回调
     */
    public ItemCallback<StockOutStrategy> callback;

    public StockOutDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_stockout_dialog;
    }
    /**
     * 初始化视图
     */
    @Override
    public void initViews() {

        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = findViewById(R.id.dialog_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

    }

    public static class StrategyAdapter extends CommonAdapter<StockOutStrategy> {

        public StockOutStrategy selectedStrategy;
        public StockOutDialog dialog;

        @Override
        public void bindData(ViewHolder holder, StockOutStrategy strategy, int position) {
            holder.setText(R.id.item_txt, strategy.getStartegy());

            // Rows are matched by strategy text rather than object identity, so a different
            // instance with the same text is still marked. With nothing selected, no row is
            // marked.
            if (selectedStrategy != null) {
                if (TextUtils.equals(selectedStrategy.getStartegy(), strategy.getStartegy())) {
                    holder.setVisible(R.id.item_pick, true);
                } else {
                    holder.setVisible(R.id.item_pick, false);
                }
            } else {
                holder.setVisible(R.id.item_pick, false);
            }

            holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the service-tag list, tapping the current choice still reports it and
                    // closes the dialog.
                    selectedStrategy = strategy;
                    if (dialog.callback != null) {
                        dialog.callback.callback(strategy);
                    }
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        }

        protected StrategyAdapter() {
            super(null, 0);
        }
    }
}
