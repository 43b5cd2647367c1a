/*
 * A ListView that, inside a scrolling parent, measures to the full height of all its rows. While
 * the superclass measures, it raises isOnMeasure so adapters can tell a measure pass apart from a
 * real layout.
 */
package hunan2046.spring.wqds2046.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中时展开全部条目的 ListView
 */
public class NoScrollListView extends ListView {

    /**
     * 测量期间为 true, 适配器此时只返回简单条目
     */
    public boolean isOnMeasure;

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec; with AT_MOST, all
        // rows are measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The flag is true only while super.onMeasure runs.
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, expandSpec);
        isOnMeasure = false;
    }
}
