/*
 * Holds one block of FFT output bytes in a public, mutable field.
 */
package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer;

public class FFTData {
   public byte[] bytes;

    public FFTData(byte[] bytes) {
        this.bytes = bytes;
    }
}
