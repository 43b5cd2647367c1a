package com.view.refresh.swipemenu.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * One list row: the adapter's own row view at full width, with its SwipeMenuView just beyond the
 * right edge. Scrolling the row left by up to the menu width brings the menu into view.
 */
public class SwipeMenuLayout extends ViewGroup {

    private View mContentView;
    private SwipeMenuView mMenuView;

    public SwipeMenuLayout(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return mContentView;
    }

    public void setContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        addView(contentView, 0);
    }

    /**
     * Replaces the menu and shows the row closed.
     */
    public void setMenuView(SwipeMenuView menuView) {
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        mMenuView = menuView;
        addView(menuView);
        closeMenu();
    }

    public boolean hasMenu() {
        return mMenuView != null && mMenuView.getMenuWidth() > 0;
    }

    /**
     * Slides the row so that x pixels of the menu show, kept between closed and fully open.
     */
    public void swipeTo(int x) {
        scrollTo(Math.max(0, Math.min(x, mMenuView.getMenuWidth())), 0);
    }

    /**
     * Opens the menu fully if more than half of it shows, else closes it. Returns whether it is open.
     */
    public boolean settle() {
        boolean open = getScrollX() > mMenuView.getMenuWidth() / 2;
        scrollTo(open ? mMenuView.getMenuWidth() : 0, 0);
        return open;
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Same default a ListView gives a row view that has no layout params.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, mContentView.getLayoutParams().height));
        int height = mContentView.getMeasuredHeight();
        if (mMenuView != null) {
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuView.getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        if (mMenuView != null) {
            mMenuView.layout(width, 0, width + mMenuView.getMenuWidth(), height);
        }
    }
}
