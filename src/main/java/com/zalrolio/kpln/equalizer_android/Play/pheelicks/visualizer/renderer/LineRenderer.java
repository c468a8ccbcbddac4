package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.AudioData;

/**
 * The waveform as a line across the middle, drawn in the flash paint when a capture is loud.
 */
public class LineRenderer extends Renderer {
	/** A capture whose peak reaches this amplitude (of 128) is loud. */
	private static final int LOUD = 96;
	private Paint mPaint;
	private Paint mFlashPaint;
	private boolean mCycleColor;

	public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
		mPaint = paint;
		mFlashPaint = flashPaint;
		mCycleColor = cycleColor;
	}

	@Override
	public void render(Canvas canvas, AudioData data, Rect rect) {
		if (mCycleColor) {
			cycleColor(mPaint);
		}
		int n = data.bytes.length;
		// Seeded from the first sample, so the loop only checks each next one.
		int peak = Math.abs(sample(data, 0));
		// n samples make n - 1 segments of four floats each.
		float[] points = new float[(n - 1) * 4];
		for (int i = 0; i < n - 1; i++) {
			peak = Math.max(peak, Math.abs(sample(data, i + 1)));
			points[i * 4] = rect.width() * i / (float) (n - 1);
			// Centre plus sample times height/256: -128 reaches the top edge and 127 nearly the
			// bottom.
			points[i * 4 + 1] = rect.exactCenterY() + sample(data, i) * rect.height() / 256f;
			points[i * 4 + 2] = rect.width() * (i + 1) / (float) (n - 1);
			points[i * 4 + 3] = rect.exactCenterY() + sample(data, i + 1) * rect.height() / 256f;
		}
		// Byte 250 is sample 122, which is loud; byte 140 is 12, which is not.
		canvas.drawLines(points, peak >= LOUD ? mFlashPaint : mPaint);
	}
}
