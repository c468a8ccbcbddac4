package com.zalrolio.kpln.equalizer_android.Play.pheelicks.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrolio.kpln.equalizer_android.MainActivity;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.utils.TunnelPlayerWorkaround;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.VisualizerView;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.BarGraphRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.CircleBarRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.CircleRenderer;
import com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer.renderer.LineRenderer;
import com.zalrolio.kpln.equalizer_android.Play.superteam.item.ItemSong;
import com.zalrolio.kpln.equalizer_android.Play.superteam.provider.MyProvider;
import com.zalrolio.kpln.equalizer_android.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

public class PlayMusicActivity extends Activity {

	private ImageView imvChangeVolume;
	private ImageView imvListMusic;
	private ImageView imvNextSong;
	private ImageView imvPlaySong;
	private ImageView imvPreviousSong;
	private ImageView imvRepeat;
	private ImageView imvShuffle;
	private TextView tvTimeNow;
	private TextView tvTotalTime;
	private TextView tvSongNow;
	private VisualizerView mVisualizerView;
	private Handler handler;
	private boolean isPlaying = false;
	private double startTime = 0;
	private double finalTime = 0;
	private int chooseNumberSong = 0;
	private ArrayList<ItemSong> arrSong = new ArrayList<ItemSong>();

	private SeekBar seekBar;
	
	private MediaPlayer mPlayer, mSilentPlayer;
	private int effect = 0;// index of the current visualizer effect

	// ADS google
	AdView mAdView;

