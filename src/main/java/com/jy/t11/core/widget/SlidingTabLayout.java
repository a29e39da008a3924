/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager. All tab views live in
 * one SlidingTabStrip child, which draws the underline and dividers. setViewPager clears the
 * strip, installs an internal page listener and builds one tab per adapter page, so child i always
 * stands for page i. Page scroll events move the strip's underline and scroll this view so the
 * current tab stays in sight, then pass on to an optional outside listener. Clicking a tab sets
 * the pager's current item. Tab layout ids, icon provider, length limit and equal weighting are
 * read only while tabs are built, so they must be set before setViewPager.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.glide.GlideUtils;

/**
 * 为ViewPager提供滚动标签的控件。
 * <p/>
 * 此类依赖于提供给ViewPager的PagerAdapter具有类型CharSequence，
 * getPageTitle(int)的返回值被用作与给定ViewPager元素相对应的选项卡标签。
 * <p/>
 * <ul>
 * <li>{@link #setViewPager(ViewPager)}</li>
 * <li>{@link #setCustomTabColorizer(TabColorizer)}</li>
 * <li>{@link #setSelectedIndicatorColors(int...)} and
 * {@link #setDividerColors(int...)} 为标签自定义颜色</li>
 * </ul>
 * <p/>
 * <ul>
 * <li>{@link #setTabLayoutIds(int, int, int)}</li>
 * </ul>
 */
public class SlidingTabLayout extends HorizontalScrollView {
  public interface CallCurrentItemIndex {
    void onCurrentItemChanged(int position);
  }

  /**
   * The only listener this class puts on the pager: it moves the underline and scroll position
   * with the pages, then forwards each callback to pageChangeListener.
   */
  public class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
    public int scrollState;

    private InternalViewPagerListener() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int tabCount = tabStrip.getChildCount();
      if ((tabCount == 0) || (position < 0) || (position >= tabCount)) return;

      tabStrip.setScrollPosition(position, positionOffset);

