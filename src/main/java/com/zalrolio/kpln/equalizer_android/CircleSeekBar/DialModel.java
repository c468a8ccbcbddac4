package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

import java.util.ArrayList;

/**
 * The position of a dial in nicks, kept within 0..total. Each move reaches the listeners of the
 * kind of dial with the nicks it moved.
 */
public abstract class DialModel<L> {
    private final ArrayList<L> listeners = new ArrayList<L>();
    private final int totalNicks;
    private int currentNick = 0;

    protected DialModel(int totalNicks) {
        this.totalNicks = totalNicks;
    }

    public int getCurrentNick() {
        return currentNick;
    }

    public int getTotalNicks() {
        return totalNicks;
    }

    public void addListener(L listener) {
        listeners.add(listener);
    }

    public void rotate(int nicks) {
        // Clamps to 0..total. Listeners get the nicks actually moved, which can be fewer than
        // asked: at 148 of 150, rotate(5) reports 2.
        int next = Math.max(0, Math.min(totalNicks, currentNick + nicks));
        int changed = next - currentNick;
        // A move that changes nothing, such as pushing past an end, notifies no one.
        if (changed != 0) {
            currentNick = next;
            // Listeners run in the order added, and one added twice is called twice.
            for (L listener : listeners) {
                notifyListener(listener, changed);
            }
        }
    }

    protected abstract void notifyListener(L listener, int nicksChanged);
}
