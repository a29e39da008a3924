/*
 * Shows the user's avatar and nickname on a dark, keep-screen-on page with two entries: the
 * followed-channel list, opened with need_login 168, and the liked-video list. Both values are
 * read from UserManager once in initView, and the screen sends no data requests.
 */
package com.jy.t11.video;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.StatesBarUtil;

/**
 * Reached at "/live/myInfo", which the video list opens for a logged-in user.
 */
@Route(path = "/live/myInfo")
public class VideoMineActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView photoView;
    private TextView nickNameView;

    @Override
    public int getLayoutId() {
        return R.layout.vlog_mine_layout;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatesBarUtil.setStatusBarColor(this, Color.parseColor("#151515"), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        rootLayout.setBackgroundColor(Color.parseColor("#FF151515"));
        titleView = findViewById(R.id.tv_title);
        titleView.setText("");
        photoView = findViewById(R.id.iv_my_photo);
        nickNameView = findViewById(R.id.tv_nick);
        findViewById(R.id.left_con).setOnClickListener(this);
        findViewById(R.id.fl_1).setOnClickListener(this);
        findViewById(R.id.fl_2).setOnClickListener(this);
        // Hides the user-page button, since this screen is that page.
        findViewById(R.id.right_con_my).setVisibility(View.GONE);
        //设置数据
        String photo = UserManager.getInstance().getAvatar();
        String nickName = UserManager.getInstance().getNickname();
        // Loads the avatar as a circle, falling back to the default photo drawable as the
        // placeholder.
        GlideUtils.loadCircleImageWithPlaceholder(photo, photoView, true, R.drawable.icon_default_photo);
        nickNameView.setText(nickName);
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, since the screen makes no requests of its own.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Back, followed channels (with need_login 168), or liked videos.
        if (v.getId() == R.id.left_con) {
            onBackPressed();
        } else if (v.getId() == R.id.fl_1) { //我的关注
            Postcard postcard = ARouter.getInstance().build("/live/followChannelList");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        } else if (v.getId() == R.id.fl_2) {  //我的点赞
            ARouter.getInstance().build("/live/likeList").navigation();
        }
    }


}
