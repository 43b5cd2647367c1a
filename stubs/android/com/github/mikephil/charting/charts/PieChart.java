// Stand-in for MPAndroidChart 2.x PieChart: keeps its PieData, draws plain slices (with hole, values and
// centre text) and, when a tap lands on a slice, highlights it and reports it to its OnChartValueSelectedListener.
// Slices start at the rotation angle (degrees, clockwise from 3 o'clock) and follow the entries in order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Unlike MPAndroidChart, the legend and description are kept but never drawn, a drag never turns
 * the pie even with rotation enabled, and nothing is animated.
 */
public class PieChart extends View {

    private PieData mData;
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private String mDescription;
    private String mCenterText;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private boolean mHighlightPerTap = true;
    private boolean mTouchEnabled = true;
    private int mAnimationMillisX;
    private int mAnimationMillisY;
    /** Index of the highlighted slice in the entry list, or -1. */
    private int mHighlighted = -1;
    private float mDownX;
    private float mDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** When set, drawn values are each slice's share of the total in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
        invalidate();
    }

    /** Shows new data; any highlight is cleared. */
    public void setData(PieData data) {
        mData = data;
        mHighlighted = -1;
        invalidate();
    }

    /** Drops the data: the chart draws nothing. */
    public void clear() {
        setData(null);
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The stand-in does not animate: the chart is drawn in its final state at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimationMillisX = durationMillisX;
        mAnimationMillisY = durationMillisY;
        invalidate();
    }

    private List<Entry> entries() {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        List<Entry> entries = mData.getDataSet().getYVals();
        return entries.isEmpty() ? null : entries;
    }

    private static float total(List<Entry> entries) {
        float total = 0f;
        for (Entry entry : entries) {
            total += Math.abs(entry.getVal());
        }
        return total;
    }

    private float radius(PieDataSet set) {
        return Math.min(getWidth(), getHeight()) / 2f - set.getSelectionShift();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> entries = entries();
        if (entries == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius(set);
        if (radius <= 0) {
            return;
        }
        float total = total(entries);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0f ? 0f : 360f * Math.abs(entries.get(i).getVal()) / total;
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            float shift = i == mHighlighted ? set.getSelectionShift() : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float sx = (float) (Math.cos(mid) * shift);
            float sy = (float) (Math.sin(mid) * shift);
            mOval.set(cx - radius + sx, cy - radius + sy, cx + radius + sx, cy + radius + sy);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle + space / 2f, sweep - space, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        if (set.isDrawValuesEnabled() && total != 0f) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(13 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float inner = mDrawHole ? mHoleRadius / 100f : 0f;
            float labelRadius = radius * (1f + inner) / 2f;
            angle = mRotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float value = entries.get(i).getVal();
                float sweep = 360f * Math.abs(value) / total;
                double mid = Math.toRadians(angle + sweep / 2f);
                float shown = mUsePercentValues ? 100f * Math.abs(value) / total : value;
                String text = mData.getValueFormatter() != null
                        ? mData.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
                canvas.drawText(text, cx + (float) Math.cos(mid) * labelRadius,
                        cy + (float) Math.sin(mid) * labelRadius + mPaint.getTextSize() / 3f, mPaint);
                angle += sweep;
            }
        }
        if (mDrawCenterText && mCenterText != null) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText, cx, cy + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    /** A tap (down and up without moving) selects the slice under it, as the real chart does. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || entries() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mHighlightPerTap && Math.abs(event.getX() - mDownX) <= slop
                        && Math.abs(event.getY() - mDownY) <= slop) {
                    tapAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void tapAt(float x, float y) {
        List<Entry> entries = entries();
        PieDataSet set = mData.getDataSet();
        float radius = radius(set);
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        int index = -1;
        float total = total(entries);
        boolean inHole = mDrawHole && distance < radius * mHoleRadius / 100f;
        if (distance <= radius && !inHole && total != 0f) {
            double angle = Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle;
            angle = ((angle % 360) + 360) % 360;
            float start = 0f;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360f * Math.abs(entries.get(i).getVal()) / total;
                if (angle >= start && angle < start + sweep) {
                    index = i;
                    break;
                }
                start += sweep;
            }
        }
        // Tapping outside the slices, or the highlighted slice again, clears the selection.
        if (index == -1 || index == mHighlighted) {
            mHighlighted = -1;
            invalidate();
            if (mListener != null) {
                mListener.onNothingSelected();
            }
        } else {
            mHighlighted = index;
            invalidate();
            if (mListener != null) {
                Entry entry = entries.get(index);
                mListener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
            }
        }
    }
}