	// loop and shuffle
	private int loopMusic = 0;
	private int shuffle = 0;
	private ExplosionField explosionField;
	private ImageView imvChangeSpeech;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		/**
		 * Add ads 1
		 */
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
		/**
		 * Effect
		 */
		explosionField = ExplosionField.attach2Window(PlayMusicActivity.this);
		/**
		 * Update name music
		 */
		myProvider = new MyProvider(this);
		// Both this screen and the list screen load from the provider, so an index picked there
		// must address the same song here.
		arrSong.addAll(myProvider.getData());
		// initView reads arrSong.get(0), so with no songs the screen closes at once.
		if (arrSong.isEmpty()) {
			Toast.makeText(this, "No songs", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// init must run before the workaround.
		init();
		initTunnelPlayerWorkaround();
		imvChangeSpeech=(ImageView) findViewById(R.id.imvChangeSpeech);
		imvChangeSpeech.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PlayMusicActivity.this,MainActivity.class);
				// Request code 2 has no case in onActivityResult, so nothing is done when that
				// screen returns.
				startActivityForResult(intent, 2);
			}
		});
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the refresh loops and frees the players and the visualizer; mPlayer is null only
		// when onCreate found no songs.
		if (mPlayer != null) {
			handler.removeCallbacks(updateTime);
			mVisualizerView.release();
			mPlayer.release();
		}
		if (mSilentPlayer != null) {
			mSilentPlayer.release();
		}
		super.onDestroy();
	}
	
	private void init() {
		initView();
		mVisualizerView = (VisualizerView) findViewById(R.id.visualizerView);		
		// The visualizer is linked to the first player; loadSong links each later one.
		mVisualizerView.link(mPlayer);

		// Cycle through the effects on click
		mVisualizerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeEffect(v);
			}
		});

		// This is where we add the fancy renderers
		addLineRenderer();
	}

	/**
	 * Animation seekBar===================================================
	 */

	private void initView() {
		// The first song is loaded but not started; playback begins only from startPressed or a
		// list pick.
		mPlayer = MediaPlayer.create(this, Uri.parse(arrSong.get(0).getData()));		
		tvSongNow = (TextView) findViewById(R.id.tvSongNow);
		tvSongNow.setText(arrSong.get(0).getTitle() + "-"
				+ arrSong.get(0).getArtist() + "             ");
		tvSongNow.setSelected(true);
		tvTimeNow = (TextView) findViewById(R.id.tvTimeNow);
		tvTotalTime = (TextView) findViewById(R.id.tvTimeTotal);
		seekBar = (SeekBar) findViewById(R.id.sbMusic);
		seekBar.setClickable(true);
		imvListMusic = (ImageView) findViewById(R.id.imvListMusic);
		imvChangeSpeech = (ImageView) findViewById(R.id.imvChangeSpeech);
		imvChangeVolume = (ImageView) findViewById(R.id.imvChangeVolum);
		imvRepeat = (ImageView) findViewById(R.id.imvRepeat);
		imvShuffle = (ImageView) findViewById(R.id.imvShuffleAll);
		imvPreviousSong = (ImageView) findViewById(R.id.imvPrevousSong);
		imvPlaySong = (ImageView) findViewById(R.id.imvPlaySong);
		imvNextSong = (ImageView) findViewById(R.id.imvNextSong);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					// Only user drags seek; the timer's own setProgress calls arrive with fromUser
					// false and are ignored.
					seekMedia(progress);
					seekBar.setProgress(progress);

				}
			}
		});
		handler = new Handler();
		finalTime = mPlayer.getDuration();
		startTime = mPlayer.getCurrentPosition();

		seekBar.setMax((int) finalTime);
		seekBar.setProgress((int) startTime);
		tvTimeNow.setText("00:00");
		// Milliseconds become whole minutes and seconds, for example 125000 ms gives 125 s and
		// "2:05".
		float val = ((float) finalTime / 1000.0F);
		String time;
		// Seconds below 10 get a leading zero; minutes never do, so 65 minutes shows as "65:00".
		if ((int) val % 60 < 10) {
			time = (int) val / 60 + ":0" + (int) val % 60;
		} else {
			time = (int) val / 60 + ":" + (int) val % 60;
		}
		tvTotalTime.setText(time);
		// Starts the 100 ms refresh loop; each later post adds another loop, until onDestroy
		// removes them all.
		handler.postDelayed(updateTime, 100);
	}

	private Runnable updateTime = new Runnable() {

		public void run() {
			// Reads whichever player mPlayer points to now, so the loop follows songs switched by
			// loadSong.
			startTime = mPlayer.getCurrentPosition();
			float val = (float) startTime;
			val = val / 1000.0F;
			String time;
			if ((int) val % 60 < 10) {
				time = (int) val / 60 + ":0" + (int) val % 60;
			} else {
				time = (int) val / 60 + ":" + (int) val % 60;
			}
			tvTimeNow.setText(time);
			seekBar.setProgress((int) startTime);
			// Reposts itself every 100 ms until onDestroy removes it.
			handler.postDelayed(this, 100);
			
		}
	};

	public void seekMedia(int progress) {
		if (mPlayer != null)
			mPlayer.seekTo(progress);
	}

	// ===========================The animation======================================================================

	// Methods for displaying the different renderers
	private static final int PERMISSIONS_REQUEST_MODIFY_AUDIO_SETTINGS = 201;
	private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 202;
	private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 203;
	private int mAudioCode;
	private int mReadCode;
	private int mRecordCode;
	private String mAudioSettingPermission;
	private String mReadPermission;
	private String mRecordPermission;

	private void initTunnelPlayerWorkaround() {
		// The silent player is only created when tunnel decoding is enabled and is otherwise left
		// null.
		if (TunnelPlayerWorkaround.isTunnelDecodeEnabled(this)) {
			mSilentPlayer = TunnelPlayerWorkaround
					.createSilentMediaPlayer(this);
		}
	}

	private void addBarGraphRenderers() {
		Paint paint = new Paint();
		paint.setStrokeWidth(50f);
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(200, 56, 138, 252));
		// Paint struct, scale factor=16 ,

		BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(16,
				paint, false);
		mVisualizerView.addRenderer(barGraphRendererBottom);

		Paint paint2 = new Paint();
		paint2.setStrokeWidth(12f);
		paint2.setAntiAlias(true);
		paint2.setColor(Color.argb(200, 181, 111, 233));
		// Paint struct, scale factor=4 > quieter effect, upside-down mirror
		BarGraphRenderer barGraphRendererTop = new BarGraphRenderer(4, paint2,
				true);
		mVisualizerView.addRenderer(barGraphRendererTop);
	}

	private void addCircleBarRenderer() {
		Paint paint = new Paint();
		paint.setStrokeWidth(8f);
		paint.setAntiAlias(true);
		// LIGHTEN blending keeps the brighter pixel where bars overlap instead of painting over
		// them.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
		paint.setColor(Color.argb(255, 222, 92, 143));

		CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32,
				true);
		mVisualizerView.addRenderer(circleBarRenderer);
	}

	private void addCircleRenderer() {
		Paint paint = new Paint();
		paint.setStrokeWidth(3f);
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(255, 222, 92, 143));
		// Identifies the border color and depth
		CircleRenderer circleRenderer = new CircleRenderer(paint, true);
		// Drawn the circle and linking to the music.
		mVisualizerView.addRenderer(circleRenderer);
	}

	public void changeEffect(View v) {
		// Effects only cycle while playing; taps when paused do nothing.
		if (isPlaying) {
			effect++;

			// Four states, 0 to 3, wrapping back to 0; states 2 and 3 both show the line renderer.
			if (effect >= 4)
				effect = 0;

			if (effect == 0) { // Thanh quét màu khi bài hát vang lên
				// Renderers are cleared first each time because the add methods only append to the
				// view.
				clearPressed(v);
				circlePressed(v);
			} else if (effect == 1) { //Thanh quét theo circle
				clearPressed(v);
				circleBarPressed(v);
			} else if (effect == 2) {
				clearPressed(v);
				linePressed(v);
			} else { // Thanh play song
				clearPressed(v);
				linePressed(v);
			}
		}
	}

	//Thanh quét màu khi bài hát vang lên
	private void addLineRenderer() {

		// Renderer with a simple class
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(1f);
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.argb(88, 0, 128, 255));

		Paint lineFlashPaint = new Paint();
		lineFlashPaint.setStrokeWidth(5f);
		lineFlashPaint.setAntiAlias(true);
		lineFlashPaint.setColor(Color.argb(188, 255, 255, 255));
		LineRenderer lineRenderer = new LineRenderer(linePaint, lineFlashPaint,
				true);
		mVisualizerView.addRenderer(lineRenderer);
	}

	/**
	 * Toggles between pausing and playing the next song
	 * 
	 * @param view
	 * @throws IOException
	 * @throws IllegalStateException
	 */
	public void startPressed(View view) throws IllegalStateException,
			IOException {
		if (mPlayer.isPlaying()) {
			isPlaying = false;
			imvPlaySong.setImageResource(R.drawable.start);
			mVisualizerView.setRun(false);
			mPlayer.pause();
		} else {
			isPlaying = true;
			// A paused song resumes where it stopped. A song at its start begins the list: -1 makes
			// the increment in autoNext give 0, so the first song plays; in single-song repeat the
			// index stays -1 and is wrapped to the last song.
			if (mPlayer.getCurrentPosition() == 0) {
				chooseNumberSong=-1;
				autoNext();
			}
			mVisualizerView.setRun(true);
			imvPlaySong.setImageResource(R.drawable.stop);
			mPlayer.start();
			// Relinks the visualizer to the player now playing.
			mVisualizerView.link(mPlayer);

			finalTime = mPlayer.getDuration();
			startTime = mPlayer.getCurrentPosition();

			seekBar.setMax((int) finalTime);
			seekBar.setProgress((int) startTime);
			handler.postDelayed(updateTime, 100);
		}
	}

	/**
	 * Stops the current sound source.
	 * 
	 * @param view
	 */
	public void stopPressed(View view) {
		mPlayer.stop();
	}

	/**
	 * Sets the renderer to the bar graph.
	 * 
	 * @param view
	 */
	public void barPressed(View view) {
		addBarGraphRenderers();
	}

	/**
	 * Sets the renderer to the circle.
	 * 
	 * @param view
	 */
	public void circlePressed(View view) {
		addCircleRenderer();
	}

	/**
	 * Sets the renderer to the circle bar.
	 * 
	 * @param view
	 */
	public void circleBarPressed(View view) {
		addCircleBarRenderer();
	}

	/**
	 * Sets the renderer to the line.
	 * 
	 * @param view
	 */
	public void linePressed(View view) {
		addLineRenderer();
	}

	/**
	 * Clears the rendering and turns them off.
	 * 
	 * @param view
	 */
	public void clearPressed(View view) {
		mVisualizerView.clearRenderers();
	}

	/************* Event Button *************/

	/*
	 * Load song
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("Result", requestCode + " " + resultCode);
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				// Defaults to index 0 if the extra is absent.
				int position = data.getIntExtra(ListMusicActivity.POSITION, 0);
				String dataMusic = arrSong.get(position).getData();
				Uri uri = Uri.parse(dataMusic);
				// Next and previous count from the picked song.
				chooseNumberSong = position;
				loadSong(uri);
				mPlayer.start();
				isPlaying = true;
				mVisualizerView.setRun(true);
				imvPlaySong.setImageResource(R.drawable.stop);
				tvSongNow.setText(arrSong.get(position).getTitle() + "-"
						+ arrSong.get(position).getArtist() + "              ");
				finalTime = mPlayer.getDuration();
				startTime = mPlayer.getCurrentPosition();

				seekBar.setMax((int) finalTime);
				seekBar.setProgress((int) startTime);
				tvTimeNow.setText("00:00");
				float val = ((float) finalTime / 1000.0F);
				String time;
				if ((int) val % 60 < 10) {
					time = (int) val / 60 + ":0" + (int) val % 60;
				} else {
					time = (int) val / 60 + ":" + (int) val % 60;
				}
				tvTotalTime.setText(time);
				handler.postDelayed(updateTime, 100);

			}
		}
	}

	public void listMusic(View v) {
		Intent intent = new Intent(this, ListMusicActivity.class);
		startActivityForResult(intent, 1);
	}

	public void loopMusic(View v) {
		loopMusic++;
		// Three repeat modes, 0 to 2; mode 2 keeps the same song in autoNext.
		if (loopMusic >= 3) {
			loopMusic = 0;
		}

		if (loopMusic == 0) {
			imvRepeat.setImageResource(R.drawable.lapnhac);
		} else if (loopMusic == 1) {
			imvRepeat.setImageResource(R.drawable.lapnhac2);
		} else if (loopMusic == 2) {
			Toast.makeText(this, "lap 1 bai!!!", Toast.LENGTH_LONG).show();
			imvRepeat.setImageResource(R.drawable.lapnhac1);
		}
	}

	public void Shuffle(View v) {
		shuffle++;
		// Two states; while on, autoNext picks a random song.
		if (shuffle >= 2) {
			shuffle = 0;
		}
		if (shuffle == 0) {
			imvShuffle.setImageResource(R.drawable.chay);
		} else {
			imvShuffle.setImageResource(R.drawable.chay1);
		}
	}

	public void loadSong(Uri uri) {
		// The old player is released and replaced with a new instance, so listeners on it are
		// lost; the visualizer is linked to the new one.
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, uri);
		mVisualizerView.link(mPlayer);

		// The completion listener must be set on each new instance for songs to advance
		// automatically.
		completeSong();
	}

	public void completeSong() {
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				autoNext();
			}
		});
	}

	public void autoNext() {
			// in single-song repeat mode the index stays the same
			if (shuffle == 1 && loopMusic != 2) {
				chooseNumberSong = new Random().nextInt(arrSong.size());
			} else if (loopMusic != 2){
				chooseNumberSong += 1;
			}
		

			// Wraps in both directions: -1 becomes the last index and size becomes 0, for example
			// with 5 songs index 5 becomes 0.
			if (chooseNumberSong < 0) {
				chooseNumberSong = arrSong.size() - 1;
			}
			if (chooseNumberSong >= arrSong.size()) {
				chooseNumberSong = 0;
			}
			String dataMusic = arrSong.get(chooseNumberSong).getData();
			Uri uri = Uri.parse(dataMusic);
			loadSong(uri);
			mPlayer.start();
			isPlaying = true;
			mVisualizerView.setRun(true);
			imvPlaySong.setImageResource(R.drawable.stop);
			arrSong.get(chooseNumberSong).setSelect(false);
			tvSongNow.setText(arrSong.get(chooseNumberSong).getTitle() + "-"
					+ arrSong.get(chooseNumberSong).getArtist()
					+ "                ");

			finalTime = mPlayer.getDuration();
			startTime = mPlayer.getCurrentPosition();

			seekBar.setMax((int) finalTime);
			seekBar.setProgress((int) startTime);
			tvTimeNow.setText("00:00");
			float val = ((float) finalTime / 1000.0F);
			String time;
			if ((int) val % 60 < 10) {
				time = (int) val / 60 + ":0" + (int) val % 60;
			} else {
				time = (int) val / 60 + ":" + (int) val % 60;
			}
			tvTotalTime.setText(time);
			handler.postDelayed(updateTime, 100);
	}

	public void previousMusic(View v) {
		if (chooseNumberSong !=0) {
			// Subtracts 2 because autoNext adds 1, giving a net step back of one; in single-song
			// repeat it steps back two.
			chooseNumberSong -= 2;
			autoNext();
		}
	}

	public void nextMusic(View v) {
		// Always true after autoNext has wrapped the index, so next always advances and wraps past
		// the end.
		if (chooseNumberSong < arrSong.size()) {
			autoNext();
		}
	}

	private MyProvider myProvider;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks for confirmation instead of closing at once; only Yes finishes the
			// activity.
			new AlertDialog.Builder(PlayMusicActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Quit")
					.setMessage("Really Quit")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									PlayMusicActivity.this.finish();
								}
							}).setNegativeButton("No", null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
