/*
 * A home-screen title bar that inflates a location icon and text plus message, scan and
 * payment-code icons, and turns taps on them into router navigation and click analytics. The
 * constructor inflates the views and then calls refresh, which picks a light or dark icon set from
 * ResConfigManager and decides whether the unread-message dot shows. setLocation shows an address
 * and reports an exposure built from the mall or virtual store in the event. setChildAlpha fades
 * the bar's children, which relies on each top-right icon being wrapped in a FrameLayout.
 */
package com.jy.t11.home.widget.v3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.NotificationUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

public class HomeTitleV3View extends ConstraintLayout implements View.OnClickListener {

    /**
     * Kept from the constructor; updateMsgTip reads it for the notification check.
     */
    public Context context;

    /**定位*/
    public ImageView locationIcon;
    public TextView locationText;

    public ImageView msgIcon;
    public ImageView scanIcon;
    public ImageView codeIcon;

    public View msgTipView;

    public HomeTitleV3View(Context context) {
        this(context,null);
    }

    public HomeTitleV3View(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeTitleV3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // initView must run before refresh, because refresh dereferences every view that initView
        // looks up.
        initView(context);
        refresh();
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_title_v3_view, this);
        msgTipView = findViewById(R.id.v_msg_tip);

        locationIcon = findViewById(R.id.home_title_loc_img);

        locationText = findViewById(R.id.home_top_title_location);
        msgIcon=findViewById(R.id.iv_home_msg);
        scanIcon=findViewById(R.id.iv_home_scan);
        codeIcon=findViewById(R.id.iv_home_code);

        // Only the address text listens for taps, not locationIcon; onClick tells the sources
        // apart by view id.
        locationText.setOnClickListener(this);

        msgIcon.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        codeIcon.setOnClickListener(this);
    }

    public void refresh(){
        applyTheme();
        updateMsgTip();
    }

    public void applyTheme(){
        ResConfigManager resConfig= ResConfigManager.getInstance();
        // When enabled, uses ResConfigManager's default text colour with the dark location icon
        // and the "_blank" icon variants; otherwise uses opaque white text with the default icons.
        if(resConfig.enabled){
            locationText.setTextColor(ResConfigManager.defaultTextColor);
            locationIcon.setImageResource(R.drawable.home_icon_location_dark);
            msgIcon.setImageResource(R.drawable.ic_home_right_top_msg_tip_blank);
            scanIcon.setImageResource(R.drawable.ic_home_right_top_scan_tip_blank);
            codeIcon.setImageResource(R.drawable.ic_home_right_top_code_tip_blank);
        }else{
            locationText.setTextColor(0xFFFFFFFF);
            locationIcon.setImageResource(R.drawable.home_icon_location);
            msgIcon.setImageResource(R.drawable.ic_home_right_top_msg_tip);
            scanIcon.setImageResource(R.drawable.ic_home_right_top_scan_tip);
            codeIcon.setImageResource(R.drawable.ic_home_right_top_code_tip);
        }
    }

    public void setLocation(String address, MallEvent event) {
        this.locationText.setText(address);
        // The exposure is sent on every call, even when the address has not changed.
        reportLocationExposure(event);
    }

    public final void reportLocationExposure(MallEvent mallEvent) {
        Map<String,String> map=new HashMap<>();
        // With a null event the exposure is still sent, with an empty map; otherwise isInShop
        // chooses whether every field comes from the mall (fence longitude and fence dimension
        // joined by a comma) or from the virtual store.
        if(mallEvent!=null){
            map.put("lnglat",mallEvent.isInShop ?
                    (mallEvent.mall.getFenceLongitude()+","+mallEvent.mall.getFenceDimension()) :(mallEvent.virtualStore.lontitude+","+mallEvent.virtualStore.latitude) );
            map.put("province",mallEvent.isInShop ? mallEvent.mall.province:mallEvent.virtualStore.shopProvince );
            map.put("city",mallEvent.isInShop ? mallEvent.mall.getCity():mallEvent.virtualStore.shopCity );
            map.put("district",mallEvent.isInShop ? mallEvent.mall.getDistrict():mallEvent.virtualStore.shopDistrict );
            map.put("detail",mallEvent.isInShop ? mallEvent.mall.getAddress():mallEvent.virtualStore.shopAddress );
        }
        PointManager.getInstance().sendExposeEvent("app_exposure_home_position_address_2",map);
    }


    public void updateMsgTip(){
        // Checks run in order: disabled notifications hide the dot, then a logged-out user hides
        // it; a null context skips only the first check.
        if(context!=null && !new NotificationUtils(context).areNotificationsEnabled()){
            msgTipView.setVisibility(View.GONE);
            return;
        }
        if(!UserManager.getInstance().isLoggedIn()){
            msgTipView.setVisibility(View.GONE);
            return;
        }
        String msgCount=AppConfigManager.getInstance().getUnreadMsgCount();
        // Shows only for a non-empty, all-digit string other than "0": "3" shows the dot, while
        // "0", "", "abc" and "-1" hide it.
        boolean showMsgTip=!TextUtils.isEmpty(msgCount) && TextUtils.isDigitsOnly(msgCount) && !TextUtils.equals(msgCount,"0");
        msgTipView.setVisibility(showMsgTip ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.home_top_title_location){
            //首页选择位置
            ARouter.getInstance().build("/home/location").navigation();
            PointManager.getInstance().sendClick("app_click_home_position_2");
        }else if(id==R.id.iv_home_msg){
            //首页消息
            Postcard postcard=ARouter.getInstance().build("/my/messageCategory");
            // The message and payment-code routes both carry need_login set to 168 before
            // navigating.
            postcard.withInt("need_login",168);
            postcard.navigation();
            PointManager.getInstance().sendClick("app_click_home_news_2");
        }else if(id==R.id.iv_home_scan){
            //首页扫码
            PermissionGen.with((Activity) getContext())
                    .addRequestCode(275)
                    .permissions(PermissionUtil.SCAN_PERMISSIONS)
                    .request();

            // The permission request above is always issued first with code 275; the dialog below,
            // using the same code, appears only when the host is a BaseActivity and the scan
            // permissions are not yet granted.
            BaseActivity activity = null;
            if (getContext() instanceof BaseActivity) {
                activity = (BaseActivity) getContext();
            }

            if (activity != null) {
                if (!PermissionUtil.hasPermissions(activity, PermissionUtil.SCAN_PERMISSIONS)) {
                    activity.showPermissionDialog(275);
                }
            }
            // The click event is sent whatever the outcome of the permission check.
            PointManager.getInstance().sendClick("app_click_home_scan_2");
        }else if(id==R.id.iv_home_code){
            //首页付款码
            Postcard postcard=ARouter.getInstance().build("/my/vip");
            postcard.withInt("need_login",168);
            postcard.navigation();
            PointManager.getInstance().sendClick("app_click_home_payment_code_2");
        }
    }

    public void setChildAlpha(float alpha) {
        locationIcon.setAlpha(alpha);
        locationText.setAlpha(alpha);
        // The alpha is set on each icon's parent, cast to FrameLayout, so the layout must keep
        // that wrapper or this cast throws.
        FrameLayout msgLayout=(FrameLayout)msgIcon.getParent();
        msgLayout.setAlpha(alpha);

        msgLayout=(FrameLayout)scanIcon.getParent();
        msgLayout.setAlpha(alpha);

        msgLayout=(FrameLayout)codeIcon.getParent();
        msgLayout.setAlpha(alpha);
    }
}
