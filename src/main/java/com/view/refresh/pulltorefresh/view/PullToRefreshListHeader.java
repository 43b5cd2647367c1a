package com.view.refresh.pulltorefresh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header row of PullToRefreshSwipeMenuListView. Its visible height follows the pull; it shows the
 * pull state and the last refresh time.
 */
public class PullToRefreshListHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout mContainer;
    private final TextView mHintView;
    private final TextView mTimeView;
    private final int mContentHeight;

    public PullToRefreshListHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mContentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        // The container is as tall as the pull; its content keeps its own height and sits at the
        // bottom, so it slides into view as the header grows.
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(VERTICAL);
        mContainer.setGravity(Gravity.BOTTOM);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        mContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

        mHintView = new TextView(context);
        mHintView.setTextSize(14);
        mHintView.setTextColor(Color.GRAY);
        content.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTimeView = new TextView(context);
        mTimeView.setTextSize(12);
        mTimeView.setTextColor(Color.GRAY);
        mTimeView.setVisibility(View.GONE);
        content.addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        if (state == STATE_READY) {
            mHintView.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            mHintView.setText("正在刷新...");
        } else {
            mHintView.setText("下拉刷新");
        }
    }

    /**
     * Shows the time of the last refresh; an empty time (none saved yet) hides the line.
     */
    public void setRefreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            mTimeView.setVisibility(View.GONE);
        } else {
            mTimeView.setText("上次更新：" + time);
            mTimeView.setVisibility(View.VISIBLE);
        }
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    /**
     * Height of the hint and time lines: pulling the header past it arms the refresh.
     */
    public int getContentHeight() {
        return mContentHeight;
    }
}
