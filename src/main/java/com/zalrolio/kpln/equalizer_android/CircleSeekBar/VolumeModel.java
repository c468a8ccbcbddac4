/*
 * A dial model of 150 nicks. Each move reaches VolumeModel.Listener callbacks, which get this
 * model and the signed number of nicks it moved.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

public class VolumeModel extends DialModel<VolumeModel.Listener> {

    public interface Listener {
        void onDialPositionChanged(VolumeModel sender, int nicksChanged);
    }

    public VolumeModel() {
        super(150);
    }

    @Override
    protected void notifyListener(Listener listener, int nicksChanged) {
        listener.onDialPositionChanged(this, nicksChanged);
    }
}
