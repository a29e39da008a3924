/*
 * Shows the intro screen for bulk group buying. It plays staggered slide-in animations on four
 * images, sizes the back button to cover the status bar plus 40dp, and its submit button opens the
 * bulk group-buying form and then closes itself. It has no presenter and ignores failures, and it
 * uses its own network-error layout, whose second back icon also closes the screen.
 */
package com.jy.t11.home;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.StatesBarUtil;

@Route(path = RouterConstants.BIG_GROUP_BUYING_GUIDE)
public class BigGroupBuyingGuideActivity extends BaseActivity {
    public ImageView backButton;
    public Button submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_group_buying_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this, Color.TRANSPARENT, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        backButton = findViewById(R.id.iv_back);

        // 添加、修改标题
        int STATUS_BAR_HEIGHT = StatesBarUtil.getStatusBarHeight(context);
        // Height is 40dp plus the status bar, e.g. 120 px plus 72 px gives 192 px, so the button's
        // touch area reaches up under the transparent status bar.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(context, 40) + STATUS_BAR_HEIGHT);
        backButton.setLayoutParams(params);

        // The error view may be null, so its back icon (from the layout given by
        // getNetErrorLayoutId) is wired only when it exists.
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.iv_back2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView iv1 = findViewById(R.id.iv1);
        ImageView iv2 = findViewById(R.id.iv2);
        ImageView iv3 = findViewById(R.id.iv3);
        ImageView iv4 = findViewById(R.id.iv4);

        // Each image gets its own Animation instance because the start offset is stored on the
        // animation object; one shared instance would give every image the same delay.
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.big_group_buying_guide_left);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.big_group_buying_guide_right);
        Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.big_group_buying_guide_left);
        Animation animation4 = AnimationUtils.loadAnimation(this, R.anim.big_group_buying_guide_right);

        // Offsets of 110, 220, 440 and 660 ms make the images enter one after another, alternating
        // between the left and right animations.
        animation1.setStartOffset(110);
        iv1.startAnimation(animation1);
        animation2.setStartOffset(220);
        iv2.startAnimation(animation2);
        animation3.setStartOffset(440);
        iv3.startAnimation(animation3);
        animation4.setStartOffset(660);
        iv4.startAnimation(animation4);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after navigating removes this guide from the back stack, so pressing
                // back on the form does not return here.
                ARouter.getInstance().build("/home/biggroupbuying").navigation();
                finish();
            }
        });

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.activity_big_group_buying_network_bad_status;
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }
}
