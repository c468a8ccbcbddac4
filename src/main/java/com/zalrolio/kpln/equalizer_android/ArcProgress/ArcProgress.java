/*
 * Draws the progress bar as a 270-degree ring that is open at the bottom. A dark-grey track goes
 * down first, then a cyan arc over it from the same start, whose sweep is the progress's share of
 * the maximum.
 */
package com.zalrolio.kpln.equalizer_android.ArcProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar drawn as an open ring: the lit arc is the progress against android:max.
 */
public class ArcProgress extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Insetting by the full stroke width keeps the 12-pixel stroke, which is centred on the
        // oval's edge, inside the view's bounds.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.CYAN);
        // Example: progress 75 of a max of 150 sweeps 270 * 75 / 150 = 135 degrees, which lights
        // half the track.
        canvas.drawArc(oval, 135, 270f * getProgress() / getMax(), false, paint);
    }
}
