// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout: finishes a load-more or a refresh (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

/**
 * Unlike SmartRefreshLayout, whose finish methods return the layout for chaining, these return
 * void.
 */
public interface RefreshLayout {

    /** Finishes the running load-more. */
    void finishLoadMore();

    /** Finishes the running refresh. */
    void finishRefresh();
}
