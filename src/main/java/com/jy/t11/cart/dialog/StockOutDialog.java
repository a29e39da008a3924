package com.jy.t11.cart.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.StockOutStrategy;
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

        // Closing dismisses without calling the selection callback.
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
}
