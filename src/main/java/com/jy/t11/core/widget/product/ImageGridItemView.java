/*
 * Shows one grid cell: an image with rounded corners and, for type-16 items, an overlay with name,
 * make time and difficulty. bind stores the item and page type, and the image's click handler
 * later reads them, so bind must run before a click. On the search grid a click is routed by
 * jumpByType according to item type. On other pages the click opens the item through DynamicJump
 * and then records a feeds-wall click event when the page is the home feed.
 */
package com.jy.t11.core.widget.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.web.HybridConfig;

import java.util.HashMap;
import java.util.Map;

public class ImageGridItemView extends FrameLayout implements View.OnClickListener {

    public Context context;
    public ImageView itemImage;
    public RelativeLayout recipeLayout;
    public TextView nameView;
    public TextView timeView;
    public TextView difficultView;
    /**
     * Set by bind and read by onClick, jumpByType callers and trackFeedsClick; null until bind has
     * run, so a click before binding would dereference null.
     */
    public CommonSkuListBean skuBean;
    public PageEnum pageType;

    public ImageGridItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ImageGridItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageGridItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true adds the layout's children to
     * this FrameLayout, which is why the findViewById lookups below find them. Only the image gets
     * this view as click listener, so onClick's id check matches only the image.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.image_grid_item_view, this, true);
        itemImage = findViewById(R.id.item_img);
        itemImage.setOnClickListener(this);
        recipeLayout = findViewById(R.id.recipe_rl);
        nameView = findViewById(R.id.name_tv);
        timeView = findViewById(R.id.time_tv);
        difficultView = findViewById(R.id.difficult_tv);
    }

    /**
     * The type argument is not read; the item's own getType decides what is shown.
     */
    public void bind(CommonSkuListBean skuBean, int type, PageEnum pageEnum) {
        this.skuBean = skuBean;
        this.pageType = pageEnum;
        if (skuBean.getType() == 16) {
            recipeLayout.setVisibility(VISIBLE);
            nameView.setText(skuBean.getTargetName());
            timeView.setText(skuBean.getMakeTimeStr());
            difficultView.setText(skuBean.getDifficultyStr());
        } else {
            // Hiding in this branch keeps the overlay from staying visible when a view earlier
            // bound to a type-16 item is bound again to another type.
            recipeLayout.setVisibility(GONE);
        }
        // The corner radius is 4dp converted to pixels for the current screen density.
        GlideUtils.loadImageWithRadius(skuBean.getImgUrl(), itemImage, ScreenUtils.dp2px(context, 4.0F));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_img) {
            // Search-grid clicks skip the feeds tracking that other pages send.
            if (pageType == PageEnum.SEARCH_GRID) {
                jumpByType(skuBean.getType(), skuBean.getTargetId());
            } else {
                String locationId = skuBean.getLocationId();
                // When the item's locationId is null or empty, the currently selected store
                // location is used instead.
                DynamicJump.jumpWithVLog(context, skuBean.getType(), skuBean.getTargetId(), TextUtils.isEmpty(locationId) ? StoreOptionManager.getInstance().getSelectedLocationId() : locationId, skuBean.getVlogList(), skuBean.getStoreId());
                trackFeedsClick();
            }
        }
    }

    /**
     * Only types 6, 999 and 12 are handled; any other type leaves the click without effect.
     */
    public final void jumpByType(int type, String targetId) {
        if (type == 6) {
            // For example, targetId "42" with selected location "L1", an empty user id and an
            // empty mobile gives webDetailUrl + "42&locationId=L1&userId=-3".
            String webViewUrl = HybridConfig.webDetailUrl + targetId;
            if (StoreOptionManager.getInstance().getSelectedLocationId() != null) {
                webViewUrl = webViewUrl + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                webViewUrl = webViewUrl + "&userId=" + UserManager.getInstance().getUserId();
            } else {
                // A logged-out user is sent as the fixed userId "-3" rather than omitting the
                // parameter.
                webViewUrl = webViewUrl + "&userId=" + "-3";
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
                webViewUrl = webViewUrl + "&mobile=" + UserManager.getInstance().getMobile();
            }
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", webViewUrl);
            postcard.navigation();
        } else if (type == 999) {
            // The selected location id is appended straight after the base URL, then the target id
            // becomes the categoryId parameter.
            String bestUrl = HybridConfig.bestSellingUrl + StoreOptionManager.getInstance().getSelectedLocationId();
            bestUrl = bestUrl + "&categoryId=" + targetId;
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", bestUrl);
            postcard.navigation();
            // After navigating, a click event reports the target id with a fixed best-selling list
            // label.
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(targetId));
            map.put("value", "热销榜");
            PointManager.getInstance().sendClickEvent("app_click_search_bestsellinglist", map);
        } else if (type == 12) {
            DynamicJump.jumpByCode(context, 5, targetId, null, null);
        }
    }

    // Reports clicks on the home feeds wall
    public final void trackFeedsClick() {
        // Nothing is sent unless the page is HOME_FEEDS_PAGE. Item types map to type_id codes: 1
        // to "1", 2 to "2" or "3", 5 to "4", 8 to "5"; any other type sends empty type_id and
        // content_id.
        if (pageType == PageEnum.HOME_FEEDS_PAGE) {
            String type = "";
            String content = "";
            switch (skuBean.getType()) {
                case 1:
                    content = skuBean.getTargetId();
                    type = "1";
                    break;
                case 2:
                    // A type-2 item that is a config SKU reports "2"; otherwise it reports "3".
                    type = skuBean.isConfigSku() ? "2" : "3";
                    content = String.valueOf(skuBean.getTargetId());
                    break;
                case 8:
                    content = skuBean.getTargetId();
                    type = "5";
                    break;
                case 5:
                    content = skuBean.getTargetId();
                    type = "4";
                    break;
            }
            Map<String, String> map = new HashMap<>();
            map.put("type_id", type);
            map.put("content_id", content);
            PointManager.getInstance().sendClickEvent("app_click_sku_feeds_wall_module", map);
        }
    }

}
