package com.zalrolio.kpln.equalizer_android.Play.superteam.item;

/**
 * One song of the phone's media library, as MyProvider reads it; the size is not kept.
 */
public class ItemSong {
	private String title;
	private String artist;
	private String data;
	private int duration;
	private boolean select;

	public ItemSong(String title, String artist, String data, int size,
			int duration) {
		this.title = title;
		this.artist = artist;
		this.data = data;
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	/**
	 * The path of the song's file.
	 */
	public String getData() {
		return data;
	}

	/**
	 * The length as text "m:ss", written the same way as the player's total time.
	 */
	public String getDuration() {
		// Milliseconds are cut to whole seconds and minutes are not capped: 3000 gives "0:03",
		// 65999 "1:05", 3725000 "62:05".
		int val = duration / 1000;
		// Seconds below 10 get a leading zero.
		if (val % 60 < 10) {
			return val / 60 + ":0" + val % 60;
		}
		return val / 60 + ":" + val % 60;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
