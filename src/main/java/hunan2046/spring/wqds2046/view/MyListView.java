/*
 * A ListView that, inside a scrolling parent, measures to the full height of all its rows.
 */
package hunan2046.spring.wqds2046.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中时展开全部条目的 ListView
 */
public class MyListView extends ListView {

    /**
     * 适配器测量时直接返回传入的 convertView (可能为 null), 所以始终为 false: 条目在测量时也完整绑定
     */
    public boolean isOnMeasure;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec; with AT_MOST, the
        // list takes the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
