package com.zalrolio.kpln.equalizer_android.CircleSeekBar;

/**
 * The position of a dial in nicks, kept within 0..total. Each move reaches the listeners of the
 * kind of dial with the nicks it moved.
 */
public abstract class DialModel {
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

    public void rotate(int nicks) {
        int next = Math.max(0, Math.min(totalNicks, currentNick + nicks));
        int changed = next - currentNick;
        if (changed != 0) {
            currentNick = next;
            notifyListeners(changed);
        }
    }

    protected abstract void notifyListeners(int nicksChanged);
}
