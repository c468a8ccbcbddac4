/*
 * A dial model of 1000 nicks. Each move reaches BassModel.Listener callbacks, which get this model
 * and the signed number of nicks it moved.
 */
package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

public class BassModel extends DialModel<BassModel.Listener> {

    public interface Listener {
        void onDialPositionChanged(BassModel sender, int nicksChanged);
    }

    public BassModel() {
        super(1000);
    }

    @Override
    protected void notifyListener(Listener listener, int nicksChanged) {
        listener.onDialPositionChanged(this, nicksChanged);
    }
}
