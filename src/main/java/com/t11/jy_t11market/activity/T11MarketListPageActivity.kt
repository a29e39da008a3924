/*
 * Builds the market home screen: a collapsing header with a background image, search entry, share
 * and cart buttons, three featured store slots and an auto-scrolling bottom carousel, all above a
 * tabbed pager of category fragments. initData fills the search hint text and then asks the
 * presenter for home info, the ad list and the category tabs for the selected location. Each
 * answer comes back through its own onSuccess callback, which fills only the views it owns. The
 * app bar offset listener cross-fades the title and the collapsed search bar as the header
 * scrolls. The cart badge is refreshed on resume and on each CartEvent, and the carousel polling
 * started for the ads is stopped in onDestroy.
 */
package com.t11.jy_t11market.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.jy.t11.core.widget.AutoPollRecyclerView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jy.t11.core.Constant
import com.jy.t11.core.ScreenUtils
import com.jy.t11.core.activity.BaseActivity
import com.jy.t11.core.adapter.recyclerview.CommonAdapter
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder
import com.jy.t11.core.event.CartEvent
import com.jy.t11.core.glide.GlideUtils
import com.jy.t11.core.log.PointManager
import com.jy.t11.core.manager.AppConfigManager
import com.jy.t11.core.manager.StoreOptionManager
import com.jy.t11.core.util.StatesBarUtil
import com.jy.t11.core.util.share.PlatformEnum
import com.jy.t11.core.util.share.ShareManager
import com.jy.t11.core.widget.adapter.BaseTabFragmentPagerAdapter
import com.jy.t11.core.widget.indicator.MagicIndicator
import com.jy.t11.core.widget.indicator.ViewPagerHelper
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.CommonNavigator
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.jy.uniapp.util.UniAppUtil
import com.t11.jy_t11market.R
import com.t11.jy_t11market.bean.T11MarketAdInfoBean
import com.t11.jy_t11market.bean.T11MarketAdInfoChildBean
import com.t11.jy_t11market.bean.T11MarketHomeInfoBean
import com.t11.jy_t11market.bean.T11MarketPageTipBean
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean
import com.t11.jy_t11market.fragment.T11MarketListPageFragment
import com.t11.jy_t11market.manager.LooperLayoutManager
import com.t11.jy_t11market.presenter.T11MarketListPageContract
import com.t11.jy_t11market.presenter.T11MarketListPagePresenter
import com.t11.jy_t11market.provider.IT11MarketAppDataProvider
import com.t11.jy_t11market.util.setThrottledClickListeners

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.net.URLEncoder

import kotlin.math.abs
import kotlin.math.min

/**
 * 商城列表页
 */
