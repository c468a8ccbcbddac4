/*
 * A dial view that owns a new BassModel. getModel returns it with its own type, so callers can add
 * bass listeners.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import android.content.Context;
import android.util.AttributeSet;

public class BassWheel extends DialWheel {

    public BassWheel(Context context, AttributeSet attrs) {
        super(context, attrs, new BassModel());
    }

    public BassModel getModel() {
        return (BassModel) model;
    }
}