      View selectedTitle = tabStrip.getChildAt(position);
      // The part of the current tab's width already scrolled past, e.g. a 120px tab at offset 0.5
      // adds 60px.
      int extraOffset = (selectedTitle != null)
              ? (int) (selectedTitle.getWidth() * positionOffset)
              : 0;
      scrollToTab(position, extraOffset);
      if (pageChangeListener != null) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // Kept so onPageSelected can tell a drag or settle from a direct jump.
      scrollState = state;
      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override
    public void onPageSelected(int position) {
      if (currentItemCallback != null) {
        currentItemCallback.onCurrentItemChanged(position);
      }
      // Only a jump made while idle snaps underline and scroll here; during a drag or settle,
      // onPageScrolled is already moving both, and snapping would run ahead of the pages.
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabStrip.setScrollPosition(position, 0f);
        scrollToTab(position, 0);
      }
      if (pageChangeListener != null) {
        pageChangeListener.onPageSelected(position);
      }
    }
  }

  public interface SlidingTabLayoutListener {
    boolean isIconVisible(int position);

    String getIconUrl(int position);
  }

  public class TabClickListener implements OnClickListener {
    private TabClickListener() {
    }

    @Override
    public void onClick(View v) {
      // Finds the clicked tab's index by identity among the strip's children and selects that
      // page; the pager's listener then updates the strip.
      for (int i = 0; i < tabStrip.getChildCount(); i++) {
        if (v == tabStrip.getChildAt(i)) {
          viewPager.setCurrentItem(i);
          return;
        }
      }
    }
  }

  /**
   * 用于在滚动和标签选择事件中为特定的标签指示结果颜色
   */
  public interface TabColorizer {
    /**
     * @return 将用于基于字符串标签位置的指示线的颜色。
     */
    int getIndicatorColor(int position);

    /**
     * @return 将用于基于字符串标签位置的标签之间的分隔线的颜色。
     */
    int getDividerColor(int position);
  }

  /**
   * Tries sizes from 100 down to 6, since 5 fails the loop test, measuring in pixels with the
   * default typeface rather than the label's own paint. Returns 0 when nothing fits, e.g. when the
   * label is not laid out yet, its width is 0 and the available width is negative.
   */
  public static int fitTextSize(String fontString, TextView label) {
    int max_font_size = 100;
    int min_font_size = 5;
    int text_width = getTextAvailableWidth(label);
    // 从最大字号开始递减，返回第一个能在可用宽度内放下文字的字号
    for (int size = max_font_size; size > min_font_size; size--) {
      Rect bounds = measureTextBounds(fontString, size);
      if (bounds.width() <= text_width) {
        return size;
      }
    }
    return 0;
  }

  /**
   * Width minus horizontal padding; zero or negative before layout.
   */
  public static int getTextAvailableWidth(final TextView label) {
    int viewWidth = label.getWidth();
    int viewPadding = label.getPaddingLeft() + label.getPaddingRight();
    return viewWidth - viewPadding;
  }

  public static Rect measureTextBounds(String text, int size)
  {
    Paint textPaint = new Paint();
    Rect bounds = new Rect();
    Typeface typeface = Typeface.DEFAULT;
    textPaint.setTypeface(typeface);
    textPaint.setTextSize(size);
    textPaint.getTextBounds(text, 0, text.length(), bounds);
    return bounds;
  }

  /**
   * Id of the title view inside each tab inflated from layoutResId, also given to the strip for
   * underline width and restyling.
   */
  public int titleId;

  /**
   * Id of the icon view inside each inflated tab; 0 means no icon is loaded.
   */
  public int iconId;

  public final SlidingTabStrip tabStrip;
  public int layoutResId;
  public CallCurrentItemIndex currentItemCallback;
  public ViewPager viewPager;
  public ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Values of 0 or below leave titles without a length filter.
   */
  public int tabTextMaxLength = -1;
  /**
   * 24dp margin kept to the left of the selected tab when scrolling to it.
   */
  public int scrollOffset;
  public SlidingTabLayoutListener tabProvider;
  public int textColor = 0;
  public float textSize = 0;
  /**
   * When true and the adapter has at most 4 pages, tabs share the strip's width equally.
   */
  public boolean needAverage = true;

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // 禁止水平滚动条
    setHorizontalScrollBarEnabled(false);
    // 确保图钉填充视窗
    setFillViewport(true);

    // 24dp converted to pixels with the screen density.
    scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

    tabStrip = new SlidingTabStrip(context);
    tabStrip.setGravity(Gravity.BOTTOM);
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  /**
   * 为默认标签图钉中的每个标签创建默认视图。子类可以通过重写这个方法在运行时获得标签视图的控制。
   */
  public TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

    if (Build.VERSION.SDK_INT >= 14) {
      // 如果可以的话，使用all caps样式
      textView.setAllCaps(true);
    }

    int padding = (int) (10 * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);


    return textView;
  }

  /**
   * Builds one tab per adapter page and appends it in page order; clicks, scrolling and the
   * underline all rely on child i matching page i. Each call adds to the strip, so setViewPager
   * clears it first.
   */
  public final void populateTabs() {
    final PagerAdapter adapter = viewPager.getAdapter();
    final TabClickListener tabClickListener = new TabClickListener();

    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      TextView tabTitleView = null;
      ImageView tabIconView = null;

      if (layoutResId != 0) {
        // Inflated with the strip as parent for layout params but not attached; the addView at the
        // end attaches it.
        tabView = LayoutInflater.from(getContext()).inflate(layoutResId, tabStrip, false);
        tabTitleView = tabView.findViewById(titleId);
        if (tabProvider != null && iconId != 0) {
          tabIconView = tabView.findViewById(iconId);
          GlideUtils.loadImage(tabProvider.getIconUrl(i), tabIconView);
          tabIconView.setVisibility(tabProvider.isIconVisible(i) ? VISIBLE : GONE);
        }

        // These strip-wide settings are applied again with the same values for every tab; the text
        // id tells the strip where each tab's text view is.
        tabStrip.setTabTextId(titleId);
        tabStrip.setDividerDrawable(getContext().getDrawable(R.drawable.shape_divider_line_sliding_tab_bg));
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setPadding(0, 0, 0, ScreenUtils.dp2px(getContext(), 10f));
      } else {
        tabStrip.setTabTextId(0);
      }

      if (tabView == null) {
        tabView = createDefaultTabView(getContext());
      }

      if (tabTitleView == null && TextView.class.isInstance(tabView)) {
        tabTitleView = (TextView) tabView;
      }

      // Both are set to fixed values for every tab, so the two != 0 checks below always pass.
      textColor = Color.parseColor("#849298");
      textSize = 12;

      if (textColor != 0) {
        tabTitleView.setTextColor(textColor);
      }
      if (textSize != 0) {
        tabTitleView.setTextSize(textSize);
      }

      // A null or empty page title becomes an empty string.
      String title = "";
      if (!TextUtils.isEmpty(adapter.getPageTitle(i))) {
        title = adapter.getPageTitle(i).toString();
      }

      // The length filter also cuts text passed through setText, so titles longer than
      // tabTextMaxLength are trimmed and kept on one line.
      if (tabTextMaxLength > 0) {
        tabTitleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tabTextMaxLength)});
        tabTitleView.setSingleLine(true);
      }

      tabTitleView.setText(title);

      tabView.setOnClickListener(tabClickListener);
      // Equal weights only apply when the adapter has at most 4 pages.
      if (adapter.getCount() <= 4 && needAverage) {
        // Width 0 with weight 1 splits the strip's width equally among the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tabView.setLayoutParams(params);
      }

      int fitTextSize = fitTextSize(title, tabTitleView);
      // 使用fitTextSize < textSize 方法，
      // 求出某个字符最合适的字体大小，设置到tab上，来解决某个tab字符过长容易显示异常
      if (fitTextSize != 0 && adapter.getCount() <= 4 && fitTextSize < textSize) {
        tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
      }

      tabStrip.addView(tabView);
    }
  }

  /**
   * 滚动选项卡到给定的位置和偏移量
   */
  public final void scrollToTab(int tabIndex, int positionOffset) {
    final int tabStripChildCount = tabStrip.getChildCount();
    if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
      return;
    }

    View selectedChild = tabStrip.getChildAt(tabIndex);
    if (selectedChild != null) {
      // E.g. tab 2 with left 300px, offset 0 and scrollOffset 48px at density 2 scrolls to 252px.
      int targetScrollX = selectedChild.getLeft() + positionOffset;
      // The first tab at rest skips the margin and scrolls to its own left edge.
      if (tabIndex > 0 || positionOffset > 0) {
        // 如果我们不是在最开始，那么消耗边缘x。
        targetScrollX -= scrollOffset;
      }
      scrollTo(targetScrollX, 0);
    }
  }

  /**
   * 设置自定义选项卡视图而不是默认的
   */
  public void setTabLayoutIds(int layoutResId, int titleId, int iconId) {
    this.layoutResId = layoutResId;
    this.titleId = titleId;
    this.iconId = iconId;
  }

  /**
   * 设置引用的选定tab文本的样式
   *
   * @param size
   */
  public void setSelectedTextStyle(int color, int size) {
    // Stored on the strip and applied to the tab text on the strip's next draw.
    this.tabStrip.setSelectedTextStyle(color, size);
  }

  /**
   * 设置引用的未选定tab文本的样式
   *
   * @param size
   */
  public void setUnselectedTextStyle(int color, int size) {
    this.tabStrip.setUnselectedTextStyle(color, size);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Each time the view is attached, scrolling is re-aligned to the pager's current item.
    if (viewPager != null) {
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  public void setCallCurrentItemIndex(CallCurrentItemIndex currentItemCallback) {
    this.currentItemCallback = currentItemCallback;
  }

  /**
   * 设置用于自定义用于滚动或选择事件的标签颜色的{@link TabColorizer}。
   *
   * @param tabColorizer 选项卡颜色颜色，或空的以重新启用默认行为
   */
  public void setCustomTabColorizer(TabColorizer tabColorizer) {
    // Passing null makes the strip fall back to its default colorizer.
    tabStrip.setCustomColorizer(tabColorizer);
  }

  /**
   * 设置在特定的正常底部底纹之上的标签之间绘制的颜色。
   */
  public void setDividerColors(int... colors) {
    // Also drops any custom colorizer; colors cycle by tab position.
    tabStrip.setDividerColors(colors);
  }

  public void setNeedAverage(boolean needAverage) {
    this.needAverage = needAverage;
  }

  /**
   * 设置ViewPager.OnPageChangeListener以通知选项卡传递事件。这是专门为内部选项卡布局更新所预留的。
   * 如果你需要对这类事件的更多的控制，则在使用{@link #setViewPager}之后请直接与你的{@link ViewPager}交互到侦听器。
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  /**
   * 在每个标签中设置下划线的颜色，根据{@link ViewPager}中的位置。然后，特定索引中的标签将有一个与索引相对应的颜色。
   * <p/>
   * 如果你的颜色列表比你拥有的标签要少，那么颜色将被循环(A / B / A / B)
   */
  public void setSelectedIndicatorColors(int... colors) {
    tabStrip.setSelectedIndicatorColors(colors);
  }

  public void setSlidingTabLayoutListener(SlidingTabLayoutListener listener) {
    this.tabProvider = listener;
  }

  public void setTabTextMaxLength(int maxLength) {
    tabTextMaxLength = maxLength;
  }

  /**
   * 为这个控件设置ViewPager。该视图假定当前的adapter已经设置好了，如果不是，需要在设置ViewPager之前就设置好
   */
  public void setViewPager(ViewPager viewPager) {
    // Clearing first keeps repeated calls from stacking tabs; a null pager leaves the strip empty
    // and installs no listener.
    tabStrip.removeAllViews();

    this.viewPager = viewPager;
    if (viewPager != null) {
      // Replaces whatever listener was set on the pager through this setter; outside listeners
      // reach page events through setOnPageChangeListener on this class.
      viewPager.setOnPageChangeListener(new InternalViewPagerListener());
      populateTabs();
    }
  }

}
