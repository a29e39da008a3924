/*
 * Shows a dialog of membership benefits in a four-column grid, and lets the user close it or open
 * the membership card web page. initViews binds the views, the grid and the adapter, and setRights
 * then fills that adapter and shows the dialog. Tapping the card area builds a URL from the
 * current user id and the selected location type and id. It routes that URL to the web view page
 * through ARouter and then dismisses the dialog.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.BenefitBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.web.HybridConfig;

import java.util.List;

/**
 * vip卡券dialog
 */
public class VipCardDialog extends BaseDialog implements View.OnClickListener {

    public RecyclerView rightsRv;
    public LinearLayout vipLl;

    public ImageView ivClose;
    public CommonAdapter adapter;

    public VipCardDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_rights;
    }

    @Override
    public void initViews() {
        ivClose = findViewById(R.id.iv_close);
        vipLl = findViewById(R.id.vip_ll);
        rightsRv = findViewById(R.id.rights_rv);
        rightsRv.setLayoutManager(new GridLayoutManager(context, 4));

        adapter = new CommonAdapter<BenefitBean>(context, R.layout.vip_rights_item) {

            @Override
            public void bindData(ViewHolder holder, BenefitBean item, int position) {
                // A benefit whose type is -1 gets the bundled "more" drawable. Every other type
                // loads its icon URL through Glide as a circle image.
                if (item.getType() == -1) {
                    holder.setImageResource(R.id.tv_rights_img, R.drawable.ic_rights_more_selected);
                } else {
                    GlideUtils.loadCircleImage(item.getIcon(), holder.getView(R.id.tv_rights_img), true);
                }
                holder.setText(R.id.tv_rights_name, item.getName());
            }
        };
        rightsRv.setAdapter(adapter);
        ivClose.setOnClickListener(this);
        vipLl.setOnClickListener(this);
    }

    public void setRights(List<BenefitBean> rights) {
        // The adapter created in initViews must already exist here. The dialog is shown only after
        // the new items are set.
        adapter.setItems(rights);
        show();
    }

    public final void jumpToWebview() {
        // The user id is appended straight after VIP_CARD_URL with no separator, so that constant
        // has to end just before the user id value. The location type and id follow as "&"-joined
        // query parameters.
        String curUrl = HybridConfig.VIP_CARD_URL + UserManager.getInstance().getUserId()
                + "&areaState=" + StoreOptionManager.getInstance().getSelectedLocationType()
                + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
        Postcard postcard = ARouter.getInstance().build("/commom/webview");
        postcard.withString("curUrl", curUrl);
        // An empty title is passed, so the web view route gets no title text from here.
        postcard.withString("title", "");
        postcard.navigation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.vip_ll) {
            // The web page is opened first and the dialog closes afterwards; the close button only
            // dismisses.
            jumpToWebview();
            dismiss();
        }
    }

}
