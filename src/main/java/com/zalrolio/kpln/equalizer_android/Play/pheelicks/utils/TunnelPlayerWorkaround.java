package com.zalrolio.kpln.equalizer_android.Play.pheelicks.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemProperties;

import com.zalrolio.kpln.equalizer_android.R;

/**
 * With tunnel decoding the audio bypasses the output mix, so the Visualizer gets no data unless
 * another, normal player keeps playing: a silent one, looping.
 */
public class TunnelPlayerWorkaround {

	public static boolean isTunnelDecodeEnabled(Context context) {
		// False when the property is not set.
		return SystemProperties.getBoolean("tunnel.decode", false);
	}

	public static MediaPlayer createSilentMediaPlayer(Context context) {
		// The caller owns the returned player, already looping and playing, and must release it.
		MediaPlayer player = MediaPlayer.create(context, R.raw.silence);
		player.setLooping(true);
		player.start();
		return player;
	}
}
