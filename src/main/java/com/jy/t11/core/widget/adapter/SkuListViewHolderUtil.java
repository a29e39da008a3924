/*
 * Fills one product row of a list from a CommonSkuListBean and wires its taps. bindView sets the
 * image, name, tag row, price block and stock state, then attaches click listeners for the row,
 * the restock reminder and the add-cart icon. Much of the layout switches on viewType, which the
 * owner sets through setViewType; 257, 258 and 259 each change which parts show or where taps
 * lead. An add-cart tap first calls prepareAddCartDialog, which records per sku id in checkedMap
 * whether a spec dialog is needed and keeps that dialog in dialogMap. The cart is then updated
 * through the owner's callbacks or directly through AddCartAnimUtil, depending on useCallback.
 */
package com.jy.t11.core.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.sku.SkuModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.LabelBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AddCartAnimUtil;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves many rows, so its flags and maps are shared by every bound row. The
 * listeners read viewType, useCallback, animEnabled and targetId when tapped, not when bound, so a
 * setter call also changes the behaviour of rows that are already bound.
 */
public class SkuListViewHolderUtil {

	/**
	 * Used when useCallback is true, both for the direct add of a non-259 list and for the add
	 * confirmed in the spec dialog.
	 */
	public AddCartActionCallback callback;
	/**
	 * Used only for the direct add when viewType is 259.
	 */
	public AddCartActionCallbackBig callbackBig;
	/**
	 * Fly-to-cart target, used only when bindView got a null view and targetId is above zero.
	 */
	public int targetId;

	/**
	 * Read through isAnimEnabled at tap time, so turning it off stops the fly animation on rows
	 * that are already bound.
	 */
	public boolean animEnabled = true;
	/**
	 * When true the cart update is left to callback or callbackBig; when false
	 * AddCartAnimUtil.addCartSimple posts it.
	 */
	public boolean useCallback = false;

	public Context context;

	/**
	 * Keyed by sku id; holds a dialog only for skus that need spec selection, and the entry is
	 * replaced on each add-cart tap.
	 */
	public HashMap<Long, ProductPropsSelectDialog> dialogMap;
	/**
	 * Keyed by sku id; written by prepareAddCartDialog just before the add-cart listener reads it.
	 */
	public HashMap<Long, Boolean> checkedMap;

	// 列表类型，257 为弱分类列表
	public int viewType;

	public SkuListViewHolderUtil(Context context) {
		this.context = context;
		checkedMap = new HashMap<>();
		dialogMap = new HashMap<>();
	}

