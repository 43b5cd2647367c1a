package com.view.refresh.swipemenu.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.view.refresh.swipemenu.bean.SwipeMenu;
import com.view.refresh.swipemenu.interfaces.OnSwipeItemClickListener;
import com.view.refresh.swipemenu.view.SwipeMenuLayout;
import com.view.refresh.swipemenu.view.SwipeMenuView;

/**
 * Wraps the caller's adapter: every row view it makes is put in a SwipeMenuLayout together with a
 * menu that createMenu fills. Everything else is passed through to the wrapped adapter.
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

    private final Context mContext;
    private final ListAdapter mAdapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
    }

    /**
     * Fills the menu of a row; called each time a row is bound.
     */
    public abstract void createMenu(SwipeMenu menu);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
        } else {
            layout = new SwipeMenuLayout(mContext);
        }
        View content = mAdapter.getView(position, layout.getContentView(), parent);
        if (content != layout.getContentView()) {
            layout.setContentView(content);
        }
        // Built on every bind, so a creator set after setAdapter applies to recycled rows too.
        SwipeMenu menu = new SwipeMenu();
        createMenu(menu);
        SwipeMenuView menuView = new SwipeMenuView(mContext, menu);
        menuView.setPosition(position);
        menuView.setOnSwipeItemClickListener(this);
        layout.setMenuView(menuView);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
