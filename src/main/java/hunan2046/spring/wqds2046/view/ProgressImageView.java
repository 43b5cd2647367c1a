/*
 * An ImageView that can draw an upload progress overlay on top of its image. startProgress shows
 * the overlay at 0, setProgress moves it, and closeProgress hides it. Each of these calls
 * invalidate, so onDraw repaints with the shared progress state.
 */
package hunan2046.spring.wqds2046.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上传图片时在图片上显示进度的 ImageView
 */
public class ProgressImageView extends ImageView {

    private final Paint mMaskPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * While false, onDraw paints only the image.
     */
    private boolean mShowProgress;
    /**
     * Percent done, read as 0 to 100 by onDraw.
     */
    private int mProgress;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.parseColor("#88000000"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14 times scaledDensity converts 14sp to pixels, so the label follows the user's font
        // scale.
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void startProgress() {
        mShowProgress = true;
        // Resets to 0 so a new upload does not start from the last value.
        mProgress = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void closeProgress() {
        mShowProgress = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowProgress) {
            // The mask covers the part from top down to the bottom. For a height of 200 and
            // progress 30, top is 60, so 60 to 200 stays masked, and the mask shrinks as progress
            // grows.
            float top = getHeight() * mProgress / 100f;
            canvas.drawRect(0, top, getWidth(), getHeight(), mMaskPaint);
            // The text baseline sits at the vertical center, so the label appears slightly above
            // the middle.
            canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f, mTextPaint);
        }
    }
}
