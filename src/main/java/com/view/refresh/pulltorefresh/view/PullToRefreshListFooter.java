package com.view.refresh.pulltorefresh.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer row of PullToRefreshSwipeMenuListView: one hint line. Pulling the list up past its end
 * stretches the footer by a bottom margin under the hint. Callers write to mHintView directly
 * (e.g. "没有更多数据").
 */
public class PullToRefreshListFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    public TextView mHintView;

    public PullToRefreshListFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextSize(14);
        mHintView.setTextColor(Color.GRAY);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mHintView.setText("正在加载...");
        } else {
            mHintView.setText("查看更多");
        }
    }

    public int getBottomMargin() {
        return ((LayoutParams) mHintView.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int margin) {
        LayoutParams lp = (LayoutParams) mHintView.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        mHintView.setLayoutParams(lp);
    }

    public void show() {
        mHintView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mHintView.setVisibility(View.GONE);
    }
}