	/**
	 * view is the fly-animation target and may be null, in which case targetId is used instead.
	 */
	public void bindView(ViewHolder holder, CommonSkuListBean bean, View view) {
		ImageView ivSku = holder.getView(R.id.iv_sku);
		FrameLayout flSaleOut = holder.getView(R.id.fl_sale_out);

		LinearLayout llNucleus = holder.getView(R.id.ll_nucleus);
		TextView tvNucleus = holder.getView(R.id.tv_nucleus);

		TextView tvSkuName = holder.getView(R.id.tv_sku_name);
		TextView tvSkuDesc = holder.getView(R.id.tv_sku_desc);

		FlowLayout llPromt = holder.getView(R.id.ll_promt);
		llPromt.setSingleLine(true);
		FrameLayout flPromtPrice = holder.getView(R.id.fl_promt_price);
		LinearLayout llTplus = holder.getView(R.id.ll_tplus);
		TextView tvTplusPrice = holder.getView(R.id.tv_tplus_price);
		DeleteTextView tvOldPrice = holder.getView(R.id.tv_old_price);
		TextView tvPrice = holder.getView(R.id.tv_price);
		TextView tvUnit = holder.getView(R.id.tv_unit);
		ImageView ivAddCart = holder.getView(R.id.iv_add_cart);
		ImageView ivAddCartDisable = holder.getView(R.id.iv_add_cart_disable);
		View tvRemind = holder.getView(R.id.tv_remind);
		TextView tvPresale = holder.getView(R.id.tv_presale);
		LinearLayout skuContainer = holder.getView(R.id.sku_container);
		TextView tvQuantity = holder.getView(R.id.tv_purchase_quantity);

		GlideUtils.loadImage(bean.getImgUrl(), ivSku);

		TextView sku_container_start_title_tip = holder.getView(R.id.tv_start_title_tip);
		// When the prefix label shows, the name is indented by the label's text width plus 6dp, so
		// the name's first line starts after the label.
		if (bean.isOutBuySku()) {
			sku_container_start_title_tip.setVisibility(View.VISIBLE);
			sku_container_start_title_tip.setText(bean.operationsNatureDesc);
		} else {
			sku_container_start_title_tip.setVisibility(View.GONE);
		}

		if(sku_container_start_title_tip.getVisibility() == View.VISIBLE) {
			int firstLineHeaderWidth = (int) TextViewUtils.measureTextWidth(sku_container_start_title_tip) + context.getResources().getDimensionPixelSize(R.dimen.dp_6);
			CharSequence spannableString = TextViewUtils.indentText(firstLineHeaderWidth, bean.getSkuName());

			tvSkuName.setText(spannableString);
		} else {
			tvSkuName.setText(bean.getSkuName());
		}

		tvSkuDesc.setText(bean.getSkuDesc());

		// For 259 the whole tag row is hidden, and the label-icon block below is skipped as well.
		if (viewType == 259) {
			llPromt.setVisibility(View.GONE);
		} else {
			List<LabelBean> sortList = new ArrayList<>();
			// Only the first cloud tip is used, and it takes the place of the reservation,
			// temperature and buy-limit labels.
			if (CollectionUtils.isNotEmpty(bean.getCloudTips())) {
				sortList.add(new LabelBean(bean.getCloudTips().get(0).getType(), bean.getCloudTips().get(0).getDesc()));
			} else {
				int skuType = bean.mSkuType;
				// Type 7 gets the reservation text and type 6 the periodic text; both use tag 4.
				if (skuType == 6 || skuType == 7) {// 定/预约
					sortList.add(new LabelBean(4, bean.mSkuType == 7 ? context.getString(R.string.reservation) : context.getString(R.string.periodic_reservation)));
				}
				if (bean.getTempContrl() == 4 || bean.getTempContrl() == 5) {// 冷藏/冷冻
					if (viewType != 257) {
						sortList.add(new LabelBean(2, bean.getTempContrl() == 4 ? "冷藏" : "冷冻"));
					}
				}
				if (viewType != 257 && !TextUtils.isEmpty(bean.getBuyLabel())) {// 弱分区不要限购标签
					sortList.add(new LabelBean(3, bean.getBuyLabel()));
				}
			}

			// Promotion tags are always appended after the labels above, each with tag 3.
			if (bean.getPromtTagList() != null && bean.getPromtTagList().size() > 0) {
				List<LabelBean> promtTagLabels = new ArrayList<>();
				for (String s : bean.getPromtTagList()) {
					promtTagLabels.add(new LabelBean(3, s));
				}
				sortList.addAll(promtTagLabels);
			}

			if (sortList.size() > 0) {
				llPromt.setVisibility(View.VISIBLE);
				// Tag views are inflated fresh on each bind after removeAllViews, so no colour or
				// padding carries over from an earlier bean in a recycled row.
				llPromt.removeAllViews();
				int margin_1 = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_1);
				// At most three entries are shown: with one cloud tip and three promotion tags,
				// only the cloud tip and the first two promotion tags appear.
				for (int i = 0; i < sortList.size() && i <= 2; i++) {
					TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_cate_tag_view, null);
					// An entry with an empty name adds no view but still uses one of the three
					// slots.
					if (!TextUtils.isEmpty(sortList.get(i).getName())) {
						tagView.setText(sortList.get(i).getName());

						// Labels built here carry tags 2, 3 or 4, so tags 1, 5 and 10, and the
						// default style, can only come from a cloud tip's type.
						if (sortList.get(i).getTag() == 2) {// 冷藏/冷冻
							tagView.setTextColor(Color.parseColor("#0072CC"));
							tagView.setBackgroundResource(R.drawable.shape_common_sku_blue_promt_bg);
						} else if (sortList.get(i).getTag() == 1) {
							tagView.setTextColor(Color.parseColor("#0D9F15"));
							tagView.setBackgroundResource(R.drawable.shape_common_sku_green_promt_bg);
						} else if (sortList.get(i).getTag() == 4) {// 定/预约
							if (viewType == 257) {
								tagView.setTextColor(Color.parseColor("#096DD9"));
								tagView.setBackgroundResource(R.drawable.shape_home_cate_reserve_bg_blue);
							} else {
								tagView.setTextColor(Color.WHITE);
								tagView.setPadding(4 * margin_1, margin_1, 4 * margin_1, margin_1);
								tagView.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
							}
						}  else if (sortList.get(i).getTag() == 5) {
							tagView.setTextColor(Color.WHITE);
							tagView.setPadding(4 * margin_1, 0, 4 * margin_1, 0);
							tagView.setBackgroundResource(R.drawable.shape_reserve_bg_yellow);
						} else if (sortList.get(i).getTag() == 3) {
							tagView.setTextColor(Color.parseColor("#FF4100"));
							tagView.setBackgroundResource(R.drawable.shape_home_cate_sku_promt_bg);
						} else if (sortList.get(i).getTag() == 10) {// 蓝色字体
							tagView.setTextColor(Color.parseColor("#2E90FF"));
							tagView.setBackgroundResource(R.drawable.cloud_tips_bg);
						} else {
							tagView.setTextColor(Color.parseColor("#cc2225"));
							tagView.setBackgroundResource(R.drawable.shape_common_sku_promt_bg);
						}

						llPromt.addView(tagView);
					}
				}
			} else {
				// In list 257 the empty row is cleared but its visibility is left as it is, unlike
				// other lists, where it is hidden.
				if (viewType == 257) {
					llPromt.removeAllViews();
				} else {
					llPromt.setVisibility(View.GONE);
				}
			}

