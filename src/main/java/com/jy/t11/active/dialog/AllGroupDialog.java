/*
 * Shows the full list of group-buy summaries in a dialog with a close button. initViews creates
 * the RecyclerView and its SummaryAdapter, and showSummaries fills them. showSummaries passes the
 * items to the adapter and starts its countdown. The dismiss listener set in initViews cancels
 * that countdown again, so each show is paired with a stop. showSummaries uses summaryAdapter and
 * labelView, so initViews must have run before it.
 */
package com.jy.t11.active.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.active.R;
import com.jy.t11.active.adapter.SummaryAdapter;
import com.jy.t11.active.bean.SummaryBean;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseDialog;

import java.util.List;

/**
 * @name 全部拼团商品对话框
 */

public class AllGroupDialog extends BaseDialog {

  public RecyclerView recyclerView;
  public SummaryAdapter summaryAdapter;
  public TextView labelView;

  public AllGroupDialog(Context context) {
    super(context);
  }


  @Override
  public int getLayoutId() {
    return R.layout.dialog_all_group;
  }

  @Override
  public void initViews() {
    findViewById(R.id.close).setOnClickListener(view -> onCloseClick(view));
    recyclerView = findViewById(R.id.recyclerview);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    summaryAdapter = new SummaryAdapter(context, R.layout.summary_item_layout);
    recyclerView.setAdapter(summaryAdapter);
    // The adapter's countdown is cancelled whenever the dialog is dismissed, whether through the
    // close button or any other path, so it does not keep ticking after the dialog closes.
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        summaryAdapter.cancelCountDown();
      }
    });

    labelView = findViewById(R.id.label);
  }

  //关闭
  private void onCloseClick(View view) {
    dismiss();
  }

  public void showSummaries(List<SummaryBean> summaries, ItemCallback<SummaryBean> callback) {
    // summaries must not be null, because summaries.size() is called below.
    summaryAdapter.setItems(summaries);
    summaryAdapter.startCountDown();
    // A null callback leaves any callback set by an earlier call in place.
    if (callback != null) {
      summaryAdapter.setCallback(callback);
    }

    // The label shows only for 10 or more items. With 9 it is hidden; with 12 it reads
    // 为您推荐12个可参与的拼单.
    if (summaries.size() < 10) {
      labelView.setVisibility(View.GONE);
    } else {
      labelView.setText("为您推荐" + summaries.size() + "个可参与的拼单");
      labelView.setVisibility(View.VISIBLE);
    }
  }

}
