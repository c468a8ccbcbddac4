package com.zalrolio.kpln.equalizer_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.app.PlayMusicActivity;

public class SplashActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		// Waits on a background thread so the UI thread is never blocked while the splash layout
		// shows.
		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(1500);
				} catch (Exception e) {

				} finally {
					// Runs in finally, so the player screen still opens even if the sleep is
					// interrupted, but not once Back has closed the splash.
					if (!isFinishing()) {
						Intent openPlayer = new Intent(
								SplashActivity.this,
								PlayMusicActivity.class);
						startActivity(openPlayer);
						// Finishing removes the splash from the back stack, so Back from the
						// player does not return here.
						finish();
					}
				}
			}
		};
		timer.start();
	}

}
