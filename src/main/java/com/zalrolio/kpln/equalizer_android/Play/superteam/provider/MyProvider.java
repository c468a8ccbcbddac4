/*
 * Reads every audio entry in the external media store into ItemSong objects. getData queries all
 * columns through the context's ContentResolver, walks the cursor row by row and appends each song
 * to a list kept in a field. Because that list persists, a second call appends the same songs
 * again after the first batch.
 */
package com.zalrolio.kpln.equalizer_android.Play.superteam.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalrolio.kpln.equalizer_android.Play.superteam.item.ItemSong;

import java.util.ArrayList;

public class MyProvider {
	private ContentResolver mResolver;
	private Context mContext;
	private ArrayList<ItemSong> arrSong = new ArrayList<ItemSong>();

	public MyProvider(Context mContext) {
		super();
		this.mContext = mContext;
		mResolver = mContext.getContentResolver();
	}

	public ArrayList<ItemSong> getData() {
		Cursor mCursor = mResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		// On an empty result moveToFirst returns false and isAfterLast is already true, so the
		// loop is skipped and the list is returned unchanged.
		mCursor.moveToFirst();

		// data
		int indexName = mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
		int indexSize = mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
		int indexTime = mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
		int indexPath = mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
		int indexArtist = mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

		while (!mCursor.isAfterLast()) {
			// Name
			String name = mCursor.getString(indexName);
			// Size
			int size = mCursor.getInt(indexSize);
			// Time
			int time = mCursor.getInt(indexTime);
			// path
			String path = mCursor.getString(indexPath);
			// Artist
			String artist = mCursor.getString(indexArtist);

			ItemSong itemSong = new ItemSong(name, artist, path, size, time);

			arrSong.add(itemSong);

			mCursor.moveToNext();
		}
		mCursor.close();

		return arrSong;
	}

}
