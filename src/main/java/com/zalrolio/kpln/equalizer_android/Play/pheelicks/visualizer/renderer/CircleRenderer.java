/*
 * Draws the waveform as a closed loop around the rect's centre. Sample i sits at i/n of a turn.
 * Its radius is a third of the smaller side, times 1 plus the signed sample over 256, so the rim
 * moves by up to half the base radius either way.
 */
package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.AudioData;

/**
 * The waveform drawn around a circle: each sample pushes the rim out or in.
 */
public class CircleRenderer extends Renderer {
	private Paint mPaint;
	private boolean mCycleColor;

	public CircleRenderer(Paint paint, boolean cycleColor) {
		mPaint = paint;
		mCycleColor = cycleColor;
	}

	@Override
	public void render(Canvas canvas, AudioData data, Rect rect) {
		if (mCycleColor) {
			cycleColor(mPaint);
		}
		int n = data.bytes.length;
		float radius = Math.min(rect.width(), rect.height()) / 3f;
		float[] points = new float[n * 4];
		// Runs to i equal to n and wraps to sample 0 at a full turn. That final point ends the
		// last segment, which closes the loop.
		for (int i = 0; i <= n; i++) {
			double angle = 2 * Math.PI * i / n;
			float r = radius * (1 + sample(data, i % n) / 256f);
			float x = rect.exactCenterX() + r * (float) Math.cos(angle);
			float y = rect.exactCenterY() + r * (float) Math.sin(angle);
			// Each point starts segment i at slots 4i and 4i+1, and ends segment i-1 at slots 4i-2
			// and 4i-1. For example, with n of 4, point 1 fills slots 4-5 and 2-3, and the wrapped
			// point 4 fills only slots 14-15.
			if (i < n) {
				points[i * 4] = x;
				points[i * 4 + 1] = y;
			}
			if (i > 0) {
				points[i * 4 - 2] = x;
				points[i * 4 - 1] = y;
			}
		}
		canvas.drawLines(points, mPaint);
	}
}
