/*
 * Fills one product comment row from a CommentBean: avatar, name, time, a smile or sad rating
 * pair, content text, a single-line tag strip and up to three image cells. initView inflates the
 * layout and caches the child views that bindComment then fills, so bindComment can be called
 * again on the same view to rebind. Tapping an image opens the comment detail route with the bean
 * and the tapped position.
 */
package com.jy.t11.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 商品评论item
 */

public class CommentItemView extends FrameLayout {


    public LayoutInflater inflater;
    public Context context;

    public CommentItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.comment_item_view, this);
        headerImg = findViewById(R.id.header);
        nameView = findViewById(R.id.name);
        timeView = findViewById(R.id.time);
        levelImg = findViewById(R.id.level_img);
        levelTextImg = findViewById(R.id.level_txt);
        contentView = findViewById(R.id.content);
        tagLayout = findViewById(R.id.label);
        tagLayout.setSingleLine(true);
        imgRecycler = findViewById(R.id.rv);
        imgRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each image gets 3 dp on both sides, so adjacent images sit 6 dp apart.
                outRect.right = ScreenUtils.dp2px(context,3);
                outRect.left = ScreenUtils.dp2px(context,3);
            }
        });
    }

    public ImageView headerImg;
    public TextView nameView;
    public TextView timeView;
    public ImageView levelImg;
    public ImageView levelTextImg;
    public TextView contentView;
    public TagFlowLayout tagLayout;
    public RecyclerView imgRecycler;


    public void bindComment(boolean contentLines, CommentBean bean) {
        // Only turns the two-line limit on; passing false leaves any limit set by an earlier bind
        // in place.
        if (contentLines) {
            contentView.setMaxLines(2);
        }
        GlideUtils.loadCircleImage(bean.headImg, headerImg, true);
        nameView.setText(bean.name);
        timeView.setText(bean.time);
        // commentType 1 picks the smile images; any other value picks the sad ones.
        levelTextImg.setImageResource(bean.commentType == 1 ? R.drawable.icon_smile_txt : R.drawable.icon_sad_txt);
        levelImg.setImageResource(bean.commentType == 1 ? R.drawable.icon_smile : R.drawable.icon_sad);
        contentView.setText(bean.content);
        if (TextUtils.isEmpty(bean.content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
        }
        // Visibility follows emptiness, separately from whether an adapter is set below.
        if (CollectionUtils.isNotEmpty(bean.tags)) {
            tagLayout.setVisibility(VISIBLE);
        } else {
            tagLayout.setVisibility(GONE);
        }
        // An empty but non-null tag list still gets an adapter while the strip stays hidden.
        if(bean.tags != null){
            tagLayout.setAdapter(new TagAdapter<String>(bean.tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) inflater.inflate(R.layout.comment_tag_layout, parent, false);
                    textView.setText(s);
                    return textView;
                }
            });
        }

        boolean hasMore = false;
        boolean isThree = false;
        if(bean.imgs != null){
            List<String> imgList;
            // More than three images: only the first three are shown and the last cell carries the
            // total count; exactly three also switches to the narrow width.
            if (bean.imgs.size() > 3) {
                imgList = bean.imgs.subList(0, 3);
                hasMore = true;
            } else {
                imgList = bean.imgs;
            }
            if (bean.imgs.size() == 3) {
                isThree = true;
            }
            imgRecycler.setVisibility(VISIBLE);
            // Copied into final locals so the anonymous adapter can read them.
            boolean finalHasMore = hasMore;
            boolean finalIsThree = isThree;
            imgRecycler.setAdapter(new CommonAdapter<String>(context, R.layout.comment_img_layout, imgList) {
                @Override
                public void bindData(ViewHolder holder, String url, int position) {
                    View view = holder.getView(R.id.item);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (finalHasMore || finalIsThree) {
                        // Three cells share the screen width less 36 dp: e.g. a 1080 px screen at
                        // density 3 gives (1080 - 108) / 3 = 324 px each; mContext must be an
                        // Activity for this cast.
                        lp.width = (ScreenUtils.getScreenWidth((Activity) mContext) - ScreenUtils.dp2px(mContext, 36)) / 3;
                    } else {
                        // One or two images use a fixed 140 dp width.
                        lp.width = ScreenUtils.dp2px(mContext,140);
                    }
                    view.setLayoutParams(lp);
                    GlideUtils.loadImageWithRadius(url, holder.getView(R.id.item_img),ScreenUtils.dp2px(mContext,10));
                    if (finalHasMore && position == getItemCount() - 1) {
                        holder.setVisible(R.id.item_more, true);
                        // Shows the full count, not the three displayed.
                        holder.setText(R.id.item_more, (bean.imgs.size() + "张图\n查看全部"));
                    } else {
                        holder.setVisible(R.id.item_more, false);
                    }
                    holder.setOnClickListener(R.id.item, v -> {

                        Postcard postcard = ARouter.getInstance().build("/home/productCommentDetail");
                        // The position passed is the cell's index among the shown images, so it is
                        // 0 to 2.
                        postcard.withInt("position",position);
                        postcard.withSerializable("commentBean",bean);
                        postcard.navigation();

                    });
                }
            });
        }else{
            // A null image list hides the strip; an empty but non-null one leaves it visible with
            // no cells.
            imgRecycler.setVisibility(GONE);
        }




    }
}
