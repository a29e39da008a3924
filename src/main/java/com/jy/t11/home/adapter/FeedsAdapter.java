/*
 * Backs the home feed's staggered grid, with one adapter serving many card kinds. Each item's
 * `type` field decides the layout to inflate and the custom card view to bind. `onBindViewHolder`
 * first sets the full-span flag and then hands off to the base class, which calls `bindItem` with
 * the item. The function-list type hosts its own nested `RecyclerView`, created on the first bind.
 * Later binds refresh that nested list only when the item's `enabled` flag asks for it. Most other
 * types need a `CardBean` payload and pass it to a card view together with the position and the
 * home-feeds page tag.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;
import com.jy.t11.home.R;
import com.jy.t11.home.widget.v2.ActiveCardView;
import com.jy.t11.home.widget.v2.CookbookItemView;
import com.jy.t11.home.widget.v2.FoodieStationItemView;
import com.jy.t11.home.widget.v2.HomeTinyProductDetailItemView;
import com.jy.t11.home.widget.v2.HotCardView;
import com.jy.t11.home.widget.v2.LiveCardView;
import com.jy.t11.home.widget.v2.MorningNoonEveningItemView;
import com.jy.t11.home.widget.v2.NewCardView;
import com.jy.t11.home.widget.v2.PreSaleItemView;
import com.jy.t11.home.widget.v2.ShortCardView;
import com.jy.t11.home.widget.v2.StateFreshItemView;
import com.jy.t11.home.widget.v2.TikToView;

import java.util.List;
import java.util.Objects;

public class FeedsAdapter<T extends BaseListModel> extends DiffItemCommonAdapter<T> {

  public FeedsAdapter(Context context) {
    super(context);
  }

  /**
   * The view type is read directly from the item's `type` field, so every item in the list must
   * carry one of the codes handled below.
   */
  @Override
  public int getViewType(int position) {
    return items.get(position).type;
  }

  /**
   * The layout chosen here must have a root view of the class that `bindItem` casts
   * `holder.itemView` to for the same code. For example, codes 5 and 6 inflate the member layout
   * and are bound as `PreSaleItemView`, and code 999 and every unlisted code fall back to the SKU
   * grid layout.
   */
  @Override
  public int getItemLayoutId(int viewTyp) {
    switch (viewTyp) {
      case 0:
        return R.layout.feeds_short_card_item_layout;
      case 12:
      case 1:
        return R.layout.feeds_active_card_item_layout;
      case 2:
      case 3:
      case 11:
        return R.layout.feeds_hot_card_item_layout;

      case 6:
      case 5:
        return R.layout.item_card_member_layout;
      case 7:
      case 8:
      case 9:
      case 10:
        return R.layout.feeds_new_card_item_layout;
      case 13:
        return R.layout.item_card_foodie_layout;
      case 14:
        return R.layout.item_card_recipe_layout;
      case 15:
        return R.layout.item_morning_noon_evening_layout;
      case 16:
        return R.layout.item_card_fresh_layout;
      case 998:
        return R.layout.feeds_tikto_cart_item_layout;
      case 1000:
        return R.layout.item_home_function_list_view;
      case 1048577:
        return R.layout.layout_listview_bottom_logo_tip_view;
      case 10001:
        return R.layout.feeds_card_tiny_product_detail_item_layout;
      case 999:
      default:
        return R.layout.common_sku_grid_item_layout;
      case 4:
        return R.layout.card_live_item_layout;
    }
  }

  /**
   * The cast requires the host `RecyclerView` to use a `StaggeredGridLayoutManager`. Only the
   * function list (1000) and the bottom tip (1048577) span every column; each other card takes one
   * column. The flag is set on every bind because holders are recycled across types.
   */
  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
    int type = getViewType(position);
    StaggeredGridLayoutManager.LayoutParams layoutParams =
        (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView
            .getLayoutParams();
    layoutParams.setFullSpan(
        type == 1000 || type == 1048577);
    super.onBindViewHolder(viewHolder, position);
  }

  /**
   * Dispatches on the view type. Code 1000 builds or refreshes the nested function list, 10001
   * binds a list payload, and 1048577 binds nothing. Every other code needs a `CardBean` in
   * `bean.data` and is bound by its card view.
   */
  @Override
  public void bindItem(ViewHolder holder, T bean, final int position) {
    int type = getViewType(position);
    if (type == 1000) {
      View viewTemp = holder.getView(R.id.view_top_temp);
      int themeColor = ResConfigManager.getInstance().themeColor;
      // Themes 1, 9, 3 and 4 show the top spacer. Other themes make it `INVISIBLE`, which hides it
      // but keeps its space in the layout.
      if (themeColor == 1 || themeColor == 9 || themeColor == 3 || themeColor == 4) {
        viewTemp.setVisibility(View.VISIBLE);
      } else {
        viewTemp.setVisibility(View.INVISIBLE);
      }
      RecyclerView topFunctionView = (NoScrollRecyclerView) holder.getView(R.id.recycleView);
      // A null adapter marks a fresh holder, so the setup below runs once per nested view. That
      // includes the item decoration: adding it on every bind would stack its offsets.
      if (topFunctionView.getAdapter() == null) {
        // Turning off change animations and zeroing every duration makes item replacement redraw
        // at once instead of cross-fading. `requireNonNull` throws if the nested view has no item
        // animator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) topFunctionView.getItemAnimator();
        Objects.requireNonNull(itemAnimator).setSupportsChangeAnimations(false);
        topFunctionView.getItemAnimator().setAddDuration(0);
        topFunctionView.getItemAnimator().setChangeDuration(0);
        topFunctionView.getItemAnimator().setMoveDuration(0);
        topFunctionView.getItemAnimator().setRemoveDuration(0);
        // Clearing `enabled` after loading the items means a later bind of the same bean skips the
        // reload until something sets the flag again.
        bean.enabled = false;
        HomeTopFunctionAdapter topFunctionAdapter =
            new HomeTopFunctionAdapter<>(context);
        topFunctionView.setAdapter(topFunctionAdapter);
        topFunctionAdapter.setItems((List) (bean.data));

        topFunctionView.addItemDecoration(new RecyclerView.ItemDecoration() {

          @Override
          public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
              @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childAdapterPosition = parent.getChildLayoutPosition(view);
            // Offsets apply only when the nested list has more than one item. Type-3 rows get 6dp
            // sides in themes 1, 9, 3 and 4 and 12dp otherwise. Rows of any other type except 6
            // get 12dp sides, and type-6 rows get no offset at all. For example, with items [3, 6]
            // in theme 9, the first row gets 6dp left and right and 0 bottom, because the next row
            // is type 6. The second row gets nothing.
            if (topFunctionAdapter.getItemCount() > 1) {
              int mItemViewType = topFunctionAdapter.getItemViewType(childAdapterPosition);
              if (mItemViewType == 3) {
                int themeColor = ResConfigManager.getInstance().themeColor;
                if (themeColor == 1 || themeColor == 9 || themeColor == 3 || themeColor == 4) {
                  outRect.left = ScreenUtils.dp2px(context, 6.0f);
                  outRect.right = ScreenUtils.dp2px(context, 6.0f);
                } else {
                  outRect.left = ScreenUtils.dp2px(context, 12.0f);
                  outRect.right = ScreenUtils.dp2px(context, 12.0f);
                }
                // The bottom gap is dropped when the following row is type 6, so that row sits
                // flush below this one. The bounds check keeps the last row from looking past the
                // end and gives it 12dp.
                if (topFunctionAdapter.getItemCount() > childAdapterPosition + 1
                    && topFunctionAdapter.getItemViewType(childAdapterPosition + 1) == 6) {
                  outRect.bottom = ScreenUtils.dp2px(context, 0.0f);
                } else {
                  outRect.bottom = ScreenUtils.dp2px(context, 12.0f);
                }
              } else if (mItemViewType != 6) {
                outRect.left = ScreenUtils.dp2px(context, 12.0f);
                outRect.right = ScreenUtils.dp2px(context, 12.0f);

                if (topFunctionAdapter.getItemCount() > childAdapterPosition + 1
                    && topFunctionAdapter.getItemViewType(childAdapterPosition + 1) == 6) {
                  outRect.bottom = ScreenUtils.dp2px(context, 0.0f);
                } else {
                  outRect.bottom = ScreenUtils.dp2px(context, 12.0f);
                }
              }
            }
          }
        });
      } else if (bean.enabled) {
        bean.enabled = false;
        ((HomeTopFunctionAdapter) topFunctionView.getAdapter()).setItems((List) (bean.data));
      }
    } else if (type
        == 10001) {
      HomeTinyProductDetailItemView homeTinyProductDetailItemView =
          (HomeTinyProductDetailItemView) holder.itemView;
      homeTinyProductDetailItemView.bindData((List) (bean.data));
    } else if (type == 1048577) {
      // the bottom tip view has no data to bind
    } else {
      // Card types need a `CardBean` payload. Any other payload leaves the recycled view showing
      // whatever it last held.
      if (! (bean.data instanceof CardBean)) {
        return;
      }
      CardBean cardBean = (CardBean) bean.data;
      switch (type) {
        case 1:
        case 12:
          ActiveCardView activeCardView = (ActiveCardView) holder.itemView;
          activeCardView.bind(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;
        case 0:
          ShortCardView shortCardView = (ShortCardView) holder.itemView;
          shortCardView.bind(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;
        case 4:
          LiveCardView liveCardView = (LiveCardView) holder.itemView;
          liveCardView.bind(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;
        case 2:
        case 3:
        case 11:
          HotCardView hotCardView = (HotCardView) holder.itemView;
          hotCardView.bind(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;
        case 5:
        case 6:
          PreSaleItemView preview = (PreSaleItemView) holder.itemView;
          preview.bindCard(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;

        case 7:
        case 8:
        case 9:
        case 10:
          NewCardView newCardView = (NewCardView) holder.itemView;
          newCardView.bindCard(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;
        case 998:
          TikToView tikToView = (TikToView) holder.itemView;
          tikToView.bind(cardBean, position, PageEnum.HOME_FEEDS_PAGE);
          break;
        // The SKU grid view takes SKU data, so the card is converted with `ProductUtils` first.
        case 999:
          ((SkuGridItemView) holder.itemView).bind(
              ProductUtils.toSkuListFromCard(cardBean), position,
              PageEnum.HOME_FEEDS_PAGE);
          break;
        case 13:
          ((FoodieStationItemView) holder.itemView).bind(cardBean, position,
              PageEnum.HOME_FEEDS_PAGE);
          break;
        case 14:
          ((CookbookItemView) holder.itemView).bind(cardBean, position,
              PageEnum.HOME_FEEDS_PAGE);
          break;
        case 15:
          ((MorningNoonEveningItemView) holder.itemView).bind(cardBean,
              position, PageEnum.HOME_FEEDS_PAGE);
          break;
        case 16:
          ((StateFreshItemView) holder.itemView).bind(cardBean,
              position, PageEnum.HOME_FEEDS_PAGE);
          break;
      }
    }
  }

}
