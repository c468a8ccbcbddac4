/*
 * Shows a list of ItemSong entries as rows inflated from the item_music layout. getView either
 * builds a new row or reuses a recycled one, keeping its child views in a ViewHolder stored as the
 * row's tag. It then fills tvArtist with the title, tvSize with the artist and tvTime with the
 * duration of the song at that position.
 */
package com.zalrolio.kpln.equalizer_android.Play.superteam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrolio.kpln.equalizer_android.Play.superteam.item.ItemSong;
import com.zalrolio.kpln.equalizer_android.R;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<ItemSong> {

	private ArrayList<ItemSong> arrSong = new ArrayList<ItemSong>();
	private LayoutInflater inflater;

	public MyAdapter(Context context, int resource, ArrayList<ItemSong> objects) {
		super(context, resource, objects);
		this.arrSong = objects;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;


		// A null convertView means there is no recycled row, so a new row is inflated and its
		// views are looked up once.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_music, parent,false);
			viewHolder.imageViewMusic = (ImageView) convertView
					.findViewById(R.id.tvName);
			viewHolder.tvArtist = (TextView) convertView
					.findViewById(R.id.tvArtist);
			viewHolder.tvSize = (TextView) convertView.findViewById(R.id.tvSize);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.llInf = (LinearLayout) convertView
					.findViewById(R.id.llInf);
			convertView.setTag(viewHolder);
		}
		
		// Reading the tag serves both branches, so a row recycled from another position is
		// refilled with this position's song.
		viewHolder=(ViewHolder)convertView.getTag();

		// set title
		viewHolder.tvArtist.setText(arrSong.get(position).getTitle());
		// set artist
		viewHolder.tvSize.setText(arrSong.get(position).getArtist());
		// set time
		viewHolder.tvTime.setText(arrSong.get(position).getDuration());

		return convertView;
	}

	/**
	 * Caches a row's child views so that scrolling does not repeat the findViewById lookups.
	 */
	class ViewHolder {
		private ImageView imageViewMusic;
		private TextView tvName;
		private TextView tvArtist;
		private TextView tvTime;
		private TextView tvSize;
		private LinearLayout llInf;
	}
}
