package com.taldazo.csplus_app.pulltorefresh;

/**
 * Told by a {@link PullToRefreshBase} when the user pulls it down to refresh or up to load more.
 * Each call comes once per pull; the view stays busy until the matching complete method is called.
 */
public interface OnRefreshListener {

    /**
     * The list was dragged down from its top.
     */
    void onPullDownToRefresh(PullToRefreshBase refreshView);

    /**
     * The list was dragged up from its bottom.
     */
    void onPullUpToRefresh(PullToRefreshBase refreshView);
}
