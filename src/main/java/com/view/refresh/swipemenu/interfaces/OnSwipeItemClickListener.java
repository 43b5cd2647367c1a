/*
 * Callback for a click on one entry of a SwipeMenu, identified by its view, the menu and the entry
 * index.
 */
package com.view.refresh.swipemenu.interfaces;

import com.view.refresh.swipemenu.bean.SwipeMenu;
import com.view.refresh.swipemenu.view.SwipeMenuView;

public interface OnSwipeItemClickListener {
    void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
