/*
 * Callback that is given the item position when a swipe starts and again when it ends.
 */
package com.view.refresh.swipemenu.interfaces;

public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
