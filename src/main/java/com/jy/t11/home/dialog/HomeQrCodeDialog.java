/*
 * Shows a share card for one video: bindVlog fills the text and a thumbnail from a VLogBean, and
 * wires two buttons that both save the video id under VLOG_SKUID before dismissing. Only the open
 * button also logs a click and routes to the live screen. initViews must run before bindVlog,
 * because bindVlog writes into the views that initViews looks up.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class HomeQrCodeDialog extends BaseDialog {

	/**
	 * Holds the last bean passed to bindVlog; the click listeners read it when tapped, not when
	 * they were registered.
	 */
	public VLogBean vlog;
	public View qrShowLayout;
	public TextView descText;
	public ImageView videoFrame;
	public ImageView videoFrameAlt;
	public TextView nameText;
	public TextView channelText;

	public HomeQrCodeDialog(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_home_qr;
	}

	@Override
	public void initViews() {
		qrShowLayout = findViewById(R.id.ll_qr_show);
		descText = findViewById(R.id.tv_sku_desc_2);
		videoFrame = findViewById(R.id.iv_video_frame_2);
		videoFrameAlt = findViewById(R.id.iv_video_frame_3);
		nameText = findViewById(R.id.tv_name);
		channelText = findViewById(R.id.tv_channel_name);
	}

	public void bindVlog(VLogBean vlogBean) {
		// A null bean leaves the views as they were and registers no button listeners.
		if (vlogBean == null) {
			return;
		}
		vlog = vlogBean;
		int videoHeight = vlogBean.getHeight();
		int videoWidth = vlogBean.getWidth();
		String shareTitle = vlogBean.getShareTitle();
		String vdescText = vlogBean.getVideoDesc();
		String thumbUrl = vlogBean.getVideoImgUrl();
		descText.setText(vdescText);
		// Falls back to a fixed store name when no user name is saved, so the share line never
		// reads with an empty name.
		String userName = SPManager.getInstance().getString("USER_NAME");
		if (StringUtils.isEmpty(userName)) {
			userName = "示例商店";
		}
		nameText.setText("来自" + userName + "的分享");
		channelText.setText("@" + vlogBean.getVideoName());

		// videoFrame gets this load whatever the orientation; the branch below then loads the
		// rounded thumbnail into whichever of the two views stays visible.
		GlideUtils.loadVideoFrame(thumbUrl,videoFrame,1000L);
		// Taller-than-wide picks videoFrame, so a video 720 wide and 1280 high shows videoFrame;
		// equal sizes such as 1080 by 1080 fall to the else branch and show videoFrameAlt.
		if (videoHeight > videoWidth) {
			videoFrame.setVisibility(View.VISIBLE);
			videoFrameAlt.setVisibility(View.GONE);
			GlideUtils.loadImageWithRadius(thumbUrl, videoFrame, ScreenUtils.dp2px(context,5.0F));
		} else {
			videoFrame.setVisibility(View.GONE);
			videoFrameAlt.setVisibility(View.VISIBLE);
			GlideUtils.loadImageWithRadius(thumbUrl, videoFrameAlt, ScreenUtils.dp2px(context,5.0F));
		}
		findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<>();
				map.put("type_id", "5");
				map.put("content_id", String.valueOf(vlog.getFoodieVideoId()));
				PointManager.getInstance().sendClickEvent("app_click_home_popup_1", map);
				// This and the close button both save the id, so either way of leaving the dialog
				// records it.
				SPManager.getInstance().put("VLOG_SKUID", vlog.getFoodieVideoId());
				Postcard postcard =
						ARouter.getInstance().build("/live/living")
								.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withInt("from", 262)
								.withString("videoSkuId", vlog.getFoodieVideoId() + "");
				postcard.navigation();
				dismiss();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SPManager.getInstance().put("VLOG_SKUID", vlog.getFoodieVideoId());
				dismiss();
			}
		});
	}
}
