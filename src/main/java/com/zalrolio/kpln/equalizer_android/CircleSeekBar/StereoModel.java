/*
 * A dial model of 1000 nicks. Each move reaches StereoModel.Listener callbacks, which get this
 * model and the signed number of nicks it moved.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

public class StereoModel extends DialModel<StereoModel.Listener> {

    public interface Listener {
        void onDialPositionChanged(StereoModel sender, int nicksChanged);
    }

    public StereoModel() {
        super(1000);
    }

    @Override
    protected void notifyListener(Listener listener, int nicksChanged) {
        listener.onDialPositionChanged(this, nicksChanged);
    }
}
