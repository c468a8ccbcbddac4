/*
 * A dial view that owns a new VolumeModel. getModel returns it with its own type, so callers can
 * register volume listeners.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import android.content.Context;
import android.util.AttributeSet;

public class VolumeWheel extends DialWheel {

    public VolumeWheel(Context context, AttributeSet attrs) {
        super(context, attrs, new VolumeModel());
    }

    public VolumeModel getModel() {
        return (VolumeModel) model;
    }
}