@Route(path = "/pages/t11martHome")
class T11MarketListPageActivity : BaseActivity<T11MarketListPagePresenter>(),
    T11MarketListPageContract.View {

    // Views of layout_t11_market_info_page_view, looked up on first use (after the layout is set).
    private val app_bar_layout by lazy { findViewById<AppBarLayout>(R.id.app_bar_layout)!! }
    private val toolBar by lazy { findViewById<Toolbar>(R.id.toolBar)!! }
    private val iv_home_bg by lazy { findViewById<ImageView>(R.id.iv_home_bg)!! }
    private val ll_top_collapsed_content by lazy { findViewById<LinearLayout>(R.id.ll_top_collapsed_content)!! }
    private val ll_top_toolbar by lazy { findViewById<LinearLayout>(R.id.ll_top_toolbar)!! }
    private val ll_back by lazy { findViewById<LinearLayout>(R.id.ll_back)!! }
    private val tv_title by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val cl_search_view by lazy { findViewById<ConstraintLayout>(R.id.cl_search_view)!! }
    private val tv_search_shop_tip by lazy { findViewById<TextView>(R.id.tv_search_shop_tip)!! }
    private val iv_share by lazy { findViewById<ImageView>(R.id.iv_share)!! }
    private val rl_cart by lazy { findViewById<RelativeLayout>(R.id.rl_cart)!! }
    private val tv_cart_count by lazy { findViewById<TextView>(R.id.tv_cart_count)!! }
    private val cl_content_search_bar by lazy { findViewById<ConstraintLayout>(R.id.cl_content_search_bar)!! }
    private val tv_search_content_shop_tip by lazy { findViewById<TextView>(R.id.tv_search_content_shop_tip)!! }
    private val tv_top_ad_main_title by lazy { findViewById<TextView>(R.id.tv_top_ad_main_title)!! }
    private val tv_top_ad_little_title by lazy { findViewById<TextView>(R.id.tv_top_ad_little_title)!! }
    private val ll_top_ad_start by lazy { findViewById<LinearLayout>(R.id.ll_top_ad_start)!! }
    private val ll_top_ad_middle by lazy { findViewById<LinearLayout>(R.id.ll_top_ad_middle)!! }
    private val ll_top_ad_end by lazy { findViewById<LinearLayout>(R.id.ll_top_ad_end)!! }
    private val tv_bottom_ad_main_title by lazy { findViewById<TextView>(R.id.tv_bottom_ad_main_title)!! }
    private val tv_bottom_ad_little_title by lazy { findViewById<TextView>(R.id.tv_bottom_ad_little_title)!! }
    private val rv_bottom_ad_list by lazy { findViewById<AutoPollRecyclerView>(R.id.rv_bottom_ad_list)!! }
    private val view_bottom_ad_click by lazy { findViewById<View>(R.id.view_bottom_ad_click)!! }
    private val view_pager by lazy { findViewById<ViewPager>(R.id.view_pager)!! }

    /**
     * The three featured-store slots in display order; a child's index in the ad's list picks its
     * slot, so the list must keep this order.
     */
    val topAdViews by lazy { mutableListOf(ll_top_ad_start,ll_top_ad_middle,ll_top_ad_end) }
    /**
     * Null until onSuccessT11MarketInfo delivers a non-null bean; the title and share action read
     * it and fall back to an empty title or no share while it is null.
     */
    private var t11MarketHomeInfoBean: T11MarketHomeInfoBean? = null
    val mTabAdapter by lazy { BaseTabFragmentPagerAdapter(supportFragmentManager) }
    /**
     * Height in pixels, used both as top padding under a transparent status bar and as part of the
     * toolbar's top margin.
     */
    val statusBarHeight by lazy { StatesBarUtil.getStatusBarHeight(context) }
    /**
     * 36dp in pixels; besides sizing the toolbar margin, it is the scroll distance over which the
     * title fades out and the search bar fades in.
     */
    val searchBarHeight by lazy { ScreenUtils.dp2px(context,36f).toInt() }
    /**
     * Reused across tab reloads; onSuccessT11MarketStoreTip clears and refills it, so the same
     * instance is handed to the pager adapter each time.
     */
    val mPageList by lazy { ArrayList<Fragment>() }

    fun initTabIndicator(list: List<T11MarketPageTipBean>?) {
        // A new navigator replaces any earlier one each time the tabs arrive, so repeated loads do
        // not stack indicators.
        val titleIndicator = findViewById<MagicIndicator>(R.id.title_indicator)!!
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isHasMiddleDividerLine = true
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // A null list reports zero tabs.
                return list?.size ?: 0
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = ScreenUtils.dp2px(context, 2f).toFloat()
                indicator.lineWidth = ScreenUtils.dp2px(this@T11MarketListPageActivity.context,18.5F).toFloat()
                // In exact mode the underline keeps the fixed 18.5dp width set above instead of
                // following the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = ScreenUtils.dp2px(context,3f).toFloat()
                indicator.setColors(Color.parseColor("#FD6B39"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tag = list!![index]
                val simplePagerTitleView = SimplePagerTitleView(context)
                val padding = ScreenUtils.dp2px(this@T11MarketListPageActivity.context, 14f)
                simplePagerTitleView.setPadding(padding.toInt(), 0, padding.toInt(), 0)
                simplePagerTitleView.text = tag.name
                simplePagerTitleView.gravity = Gravity.CENTER_VERTICAL
                simplePagerTitleView.includeFontPadding = false
                simplePagerTitleView.normalColor = Color.parseColor("#222222")
                simplePagerTitleView.selectedColor = Color.parseColor("#222222")
                simplePagerTitleView.isSelectedBoldText = true
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.setOnClickListener {
                    //筛选分类
                    PointManager.getInstance().sendClickEvent("app_click_tmart_home_label_category", mutableMapOf(Pair("cate_id", tag.categoryId.toString())))
                    // Switches pages without the slide animation; the indicator follows because it
                    // is bound to the same pager below.
                    view_pager.setCurrentItem(index, false)
                }
                return simplePagerTitleView
            }
        }
        titleIndicator.navigator = commonNavigator
        // Binding keeps the indicator in step when the user swipes the pager instead of tapping a
        // tab.
        ViewPagerHelper.bind(titleIndicator, view_pager)
    }

    /**
     * 底部循环轮播
     */
    fun loadLoopScrollView(list: List<T11MarketAdInfoChildBean>?) {
        // A null list gives the carousel an empty adapter rather than skipping it.
        val dataList = list?: emptyList()
        val mAdapter: CommonAdapter<T11MarketAdInfoChildBean> =
            object : CommonAdapter<T11MarketAdInfoChildBean>(
                context,
                R.layout.layout_t11_market_looper_ad_item_view,
                dataList
            ) {
                override fun bindData(
                    viewHolder: ViewHolder,
                    bean: T11MarketAdInfoChildBean,
                    position: Int
                ) {
                    // Each carousel item is one image with 10dp rounded corners.
                    GlideUtils.loadImageWithRadius(
                        bean.imgUrl, viewHolder.getView<ImageView>(R.id.iv_store_pic), ScreenUtils.dp2px(context, 10f).toInt()
                    )
                }
            }
        rv_bottom_ad_list.setAdapter(mAdapter)
        // Polling starts after the adapter is attached; it is stopped again only in onDestroy.
        rv_bottom_ad_list.startPolling()
    }

    override fun getLayoutId()= R.layout.layout_t11_market_info_page_view

    override fun initPresenter() = T11MarketListPagePresenter()

    @SuppressLint("CheckResult")
    override fun initData() {

        val provider = ARouter.getInstance().navigation(
            IT11MarketAppDataProvider::class.java
        )
        if (provider != null) {
            tv_search_shop_tip.text = provider.getFirstSearchWord()
            // The expanded search bar falls back to the string resource when the first search word
            // is empty or null, while the collapsed one shows the raw word; with no provider both
            // keep the layout's text.
            tv_search_content_shop_tip.text = if(!TextUtils.isEmpty(provider.getFirstSearchWord())) provider.getFirstSearchWord() else getString(R.string.text_t11_market_search_hint_tip)
        }
        // Data is requested after the hint text is set, so the page loads even when no provider is
        // found.
        loadLocationData()
    }

    /**
     * Empty until home info arrives; onSuccessT11MarketInfo calls this again to show the real
     * title.
     */
    override fun initTitle() = t11MarketHomeInfoBean?.homeTitle?: ""

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // White status-bar icons are chosen because the header draws behind the status bar.
        StatesBarUtil.setStatusWordColor(this,0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR)
        ll_top_toolbar.setPadding(0,statusBarHeight,0,0)
        val layoutParams = toolBar.layoutParams as CollapsingToolbarLayout.LayoutParams
        // Pins the toolbar just below the status bar plus the collapsed search bar, so the search
        // bar has room above it when the header collapses.
        layoutParams.topMargin = statusBarHeight + searchBarHeight
        toolBar.layoutParams = layoutParams
        // The expanded content starts at the same offset and gets 50dp of bottom padding.
        ll_top_collapsed_content.setPadding(0,layoutParams.topMargin,0,ScreenUtils.dp2px(context,50f))
        app_bar_layout.addOnOffsetChangedListener (AppBarLayout.OnOffsetChangedListener{ appBarLayout, verticalOffset ->
            toolBar.setBackgroundColor(if(abs(verticalOffset) >= appBarLayout.totalScrollRange) Color.WHITE else Color.TRANSPARENT)
            // Any scroll away from the fully expanded state gives the top bar a solid orange
            // background behind the status bar.
            ll_top_toolbar.setBackgroundColor(if(verticalOffset != 0) Color.parseColor("#FD6B39") else Color.TRANSPARENT)
            // The fade fraction is capped at 1; for example with searchBarHeight 108px, an offset
            // of -54 gives 0.5 (title and search bar both half opaque) and any offset past -108
            // gives 1, so the title is hidden and the search bar fully shown.
            val scale = min(abs(verticalOffset),searchBarHeight).toFloat()/searchBarHeight
            tv_title.alpha = 1 - scale
            cl_search_view.alpha = scale
        })

        val linearLayoutManager = LooperLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_bottom_ad_list.layoutManager = linearLayoutManager
        // The looping option is switched on after the manager is attached to the carousel.
        linearLayoutManager.setLooperEnabled(true)
        rv_bottom_ad_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Puts a 10dp gap to the left of every carousel item.
                outRect.left = ScreenUtils.dp2px(this@T11MarketListPageActivity.context, 10f).toInt()
            }
        })
        // The touch listener consumes every touch, so the auto-scrolling list cannot be dragged;
        // taps are handled by the view_bottom_ad_click overlay instead.
        rv_bottom_ad_list.setOnTouchListener { _, _ -> true }
        setThrottledClickListeners(ll_back,rl_cart,iv_share,cl_search_view,cl_content_search_bar,view_bottom_ad_click) {
            when(it){
                ll_back -> finish()
                rl_cart -> {
                    PointManager.getInstance().sendClick("app_click_tmart_home_shopping_cart_entrance")
                    ARouter.getInstance().build("/cart/cartdetail")
                        .withInt("need_login", 168)
                        .navigation()
                }
                iv_share -> {
                    PointManager.getInstance().sendClick("app_click_tmart_home_share")
                    // Without loaded home info there is nothing to share, so the tap only logs the
                    // click.
                    t11MarketHomeInfoBean?.run {
                        val shareManager = ShareManager.getInstance()
                        shareManager.attach(this@T11MarketListPageActivity)
                        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE)
                        shareManager.shareLinkWithExtra(
                            shareTitle,
                            shareDesc,
                            shareImgUrl,
                            Constant.DOWNLOAD_URL,
                            "pages/login/login?easyTo=tmartHome&par=${URLEncoder.encode("?locationId=${StoreOptionManager.getInstance().selectedLocationId}&cs=1","UTF-8")}"
                        )
                        shareManager.show()
                    }
                }
                cl_search_view,cl_content_search_bar -> {
                    // The collapsed search bar is faded by the offset listener, so a tap counts
                    // only when it is fully opaque; this ignores taps on the half-faded bar while
                    // the header is moving.
                    if(it.visibility == View.VISIBLE && it.alpha == 1f) {
                        PointManager.getInstance().sendClick("app_click_tmart_home_search")
                        ARouter.getInstance().build("/home/searchStore")
                            .withInt("from", 0)
                            .withString(
                                "keyWords",
                                tv_search_shop_tip.text.toString()
                            )
                            .withString(
                                "searchType",
                                "2"
                            ).navigation()
                    }
                }
                view_bottom_ad_click -> {
                    PointManager.getInstance().sendClick("app_click_tmart_home_takeaway_market")
                    UniAppUtil.getInstance().openUniMP(
                        context,
                        "YOUR_UNI_APP_ID",
                        getString(R.string.text_t11_market_store_collect_page_route)
                    )
                }
            }
        }
    }

    //业务分发
    override fun onSuccessT11MarketInfo(bean: T11MarketHomeInfoBean?) {
        // A null bean is ignored, keeping whatever home info was shown before.
        if(bean != null){
            t11MarketHomeInfoBean = bean
            GlideUtils.loadImage(bean.backImgUrl,iv_home_bg)
            tv_title.text = initTitle()
        }
    }

    //业务分发
    override fun onSuccessT11MarketAdList(list: List<T11MarketAdInfoBean>?) {
        //顶部3个商店
        list?.forEach {
            // The elvis binds tighter than ==, so a null type counts as 0 and matches neither
            // branch; type 1 fills the top store slots and type 2 the bottom carousel.
            if(it.type?:0 == 1){
                // Collects the shown store ids for the exposure event, each followed by a comma,
                // e.g. "12,34,"; a missing targetId adds an empty entry.
                var storeIds = ""
                tv_top_ad_main_title.text = it.title
                tv_top_ad_little_title.text = it.desc
                val childList = it.list
                ll_top_ad_start.visibility = View.INVISIBLE
                //warning有的列表为空，置为隐藏
                if(childList == null){
                    topAdViews.forEach { view ->
                        view.visibility = View.GONE
                    }
                }else{
                    // Otherwise every slot starts invisible but still takes space, so with two
                    // stores the third slot leaves a blank rather than shifting the row.
                    topAdViews.forEach { view ->
                        view.visibility = View.INVISIBLE
                    }
                }

                childList?.run {
                    //多余的不展示
                    val dataList = mutableListOf<T11MarketAdInfoChildBean>()
                    // Keeps only items whose indexOf position is below the slot count, so a list
                    // of five stores shows the first three.
                    forEach { value ->
                        if(indexOf(value) < topAdViews.size) dataList.add(value)
                    }
                    dataList.forEach { bean ->
                        val storeId = bean.targetId?:""
                        storeIds += "$storeId,"
                        // The slot is chosen by the item's position in the full child list,
                        // matching the filter above.
                        val view = topAdViews[childList.indexOf(bean)]
                        view.visibility = View.VISIBLE
                        GlideUtils.loadImageWithRadius(
                            bean.imgUrl, view.findViewById<ImageView>(R.id.iv_sku_img)!!, ScreenUtils.dp2px(context, 10f).toInt()
                        )
                        view.findViewById<TextView>(R.id.iv_sku_name)!!.text = bean.title
                        view.findViewById<TextView>(R.id.iv_sku_tip)!!.text = bean.desc
                        setThrottledClickListeners(view){
                            // The click acts only while the slot is visible, so an empty slot
                            // cannot open a store.
                            if(view.visibility == View.VISIBLE){
                                PointManager.getInstance().sendClickEvent("app_click_tmart_home_good_store", mutableMapOf(Pair("store_id", bean.targetId)))
                                UniAppUtil.getInstance().openUniMP(
                                    view.context,
                                    "YOUR_UNI_APP_ID",
                                    getString(R.string.text_t11_market_store_single_detail_page_route,bean.targetId)
                                )
                            }
                        }
                    }
                }
                //精品商店曝光
                PointManager.getInstance().sendExposeEvent("app_exposure_tmart_home_good_store", mutableMapOf(Pair("store_id", storeIds)))
            }else if(it.type?:0 == 2){
                tv_bottom_ad_main_title.text = it.title
                tv_bottom_ad_little_title.text = it.desc
                // A second type-2 entry would replace the carousel's adapter and restart polling.
                loadLoopScrollView(it.list)
                //超市曝光
                PointManager.getInstance().sendExpose("app_exposure_tmart_home_takeaway_market")
            }
        }
    }

    //业务分发
    override fun onSuccessT11MarketStoreList(list: List<T11MarketStoreInfoBean>?) {
        TODO("Not yet implemented")
    }

    //业务分发
    override fun onSuccessT11MarketStoreTip(list: List<T11MarketPageTipBean>?) {

        // Clears fragments from any earlier load so tabs are rebuilt from the new list only.
        mPageList.clear()
        list?.forEach {
            mPageList.add(T11MarketListPageFragment.newInstance(it.categoryId.toString()))
        }
        // Tabs are built from the same list as the fragments, so tab index i opens fragment i.
        initTabIndicator(list)
        mTabAdapter.fragments = mPageList
        // Keeps every category page alive in memory so switching tabs does not reload it.
        view_pager.offscreenPageLimit = mPageList.size
        view_pager.adapter = mTabAdapter
    }

    override fun isNeedBusEvent() = true

    @Subscribe(threadMode=ThreadMode.MainThread)
    fun refreshCart(cartEvent: CartEvent?){
        // Runs on the main thread because it updates the badge view.
        updateCartCount()
    }

    override fun isWithTitle() = false

    override fun onResume() {
        super.onResume()
        // Refreshes the badge when returning to this screen, for example after editing the cart.
        updateCartCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the carousel's polling so it does not keep running after the screen is gone.
        rv_bottom_ad_list.stopPolling()
    }

    fun loadLocationData(){
        //按当前选中的地区加载页面数据
        presenter.loadHomeInfo(StoreOptionManager.getInstance().selectedLocationId)
        presenter.loadAdList(StoreOptionManager.getInstance().selectedLocationId)
        presenter.loadStoreTips(StoreOptionManager.getInstance().selectedLocationId)
    }

    //更新购物车数量
    fun updateCartCount() {
        val cartCount = AppConfigManager.getInstance().cartCount
        // Zero hides the badge but keeps its space, so the cart icon does not shift.
        if (cartCount == 0) {
            tv_cart_count.visibility = View.INVISIBLE
        } else {
            // Counts below 99 are shown as is, for example 42; 99 and above show "99+".
            tv_cart_count.text = if (cartCount < 99) cartCount.toString() else "99+"
            tv_cart_count.visibility = View.VISIBLE
        }
    }
}
