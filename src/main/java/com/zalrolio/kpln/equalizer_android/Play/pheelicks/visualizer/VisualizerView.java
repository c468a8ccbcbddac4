package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.Renderer;

import java.util.ArrayList;

/**
 * Captures what a MediaPlayer plays through an android.media.audiofx.Visualizer and hands each
 * waveform and FFT capture to its renderers to draw.
 */
public class VisualizerView extends View {
	private byte[] mBytes;
	private byte[] mFFTBytes;
	private Rect mRect = new Rect();
	private Visualizer mVisualizer;
	private ArrayList<Renderer> mRenderers = new ArrayList<Renderer>();
	private boolean mRun = true;

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Attaches a new Visualizer to the player's audio session, releasing the one linked before.
	 * The player's completion listener is left alone.
	 */
	public void link(MediaPlayer player) {
		// Only one Visualizer is held. The old one is released before attaching to the new
		// session.
		if (mVisualizer != null) {
			mVisualizer.release();
		}
		mVisualizer = new Visualizer(player.getAudioSessionId());
		int[] range = Visualizer.getCaptureSizeRange();
		if (range != null) {
			// range[1] is the largest capture size, which gives the most samples and FFT bins.
			mVisualizer.setCaptureSize(range[1]);
		}
		// Asks for both waveform and FFT captures at half the maximum rate, which is in
		// millihertz.
		mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

			@Override
			public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
					int samplingRate) {
				// While stopped, captures are dropped and no redraw is asked, so the last frame
				// stays.
				if (mRun) {
					mBytes = bytes;
					invalidate();
				}
			}

			@Override
			public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
					int samplingRate) {
				if (mRun) {
					mFFTBytes = bytes;
					invalidate();
				}
			}
		}, Visualizer.getMaxCaptureRate() / 2, true, true);
		// Enabled last, because a Visualizer rejects a capture-size change while enabled.
		mVisualizer.setEnabled(true);
	}

	/**
	 * Releases the Visualizer linked last, when the screen closes.
	 */
	public void release() {
		if (mVisualizer != null) {
			mVisualizer.release();
		}
	}

	public void addRenderer(Renderer renderer) {
		// A new renderer shows from the next capture on.
		mRenderers.add(renderer);
	}

	public void clearRenderers() {
		mRenderers.clear();
		invalidate();
	}

	/**
	 * false keeps the last capture on screen and ignores new ones; true draws them again.
	 */
	public void setRun(boolean run) {
		mRun = run;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mRect.set(0, 0, getWidth(), getHeight());
		// Wrapped once per frame and shared by all renderers. Each renderer draws only the kind it
		// overrides, and nothing shows before the first capture.
		AudioData audio = mBytes == null ? null : new AudioData(mBytes);
		FFTData fft = mFFTBytes == null ? null : new FFTData(mFFTBytes);
		for (Renderer renderer : mRenderers) {
			if (audio != null) {
				renderer.render(canvas, audio, mRect);
			}
			if (fft != null) {
				renderer.render(canvas, fft, mRect);
			}
		}
	}
}
