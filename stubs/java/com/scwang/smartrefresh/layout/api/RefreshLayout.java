// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the layout handed to the
// app's refresh and load-more listeners, which they use to end the refresh or the load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    /** false marks the refresh as failed. */
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    /** false marks the load as failed. */
    RefreshLayout finishLoadMore(boolean success);
}
