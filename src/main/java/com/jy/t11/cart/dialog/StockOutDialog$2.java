package com.jy.t11.cart.dialog;

import android.text.TextUtils;
import android.view.View;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.StockOutStrategy;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

public class StockOutDialog$2 extends CommonAdapter<StockOutStrategy> {

        /**
         * Null means no row is marked. Rows match by strategy text, not by object identity.
         */
        public StockOutStrategy selectedStrategy;
        public StockOutDialog dialog;

        @Override
        public void bindData(ViewHolder holder, StockOutStrategy strategy, int position) {
            holder.setText(R.id.item_txt, strategy.getStartegy());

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
                    // Unlike the service tag list, tapping the marked row again still fires the
                    // callback. The selection is recorded first, so the refresh shows the new mark
                    // before dismissing.
                    selectedStrategy = strategy;
                    if (dialog.callback != null) {
                        // dialog must be set before any click, since it is dereferenced without a
                        // check.
                        dialog.callback.callback(strategy);
                    }
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        }

        protected StockOutDialog$2() {
            super(null, 0);
        }
}
