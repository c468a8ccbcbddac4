package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import java.util.ArrayList;

public class StereoModel extends DialModel {
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public interface Listener {
        void onDialPositionChangeded(StereoModel sender, int nicksChanged);
    }

    public StereoModel() {
        super(1000);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    protected void notifyListeners(int nicksChanged) {
        for (Listener listener : listeners) {
            listener.onDialPositionChangeded(this, nicksChanged);
        }
    }
}
