package com.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.view.refresh.pulltorefresh.interfaces.IXListViewListener;
import com.view.refresh.pulltorefresh.view.PullToRefreshListFooter;
import com.view.refresh.pulltorefresh.view.PullToRefreshListHeader;
import com.view.refresh.swipemenu.adapter.SwipeMenuAdapter;
import com.view.refresh.swipemenu.bean.SwipeMenu;
import com.view.refresh.swipemenu.interfaces.OnMenuItemClickListener;
import com.view.refresh.swipemenu.interfaces.SwipeMenuCreator;
import com.view.refresh.swipemenu.view.SwipeMenuLayout;
import com.view.refresh.swipemenu.view.SwipeMenuView;

/**
 * ListView with one header row and one footer row around the adapter's rows (so with n rows the
 * footer is at position n + 1). Pulling down at the top and releasing past the header height calls
 * IXListViewListener.onRefresh; pulling up at the end, or tapping the footer, calls onLoadMore.
 * Swiping a row left shows the menu that the SwipeMenuCreator made for it; tapping a menu item calls
 * OnMenuItemClickListener.onMenuItemClick with the row's position in the adapter.
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    // The header or footer grows by the finger distance divided by this.
    private static final float PULL_RATIO = 1.8f;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    public PullToRefreshListFooter mFooterView;
    private PullToRefreshListHeader mHeaderView;

    private IXListViewListener mListViewListener;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    private int mTouchSlop;
    private int mPullLoadDelta;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private int mTouchState;
    private int mStartScrollX;
    private SwipeMenuLayout mTouchLayout;
    private SwipeMenuLayout mOpenLayout;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullLoadDelta = (int) (50 * context.getResources().getDisplayMetrics().density);

        mHeaderView = new PullToRefreshListHeader(context);
        addHeaderView(mHeaderView, null, false);

        mFooterView = new PullToRefreshListFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad && !mPullLoading) {
                    startLoadMore();
                }
            }
        });
        addFooterView(mFooterView, null, false);
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {
            @Override
            public void createMenu(SwipeMenu menu) {
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
            }

            @Override
            public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
                if (mOpenLayout != null) {
                    mOpenLayout.closeMenu();
                    mOpenLayout = null;
                }
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
                }
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /**
     * Shows ("查看更多") or hides the footer's hint; while hidden the footer neither loads on a tap
     * nor on a pull.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(PullToRefreshListFooter.STATE_NORMAL);
        } else {
            mFooterView.hide();
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    /**
     * Ends a refresh: the header closes and shows "下拉刷新" again.
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setState(PullToRefreshListHeader.STATE_NORMAL);
        mHeaderView.setVisibleHeight(0);
    }

    /**
     * Ends a load: the footer shows "查看更多" again (callers may then overwrite mHintView).
     */
    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setState(PullToRefreshListFooter.STATE_NORMAL);
        mFooterView.setBottomMargin(0);
    }

    private void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(PullToRefreshListFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(PullToRefreshListHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from a row's clickable child once it turns into a swipe.
                if (mTouchState == TOUCH_NONE && isSwipe(ev)) {
                    startSwipe(ev);
                    return true;
                }
                mLastY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_NONE) {
                    if (isSwipe(ev)) {
                        startSwipe(ev);
                    } else if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                        mTouchState = TOUCH_SCROLL;
                    }
                }
                if (mTouchState == TOUCH_SWIPE) {
                    mTouchLayout.swipeTo(mStartScrollX + (int) (mDownX - ev.getX()));
                    return true;
                }
                float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                pull(deltaY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_SWIPE) {
                    mTouchState = TOUCH_NONE;
                    mOpenLayout = mTouchLayout.settle() ? mTouchLayout : null;
                    return true;
                }
                mTouchState = TOUCH_NONE;
                release();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mTouchState = TOUCH_NONE;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Touching any other row closes the open menu.
        if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
            mOpenLayout.closeMenu();
            mOpenLayout = null;
        }
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return mTouchLayout != null && mTouchLayout.hasMenu()
                && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    private void startSwipe(MotionEvent ev) {
        mTouchState = TOUCH_SWIPE;
        mStartScrollX = mTouchLayout.getScrollX();
        // The list itself drops the press and click it was tracking.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Grows the header while the top is pulled down, or the footer while the end is pulled up.
     */
    private void pull(float deltaY) {
        if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
            mHeaderView.setVisibleHeight(mHeaderView.getVisibleHeight() + (int) (deltaY / PULL_RATIO));
            if (!mPullRefreshing) {
                mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
                        ? PullToRefreshListHeader.STATE_READY : PullToRefreshListHeader.STATE_NORMAL);
            }
            setSelection(0);
        } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
            mFooterView.setBottomMargin(mFooterView.getBottomMargin() - (int) (deltaY / PULL_RATIO));
            mFooterView.setState(mFooterView.getBottomMargin() > mPullLoadDelta
                    ? PullToRefreshListFooter.STATE_READY : PullToRefreshListFooter.STATE_NORMAL);
        }
    }

    /**
     * On release, a header pulled past its content height refreshes and a footer pulled past the
     * load distance loads more; both then shrink back (the header to its content height while the
     * refresh runs).
     */
    private void release() {
        if (mEnablePullRefresh && !mPullRefreshing
                && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
            startRefresh();
        }
        mHeaderView.setVisibleHeight(mPullRefreshing ? mHeaderView.getContentHeight() : 0);
        if (mEnablePullLoad && !mPullLoading && mFooterView.getBottomMargin() > mPullLoadDelta) {
            startLoadMore();
        }
        mFooterView.setBottomMargin(0);
    }
}
