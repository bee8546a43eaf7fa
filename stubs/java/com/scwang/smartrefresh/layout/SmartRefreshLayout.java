// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (the 1.x library, not served on Maven Central): a plain FrameLayout that calls the listener itself, because the served refresh-layout-kernel (2.0.5 to 2.1.0 on Maven Central) is built against the old support library (android.support.v4), which is not served and cannot be loaded next to androidx.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Its first child is the content. Pulling down past the top of the content refreshes; pulling up past
 * its end loads more, and so does scrolling to its end while loading more by itself is on.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final float pullDistance;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onContentScrolled;
    private OnRefreshLoadMoreListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /** Sets the refresh listener. */
    public void setOnRefreshListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
    }

    /** Sets the load-more listener. */
    public void setOnLoadMoreListener(OnRefreshLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Switches loading more by itself when the content is scrolled to its end. */
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    /** Starts a refresh as if the user pulled. */
    public void autoRefresh() {
        refresh();
    }

    /** Finishes the running load-more. */
    @Override
    public void finishLoadMore() {
        // This and finishRefresh only clear a flag in this stub. The library also animates its
        // footer or header back.
        loadingMore = false;
    }

    /** Finishes the running refresh. */
    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * Refresh and load-more keep separate flags here, so both can run together. The library keeps
     * one state and starts neither while the other is running.
     */
    private void refresh() {
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (loadMoreListener != null && !loadingMore) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void onContentScrolled() {
        View content = content();
        if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /** Takes over a drag that the content can't scroll any further in its direction. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = content();
            if (content != null && Math.abs(dy) > touchSlop) {
                return !content.canScrollVertically(dy > 0 ? -1 : 1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > pullDistance) {
                refresh();
            } else if (-dy > pullDistance) {
                loadMore();
            }
        }
        return true;
    }
}
