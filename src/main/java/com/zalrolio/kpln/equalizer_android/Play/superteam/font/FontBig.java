/*
 * TextView that loads the UTM BryantLG_B.ttf font from the app assets in every constructor. The
 * font applies whether the view is built in code or inflated from XML, and onDraw only defers to
 * TextView.
 */
package com.zalrolio.kpln.equalizer_android.Play.superteam.font;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontBig extends TextView {

	public FontBig(Context context) {
		super(context);
		// A new Typeface is created from the assets for each instance; none is shared between
		// views.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"UTM BryantLG_B.ttf");
		this.setTypeface(typeface);

	}

	public FontBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"UTM BryantLG_B.ttf");
		this.setTypeface(typeface);
	}

	public FontBig(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"UTM BryantLG_B.ttf");
		this.setTypeface(typeface);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
