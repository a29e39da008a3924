// Stand-in for the app maker's fork of mylhyl Android-PageStateLayout: com.mylhyl.pagestate.PageStateLayout (not served).
package com.mylhyl.pagestate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jy.t11.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that holds the page content plus the state views (loading, empty, error, network
 * error) on top of it and shows one at a time. wrap(...) puts an existing view of a screen into
 * such a frame in place (same position and layout params in its parent); declared in XML, its
 * children are the content.
 */
public class PageStateLayout extends FrameLayout implements PageState {

    private final List<View> mContentViews = new ArrayList<>();
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mErrorNetView;
    private OnErrorNetClickListener mOnErrorNetClickListener;

    public PageStateLayout(Context context) {
        super(context);
    }

    public PageStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Wraps the activity's view with the given id. */
    public static PageState wrap(Activity activity, int viewId) {
        View target = activity.findViewById(viewId);
        if (target == null) {
            throw new IllegalArgumentException("No view with id " + viewId + " in " + activity.getClass().getName());
        }
        return wrap(target);
    }

    /** Wraps the view with the given id found in root (root itself when it has the id). */
    public static PageState wrap(View root, int viewId) {
        View target = root.getId() == viewId ? root : root.findViewById(viewId);
        if (target == null) {
            throw new IllegalArgumentException("No view with id " + viewId + " under " + root);
        }
        return wrap(target);
    }

    /**
     * Replaces target in its parent by a PageStateLayout that takes over target's position and
     * layout params and holds target as its content. A target already wrapped returns its frame.
     */
    private static PageState wrap(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof PageStateLayout && ((PageStateLayout) parent).mContentViews.contains(target)) {
            return (PageStateLayout) parent;
        }
        PageStateLayout layout = new PageStateLayout(target.getContext());
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(layout, index, params);
            } else {
                parent.addView(layout, index);
            }
        } else if (params != null) {
            layout.setLayoutParams(params);
        }
        layout.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.mContentViews.add(target);
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!mContentViews.contains(child)) {
                mContentViews.add(child);
            }
        }
    }

    private View inflateState(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private View loading() {
        if (mLoadingView == null) {
            mLoadingView = new T11LoadingView(getContext());
            mLoadingView.setClickable(true);
            mLoadingView.setVisibility(GONE);
            addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mLoadingView;
    }

    private View empty() {
        if (mEmptyView == null) {
            mEmptyView = inflateState(R.layout.pagestate_empty);
        }
        return mEmptyView;
    }

    private View error() {
        if (mErrorView == null) {
            mErrorView = inflateState(R.layout.pagestate_error);
        }
        return mErrorView;
    }

    private View errorNet() {
        if (mErrorNetView == null) {
            mErrorNetView = inflateState(R.layout.pagestate_error_net);
            OnClickListener retry = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnErrorNetClickListener != null) {
                        mOnErrorNetClickListener.onErrorNetClick();
                    }
                }
            };
            mErrorNetView.setOnClickListener(retry);
            mErrorNetView.findViewById(R.id.pagestate_error_net_retry).setOnClickListener(retry);
        }
        return mErrorNetView;
    }

    /** Shows only the given state view (null: only the content). */
    private void show(View state) {
        for (View content : mContentViews) {
            content.setVisibility(state == null ? VISIBLE : GONE);
        }
        View[] states = {mLoadingView, mEmptyView, mErrorView, mErrorNetView};
        for (View view : states) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
        if (state != null) {
            state.bringToFront();
        }
    }

    @Override
    public void showLoadingView() {
        show(loading());
    }

    @Override
    public void showContentView() {
        show(null);
    }

    @Override
    public void showEmptyView() {
        show(empty());
    }

    @Override
    public void showErrorView() {
        show(error());
    }

    @Override
    public void showErrorNetView() {
        show(errorNet());
    }

    @Override
    public void setOnErrorNetListener(OnErrorNetClickListener listener) {
        mOnErrorNetClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getEmptyView() {
        return (T) empty();
    }

    @Override
    public <T extends View> T getEmptyImgView() {
        return empty().findViewById(R.id.pagestate_empty_img);
    }

    @Override
    public <T extends View> T getEmptyMsgView() {
        return empty().findViewById(R.id.pagestate_empty_msg);
    }

    @Override
    public <T extends View> T getEmptySubMsgView() {
        return empty().findViewById(R.id.pagestate_empty_sub_msg);
    }

    @Override
    public <T extends View> T getEmptyMsgBottomView() {
        return empty().findViewById(R.id.pagestate_empty_msg_bottom);
    }

    @Override
    public <T extends View> T getEmptyMsgContentView() {
        return empty().findViewById(R.id.pagestate_empty_msg_content);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getErrorView() {
        return (T) error();
    }

    @Override
    public <T extends View> T getErrorImgView() {
        return error().findViewById(R.id.pagestate_error_img);
    }

    @Override
    public <T extends View> T getErrorMsgView() {
        return error().findViewById(R.id.pagestate_error_msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getErrorNetView() {
        return (T) errorNet();
    }
}
