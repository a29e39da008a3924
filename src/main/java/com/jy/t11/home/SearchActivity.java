/*
 * Drives the search entry screen: it shows search history, hot words and one recommendation block,
 * turns typed text into associated-word suggestions, and sends chosen keywords to the search
 * result route. initView binds views and listeners. initData then asks the presenter for hot
 * words, optional recommendations and stored history, and the answers arrive through the
 * SearchContract.View callbacks that fill those views. searchMode switches the body between the
 * normal sections (mode 1) and the suggestion list (mode 2). sourceType 1 drops the recommendation
 * block and typed-text suggestions, requests hot words with type 3, and lets navigateToResult
 * attach storeId. Each keyword passed to saveHistory moves to the front of a history list capped
 * at 10, and stored history is then rewritten from that list.
 */
package com.jy.t11.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.home.adapter.OffenBuyRecommandAdapter;
import com.jy.t11.home.adapter.OffenCategoryAdapter;
import com.jy.t11.home.adapter.SearchWordRecommandAdapter;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 */
@Route(path = "/home/search")
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View
    , View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * 一. 数据
     */
    public List<SearchHistoryBean> historyWords;

    /**
     * 字段
     */
    @Autowired public int sourceType;
    /**
     * Sent to the result page only when sourceType is 1 and this value is non-empty.
     */
    @Autowired public String storeId;
    /**
     * When non-empty, this is used as the input hint instead of the first hot word, so
     * submitSearch can fall back to it when nothing is typed.
     */
    @Autowired public String hintText;

    //1:常规搜索 2:搜索联想词
    public int searchMode = 1;

    /**
     * 动画
     */
    public ObjectAnimator mRefreshAnimator;

    /**
     * 公共组件
     */
    public LayoutInflater inflater;

    /**
     * 二. 视图
     */
    public LinearLayout searchRootLayout;//根布局
    /**
     * updateSearchModeView shows this layout in mode 1 and swaps it for recommendRecycler in mode
     * 2.
     */
    public LinearLayout normalSearchLayout;
    public ImageView clearButton;//清空按钮
    public AutoCompleteTextView searchEdit;//编辑框
    public AutoCompleteTextView searchEditOverlay;//网络错误页编辑框
    public TextView cancelButton;//取消按钮
    public RecyclerView recommendRecycler;//联想词推荐列表
    public TagFlowLayout hotWordsTagLayout;//搜索热词
    public TagFlowLayout historyTagLayout;//搜索历史、记录
    public TagAdapter historyTagAdapter;// 历史记录适配器
    public View historySection, hotWordsSection;//历史记录部分、热门搜索部分
    public ImageView hotRefreshIcon;//热词刷新图标

    public LinearLayout offenBuySection;//常购部分

    public RecyclerView offenBuyRecycler;//常购商品
    public OffenBuyRecommandAdapter offenBuyAdapter;//常购商品适配器

    public LinearLayout offenCategorySection;//常购分类模块
    public RecyclerView offenCategoryRecycler;//常购分类
    public OffenCategoryAdapter offenCategoryAdapter;//常购分类适配器

    public LinearLayout hotProductSection;//热门商品
    public LinearLayout hotProductContainer;//热门商品容器
    public TextView hotProductLookButton;//热门商品模块查看全部按钮

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Touches views that initView binds, so it must run after initView. sourceType 1 hides all
     * three recommendation sections without querying them; any other value leaves them for
     * onGetRecommendDataSuccess to show. Hot words are requested with type 3 for source 1 and type
     * 1 otherwise.
     */
    @Override
    public void initData() {
        //常购商品和常购分类
        if (sourceType == 1) {
            hotProductSection.setVisibility(View.GONE);
            offenCategorySection.setVisibility(View.GONE);
            offenBuySection.setVisibility(View.GONE);
        } else {
            presenter.queryRecommendData();//常购商品
        }
        //热门搜索词
        presenter.queryHotWords(sourceType == 1 ? 3 : 1);
        //历史标签
        historyWords = presenter.getSearchHistory();
        // Stored history is read before setupHistoryTags runs, which swaps a null or empty result
        // for a new list that saveHistory later grows.
        setupHistoryTags();
        playLayoutAnimation();
        focusSearchInputDelayed();
    }

    /**
     * Reads sourceType, so the injected extras must already be set when this runs.
     */
    @Override
    public void initView() {
        inflater = LayoutInflater.from(context);

        searchRootLayout = findViewById(R.id.search_root_ll);
        findViewById(R.id.ll_back).setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        // Only sources other than 1 get associated-word lookups and the clear-button toggling done
        // in afterTextChanged.
        if (sourceType != 1) {
            searchEdit.addTextChangedListener(this);
        }

        //网络错误页
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.ll_back).setOnClickListener(v -> onBackClick(v));
            searchEditOverlay = netErrorView.findViewById(R.id.search_edit);
            // The error-page input shares this listener. onEditorAction searches its text when it
            // is non-empty and clears searchEdit whichever input fired.
            searchEditOverlay.setOnEditorActionListener(this);
            searchEditOverlay.requestFocus();
        }
        //默认页
        searchEdit.setOnEditorActionListener(this);
        // Both inputs request focus, and searchEdit asks last, so it ends up holding focus
        // whenever it can take it.
        searchEdit.requestFocus();
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_search_cancel);
        cancelButton.setOnClickListener(this);

        normalSearchLayout = findViewById(R.id.ll_search_normal);

        recommendRecycler = findViewById(R.id.rv_recommand_word);

        historySection = findViewById(R.id.ll_search_history);//历史部分
        historyTagLayout = findViewById(R.id.fl_search_history);//历史记录
        findViewById(R.id.rl_search_del_history).setOnClickListener(this);

        hotWordsSection = findViewById(R.id.ll_search_hot);//热门搜索部分
        hotWordsTagLayout = findViewById(R.id.fl_search_hots);//热门搜索词
        hotRefreshIcon = findViewById(R.id.iv_search_hot_refresh);
        findViewById(R.id.rl_search_hot_refresh).setOnClickListener(this);

        //常购商品
        offenBuySection = findViewById(R.id.ll_search_offen_buy);
        offenBuyRecycler = findViewById(R.id.rv_offen_buy);
        // Frequent-buy products and frequent categories scroll horizontally. Their adapters are
        // filled later by onGetRecommendDataSuccess.
        offenBuyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        offenBuyAdapter = new OffenBuyRecommandAdapter(context, R.layout.item_offen_buy_recommand);
        offenBuyRecycler.setAdapter(offenBuyAdapter);

        //常购分类
        offenCategorySection = findViewById(R.id.ll_search_offen_category);
        offenCategoryRecycler = findViewById(R.id.rv_offen_category);
        offenCategoryRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        offenCategoryAdapter = new OffenCategoryAdapter(context, R.layout.item_offen_category);
        offenCategoryRecycler.setAdapter(offenCategoryAdapter);

        //热门商品
        hotProductSection = findViewById(R.id.ll_search_hot_product);
        hotProductContainer = findViewById(R.id.ll_hot_product_container);
        hotProductLookButton = findViewById(R.id.tv_hot_product_look);
        hotProductLookButton.setOnClickListener(this);

        //骨架屏
        shimmerContainer.findViewById(R.id.iv_search_back_shimmer).setOnClickListener(this);
    }

    @Override
    public String initTitle() {
        return "搜索";
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void hideLoading(String content) {

    }

    /**
     * Shows the server's return message as a top toast for any failed request the presenter
     * reports.
     */
    @Override
    public void onFailure(ApiBean bean) {
        ToastUtils.showTopToast(context, bean.getRtnMsg());
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.activity_search_network_status_bad;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    /**
     * 从状态页点击返回
     */
    private void onBackClick(View v) {
        finish();
        PointManager.getInstance().sendClick("app_click_middlesearch_back");
    }

    /**
     * @param bean 搜索结果
     */
    @Override
    public void onSearchSuccess(SearchWrapBean bean) {
    }

    /**
     * @param wrapBean 联想词
     */
    @Override
    public void onAssociatedWordsSuccess(List<SearchAssociatedWrapBean.SearchAssociatedBean> wrapBean) {
        // A non-empty list switches to mode 2 and builds a fresh adapter over that list on every
        // call. A null or empty list falls back to mode 1, showing the normal sections again.
        if (wrapBean != null && wrapBean.size() > 0) {
            searchMode = 2;
            updateSearchModeView();
            recommendRecycler.setLayoutManager(new LinearLayoutManager(context));
            final SearchWordRecommandAdapter adapter = new SearchWordRecommandAdapter(context, R.layout.associated_item_layout, wrapBean);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Only the "sku" and "query" data types act; a tap on any other type is
                    // ignored.
                    String key = wrapBean.get(position).getDataType();
                    switch (key) {
                        case "sku":
                            // A "sku" item opens the product detail route with its store and sku
                            // ids plus the fixed product_group 158. It then records the product
                            // name in history without visiting the result page.
                            long skuid = wrapBean.get(position).getSkuId();
                            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                            postcard.withString("storeId", wrapBean.get(position).getStoreId());
                            postcard.withLong("skuId", skuid);
                            postcard.withInt("product_group", 158);
                            postcard.navigation();
                            saveHistory(wrapBean.get(position).getProductName());
                            break;
                        case "query":
                            String word = wrapBean.get(position).getProductName();
                            // navigateToResult records this word in history itself, so no
                            // saveHistory call is needed here.
                            navigateToResult(sourceType, word, "3");
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });
            recommendRecycler.setAdapter(adapter);
        } else {
            searchMode = 1;
            updateSearchModeView();
        }
    }

    /**
     * 获取常购数据成功后的回调
     */
    @Override
    public void onGetRecommendDataSuccess(SearchRecommendBean searchRecommendBean) {
        // Only one block is shown, chosen by targetType: 7 for hot products, 10 for frequent buys,
        // 9 for frequent categories. Any other value leaves all three visibilities as they were.
        if (searchRecommendBean != null) {
            switch (searchRecommendBean.getTargetType()) {
                case 7:
                    hotProductSection.setVisibility(View.VISIBLE);
                    offenCategorySection.setVisibility(View.GONE);
                    offenBuySection.setVisibility(View.GONE);
                    List<SearchRecommendBean.SearchRecommendProducItemtBean> hotItems = searchRecommendBean.getList();
                    //加入3个图标
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    // Takes at most the first three items, indexes 0 to 2. For example, a list of
                    // 5 adds 3 images and a list of 2 adds 2.
                    for (int i = 0; i < hotItems.size() && i <= 2; i++) {
                        SearchRecommendBean.SearchRecommendProducItemtBean hotItem = hotItems.get(i);
                        View view = layoutInflater.inflate(R.layout.content_hot_product_img, hotProductContainer, false);
                        ImageView imageView = view.findViewById(R.id.riv_sku);
                        GlideUtils.loadCircleImage(hotItem.getImgUrl(), imageView, true);
                        hotProductContainer.addView(view);
                    }
                    break;
                case 10:
                    hotProductSection.setVisibility(View.GONE);
                    offenCategorySection.setVisibility(View.GONE);
                    offenBuySection.setVisibility(View.VISIBLE);
                    List<SearchRecommendBean.SearchRecommendProducItemtBean> buyItems = searchRecommendBean.getList();
                    offenBuyAdapter.setItems(buyItems);
                    break;
                case 9:
                    hotProductSection.setVisibility(View.GONE);
                    offenCategorySection.setVisibility(View.VISIBLE);
                    offenBuySection.setVisibility(View.GONE);
                    List<SearchRecommendBean.SearchRecommendProducItemtBean> categoryItems = searchRecommendBean.getList();
                    offenCategoryAdapter.setItems(categoryItems);
                    break;
            }
        } else {
            // A null response hides all three recommendation sections.
            hotProductSection.setVisibility(View.GONE);
            offenCategorySection.setVisibility(View.GONE);
            offenBuySection.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热门搜索关键词成功后的回调
     */
    @Override
    public void onHotWordsSuccess(List<HotWordBean> hotWordBeans) {
        // Schedules the end of the refresh spin started by the refresh button, caches the words in
        // AppConfigManager, then rebuilds the hot tags and the hint.
        startRefreshAnimation(false);
        AppConfigManager.getInstance().setHotWords(hotWordBeans);
        setupHotWords(hotWordBeans);
    }

    /**
     * System back also reports the back click, after the base class has handled it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_middlesearch_back");
    }

    /**
     * Both back controls and the cancel button finish the screen but report different click
     * events. The hot product "look all" button runs the same submitSearch used by the keyboard
     * search key.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back || v.getId() == R.id.iv_search_back_shimmer) {
            finish();
            PointManager.getInstance().sendClick("app_click_middlesearch_back");
        } else if (v.getId() == R.id.tv_search_cancel) {
            //取消
            finish();
            PointManager.getInstance().sendClick("app_click_middlesearch_cancel");
        } else if (v.getId() == R.id.iv_clear) {
            searchEdit.getText().clear();
        } else if (v.getId() == R.id.rl_search_del_history) {//删除历史
            presenter.clearSearchHistory();
            // Clears both the stored history and the in-memory list, then hides the section until
            // saveHistory shows it again.
            historyWords.clear();
            historySection.setVisibility(View.GONE);
            PointManager.getInstance().sendClick("app_click_middlesearch_delete");
        } else if (v.getId() == R.id.rl_search_hot_refresh) {//刷新热门搜索词
            presenter.queryHotWords(sourceType == 1 ? 3 : 1);
            // Starts spinning the icon; onHotWordsSuccess stops it once the new words arrive.
            startRefreshAnimation(true);
            PointManager.getInstance().sendClick("app_click_middlesearch_recent_refresh");
        } else if (v.getId() == R.id.tv_hot_product_look) {
            submitSearch();
        }
    }

    /**
     * 键盘搜索键触发搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on the IME search action. Text is read only from the error-page input. For
        // searchEdit, typedWord stays empty and submitSearch reads searchEdit itself, falling back
        // to its hint.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(context, searchEdit);
            String typedWord = v == searchEditOverlay ? v.getText().toString().trim() : "";
            if (!TextUtils.isEmpty(typedWord)) {
                navigateToResult(sourceType, typedWord, "0");
            } else {
                submitSearch();
            }
            // Cleared after navigation has been requested, so submitSearch has already read the
            // text before it is cleared.
            searchEdit.getText().clear();
        }
        // Returning false reports the action as not consumed.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 当EditText内容变化时触发此方法,触发联想词查询
     * 1.联想词大于0,显示联想
     * 2.联想词等于0,隐藏联想
     *
     * @param editString 当前搜索的关键字
     */
    @Override
    public void afterTextChanged(Editable editString) {
        // Blank text, e.g. "  ", trims to empty: the clear button hides and the view returns to
        // mode 1 without a query. Any other change queries suggestions, and the answer lands in
        // onAssociatedWordsSuccess.
        String inputWord = editString.toString().trim();
        if (!TextUtils.isEmpty(inputWord)) {
            clearButton.setVisibility(View.VISIBLE);
            presenter.queryAssociatedWords(inputWord);
        } else {
            clearButton.setVisibility(View.GONE);
            searchMode = 1;
            updateSearchModeView();
        }
    }

    /**
     * 恢复时搜索框重新获取焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refocuses the input and reopens the keyboard 800 ms after every resume.
        focusSearchInputDelayed();
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    /**
     * 热门刷新动画
     *
     * @param start true开始动画,false延时结束动画
     */
    public final void startRefreshAnimation(boolean start) {
        // The animator is built once, on first use. It turns the refresh icon from 0 to 360
        // degrees every 900 ms and repeats until ended.
        if (mRefreshAnimator == null) {
            mRefreshAnimator = ObjectAnimator.ofFloat(hotRefreshIcon, "rotation", 0, 360);
            mRefreshAnimator.setDuration(900);
            mRefreshAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mRefreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (start) {
            // The guard keeps repeated refresh taps from restarting a spin that is already
            // running.
            if (!mRefreshAnimator.isStarted()) mRefreshAnimator.start();
        } else {
            // Stopping waits 900 ms, the length of one turn, before ending the animator. end()
            // leaves the icon at 360 degrees, the same angle as 0.
            hotRefreshIcon.postDelayed(() -> stopRefreshAnimation(), 900);
        }
    }

    /**
     * 结束热门刷新动画
     */
    private void stopRefreshAnimation() {
        if (mRefreshAnimator != null) mRefreshAnimator.end();
    }

    /**
     * 搜索框延时获取焦点
     */
    public final void focusSearchInputDelayed() {
        // Posted with an 800 ms delay on searchEdit's queue; focusSearchInput then requests focus
        // and shows the keyboard.
        searchEdit.postDelayed(() -> focusSearchInput(), 800);
    }

    /**
     * 搜索框获取焦点
     */
    private void focusSearchInput() {
        searchEdit.requestFocus();
        KeyboardUtil.showKeyboard(context, searchEdit);
    }

    /**
     * 点击热词标签确认搜索
     */
    private boolean onHotTagClick(List wordBeans, View view, int postion, FlowLayout parent) {
        // wordBeans is the list that setupHotWords built the tags from, so the position indexes it
        // directly. The analytics event carries the word and its zero-based position as text; for
        // example, the third tag sends id "2".
        String word = ((HotWordBean) wordBeans.get(postion)).getWord();
        //进入搜索结果
        navigateToResult(sourceType, word, "1");
        Map<String, String> map = new HashMap<>();
        map.put("value", word);
        map.put("id", String.valueOf(postion));
        PointManager.getInstance().sendClickEvent("app_click_middlesearch_hot", map);
        return true;
    }

    /**
     * 点击历史标签确认搜索
     *
     * @param view   当前标签View
     * @param pos    当前标签位置
     * @param parent FlowLayout
     */
    private boolean onRecentTagClick(View view, int pos, FlowLayout parent) {
        // Positions index historyWords directly, so the list must match the tags on screen.
        // navigateToResult then moves this word to the front of history.
        String word = historyWords.get(pos).getWord();
        //进入搜索结果
        navigateToResult(sourceType, word, "2");
        Map<String, String> map = new HashMap<>();
        map.put("value", word);
        PointManager.getInstance().sendClickEvent("app_click_middlesearch_recent", map);
        return true;
    }

    /**
     * 提交搜索关键字
     */
    public final void submitSearch() {
        // When the error page is showing, a toast is raised but the method still goes on to
        // search.
        if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
            toShowToast(getResources().getString(R.string.network_error_status));
        }
        String clickWord = searchEdit.getText().toString().trim();
        //先拿输入关键字
        if (TextUtils.isEmpty(clickWord)) {
            // 关键字为空时,使用hint文字
            clickWord = searchEdit.getHint().toString();
            // Empty input falls back to the hint, e.g. the first hot word set by setupHotWords.
            // The default reminder hint counts as no keyword.
            if (TextUtils.equals(clickWord, getString(R.string.search_hint_remind))) {
                clickWord = "";
            }
        }
        // With nothing typed and no usable hint, the method stops here with a prompt instead of
        // navigating.
        if (TextUtils.isEmpty(clickWord)) {
            toShowToast("请输入需要搜索的关键词");
            return;
        }
        //利用下面跳转
        navigateToResult(sourceType, clickWord, "0");
    }

    /**
     * 保存搜索历史记录
     *
     * @param word 搜索关键字
     */
    public final void saveHistory(String word) {
        // Shows the history section, since the list is about to be non-empty.
        historySection.setVisibility(View.VISIBLE);
        SearchHistoryBean newword = new SearchHistoryBean(word);
        // The new word goes to index 0, then the first later copy of it is removed. With [a, b,
        // c], saving b gives [b, a, b, c] and then [b, a, c]; saving d gives [d, a, b, c]. The
        // loop breaks after one removal, so no shifted index is read afterwards.
        historyWords.add(0, newword);
        int count = historyWords.size();
        for (int j = 0; j < count; j++) {
            if (historyWords.get(j).getWord().equals(word) && j != 0) {
                historyWords.remove(j);
                break;
            }
        }
        // Caps history at 10 by dropping the last, oldest entry. One add can exceed the cap by at
        // most one, so a single removal is enough.
        if (historyWords.size() > 10) {
            historyWords.remove(historyWords.size() - 1);
        }
        //清掉原表,重新保存表,刷新
        presenter.clearSearchHistory();
        // Stored history is cleared and then rewritten one keyword at a time in list order, so
        // storage follows historyWords.
        for (SearchHistoryBean bean : historyWords) {
            presenter.saveSearchKeyword(bean.getWord());
        }
        // Asks the tag adapter built in setupHistoryTags to redraw from the changed list.
        historyTagAdapter.notifyDataChanged();
    }

    /**
     * 跳转搜索结果页并保存历史
     *
     * @param sourceType 搜索入口来源类型
     * @param word       搜索关键字
     * @param searchType 搜索类型,历史标签 2 ,热词标签1,搜索按钮点击0,联想词标签3
     */
    public final void navigateToResult(int sourceType, String word, String searchType) {
        // storeId is sent only when sourceType is 1 and storeId is non-empty. Otherwise the result
        // page gets only the source, the keyword and the search type.
        if (sourceType == 1 && !TextUtils.isEmpty(storeId)) {
            Postcard postcard = ARouter.getInstance().build("/home/searchResult");
            postcard.withInt("from", sourceType);
            postcard.withString("keyWords", word);
            postcard.withString("searchType", searchType);
            postcard.withString("storeId", storeId);
            postcard.navigation();
        } else {
            Postcard postcard = ARouter.getInstance().build("/home/searchResult");
            postcard.withInt("from", sourceType);
            postcard.withString("keyWords", word);
            postcard.withString("searchType", searchType);
            postcard.navigation();
        }
        // History is saved after every result navigation, including taps on history tags, which
        // moves the tapped word to the front.
        saveHistory(word);
    }

    @Override
    public int getShimmerLayoutId() {
        return R.layout.activity_search_shimmer;
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.toolbar_fragment_search_shimmer;
    }

    @Override
    public boolean shouldSkipNetErrorPage() {
        return true;
    }

    /**
     * 历史标签布局
     */
    public final void setupHistoryTags() {
        // Null or empty stored history is replaced by a new ArrayList, giving saveHistory and the
        // clear button a list to change.
        if (historyWords == null || historyWords.size() == 0) {
            historyWords = new ArrayList<>();
            historySection.setVisibility(View.GONE);
        } else {
            historySection.setVisibility(View.VISIBLE);
        }

        historyTagAdapter = new TagAdapter<SearchHistoryBean>(historyWords) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean wordbean) {
                TextView view = (TextView) inflater.inflate(R.layout.search_tag_layout, parent, false);
                view.setText(wordbean.getWord());
                return view;
            }
        };
        historyTagLayout.setAdapter(historyTagAdapter);
        // Tag taps are resolved against historyWords by position.
        historyTagLayout.setOnTagClickListener((view, position, parent) -> onRecentTagClick(view, position, parent));
    }

    /**
     * 热词标签布局
     */
    public final void setupHotWords(List<HotWordBean> hotWords) {
        // A null or empty list hides the hot words section and leaves the hint and tags as they
        // were.
        if (hotWords != null && hotWords.size() > 0) {
            // An injected hint takes precedence over the first hot word.
            if (TextUtils.isEmpty(hintText)) {
                searchEdit.setHint(hotWords.get(0).getWord());
            } else {
                searchEdit.setHint(hintText);
            }
            TagAdapter hotTagAdapter;
            hotTagAdapter = new TagAdapter<HotWordBean>(hotWords) {
                @Override
                public View getView(FlowLayout parent, int position, HotWordBean wordbean) {
                    View view = inflater.inflate(R.layout.hot_word_tag_layout, parent, false);
                    TextView textView = view.findViewById(R.id.tag_txt);
                    textView.setText(wordbean.getWord());
                    // A "#" is prefixed to the server color. parseColor runs only on strings
                    // RegexUtils accepts, and those tags get the with-icon background. Anything
                    // else gets the fixed text color and the plain background.
                    String fontColor = "#" + wordbean.getFontColor();
                    if (RegexUtils.isColorString(fontColor)) {
                        textView.setTextColor(Color.parseColor(fontColor));
                        view.setBackgroundResource(R.drawable.shape_search_tag_withicon_bg);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_222222));
                        view.setBackgroundResource(R.drawable.shape_search_tag_bg);
                    }
                    ImageView tagImgView = view.findViewById(R.id.tag_img);
                    String imgUrl = wordbean.getIcon();
                    // The icon view is hidden when the URL is null or empty. Otherwise it is shown
                    // with the loaded image.
                    if (TextUtils.isEmpty(imgUrl)) {
                        tagImgView.setVisibility(View.GONE);
                    } else {
                        GlideUtils.loadImage(imgUrl, tagImgView);
                        tagImgView.setVisibility(View.VISIBLE);
                    }
                    return view;
                }
            };
            hotWordsTagLayout.setAdapter(hotTagAdapter);
            // The listener captures this same hotWords list, so positions line up with this
            // adapter's tags.
            hotWordsTagLayout.setOnTagClickListener((view, position, parent) -> onHotTagClick(hotWords, view, position, parent));
            hotWordsSection.setVisibility(View.VISIBLE);
        } else {
            hotWordsSection.setVisibility(View.GONE);
        }
    }

    /**
     * 控制视图显示隐藏
     */
    public final void updateSearchModeView() {
        // Any mode other than 1 or 2 leaves both views unchanged.
        switch (searchMode) {
            case 1://出现常规搜索，隐藏搜索联想词
                normalSearchLayout.setVisibility(View.VISIBLE);
                recommendRecycler.setVisibility(View.GONE);
                break;
            case 2://出现搜索联想词，隐藏常规搜索
                normalSearchLayout.setVisibility(View.GONE);
                recommendRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 布局动画
     */
    public final void playLayoutAnimation() {
        Animation layoutAnimation = AnimationUtils.loadAnimation(context
            , R.anim.search_left);
        LayoutAnimationController animationController = new LayoutAnimationController(layoutAnimation);
        animationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each child of searchRootLayout starts its search_left animation 0.2 of the animation's
        // duration after the previous child, in layout order.
        animationController.setDelay(0.2f);
        // This only sets the controller; the animation plays when the root next lays out its
        // children.
        searchRootLayout.setLayoutAnimation(animationController);
    }

    @Override
    public void onTakeSelfCartSuccess(CartBean cartBean) {

    }
}
