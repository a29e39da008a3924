/*
 * Bottom dialog that lists a recipe's in-stock ingredients in two tabbed groups and adds them to
 * the cart. setSkus filters both lists, binds them to the adapter and resets the button. A first
 * press of the add button walks every item through a spec dialog one after another and switches to
 * edit mode; a press in edit mode posts the edited items as one cart event. editMode, currentIndex
 * and the two lists are shared by the click handler, the scroll listener and the spec chain. The
 * constructor and setSkus both rely on initViews having built the adapter and views.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.RecipeSkuBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;
import com.jy.t11.home.ProductDetailActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.RecipeActivity;
import com.jy.t11.home.adapter.RecipeAdapter;
import com.jy.t11.home.bean.RecipeWrapDto;
import com.jy.t11.home.event.RecipeSkuBuyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜谱清单弹窗
 */
public class RecipeMaterialsDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * False shows the add button with the item count; true means items are being edited and the
     * button confirms. It changes only through applyCartMode.
     */
    public boolean editMode = false;

    public View leftIndicator;
    public View rightIndicator;
    public FrameLayout tabLeftLayout;
    public FrameLayout tabRightLayout;
    public ImageView closeImage;
    public Button addCartButton;
    public RecyclerView skuListView;

    public List<RecipeSkuBean> leftSkus;
    public List<RecipeSkuBean> rightSkus;
    public RecipeAdapter recipeAdapter;

    /**
     * Position in the list that promptSkuProps is walking; reset to 0 before each chain.
     */
    public int currentIndex = 0;
    /**
     * Shared by every tracking event: activityid is set once in the constructor and skuid is
     * overwritten on each add press.
     */
    public final Map<String, String> trackParams = new HashMap<>();
    /**
     * Adapter item count captured at the end of setSkus; it stays 0 until then.
     */
    public int itemCount = 0;
    public LinearLayoutManager layoutManager;

    public RecipeMaterialsDialog(Context context, long activityId) {
        super(context);
        trackParams.put("activityid",activityId+"");
        // recipeAdapter is created in initViews, so initViews must have run before this call.
        recipeAdapter.setActivityId(activityId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_materials;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        leftIndicator = findViewById(R.id.left_indicator);
        rightIndicator = findViewById(R.id.right_indicator);
        tabLeftLayout = findViewById(R.id.tab_left_fl);
        tabLeftLayout.setOnClickListener(this);
        tabRightLayout = findViewById(R.id.tab_right_fl);
        tabRightLayout.setOnClickListener(this);
        closeImage = findViewById(R.id.recipe_close_iv);
        closeImage.setOnClickListener(this);
        skuListView = findViewById(R.id.list_rv);
        layoutManager = new LinearLayoutManager(context);
        skuListView.setLayoutManager(layoutManager);
        recipeAdapter = new RecipeAdapter(context, null,true);
        // The adapter reports whether the list is in cart state; the mode switches only when that
        // differs from editMode, so repeated reports don't reset the button text.
        recipeAdapter.setCallback(new ItemCallback<Boolean>() {
            @Override
            public void callback(Boolean isCart) {
                if(isCart){
                    if(!editMode){
                        applyCartMode(true);
                    }
                }else {
                    if(editMode){
                        applyCartMode(false);
                    }
                }
            }
        });
        skuListView.setAdapter(recipeAdapter);
        skuListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Short-circuit evaluation keeps rightSkus from being read while itemCount is
                // still 0, before setSkus has run; lists under six rows or with no right group
                // never move the indicator.
                if(itemCount < 6 || rightSkus.size() ==0) return;
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Same as lastPosition >= itemCount - rightSkus.size(). With 12 items and 6 on the
                // right, the right tab lights once position 6 is the last visible row; a right
                // group of five or fewer always keeps the left tab.
                if(lastPosition - 1 >= (itemCount-rightSkus.size()-1) && rightSkus.size()>5 ){
                    updateTabIndicator(1);
                }else {
                    updateTabIndicator(0);
                }
                T11RealVisibleUtil.getInstance().checkRealVisible();
            }
        });

        addCartButton = findViewById(R.id.add_cart_btn);
        addCartButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_cart_btn) {
            StringBuilder skuIds = new StringBuilder();
            // Edit mode collects the items of list type 3 that are marked edited, with their
            // amount, process type, props and store, into one cart DTO with skuType 3.
            if(editMode){
                //处理加车的逻辑
                RecipeWrapDto wrapDto = new RecipeWrapDto();
                // With no context the event still carries a wrap DTO, only without productsDto
                // being assigned.
                if(context != null){
                    RecipeWrapDto.CartDto productsDto = new RecipeWrapDto.CartDto();
                    productsDto.skuType = 3L;
                    List<RecipeWrapDto.SkuDto> skus = new ArrayList<>();
                    for (RecipeSkuBean item:recipeAdapter.getItems()){
                        if(item.initStateListType == 3 && item.isEdit()){
                            RecipeWrapDto.SkuDto skuDto =  new RecipeWrapDto.SkuDto();
                            skuDto.skuId = item.getSkuId();
                            skuDto.amount = item.getAmount();
                            skuDto.processType = item.processType;
                            skuDto.skuProps = item.skuProps;
                            skuDto.storeId = item.storeId;
                            skus.add(skuDto);
                            skuIds.append(item.getSkuId()).append(",");
                        }
                    }
                    productsDto.skus = skus;
                    wrapDto.productsDto = productsDto;
                }
                //发布基于eventbus的加车事件
                EventBusUtils.post(new RecipeSkuBuyEvent(wrapDto));
                dismiss();
                trackParams.put("skuid",skuIds.toString());
                // The click event name depends on which activity hosts the dialog; any other host
                // sends no event.
                if(context instanceof ProductDetailActivity){
                    PointManager.getInstance().sendClickEvent("app_click_proddetail_pop_added_define", trackParams);
                }else if(context instanceof RecipeActivity){
                    PointManager.getInstance().sendClickEvent("app_click_pop_added_define", trackParams);
                }
            }else{
                // Non-edit mode starts the spec chain at the first item and enters edit mode right
                // away, while the chain runs on in separate dialogs. skuid lists every item,
                // edited or not, each followed by a comma, e.g. "11,12,".
                List<RecipeSkuBean> allSkus = recipeAdapter.getItems();
                currentIndex = 0;
                promptSkuProps(allSkus,allSkus.size());
                //进依次加车
                applyCartMode(true);
                for (RecipeSkuBean item:allSkus){
                    skuIds.append(item.getSkuId()).append(",");
                }
                trackParams.put("skuid",skuIds.toString());
                if(context instanceof ProductDetailActivity){
                    PointManager.getInstance().sendClickEvent("app_click_proddetail_pop_added_button", trackParams);
                }else if(context instanceof RecipeActivity){
                    PointManager.getInstance().sendClickEvent("app_click_pop_added_button", trackParams);
                }
            }
        } else if (id == R.id.recipe_close_iv) {
            dismiss();
        } else if (id == R.id.tab_left_fl) {
            updateTabIndicator(0);
            skuListView.scrollToPosition(0);
        } else if (id == R.id.tab_right_fl) {
            updateTabIndicator(1);
            // Scrolls to the row just before the right group and puts it at the top with zero
            // offset; with 12 items and 6 on the right, that is position 5.
            skuListView.scrollToPosition(itemCount - rightSkus.size()-1);
            ((LinearLayoutManager)skuListView.getLayoutManager()).scrollToPositionWithOffset(itemCount - rightSkus.size()-1,0);
        }
    }

    /**
     * 更新tab的样式(0左1右)
     */
    public final void updateTabIndicator(int index) {
        // 0 and 1 switch which indicator shows; 2 and 3 hide the opposite tab's layout, which
        // nothing here shows again; other values change nothing.
        if (index == 0) {
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.GONE);
        } else if(index == 1){
            leftIndicator.setVisibility(View.GONE);
            rightIndicator.setVisibility(View.VISIBLE);
        } else if (index == 2) {//只有左边商品
            leftIndicator.setVisibility(View.GONE);
            tabRightLayout.setVisibility(View.GONE);
        } else if (index == 3) {//只有右边商品
            rightIndicator.setVisibility(View.GONE);
            tabLeftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     */
    public void setSkus(List<RecipeSkuBean> lefts, List<RecipeSkuBean> rights) {
        // Filtering also resets edit and amount on the kept beans themselves, so the items passed
        // in are changed too.
        leftSkus = filterInStockSkus(lefts);
        rightSkus = filterInStockSkus(rights);
        applyCartMode(editMode);
        recipeAdapter.bindSkuLists(leftSkus,rightSkus);
        updateTabIndicator(0);
        // setSkus always leaves the dialog in non-edit mode; the button count comes from the
        // filtered lists, so applyCartMode needs them assigned first.
        applyCartMode(false);
        // Read after binding, so it counts every row the adapter now holds.
        itemCount = recipeAdapter.getItemCount();
    }

	/**
	 * 根据模式切换底部按钮文案
	 */
	public final void applyCartMode(boolean inputIsCart) {
		editMode = inputIsCart;
		if(editMode){
			addCartButton.setText(R.string.recipe_sure_text);
		}else {
			// The count is left plus right in-stock items, so 4 and 3 give 7 in the formatted
			// text.
			addCartButton.setText(String.format(context.getString(R.string.recipe_add_cart_with_num_text),(getTotalSkuCount())));
		}
	}

    /**
     * 顺延继续提示用户商品规格
     */
    public final void promptSkuProps(List<RecipeSkuBean> skus,int count){
        ProductPropsSelectDialog productPropsSelectDialog = new ProductPropsSelectDialog(context);
        // When setData returns false no spec dialog is shown: the item takes amount 1, is marked
        // edited directly, and the chain moves on.
        if(productPropsSelectDialog.setData(SkuPropsUtil.fromRecipeSku(skus.get(currentIndex)))){
            //先设置回调，再弹窗
            productPropsSelectDialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                @Override
                public void onPropsConfirmed(SkuAddCartPropsBean skuAddCartPropsBean, double amount) {
                    //商品规格更新
                    skus.get(currentIndex).processType = skuAddCartPropsBean.getServiceTag();
                    skus.get(currentIndex).skuProps = skuAddCartPropsBean.getSkuSpecProp();
                    // The amount is truncated to int, so 2.7 becomes 2.
                    skus.get(currentIndex).setAmount((int)amount);
                    skus.get(currentIndex).setEdit(true);
                }
            });
            productPropsSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When isBeanBuilt() is false after dismissal, the chain stops and this
                    // dialog closes too.
                    if(!productPropsSelectDialog.isBeanBuilt()){
                        dismiss();
                        return;
                    }
                    //未加车的进加车
                    if(!skus.get(currentIndex).isEdit()){
                        skus.get(currentIndex).setAmount(1);
                        skus.get(currentIndex).setEdit(true);
                    }
                    // Each dismissal advances one item and opens the next dialog from there; with
                    // count 3 the indices run 0, 1, 2, and after the last one the adapter is
                    // refreshed to show the new amounts.
                    if(currentIndex < count - 1){
                        currentIndex++;
                        promptSkuProps(skus,count);
                    }else {
                        recipeAdapter.notifyDataSetChanged();
                    }
                }
            });
            productPropsSelectDialog.show();
        }else {
            skus.get(currentIndex).setAmount(1);
            skus.get(currentIndex).setEdit(true);
            if(currentIndex < count - 1){
                currentIndex++;
                promptSkuProps(skus,count);
            }else {
                recipeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps only items whose stock status is true, in their original order, each reset to not
     * edited with amount 0; an empty input gives an empty list.
     */
    public final List<RecipeSkuBean> filterInStockSkus(List<RecipeSkuBean> skus) {
        List<RecipeSkuBean> goodSkus = new ArrayList<>();
        for (RecipeSkuBean item : skus) {
            if (item.isStkStatus()) {
                item.setEdit(false);
                item.setAmount(0);
                goodSkus.add(item);
            }
        }
        return goodSkus;
    }

    /**
     * Requires setSkus to have assigned both lists.
     */
    public final int getTotalSkuCount() {
        return leftSkus.size() + rightSkus.size();
    }
}
