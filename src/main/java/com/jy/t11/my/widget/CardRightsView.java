/*
 * Shows a card pager above a four-column grid of the selected card's benefits, with a count line
 * and an expand/collapse toggle. bindCards wires it all together: colors, the toggle, the grid
 * adapter, the pager adapter, then card 0. After that, every page selection calls updateVipStatus.
 * updateVipStatus sets the interestsEnabled and locked flags that the grid's items read, tints the
 * grid, tells MyCardActivity the card type, reloads benefits and refreshes the count text. The
 * benefits list and the adapter are shared by updateVipStatus and updateExpandButton, which shows
 * either all benefits or the first four.
 */
package com.jy.t11.my.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.BenefitBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.my.MyCardActivity;
import com.jy.t11.my.R;
import com.jy.t11.my.adapter.HeaderPagerAdapter;
import com.jy.t11.my.bean.CardMixBean;
import com.jy.uniapp.util.UniAppUtil;

import java.util.ArrayList;
import java.util.List;

public class CardRightsView extends FrameLayout {

    public Context context;
    public RecyclerView rightsRecyclerView;
    public ViewPager viewPager;
    public TextView foldingView;
    public TextView interestCountView;
    public CommonAdapter adapter;
    /**
     * Full benefit list of the card shown now. The adapter holds either this list or a view of its
     * first four entries.
     */
    public List<BenefitBean> benefits;
    /**
     * Set by updateVipStatus from the card type and checked inside each item's click handler at
     * tap time, so it follows the currently selected card.
     */
    public boolean interestsEnabled;   //权益点击是否可用
    /**
     * Read when an item is bound, so updateVipStatus sets it before handing the new list to the
     * adapter.
     */
    public boolean locked; //权益是否显示锁定图标

