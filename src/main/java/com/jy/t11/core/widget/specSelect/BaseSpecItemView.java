/*
 * Abstract row of the spec-selection panel: a title above a RecyclerView. Subclasses call bind
 * first. It stores the delegate, the callback and the delegate's props bean in fields that their
 * own bind and validateSelection then read.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SpecModel;

/**
 *   desc   : 规格栏项目
 */
public  abstract  class BaseSpecItemView extends LinearLayout {
    public TextView titleView;
    public RecyclerView recyclerView;
    public ProductPropsDialogBean propsBean;
    public SpecSelectCallback callback;
    public SpecSelectDelegate delegate;

    public BaseSpecItemView(Context context) {
        super(context);
    }

    public BaseSpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor inflates the shared title-plus-list layout and calls initViews;
        // the one- and three-argument constructors leave titleView and recyclerView null.
        LayoutInflater.from(getContext()).inflate(R.layout.product_spec_select_specifications_base_layout, this);
        initViews();
    }

    public BaseSpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes propsBean from the delegate, so subclasses must call super.bind before reading
     * propsBean; model is not read here.
     */
    public void bind(SpecSelectDelegate delegate , SpecModel model,SpecSelectCallback callback) {
        this.propsBean = delegate.getPropsBean();
        this.callback = callback;
        this.delegate = delegate;
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_layout);
    }

    public void validateSelection() {
        if (delegate != null && delegate.getCycleTimes() <= 0) {

        }
    }
}
