package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.FFTData;

/**
 * FFT magnitudes as vertical bars, one every divisions bins, standing on the bottom edge or
 * hanging from the top edge.
 */
public class BarGraphRenderer extends Renderer {
	private int mDivisions;
	private Paint mPaint;
	private boolean mTop;

	public BarGraphRenderer(int divisions, Paint paint, boolean top) {
		mDivisions = divisions;
		mPaint = paint;
		mTop = top;
	}

	@Override
	public void render(Canvas canvas, FFTData data, Rect rect) {
		// Two bytes per bin: 64 bytes with divisions 4 give 8 bars, at bins 0, 4, ..., 28.
		int bars = data.bytes.length / (2 * mDivisions);
		for (int i = 0; i < bars; i++) {
			// Each bar is centred in its slot: the first of 8 on a 100-wide rect is at 6.25.
			float x = rect.width() * (i + 0.5f) / bars;
			float height = level(data, i * mDivisions) * rect.height();
			// Draws from the top edge down or from the bottom edge up, taking rect as starting at
			// 0,0.
			if (mTop) {
				canvas.drawLine(x, 0, x, height, mPaint);
			} else {
				canvas.drawLine(x, rect.height(), x, rect.height() - height, mPaint);
			}
		}
	}
}
