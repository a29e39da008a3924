/*
 * Reads the tapped image index and a CommentBean from the intent in initView. initData then copies
 * the bean's image URLs into images, fills the text views and builds a ViewPager whose pages are
 * new ImageViews over that list. A page-change listener plus one direct call keep the counter in
 * step. initData relies on the views and the bean set up in initView.
 */
package com.jy.t11.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.StatesBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One review in full: its images in a pager opened at the tapped image, with the page counter,
 * the reviewer, the date and the whole review text below. Opened from CommentItemView with the
 * extras position (int) and commentBean (Serializable).
 */
@Route(path = "/home/productCommentDetail")
public class ProductCommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the tapped image. An index outside the image list opens the first image.
     */
    public int position;
    /**
     * Null when the extra is missing or of another type; initData then closes the screen.
     */
    public CommentBean commentBean;

    public ViewPager viewPager;
    public TextView indicatorText;
    public ImageView backImage;
    public TextView nameText;
    public TextView timeText;
    public TextView contentText;

    /**
     * Filled once in initData and read by both the adapter and the counter; stays empty when the
     * bean has no images.
     */
    public List<String> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_comment_detail;
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarStyle(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        // The instanceof test rejects both a missing extra and a different Serializable, so the
        // cast cannot fail.
        if (getIntent().getSerializableExtra("commentBean") instanceof CommentBean) {
            commentBean = (CommentBean) getIntent().getSerializableExtra("commentBean");
        }

        backImage = findViewById(R.id.iv_back);
        // Top padding equal to the status-bar height pushes the icon below the status-bar area.
        backImage.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        backImage.setOnClickListener(this);
        indicatorText = findViewById(R.id.tv_indicator);
        viewPager = findViewById(R.id.view_pager);
        nameText = findViewById(R.id.tv_name);
        timeText = findViewById(R.id.tv_time);
        contentText = findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        if (commentBean == null) {
            finish();
            return;
        }
        if (commentBean.imgs != null) {
            images.addAll(commentBean.imgs);
        }
        nameText.setText(commentBean.name);
        timeText.setText(commentBean.time);
        contentText.setText(commentBean.content);
        // Empty or null content hides the text view instead of leaving a blank gap.
        contentText.setVisibility(TextUtils.isEmpty(commentBean.content) ? View.GONE : View.VISIBLE);

        // The adapter reads images, so it is set only after the list is filled.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                updateIndicator(index);
            }
        });
        // Example: position 4 with three images starts at 0. With no images, start is 0 and the
        // pager has no pages.
        int start = position >= 0 && position < images.size() ? position : 0;
        viewPager.setCurrentItem(start, false);
        // Called directly because selecting the item that is already current, such as 0 on a fresh
        // pager, does not reach the listener.
        updateIndicator(start);
    }

    /**
     * Shows "3/5" for the third of five images; hidden when there are no images.
     */
    public void updateIndicator(int index) {
        if (images.isEmpty()) {
            indicatorText.setVisibility(View.GONE);
        } else {
            indicatorText.setVisibility(View.VISIBLE);
            // index is 0-based, so the counter adds one.
            indicatorText.setText((index + 1) + "/" + images.size());
        }
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Image pages share this listener but have no id, so tapping an image does nothing here.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * One full-width image per page.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(ProductCommentDetailActivity.this);
            GlideUtils.loadImage(images.get(index), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
            // Removes the view added in instantiateItem; ViewPager keeps only the pages near the
            // current one.
            container.removeView((View) object);
        }
    }
}
