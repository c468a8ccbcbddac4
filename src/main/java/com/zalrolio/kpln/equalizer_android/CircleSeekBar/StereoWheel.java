/*
 * A dial view that owns a new StereoModel. getModel returns it with its own type, so callers can
 * register stereo listeners.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import android.content.Context;
import android.util.AttributeSet;

public class StereoWheel extends DialWheel {

    public StereoWheel(Context context, AttributeSet attrs) {
        super(context, attrs, new StereoModel());
    }

    public StereoModel getModel() {
        return (StereoModel) model;
    }
}
