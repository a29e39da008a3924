/*
 * Full-screen dialog shown after a VIP membership is opened or renewed. setData fills the
 * headline, the level line and a grid of benefit icons laid out in rows of five. show starts a
 * scan animation and a card swap between two top images. Tapping a benefit or "see rights" opens a
 * uni mini-program page and dismisses; "see rights" sends users who are not logged in to the login
 * route instead.
 */
package com.jy.t11.my.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.GradientColorTextView;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.VipRightDialogBean;
import com.jy.uniapp.util.UniAppUtil;

public class VipDialog extends BaseDialog {
    public ImageView topScanView;
    public GradientColorTextView vipTypeText;
    public TextView startText, endText;
    public ImageView levelIcon;
    public ImageView topPic1;
    public ImageView topPic2;
    public FrameLayout topPicContainer;
    public LinearLayout benefitContainer;

    public VipDialog(Context context) {
        super(context);

        // The window is stretched to the screen width and full height, so the layout covers the
        // whole screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_vip_user_centre_view;
    }

    @Override
    public void initViews() {
        levelIcon = findViewById(R.id.iv_level);
        startText = findViewById(R.id.tv_start);
        endText = findViewById(R.id.tv_end);
        vipTypeText = findViewById(R.id.tv_vip_type);
        topScanView = findViewById(R.id.iv_top_scan);
        topPic1 = findViewById(R.id.iv_top_pic1);
        topPic2 = findViewById(R.id.iv_top_pic2);
        topPicContainer = findViewById(R.id.fl_top_pic);
        benefitContainer = findViewById(R.id.ll_right);

        findViewById(R.id.tv_see_right).setOnClickListener(v -> onSeeRightClick(v));
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * vipInFo selects only the headline: 1 gives the renewal text, and any other value gives the
     * opening text. vipRightBean must not be null.
     */
    public void setData(int vipInFo, VipRightDialogBean vipRightBean) {
        //1: 续费成功 其他: 开通成功
        vipTypeText.setText(vipInFo == 1 ? "续费成功" : "开通成功");

        // A positive nextLevelValue means a higher level exists, and the line shows the growth
        // still needed. Otherwise the top-level text is shown and the trailing text is cleared.
        // The level icon loads in both branches.
        if (vipRightBean.nextLevelValue > 0) {
            startText.setText("您当前等级为");
            GlideUtils.loadImage(vipRightBean.headSubcriptImg, levelIcon);
            endText.setText("还差" + vipRightBean.remainderGrowthVal + "即可升级T" + vipRightBean.nextLevelValue);
        } else {
            startText.setText("您当前已达到最高等级");
            GlideUtils.loadImage(vipRightBean.headSubcriptImg, levelIcon);
            endText.setText("");
        }
        // Old rows are removed first, so calling setData again rebuilds the grid instead of
        // appending to it.
        benefitContainer.removeAllViews();


        if (CollectionUtils.isNotEmpty(vipRightBean.benefitInfos)) {//说明集合不为空
            int vipCount = vipRightBean.benefitInfos.size();//有多少个权益
            int viewCount;
            // This is ceiling division by five. For example, 7 benefits give 7 / 5 + 1 = 2 rows,
            // and 10 benefits give exactly 2.
            if (vipCount % 5 == 0) {
                viewCount = vipCount / 5;
            } else {
                viewCount = vipCount / 5 + 1;
            }
            for (int i = 0; i < viewCount; i++) {

                LinearLayout firstLine = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_vip_right_parent_view, null);
                benefitContainer.addView(firstLine);

                // Row i covers indexes i*5 to i*5+4. The vipCount check below stops the last row
                // short; with 7 benefits, row 1 holds only indexes 5 and 6.
                int beginPos = i * 5;
                for (int j = beginPos; j < beginPos + 5; j++) {
                    if (vipCount > j) {
                        VipRightDialogBean.BenefitInfoBean benefitInfoBean = vipRightBean.benefitInfos.get(j);

                        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_dialog_right_view, null);
                        // The bean is stored as the tag so that onBenefitClick can read the
                        // benefitId back from the tapped view.
                        view.setTag(benefitInfoBean);
                        view.setOnClickListener(benefitClickListener);
                        // Each item gets a fixed dp_69 width, so five items per row make up the
                        // row's content width.
                        firstLine.addView(view, new LinearLayout.LayoutParams(
                                context.getResources().getDimensionPixelSize(R.dimen.dp_69),
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        ));
                        ImageView iconView = view.findViewById(R.id.iv_title);
                        GlideUtils.loadImage(benefitInfoBean.icon, iconView);
                        TextView nameText = view.findViewById(R.id.tv_title);
                        nameText.setText(benefitInfoBean.name);
                    }
                }

            }
        }
    }

    /**
     * Three animator sets are loaded from resources on each call. The scan runs on topScanView
     * while topPic1 animates out and topPic2 animates in, all started together. topPicContainer is
     * made unclickable when the out animation starts and clickable again when the in animation
     * ends.
     */
    public final void startAnimations() {
        AnimatorSet cardOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_vip_card_out);
        AnimatorSet cardInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_vip_card_in);
        AnimatorSet scanInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_vip_scan_in);

        scanInAnimator.setTarget(topScanView);
        scanInAnimator.start();

        cardOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                topPicContainer.setClickable(false);
            }
        });
        cardInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topPicContainer.setClickable(true);
            }
        });

        cardOutAnimator.setTarget(topPic1);
        cardInAnimator.setTarget(topPic2);
        cardOutAnimator.start();
        cardInAnimator.start();
    }

    private void onSeeRightClick(View view) {
        //跳转uni
        //先判断用户有没有登陆
        //已经登陆 跳转 未登陆 跳转到登陆页面
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
        } else {
            // The route string resource is formatted with 0 as its argument.
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__0000000",
                    context.getString(R.string.text_t11_vip_home_page_route, 0));
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Views without a benefit tag are ignored. Otherwise the benefitId, turned into a string,
     * fills the benefit page route.
     */
    private void onBenefitClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        VipRightDialogBean.BenefitInfoBean tag = (VipRightDialogBean.BenefitInfoBean) view.getTag();
        UniAppUtil.getInstance().openUniMP(getContext(),
                "__UNI__0000000",
                getContext().getResources().getString(R.string.text_t11_vip_interests_page_route, String.valueOf(tag.benefitId)));
        dismiss();
    }

    /**
     * One listener instance is shared by every benefit item, and each tap is told apart by the
     * view's tag.
     */
    public final View.OnClickListener benefitClickListener = view -> onBenefitClick(view);

    @Override
    public void show() {
        // The animations start after super.show(), so they run on every show, including repeated
        // shows of the same dialog.
        super.show();
        startAnimations();
    }
}
