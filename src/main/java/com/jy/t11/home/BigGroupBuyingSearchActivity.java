/*
 * Runs the group-buying search entry screen: text typed in the box is sent to the presenter for
 * associated words, and each reply swaps the normal area for a clickable suggestion list or back
 * again. A keyboard search, a suggestion tap and a history tag tap each route to the result screen
 * with the word and a searchType code, and each records the word. History is loaded from the
 * presenter into historyBeans and shown through tagAdapter. After every recorded word, the history
 * is written back to the presenter in full. The state field, applied by updateResultVisibility,
 * decides which of the two areas is visible.
 */
package com.jy.t11.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.home.adapter.SearchWordRecommandAdapter;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.bean.SearchRecommendBean;
import com.jy.t11.home.bean.SearchWrapBean;
import com.jy.t11.home.contract.SearchContract;
import com.jy.t11.home.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = AppRouterPath.BIG_GROUP_BUYING_SEARCH)
public class BigGroupBuyingSearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View,
        View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    public ImageView clearView;
    public TextView cancelView;
    public LinearLayout normalLayout;
    public RecyclerView recommendList;
    public View historyLayout;
    public TagFlowLayout historyFlowLayout;
    /**
     * Built by initHistory over historyBeans. recordWord calls notifyDataChanged on it after
     * reordering the list, so it must exist before any word is recorded.
     */
    public TagAdapter tagAdapter;
    public AutoCompleteTextView searchEdit;
    public LayoutInflater inflater;
    /**
     * Holds STATE_NORMAL or STATE_RECOMMAND. Only updateResultVisibility reads it, so set it
     * before calling that method.
     */
    public int state = STATE_NORMAL;
    /**
     * Newest entry first. initHistory replaces a null or empty result with a new list, so later
     * code can add to it and clear it without a null check.
     */
    public List<SearchHistoryBean> historyBeans;

    @Override
    public String initTitle() {
        return "搜索";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_group_buying_search;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void initData() {
        // initHistory uses historyLayout and historyFlowLayout, so initView must already have
        // bound those views.
        historyBeans = presenter.getSearchHistory();
        initHistory();
        searchEdit.requestFocus();
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(context);
        findViewById(R.id.ll_back).setOnClickListener(this);

        searchEdit = findViewById(R.id.search_edit);
        // Only afterTextChanged does any work; beforeTextChanged and onTextChanged are empty.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.requestFocus();

        clearView = findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
        cancelView = findViewById(R.id.tv_search_cancel);
        cancelView.setOnClickListener(this);

        normalLayout = findViewById(R.id.ll_search_normal);
        recommendList = findViewById(R.id.rv_recommand_word);
        historyLayout = findViewById(R.id.ll_search_history);
        historyFlowLayout = findViewById(R.id.fl_search_history);
        findViewById(R.id.rl_search_del_history).setOnClickListener(this);
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        ToastUtils.showTopToast(context, apiBean.getRtnMsg());
    }

    /**
     * 查询联想词成功
     */
    @Override
    public void onAssociatedWordsSuccess(final List<SearchAssociatedWrapBean.SearchAssociatedBean> list) {
        // A null or empty reply switches back to the normal layout, so a word with no suggestions
        // shows the history area again.
        if (list != null && list.size() > 0) {
            state = STATE_RECOMMAND;
            updateResultVisibility();
            // The layout manager and adapter are rebuilt on every non-empty reply, replacing the
            // previous suggestions.
            recommendList.setLayoutManager(new LinearLayoutManager(context));
            SearchWordRecommandAdapter adapter = new SearchWordRecommandAdapter(context, R.layout.associated_item_layout, list);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Reads from the list captured for this reply, so position indexes the same
                    // list the adapter shows.
                    String word = list.get(position).getProductName();

                    Postcard postcard = ARouter.getInstance().build("/home/biggroupbuyingsearchresult");
                    postcard.withInt("from", 0);
                    postcard.withString("keyWords", word);
                    // searchType 3 marks a pick from the suggestion list, beside 0 for typed text
                    // and 2 for a history tag.
                    postcard.withString("searchType", "3");
                    postcard.navigation();
                    recordWord(word);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recommendList.setAdapter(adapter);
        } else {
            state = STATE_NORMAL;
            updateResultVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.tv_search_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing fires afterTextChanged with empty text, which hides this button and
            // restores the normal layout.
            searchEdit.getText().clear();
        } else if (v.getId() == R.id.rl_search_del_history) {
            // Clears both the stored history and the in-memory list. historyBeans stays non-null,
            // so the next recordWord starts again from a single entry.
            presenter.clearSearchHistory();
            historyBeans.clear();
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall through. Returning false lets the editor continue its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(context, searchEdit);
            search();
            // Clearing the box after the search fires afterTextChanged, which hides the clear
            // button and sets the normal state.
            searchEdit.getText().clear();
        }
        return false;
    }

    @Override
    public void onGetRecommendDataSuccess(SearchRecommendBean searchRecommendBean) {

    }

    @Override
    public void onSearchSuccess(SearchWrapBean searchWrapBean) {

    }

    @Override
    public void onTakeSelfCartSuccess(CartBean cartBean) {

    }

    @Override
    public void onHotWordsSuccess(List<HotWordBean> list) {

    }

    @Override
    public void showLoading(String loadMessage) {

    }

    @Override
    public void hideLoading(String loadMessage) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 执行搜索
     */
    public final void search() {
        // Input that is blank or only spaces falls back to the hint text, so an empty box still
        // searches for the word the hint shows.
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            text = searchEdit.getHint().toString();
        }

        Postcard postcard = ARouter.getInstance().build("/home/biggroupbuyingsearchresult");
        postcard.withInt("from", 0);
        postcard.withString("keyWords", text);
        postcard.withString("searchType", "0");//搜索框输入搜索词

        postcard.navigation();
        recordWord(text);
    }

    /**
     * Moves word to the front of the history, removes one older copy, caps the size and writes the
     * list back to the presenter. Example: [a, b, c] with word b becomes [b, a, b, c], and the
     * loop then removes the copy at index 2, giving [b, a, c].
     */
    public final void recordWord(String word) {
        historyLayout.setVisibility(View.VISIBLE);
        SearchHistoryBean historyBean = new SearchHistoryBean(word);
        historyBeans.add(0, historyBean);
        // Index 0 is skipped because it holds the entry just added. The break stops at the first
        // older copy, so at most one duplicate is removed.
        for (int i = 0; i < historyBeans.size(); i++) {
            if (historyBeans.get(i).getWord().equals(word) && i != 0) {
                historyBeans.remove(i);
                break;
            }
        }
        // Drops the last, oldest entry. Ten stored entries plus a new word gives 11, which falls
        // back to ten.
        if (historyBeans.size() > 10) {
            historyBeans.remove(historyBeans.size() - 1);
        }

        //缓存搜索的历史记录
        presenter.clearSearchHistory();
        // After the full clear, the entries are re-saved one at a time in list order, newest
        // first.
        for (SearchHistoryBean entry : historyBeans) {
            presenter.saveSearchKeyword(entry.getWord());
        }
        // Redraws the history tags from the reordered list.
        tagAdapter.notifyDataChanged();

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so spaces alone count as empty.
        String text = s.toString().trim();
        // Each non-blank change sends a query. Its reply arrives in onAssociatedWordsSuccess, or
        // in onFailure, which shows the server message.
        if (!TextUtils.isEmpty(text)) {
            clearView.setVisibility(View.VISIBLE);
            //请求联想词
            presenter.queryAssociatedWords(text);
        } else {
            clearView.setVisibility(View.GONE);
            state = STATE_NORMAL;
            updateResultVisibility();
        }
    }

    /**
     * Makes historyBeans non-null and shows the history block only when it has entries.
     */
    public final void initHistory() {
        if (historyBeans == null || historyBeans.size() == 0) {
            historyBeans = new ArrayList<>();
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }

        tagAdapter = new TagAdapter<SearchHistoryBean>(historyBeans) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean historyBean) {
                // Each tag is a search_tag_layout TextView that shows one entry's word.
                TextView tv = (TextView) inflater.inflate(R.layout.search_tag_layout, parent, false);
                tv.setText(historyBean.getWord());
                return tv;
            }
        };
        historyFlowLayout.setAdapter(tagAdapter);
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The word is read before recordWord reorders historyBeans, because position
                // refers to the order shown when the tag was tapped.
                String word = historyBeans.get(position).getWord();
                recordWord(word);
                Postcard postcard = ARouter.getInstance().build("/home/biggroupbuyingsearchresult");
                postcard.withInt("from", 0);
                postcard.withString("keyWords", word);
                postcard.withString("searchType", "2");//从历史搜索列表选择
                postcard.navigation();
                // Returning true reports the tap as handled.
                return true;
            }
        });
    }


    /**
     * Codes read by updateResultVisibility: NORMAL shows normalLayout, and RECOMMAND shows the
     * suggestion list.
     */
    private static final int STATE_NORMAL = 1, STATE_RECOMMAND = 2;

    public final void updateResultVisibility() {
        // Any other value leaves both views unchanged.
        switch (state) {
            case STATE_NORMAL:
                normalLayout.setVisibility(View.VISIBLE);
                recommendList.setVisibility(View.GONE);
                break;
            case STATE_RECOMMAND:
                normalLayout.setVisibility(View.GONE);
                recommendList.setVisibility(View.VISIBLE);
                break;
        }
    }
}
