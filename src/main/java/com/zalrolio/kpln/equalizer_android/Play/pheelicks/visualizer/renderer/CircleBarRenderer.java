/*
 * Draws FFT levels as radial lines standing out from a circle whose radius is a quarter of the
 * rect's smaller side. Each line grows by the bin's 0..1 log level times that radius, so a
 * full-level bin reaches twice the radius. Bars are spaced evenly, starting at the right-hand side
 * and running clockwise on screen.
 */
package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.FFTData;

/**
 * FFT magnitudes as bars standing out of a circle, one every divisions bins.
 */
public class CircleBarRenderer extends Renderer {
	private Paint mPaint;
	private int mDivisions;
	private boolean mCycleColor;

	public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
		mPaint = paint;
		mDivisions = divisions;
		mCycleColor = cycleColor;
	}

	@Override
	public void render(Canvas canvas, FFTData data, Rect rect) {
		if (mCycleColor) {
			// The colour steps once for each render call, before any bar is drawn, so all bars of
			// one frame share a colour.
			cycleColor(mPaint);
		}
		// Each bin takes two bytes. For example, 1024 bytes with divisions 16 give 32 bars,
		// sampling bins 0, 16, 32 and so on.
		int bars = data.bytes.length / (2 * mDivisions);
		float radius = Math.min(rect.width(), rect.height()) / 4f;
		for (int i = 0; i < bars; i++) {
			double angle = 2 * Math.PI * i / bars;
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// A level of 0 makes a zero-length line at the circle. A level of 0.5 ends the line at
			// 1.5 times the radius.
			float outer = radius * (1 + level(data, i * mDivisions));
			canvas.drawLine(rect.exactCenterX() + radius * cos, rect.exactCenterY() + radius * sin,
					rect.exactCenterX() + outer * cos, rect.exactCenterY() + outer * sin, mPaint);
		}
	}
}
