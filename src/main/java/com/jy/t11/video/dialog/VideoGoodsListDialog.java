/*
 * Shows a bottom sheet that lists the goods tied to a video. initViews finds the count label and
 * sets up a vertical RecyclerView with a custom item decoration. showGoods then stores the list,
 * writes the count and attaches a fresh adapter. showGoods depends on the view fields that
 * initViews sets, so it must not run before them.
 */
package com.jy.t11.video.dialog;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.video.R;
import com.jy.t11.video.adapter.VideoGoodsAdapter;
import com.jy.t11.video.view.MyItemDecoration;

import java.util.List;

public class VideoGoodsListDialog extends BaseBottomDialog{
    public TextView goodsCountText;
    public RecyclerView goodsRecyclerView;
    public List<ProductListBean> goodsList;
    public VideoGoodsAdapter goodsAdapter;

    public VideoGoodsListDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        goodsCountText = findViewById(R.id.tv_goods_num);
        goodsRecyclerView = findViewById(R.id.goods_rv);
        // A LinearLayoutManager built with only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        goodsRecyclerView.addItemDecoration(new MyItemDecoration());
        goodsRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vlog_goods;
    }

    /**
     * Both window callback overrides here have empty bodies, so they do nothing in this dialog.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> list, @Nullable Menu menu, int deviceId) {

    }

    public void showGoods(List<ProductListBean> goodsList,String operateType){
        this.goodsList = goodsList;
        // A null list skips the count text but is still handed to the adapter, so the label keeps
        // whatever text it had before.
        if(goodsList != null){
            goodsCountText.setText("共计"+ goodsList.size()+"件商品");
        }
        // Each call builds a new adapter instead of updating the old one, and operateType is
        // passed through unchanged.
        goodsAdapter = new VideoGoodsAdapter(context, R.layout.item_list_sku_type_view,goodsList,operateType);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }
}
