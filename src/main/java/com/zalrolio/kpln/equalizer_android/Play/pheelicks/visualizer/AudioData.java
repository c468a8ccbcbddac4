package com.zalrolio.kpln.equalizer_android.Play.pheelicks.visualizer;

/**
 * A wrapper object for audio data
 *
 */

public class AudioData {
    /**
     * The array is stored as given, so changes made by the caller after construction show through
     * this field.
     */
    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }
}
