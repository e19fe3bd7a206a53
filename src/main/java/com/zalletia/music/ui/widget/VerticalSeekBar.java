/*
 * Reuses SeekBar by swapping width and height for measuring and sizing, and by rotating the canvas
 * for drawing. Progress comes straight from the touch height, so 0 is at the bottom. The listener
 * is kept so the end of a drag can be reported.
 */
package com.zalletia.music.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned on its side: 0 at the bottom, max at the top.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * Kept because SeekBar does not expose its listener.
     */
    private OnSeekBarChangeListener mListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the axes swapped, then swaps the result back, so the parent sees a tall
        // bar.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar lays out its track for the swapped size, matching the rotated drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating −90° and shifting by the height puts the horizontal drawing into the vertical
        // bounds.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the thumb is placed from the turned size
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar ignores the touch and lets it go to other views.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With max 100 and height 400, y = 100 gives 100 − 25 = 75. Touches below the bar
                // give negative values, which SeekBar clamps to 0.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
        }
        // a drag ends when the finger lifts
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onStopTrackingTouch(this);
        }
        return true;
    }
}
