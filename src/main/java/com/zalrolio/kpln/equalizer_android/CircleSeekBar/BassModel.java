package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import java.util.ArrayList;

public class BassModel extends DialModel {
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public interface Listener {
        void onDialPositionChanged(BassModel sender, int nicksChanged);
    }

    public BassModel() {
        super(1000);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    protected void notifyListeners(int nicksChanged) {
        for (Listener listener : listeners) {
            listener.onDialPositionChanged(this, nicksChanged);
        }
    }
}