			// llNucleus may be absent from some row layouts, so it is checked for null.
			if (llNucleus != null) {
				if (!TextUtils.isEmpty(bean.getLabelIcon())) {
					llNucleus.setVisibility(View.VISIBLE);
					String url = "https://static.example/images/hs-d.png";//请求图片url地址
					// The icon loads asynchronously, and applyLabelIcon sets both the icon and the
					// label text only on success; on failure tvNucleus keeps what it already had
					// while the row is visible.
					GlideUtils.loadDrawable(context, url, new ImageLoadCallback2() {
						@Override
						public void onSuccess(Drawable drawable) {
							applyLabelIcon(tvNucleus, bean, drawable);
						}

						@Override
						public void onFailure(String errorDesc) {
						}
					});
				} else {
					llNucleus.setVisibility(View.GONE);
				}
			}
		}

		// List 257 allows one name line and hides the description when it is empty; other lists
		// allow two name lines.
		if (viewType == 257) {
			tvSkuDesc.setVisibility(TextUtils.isEmpty(tvSkuDesc.getText().toString()) ? View.GONE : View.VISIBLE);
			tvSkuName.setMaxLines(1);
		} else {
			tvSkuName.setMaxLines(2);
		}

		if (viewType == 259) {
			flPromtPrice.setVisibility(View.GONE);
			llTplus.setVisibility(View.GONE);
			tvOldPrice.setVisibility(View.GONE);
			tvPrice.setVisibility(View.GONE);
		} else {
			// A member price takes priority: it goes into the T+ field and the main price shows
			// the original price, with no struck-through price.
			if (bean.getVipPrice() > 0) {
				flPromtPrice.setVisibility(View.VISIBLE);
				llTplus.setVisibility(View.GONE);
				tvOldPrice.setVisibility(View.GONE);
				tvTplusPrice.setText("¥" + bean.getVipPrice());// 设置T+的价格
				if (viewType == 257) {
					tvPrice.setTextSize(21);
					PriceUtil.setPriceText(tvPrice, bean.getOrigePrice() + "", 12);
				} else {
					tvPrice.setTextSize(15);
					tvPrice.setText("¥" + bean.getOrigePrice());// 设置原价
				}
			} else {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPrice.getLayoutParams();
				LinearLayout.LayoutParams unitParams = (LinearLayout.LayoutParams) tvUnit.getLayoutParams();
				// 有促销取促销价，没有取原价
				double showPrice;
				// With a promotion price, the original price is shown struck through and the
				// promotion price becomes the main price.
				if (bean.getPromtPrice() > 0) {
					flPromtPrice.setVisibility(View.VISIBLE);
					llTplus.setVisibility(View.GONE);
					tvOldPrice.setVisibility(View.VISIBLE);
					tvOldPrice.setText("¥" + bean.getOrigePrice());// 设置原价
					if (viewType == 257) {
						showPrice = bean.getPromtPrice();
					} else {
						showPrice = bean.getPromtPrice();
					}
				} else {
					// INVISIBLE keeps the block's space in the row; list 257 removes it with GONE
					// instead.
					flPromtPrice.setVisibility(View.INVISIBLE);
					showPrice = bean.getOrigePrice();
					if (viewType == 257) {
						flPromtPrice.setVisibility(View.GONE);
					}
				}

				// T+ users on price type level three or four get a plain 15sp price; everyone else
				// gets the 21sp PriceUtil format with 12 as its second size.
				if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(bean.mPriceType) || T11VipUtil.isVipLevelFour(bean.mPriceType))) {
					tvPrice.setTextSize(15);
					tvPrice.setText("¥ " + showPrice);
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

					int margin_1 = 0;
					// A unit containing "g", such as "kg", gets no bottom margin; any other unit
					// gets 1dp.
					if (!bean.getBuyUnit().getUnit().contains("g")) {
						margin_1 = 1;
					}
					unitParams.bottomMargin = ScreenUtils.dp2px(context, margin_1);
				} else {
					tvPrice.setTextSize(21);
					PriceUtil.setPriceText(tvPrice, showPrice + "", 12);
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					unitParams.bottomMargin = ScreenUtils.dp2px(context, 1);
				}
			}
		}

		tvUnit.setText(bean.getBuyUnit().getUnit());

		if (viewType == 259) {
			tvUnit.setVisibility(View.GONE);
		}

		// List 259 always takes the in-stock branch, so its add icon shows whatever isHasStock
		// returns.
		if (bean.isHasStock() || viewType == 259) {// 有货

			flSaleOut.setVisibility(View.GONE);
			if (tvQuantity != null) {
				// A non-empty mAddCartBuyStr replaces the add icon with a quantity label.
				if (TextUtils.isEmpty(bean.mAddCartBuyStr)) {
					ivAddCart.setVisibility(View.VISIBLE);
					tvQuantity.setVisibility(View.GONE);
					tvQuantity.setOnClickListener(null);
				} else {
					ivAddCart.setVisibility(View.GONE);
					tvQuantity.setText(bean.mAddCartBuyStr);
					tvQuantity.setVisibility(View.VISIBLE);
					// Tapping the quantity label replays the add icon's click, so both go through
					// the same add-cart path even while the icon is GONE.
					tvQuantity.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ivAddCart.performClick();
						}
					});
				}
			} else {
				ivAddCart.setVisibility(View.VISIBLE);
			}

			ivAddCartDisable.setVisibility(View.GONE);
			tvRemind.setVisibility(View.GONE);
			tvPresale.setVisibility(View.GONE);
		} else {//  无货
			flSaleOut.setVisibility(View.VISIBLE);
			ivAddCart.setVisibility(View.GONE);
			if (tvQuantity != null) {
				tvQuantity.setVisibility(View.GONE);
			}
			ivAddCartDisable.setVisibility(View.GONE);
			tvRemind.setVisibility(View.VISIBLE);
			tvPresale.setVisibility(View.GONE);
		}

		// Listeners are reassigned on every bind, so in a recycled holder they capture the current
		// bean.
		skuContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewType == 257) {
					Map<String, String> map = new HashMap<>();
					map.put("skuid", String.valueOf(bean.getSkuId()));
					PointManager.getInstance().sendClickEvent("app_click_weaksort_click", map);
				}

				// List 258 opens the product page without product_group; every other list except
				// 259 also passes product_group 158; a 259 row tap only navigates nowhere.
				if (viewType == 258) {
					boolean isReverse = bean.mSkuType == 6
							|| bean.mSkuType == 7;
					Postcard postcard = ARouter.getInstance().build("/home/productInfo");
					postcard.withLong("skuId", bean.getSkuId());
					postcard.withInt("from", viewType);
					postcard.withBoolean("isReverse", isReverse);
					postcard.withString("storeId", bean.getStoreId());
					postcard.navigation();
				} else if (viewType != 259) {
					boolean isReverse = bean.mSkuType == 6
							|| bean.mSkuType == 7;
					Postcard postcard = ARouter.getInstance().build("/home/productInfo");
					postcard.withLong("skuId", bean.getSkuId());
					postcard.withInt("product_group", 158);
					postcard.withBoolean("isReverse", isReverse);
					postcard.withInt("from", viewType);
					postcard.withString("storeId", bean.getStoreId());
					postcard.navigation();
				}
			}
		});
		tvRemind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to login and no reminder request is made.
				if (!UserManager.getInstance().isLoggedIn()) {
					ARouter.getInstance().build("/my/login").navigation();
					return;
				}

				SkuModel model = new SkuModel();
				// The server's message is toasted on failure and a fixed success string on
				// success.
				model.skuRemind(bean.getStoreId(), bean.getSkuId(), UserManager.getInstance().getUserId(), new OkHttpRequestCallback<ApiBean>() {
					@Override
					public void failure(ApiBean model) {
						ToastUtils.show(context, model.getRtnMsg());
					}

					@Override
					public void success(ApiBean model) {
						ToastUtils.show(context, context.getResources().getString(R.string.remind_sku_success));
					}
				});
			}
		});
		ivAddCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewType == 257) {
					Map<String, String> map = new HashMap<>();
					map.put("skuid", String.valueOf(bean.getSkuId()));
					PointManager.getInstance().sendClickEvent("app_click_weaksort_addcart", map);
				}

				// The login check is skipped for list 259.
				if (viewType != 259 && !UserManager.getInstance().isLoggedIn()) {
					ARouter.getInstance().build("/my/login").navigation();
					return;
				}

				// Reserve skus take their own cart path and never reach the spec dialog.
				if (SkuType.isReserveSku(bean.mSkuType)) {
					CartUtil.addReserveSku(context, ivSku, view, -1, bean.getSkuId(), bean.getStoreId());
					return;
				}

				// This must run before checkedMap.get below, because reading a missing entry would
				// unbox null and throw.
				prepareAddCartDialog(bean, ivSku, view);

				// 需要选规格时弹出选择框，否则直接加购
				if (checkedMap.get(bean.getSkuId()) && viewType != 259) {
					// In list 259 the dialog is never shown, even for skus that need specs; they
					// are added directly with null props and a count of 1.
					dialogMap.get(bean.getSkuId()).show();
				} else {
					AddCartAnimUtil util = new AddCartAnimUtil(context);

					// A non-null view is the fly target; otherwise the cart at targetId is used if
					// it is above zero; otherwise there is no animation.
					if (isAnimEnabled()) {
						if (view != null) {
							util.flyImageToView(ivSku, view, bean.getImgUrl());
						} else if (targetId > 0) {
							util.flyImageToCart(ivSku, targetId, bean.getImgUrl());
						}
					}

					if (useCallback) {
						if (viewType == 259) {
							if (callbackBig != null) {
								callbackBig.onAddToCartBig(bean, null, 1);
							}
						} else {
							if (callback != null) {
								callback.onAddToCart(bean.getSkuId(), bean.getStoreId(), null, 1);
							}
						}
					} else {
						// The server's message is shown only when it is non-empty.
						util.addCartSimple(bean.getStoreId(), bean.mSkuType, bean.getSkuId(), null, 1, new AddCartAnimUtil.AddCartUtilCallback() {
							@Override
							public void onResult(ObjBean<CartBean> model) {
								if (!TextUtils.isEmpty(model.getRtnMsg())) {
									ToastUtils.show(context, model.getRtnMsg());
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * A new dialog is built on every call; its three flags decide whether the sku needs spec
	 * selection.
	 */
	public void prepareAddCartDialog(CommonSkuListBean bean, View ivSku, View view) {
		ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);

		// When there are no addition props, both the label and remark options are off.
		if (bean.getSkuAdditionProps() != null) {
			SkuAdditionPropBean additionProps = bean.getSkuAdditionProps();

			if (additionProps.getSkuLabelProperties() != null && additionProps.getSkuLabelProperties().size() > 0) {
				dialog.setSkuLabelEnabled(true);
			} else {
				dialog.setSkuLabelEnabled(false);
			}

			// Only a remarkFlag of exactly 1 enables the remark field.
			if (additionProps.getRemarkFlag() == 1) {
				dialog.setHasRemark(true);
			} else {
				dialog.setHasRemark(false);
			}
		} else {
			dialog.setHasRemark(false);
			dialog.setSkuLabelEnabled(false);
		}

		if (bean.getServiceTags() != null && bean.getServiceTags().size() > 0) {
			dialog.setHasServiceTags(true);
		} else {
			dialog.setHasServiceTags(false);
		}

		// The dialog is needed when any of the three flags set above is on.
		if (dialog.hasServiceTags() || dialog.hasRemark() || dialog.isSkuLabelEnabled()) {
			checkedMap.put(bean.getSkuId(), true);
		} else {
			checkedMap.put(bean.getSkuId(), false);
		}

		// Data and callback are attached, and the dialog is stored, only when selection is needed;
		// otherwise the new dialog is dropped and any older dialogMap entry for the sku is left as
		// it was.
		if (checkedMap.get(bean.getSkuId())) {
			dialog.setData(SkuPropsUtil.fromCommonSku(bean));
			dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
				@Override
				public void onPropsConfirmed(SkuAddCartPropsBean props, double buyCount) {
					AddCartAnimUtil util = new AddCartAnimUtil(context);

					if (isAnimEnabled()) {
						if (view != null) {
							util.flyImageToView(ivSku, view, bean.getImgUrl());
						} else if (targetId > 0) {
							util.flyImageToCart(ivSku, targetId, bean.getImgUrl());
						}
					}

					if (useCallback) {
						if (callback != null) {
							callback.onAddToCart(bean.getSkuId(), bean.getStoreId(), props, buyCount);
						}
					} else {
						util.addCartSimple(bean.getStoreId(), bean.mSkuType, bean.getSkuId(), props, buyCount, new AddCartAnimUtil.AddCartUtilCallback() {
							@Override
							public void onResult(ObjBean<CartBean> model) {

							}
						});
					}
				}

			});
			dialogMap.put(bean.getSkuId(), dialog);
		}
	}

	public boolean isAnimEnabled() {
		return animEnabled;
	}

	public void setCallback(AddCartActionCallback callback) {
		this.callback = callback;
	}

	public void setCallbackBig(AddCartActionCallbackBig callbackBig) {
		this.callbackBig = callbackBig;
	}

	/**
	 * viewType is read both while binding and inside the tap listeners.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setUseCallback(boolean useCallback) {
		this.useCallback = useCallback;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	/**
	 * Shows the loaded label icon at the start of the label text, with the bean's label.
	 */
	public static void applyLabelIcon(TextView tvNucleus, CommonSkuListBean bean, Drawable drawable) {
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvNucleus.setCompoundDrawables(drawable, null, null, null);
		tvNucleus.setText(bean.getLabelIcon());
	}
}
