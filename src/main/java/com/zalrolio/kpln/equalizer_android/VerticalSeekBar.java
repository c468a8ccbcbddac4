/*
 * Shows a horizontal SeekBar upright. The base class lays out and measures with width and height
 * swapped, and drawing goes through a rotated canvas. Touch is not passed to the base class. The y
 * position is mapped to progress by hand, with the top at the maximum.
 */
package com.zalrolio.kpln.equalizer_android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged upright, with its maximum at the top.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped, so the base class lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures with the specs swapped, then swaps the measured result back, so the view is
        // tall where the base bar would be wide.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Taken together, the rotation and translation map the bar's start (x 0) to the bottom
        // edge and its end (x height) to the top edge.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top edge gives the maximum and the bottom edge gives 0. For example, with a
                // max of 3000 and a touch a quarter of the way down, the progress is 3000 - 750 =
                // 2250.
                setProgressAndThumb(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
        }
        return true;
    }

    /**
     * Sets the progress, so the change listener fires as with setProgress, and moves the thumb
     * there.
     */
    public synchronized void setProgressAndThumb(int progress) {
        setProgress(progress);
        // Running onSizeChanged again with the current size lets the base class recompute its
        // layout, swapped as above, for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
