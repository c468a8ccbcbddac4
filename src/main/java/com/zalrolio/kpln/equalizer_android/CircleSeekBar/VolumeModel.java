package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import java.util.ArrayList;

public class VolumeModel extends DialModel {
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public interface Listener {
        void onDiallPositionChanged(VolumeModel sender, int nicksChanged);
    }

    public VolumeModel() {
        super(150);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    protected void notifyListeners(int nicksChanged) {
        for (Listener listener : listeners) {
            listener.onDiallPositionChanged(this, nicksChanged);
        }
    }
}
