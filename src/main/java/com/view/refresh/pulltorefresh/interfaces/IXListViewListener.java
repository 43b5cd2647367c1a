/*
 * Callback pair through which a list asks its owner to refresh or to load more.
 */
package com.view.refresh.pulltorefresh.interfaces;

public interface IXListViewListener {
    void onRefresh();
    void onLoadMore();
}
