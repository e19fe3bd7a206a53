/*
 * Stand-in for SimpleTagImageView (net.wujingchao.android.view, not served anywhere reachable):
 * an ImageView that draws a small tag corner when the tag is enabled.
 */
package net.wujingchao.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleTagImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mTagEnable;

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void setTagEnable(boolean tagEnable) {
        mTagEnable = tagEnable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTagEnable) {
            float size = Math.min(getWidth(), getHeight()) / 4f;
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(size, 0);
            mPath.lineTo(0, size);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
