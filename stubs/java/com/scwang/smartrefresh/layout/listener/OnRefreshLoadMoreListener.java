// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener: the refresh and load-more listener (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Declares both methods itself, where SmartRefreshLayout's listener extends OnRefreshListener and
 * OnLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener {

    /** The user pulled to refresh. */
    void onRefresh(RefreshLayout layout);

    /** The user pulled to load more. */
    void onLoadMore(RefreshLayout layout);
}
