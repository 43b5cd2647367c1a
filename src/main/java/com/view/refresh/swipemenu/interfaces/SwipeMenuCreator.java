/*
 * Callback whose create method fills the SwipeMenu it is handed.
 */
package com.view.refresh.swipemenu.interfaces;

import com.view.refresh.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {
    /**
     * create menu.
     */
    void create(SwipeMenu menu);
}
