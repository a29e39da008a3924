/*
 * Bottom dialog that shows promotion tag texts as styled labels in a TagListView and closes when
 * the acknowledge button is tapped. The constructor passes the tag strings to showTags, which
 * turns each string into a LabelBean with the same red text color and label background, then hands
 * the list to the tag view.
 */
package com.jy.t11.cart.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.LabelBean;
import com.jy.t11.cart.widget.TagListView;
import com.jy.t11.core.dailog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class PromotionDialog extends BaseBottomDialog implements View.OnClickListener {

    public TagListView tagListView;
    public Button knowButton;

    public PromotionDialog(Context context, List<String> promotionTags) {
        super(context);
        showTags(promotionTags);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_promotion;
    }

    @Override
    public void initViews() {
        tagListView = findViewById(R.id.label_tv);
        knowButton = findViewById(R.id.know_btn);

        knowButton.setOnClickListener(this);
    }

    /**
     * 构造标签数据
     * @param promotionTags 促销标签文字
     */
    public final List<LabelBean> buildLabels(List<String> promotionTags){
        // Builds one LabelBean per string, in order; an empty list yields no labels and a null
        // list throws.
        List<LabelBean> labelBeans = new ArrayList<>();
        for(String label:promotionTags){
            LabelBean bean = new LabelBean();
            bean.setLabel(label);
            bean.setColor(context.getResources().getColor(R.color.color_cc2225));
            bean.setBackgroundResId(R.drawable.promotion_label_bg);
            labelBeans.add(bean);
        }
        return labelBeans;
    }

    /**
     * 标签显示控制ShowTags
     */
    public final void showTags(List<String> promotionTags){
        List<LabelBean> labelBeans = buildLabels(promotionTags);
        // Replaces the tag view's contents with the freshly built labels.
        tagListView.setTags(labelBeans);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.know_btn) {
            dismiss();
        }
    }
}
