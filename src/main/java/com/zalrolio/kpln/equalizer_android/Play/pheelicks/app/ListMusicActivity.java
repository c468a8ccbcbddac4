/*
 * Lists the songs from MyProvider and hands the tapped row's index back to the activity that
 * started it. A tap stores the position under POSITION in the starting intent and finishes with
 * result code 1. Back finishes with code 3 and adds no position.
 */
package com.zalrolio.kpln.equalizer_android.Play.pheelicks.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrolio.kpln.equalizer_android.Play.superteam.adapter.MyAdapter;
import com.zalrolio.kpln.equalizer_android.Play.superteam.item.ItemSong;
import com.zalrolio.kpln.equalizer_android.Play.superteam.provider.MyProvider;
import com.zalrolio.kpln.equalizer_android.R;

import java.util.ArrayList;

public class ListMusicActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Extra key for the tapped row index; PlayMusicActivity reads it back with this same key,
	 * defaulting to 0.
	 */
	public static final String POSITION = "position";
	private ListView lvListMusic;
	private ArrayList<ItemSong> arrSong = new ArrayList<ItemSong>();
	private MyAdapter adapter;
	private MyProvider myProvider;
	private static final String TAG = ListMusicActivity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_music_layout);
		myProvider = new MyProvider(this);
		// Filled before initView, because the adapter is built over this list.
		arrSong.addAll(myProvider.getData());
		initView();
	
	}

	private void initView() {
		lvListMusic = (ListView) findViewById(R.id.lvListMusic);
		adapter = new MyAdapter(this, android.R.layout.simple_list_item_1,
				arrSong);
		lvListMusic.setAdapter(adapter);
		lvListMusic.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent output = getIntent();
		output.putExtra(POSITION, position);
		// Result code 1 marks a pick; the caller only reads the position for this code.
		setResult(1, output);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent output=getIntent();
			ListMusicActivity.this.setResult(3,output);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
