package com.view.refresh.swipemenu.interfaces;

import com.view.refresh.swipemenu.bean.SwipeMenu;

/**
 * Receives clicks on swipe menu items, with the row position and the item index.
 */
public interface OnMenuItemClickListener {
    /**
     * @param position item’s position.
     * @param menu the clicked menu.
     * @param index of the item on SwipeMenu.
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
