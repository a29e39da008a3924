/*
 * Displays one recipe step. initViews loads the "url" image and sets the current page, total page
 * and description texts straight from the fragment arguments, so getArguments() must be non-null.
 * No presenter, data load or click handling is attached.
 */
package com.jy.t11.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.R;

public class RecipeStepFragment extends BaseFragment implements View.OnClickListener {

    public ImageView stepImage;
    public TextView stepCurrText, stepTotalText, stepDescText;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view) {
        stepImage = view.findViewById(R.id.step_iv);
        stepCurrText = view.findViewById(R.id.step_curr_tv);
        stepTotalText = view.findViewById(R.id.step_total_tv);
        stepDescText = view.findViewById(R.id.step_desc_tv);

        GlideUtils.loadImage(getArguments().getString("url"), stepImage);
        stepCurrText.setText(getArguments().getString("currPage"));
        stepTotalText.setText(getArguments().getString("totalPage"));

        stepDescText.setText(getArguments().getString("desc"));
    }

    @Override
    public void onClick(View view) {
        // Every id falls through to the empty default, and initViews registers this fragment as
        // the click listener of no view.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_recipe_step;
    }

    /**
     * The views are filled in initViews, so nothing is left to load here.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }
}
