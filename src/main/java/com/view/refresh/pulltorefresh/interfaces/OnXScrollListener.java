/*
 * Scroll listener that also receives onXScrolling with the view being scrolled.
 */
package com.view.refresh.pulltorefresh.interfaces;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
    void onXScrolling(View view);
}