    public CardRightsView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CardRightsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A null bean leaves the previous count text in place.
     */
    private void setInterest(CardMixBean bean) {
        if (bean == null) {
            return;
        }

        int longBenefitSize = 0;

        // The count is 0 when the card has no gift card or an empty benefit list.
        if (!(bean.getGiftCard() == null || CollectionUtils.isEmpty(bean.getGiftCard().getBenefitList()))) {
            longBenefitSize = bean.getGiftCard().getBenefitList().size();
        }

        SpannableStringBuilder builder;

        // Types 6 and 4 show a fixed text with no highlight and keep whatever text color the
        // previous card left.
        if (bean.getType() == 6 || bean.getType() == 4) {//试用卡和过期卡
            builder = new SpannableStringBuilder(getContext().getString(R.string.vip_time_out));
        } else if (bean.getType() == 5 && StoreOptionManager.getInstance().isTPlusSupported()){//T+会员

            // Types 5 and 3 use their own texts only when StoreOptionManager reports T+ support;
            // otherwise they fall through to the default branch.
            interestCountView.setTextColor(getResources().getColor(R.color.color_2d1e42));

            builder = new SpannableStringBuilder(getContext().getString(R.string.grow_up_tplus_interest, String.valueOf(bean.getLevel()) , String.valueOf(longBenefitSize)));
            // The red span covers fixed character offsets 5 to 7 of the formatted text. It
            // therefore depends on the resource's wording and on how many digits the level and
            // count take, and setSpan throws if the text is shorter than 7 characters.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cc2225))
                    , 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textview的前景色为红色

        } else if (bean.getType() == 3 && StoreOptionManager.getInstance().isTPlusSupported()){//T+会员 老逻辑
            interestCountView.setTextColor(getResources().getColor(R.color.color_2d1e42));
            builder = new SpannableStringBuilder(getResources().getString(R.string.tplus_interest,String.valueOf(longBenefitSize)));
            // In this text the highlighted range is characters 8 to 10.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cc2225))
                    , 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textview的前景色为红色
        } else {
            interestCountView.setTextColor(getResources().getColor(R.color.color_222222));
            builder = new SpannableStringBuilder(getResources().getString(R.string.vip_interest,String.valueOf(longBenefitSize)));
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cc2225))
                    , 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textview的前景色为红色
        }
        interestCountView.setText(builder);
    }

    /**
     * Builds the adapter that updateExpandButton and updateVipStatus rely on, so it has to run
     * before either of them.
     */
    public final void setupRightsList(boolean needChangeColor, List<CardMixBean> cards) {
        rightsRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The vertical gap is converted from 12 dp, while the horizontal spacing of 19 is passed
        // as raw pixels.
        rightsRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, ScreenUtils.dp2px(context, 12), 12 + 7));
        adapter = new CommonAdapter<BenefitBean>(context, R.layout.my_vip_rights_item) {
            @Override
            public void bindData(ViewHolder holder, BenefitBean benefitBean, int position) {
                // A benefit of type -1 shows a local "more" icon instead of loading its icon URL.
                if (benefitBean.getType() == -1) {
                    holder.setImageResource(R.id.tv_rights_img, R.drawable.ic_rights_more);
                } else {
                    GlideUtils.loadCircleImage(benefitBean.getIcon(), holder.getView(R.id.tv_rights_img), true);
                }
                holder.setText(R.id.tv_rights_name, benefitBean.getName());

                if (needChangeColor && StoreOptionManager.getInstance().isTPlusSupported()) {
                    holder.setTextColor(R.id.tv_rights_name, getResources().getColor(R.color.color_2d1e42));
                } else {
                    holder.setTextColor(R.id.tv_rights_name, getResources().getColor(R.color.color_222222));
                }

                //点击权益入口
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled cards ignore taps without rebinding the grid. Enabled taps open
                        // UniAppUtil.openUniMP with the fixed id and a route built from the
                        // benefit id.
                        if (interestsEnabled) {
                            //打开唤起对应的权益活动
                            UniAppUtil.getInstance().openUniMP(holder.itemView.getContext(),
                                    "__UNI__8B69DE0",
                                    holder.itemView.getResources().getString(R.string.text_t11_vip_interests_page_route, String.valueOf(benefitBean.getBenefitId())));

                        }
                    }
                });
                //设置权益锁定图标

                holder.setVisible(R.id.iv_lock, locked);
            }
        };
        rightsRecyclerView.setAdapter(adapter);
    }

    /**
     * Toggles by looking at how many items the adapter shows now, not at a stored state: more than
     * four shown collapses to the first four, otherwise the full list is shown. Example with 7
     * benefits: 4 shown, a tap shows 7 with the pack-up text, and another tap goes back to 4. With
     * forceExpand true and more than four benefits, it always ends collapsed.
     */
    public final void updateExpandButton(boolean forceExpand) {
        Drawable right_icon;
        if (adapter.getItems().size() > 4) {//当前显示全部时，收起为前4个
            // subList(0, 4) is a view over benefits and needs at least four entries in it.
            adapter.setItems(benefits.subList(0, 4));
            foldingView.setText(getResources().getString(R.string.expand));
            right_icon = getResources().getDrawable(R.drawable.ic_my_card_expand);
        } else {
            adapter.setItems(benefits);//全部数据
            foldingView.setText(getResources().getString(R.string.pack_up));
            right_icon = getResources().getDrawable(R.drawable.ic_my_card_pack_up);
        }


        //切换时强制收起
        if (benefits.size() > 4 && forceExpand) {
            adapter.setItems(benefits.subList(0, 4));
            foldingView.setText(getResources().getString(R.string.expand));
            right_icon = getResources().getDrawable(R.drawable.ic_my_card_expand);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so they are set from its
        // minimum size; without this the icon would have empty bounds.
        right_icon.setBounds(0, 0, right_icon.getMinimumWidth(), right_icon.getMinimumHeight());
        foldingView.setCompoundDrawables(null, null, right_icon, null);
    }

    /**
     * Called from both constructors. Inflating with this as the root attaches the layout directly
     * to this FrameLayout.
     */
    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.my_card_rights_detail, this);
        rightsRecyclerView = view.findViewById(R.id.member_rights_rv);
        viewPager = view.findViewById(R.id.card_item);
        // The true argument makes ViewPager draw its pages in reverse order.
        viewPager.setPageTransformer(true, new CardTransformer());
        interestCountView = view.findViewById(R.id.tv_interest_count);
        foldingView = view.findViewById(R.id.tv_folding);
    }

    /**
     * The flag and background part needs a non-null activity, while the benefit reload needs only
     * a position inside cards.
     */
    public final void updateVipStatus(int position, final List<CardMixBean> cards, final MyCardActivity activity) {
        if (position < cards.size() && activity != null) {
            int type = cards.get(position).getType();
            // Type 6 is enabled here and also locked below, so its benefits accept taps while
            // showing the lock icon.
            if (type == 6 || type == 5){//试用卡和T+会员 可用
                interestsEnabled = true;
            }else{
                interestsEnabled = false;
            }

            if (type == 3 && StoreOptionManager.getInstance().isTPlusSupported()) {//T+会员 老逻辑
                rightsRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_fae9d6));
                activity.updateVipView(type, true);
                locked = false;

            } else if (type == 4 || type == 6) {//过期和试用卡 锁定权益
                rightsRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
                activity.updateVipView(type, false);
                locked = true;

            } else {
                rightsRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
                activity.updateVipView(type, false);
                locked = false;
            }
        }
        if (position < cards.size()) {
            try {
                // A card without a gift card throws here and falls back to an empty list. A null
                // benefit list stays null and is handled by the empty branch below.
                benefits = cards.get(position).getGiftCard().getBenefitList();
            } catch (Exception e) {
                benefits = new ArrayList<BenefitBean>();
            }

            if (CollectionUtils.isNotEmpty(benefits)) {

                if (benefits.size() > 4) {//可以展开折叠
                    foldingView.setVisibility(View.VISIBLE);
                    // Collapses to the first four each time a card is applied.
                    updateExpandButton(true);//强制收起
                } else {
                    foldingView.setVisibility(View.GONE);
                    adapter.setItems(benefits);
                }

            } else {
                foldingView.setVisibility(View.GONE);
                // Hands the adapter a fresh empty list and leaves benefits as it was, which may be
                // null.
                adapter.setItems(new ArrayList<BenefitBean>());
            }
            // Runs last, so the count text matches the card just applied.
            setInterest(cards.get(position));
        }

    }

    /**
     * The activity must be non-null when cards is not empty, because its fragment manager builds
     * the pager adapter. An empty or null cards list leaves the pager and grid without items.
     */
    public void bindCards(final List<CardMixBean> cards, final MyCardActivity activity, final boolean needChangeColor) {
        // Only the T+ case sets the grid background here; in other cases updateVipStatus sets it
        // per card.
        if (needChangeColor && StoreOptionManager.getInstance().isTPlusSupported()) {
            rightsRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_fae9d6));
            foldingView.setTextColor(getResources().getColor(R.color.color_2d1e42));
        } else {
            foldingView.setTextColor(getResources().getColor(R.color.color_222222));
        }

        foldingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateExpandButton(false);//不强制收起
            }
        });
        // Built before any card is applied, because the code below calls adapter.setItems.
        setupRightsList(needChangeColor, cards);

        if (!CollectionUtils.isEmpty(cards)) {
            HeaderPagerAdapter headerPagerAdapter = new HeaderPagerAdapter(activity.getSupportFragmentManager(), cards);
            viewPager.setAdapter(headerPagerAdapter);
            // The offscreen limit equals the card count, so every card page is kept alive.
            viewPager.setOffscreenPageLimit(cards.size());

            //默认获取第一项权益
            benefits = cards.get(0).getGiftCard() == null ? null : cards.get(0).getGiftCard().getBenefitList();
            if (CollectionUtils.isNotEmpty(benefits)) {
                if (benefits.size() > 4) {//可以展开折叠
                    foldingView.setVisibility(View.VISIBLE);
                    updateExpandButton(true);//强制收起
                } else {
                    foldingView.setVisibility(View.GONE);
                    adapter.setItems(benefits);
                }
            }
            setInterest(cards.get(0));
            //设置上方栏
            updateVipStatus(0, cards, activity);

            // onPageSelected is not fired for the initial page, which is why position 0 is applied
            // explicitly above.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateVipStatus(position, cards, activity);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }
}
