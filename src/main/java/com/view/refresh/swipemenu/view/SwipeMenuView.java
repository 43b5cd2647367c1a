package com.view.refresh.swipemenu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.refresh.swipemenu.bean.SwipeMenu;
import com.view.refresh.swipemenu.bean.SwipeMenuItem;
import com.view.refresh.swipemenu.interfaces.OnSwipeItemClickListener;

/**
 * The buttons of one row's swipe menu, side by side. A tap on a button reports the button's index
 * to the OnSwipeItemClickListener.
 */
public class SwipeMenuView extends LinearLayout {

    private final SwipeMenu mMenu;
    private int mPosition;
    private int mMenuWidth;
    private OnSwipeItemClickListener mOnSwipeItemClickListener;

    public SwipeMenuView(Context context, SwipeMenu menu) {
        super(context);
        mMenu = menu;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            addItem(menu.getMenuItems().get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, final int index) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(item.getTitle());
        title.setTextSize(item.getTitleSize());
        title.setTextColor(item.getTitleColor());
        // Callers add the same item to every row's menu, so each button gets its own copy of the
        // background drawable.
        Drawable background = item.getBackground();
        if (background != null && background.getConstantState() != null) {
            background = background.getConstantState().newDrawable();
        }
        title.setBackground(background);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeItemClickListener != null) {
                    mOnSwipeItemClickListener.onItemClick(SwipeMenuView.this, mMenu, index);
                }
            }
        });
        addView(title, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        mMenuWidth += item.getWidth();
    }

    /**
     * Sum of the item widths: how far the row slides to show the whole menu.
     */
    public int getMenuWidth() {
        return mMenuWidth;
    }

    /**
     * Position of the row in the list's data adapter (header rows not counted).
     */
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.mOnSwipeItemClickListener = listener;
    }
}
