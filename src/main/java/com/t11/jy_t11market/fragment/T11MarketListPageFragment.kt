/*
 * Shows one category's stores as a paged list. loadData builds StoreListAdapter and calls
 * loadFirstPage. Further pages are asked for when the refresh layout's bottom load-more fires,
 * each through the presenter with the selected location, the cate_id argument, a 1-based page
 * number and a page size of 10. Results come back through onSuccessT11MarketStoreList, which
 * appends them, clears isLoading and turns load-more off once a page arrives short. page and
 * isLoading are shared by these callbacks, so one request is in flight at a time.
 */
package com.t11.jy_t11market.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jy.t11.core.ScreenUtils
import com.jy.t11.core.activity.BaseFragment
import com.jy.t11.core.adapter.recyclerview.CommonAdapter
import com.jy.t11.core.bean.ApiBean
import com.jy.t11.core.manager.StoreOptionManager
import com.jy.t11.core.view.SmartRefreshLayoutV3
import com.mylhyl.pagestate.PageStateLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.t11.jy_t11market.R
import com.t11.jy_t11market.bean.T11MarketAdInfoBean
import com.t11.jy_t11market.bean.T11MarketHomeInfoBean
import com.t11.jy_t11market.bean.T11MarketPageTipBean
import com.t11.jy_t11market.bean.T11MarketStoreInfoBean
import com.t11.jy_t11market.presenter.T11MarketListPageContract
import com.t11.jy_t11market.presenter.T11MarketListPagePresenter

class T11MarketListPageFragment : BaseFragment<T11MarketListPagePresenter>(),
    T11MarketListPageContract.View {

    /**
     * Assigned in loadData. Any store-list callback before that would hit an uninitialised
     * lateinit.
     */
    lateinit var mAdapter: CommonAdapter<T11MarketStoreInfoBean>

    //是否正在分页加载
    var isLoading: Boolean = false

    //当前分页
    var page = 0

    //页大小
    private val pageSize = 10

    /**
     * Lets the full-page loading view show only on the first load.
     */
    var firstLoad: Boolean = true


    /**
     * Sets up load-more and the row spacing. The adapter is attached later, in loadData.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(view: View?) {
        view?.let {
            val refreshLayout = it.findViewById<SmartRefreshLayoutV3>(R.id.refreshLayout)!!
            refreshLayout.setEnableRefresh(false) //不允许顶部刷新
            refreshLayout.setEnableLoadMore(true) //允许底部加载
            refreshLayout.setEnableAutoLoadMore(true)//允许自动底部加载


            refreshLayout.setOnLoadMoreListener {
                // Skips the trigger while a request is still pending, so the same page is not
                // asked for twice.
                if (isLoading) return@setOnLoadMoreListener

                loadNextPage()
            }


            val recycleView = it.findViewById<RecyclerView>(R.id.recycleView)!!

            recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val layoutPosition = parent.getChildLayoutPosition(view)

                    // The first row gets no top gap. Every later row gets 12dp.
                    if (layoutPosition == 0) {
                        return
                    } else {
                        outRect.top = ScreenUtils.dp2px(context, 12f)
                    }
                }
            })


        }
    }

    override fun createPresenter(): T11MarketListPagePresenter {
        return T11MarketListPagePresenter()
    }


    //加载店铺列表
    private fun loadNextPage() {
        isLoading = true
        // page++ + 1 sends the old value plus one and leaves page equal to the number sent. For
        // example, page 1 requests 2 and page becomes 2. cate_id must be in the arguments, or !!
        // throws.
        presenter.loadStoreList(
            StoreOptionManager.getInstance().getSelectedLocationId(),
            arguments?.getString("cate_id")!!, page++ + 1, pageSize
        )
    }

    override fun onSuccessT11MarketInfo(bean: T11MarketHomeInfoBean?) {
        TODO("Not yet implemented")
    }

    override fun onSuccessT11MarketAdList(beans: List<T11MarketAdInfoBean>?) {
        TODO("Not yet implemented")
    }

    override fun onSuccessT11MarketStoreTip(beans: List<T11MarketPageTipBean>?) {
        TODO("Not yet implemented")
    }


    override fun onSuccessT11MarketStoreList(beans: List<T11MarketStoreInfoBean>?) {
        // Cleared before anything else so load-more can fire again whatever the result.
        isLoading = false
        // A failure arrives here as null: step back so the next load asks for that page again.
        if (beans == null) page--

        val pageStateLayout = view?.findViewById<PageStateLayout>(R.id.pageStateLayout)

        pageStateLayout?.showContentView()

        val refreshLayout = view?.findViewById<SmartRefreshLayoutV3>(R.id.refreshLayout)

        refreshLayout?.finishLoadMore()

        // More pages are assumed only when this page is non-empty and its size is a multiple of
        // 10. With 10 results load-more stays on. With 7 or 0 it is switched off on the next line.
        val isFinish = beans != null && beans.isNotEmpty() && beans.size % pageSize == 0

        //不足一页时不再加载更多
        if (!isFinish && beans != null) refreshLayout!!.setEnableLoadMore(false)

        // New stores are appended after the ones already shown, and null adds nothing.
        mAdapter.addItems(
            beans ?: emptyList()
        )

        // The empty view depends on the whole list, not on this page, so a short later page keeps
        // the stores already shown.
        if (mAdapter.getItemCount() <= 0) {
            pageStateLayout?.showEmptyView()
        }


    }

    override fun onFailure(bean: ApiBean?) {
        // Steps page back only when it is above 1, then replaces the content with the error view.
        if (page > 1) page--
        requireView().findViewById<PageStateLayout>(R.id.pageStateLayout)!!.showErrorView()
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_t11_market_child_page_view
    }

    override fun loadData() {
        val view = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView)!!


        // The fragment itself is passed in so rows can format their texts with its string
        // resources.
        mAdapter = StoreListAdapter(
            context, R.layout.layout_t11_market_store_item_view, this
        )
        view.adapter = mAdapter


        loadFirstPage()
    }

    private fun loadFirstPage() {
        // Reset to 0 so the request below asks for page 1 and page ends at 1. Load-more is turned
        // back on in case an earlier short page turned it off.
        page = 0

        requireView().findViewById<SmartRefreshLayoutV3>(R.id.refreshLayout)!!.setEnableLoadMore(true)

        isLoading = true
        if (firstLoad) {
            requireView().findViewById<PageStateLayout>(R.id.pageStateLayout)!!.showLoadingView()
            firstLoad = false
        }


        presenter.loadStoreList(
            StoreOptionManager.getInstance().getSelectedLocationId(),
            arguments?.getString("cate_id")!!, page++ + 1, pageSize
        )
    }

    companion object {
        /**
         * Stores cateId under cate_id. Both loaders read it back with !!, so a null cateId makes
         * them throw.
         */
        fun newInstance(cateId: String?): T11MarketListPageFragment {
            return T11MarketListPageFragment().apply {
                arguments = Bundle().apply {
                    putString("cate_id", cateId)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
