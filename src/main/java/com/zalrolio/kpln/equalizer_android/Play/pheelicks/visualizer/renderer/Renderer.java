package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.AudioData;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.FFTData;

/**
 * Draws captures of a VisualizerView. A kind overrides the render method for the data it shows:
 * the waveform (AudioData, unsigned 8-bit samples) or the FFT (FFTData, pairs of real and
 * imaginary bytes).
 */
public abstract class Renderer {
	private float mColorPhase = 0;

	public void render(Canvas canvas, AudioData data, Rect rect) {
	}

	public void render(Canvas canvas, FFTData data, Rect rect) {
	}

	/**
	 * The sample as a signed amplitude, -128..127.
	 */
	protected int sample(AudioData data, int i) {
		// Byte 0 gives -128, 128 gives 0, and 255 gives 127.
		return (data.bytes[i] & 0xff) - 128;
	}

	/**
	 * The magnitude of an FFT bin on a log scale, 0..1.
	 */
	protected float level(FFTData data, int bin) {
		double magnitude = Math.hypot(data.bytes[2 * bin], data.bytes[2 * bin + 1]);
		// The largest magnitude of two signed bytes is hypot(-128, -128) ≈ 181, so 1 + 181 ≈ 182
		// maps to 1. Bytes 50, 50 give log10(71.7)/log10(182) ≈ 0.82.
		return (float) Math.min(1, Math.log10(1 + magnitude) / Math.log10(182));
	}

	/**
	 * Moves the paint one step around the colour wheel, keeping its alpha.
	 */
	protected void cycleColor(Paint paint) {
		// 0.05 radians per call, so a full cycle of colours takes about 126 calls.
		mColorPhase += 0.05f;
		paint.setARGB(paint.getAlpha(), channel(0), channel(2), channel(4));
	}

	private int channel(float offset) {
		// Gives 0..255. The channels are offset by 2 radians each, so they peak at different
		// times.
		return (int) (127.5 * (1 + Math.sin(mColorPhase + offset)));
	}
}
