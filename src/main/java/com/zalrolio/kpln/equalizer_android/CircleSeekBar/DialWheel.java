/*
 * Turns drags around the view's centre into whole-nick rotations of a dial model, and draws the
 * dial with a marker at the model's position. A down event records the finger's angle. Each move
 * turns the change in angle into nicks and passes them to the model's rotate. It then advances the
 * recorded angle only by the nicks it used, so fractions of a nick carry over to later moves. The
 * subclasses differ only in the model they pass in.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial. Dragging around its centre turns it, clockwise up; one full turn spans the
 * model's whole range. The mark shows the position, from the top.
 */
public abstract class DialWheel extends View {
    protected final DialModel<?> model;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The angle, in radians, that the model's position is measured from. It moves only in whole
     * steps, so any remainder stays in the next delta.
     */
    private double lastAngle;

    protected DialWheel(Context context, AttributeSet attrs, DialModel<?> model) {
        super(context, attrs);
        this.model = model;
    }

    private double angle(MotionEvent event) {
        return Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastAngle = angle(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double delta = angle(event) - lastAngle;
            // Wraps the change into -pi..pi. atan2 jumps from pi to -pi on the left side, so
            // without this a small drag across it would read as nearly a full turn.
            delta = Math.atan2(Math.sin(delta), Math.cos(delta));
            double step = 2 * Math.PI / model.getTotalNicks();
            // Truncates toward zero. With 150 nicks a step is about 0.0419 radians, so a move of
            // 0.1 gives 2 nicks and keeps about 0.016 for the next move.
            int nicks = (int) (delta / step);
            if (nicks != 0) {
                // Advances by the nicks sent even when the model clamps at an end. A drag past an
                // end is therefore lost, not stored up.
                lastAngle += nicks * step;
                model.rotate(nicks);
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // Zero nicks puts the marker at the top. Because x uses sine and y subtracts cosine on a
        // y-down screen, the angle grows clockwise.
        double angle = 2 * Math.PI * model.getCurrentNick() / model.getTotalNicks();
        paint.setColor(Color.CYAN);
        canvas.drawCircle(cx + 0.75f * radius * (float) Math.sin(angle),
                cy - 0.75f * radius * (float) Math.cos(angle), radius / 8, paint);
    }
}
