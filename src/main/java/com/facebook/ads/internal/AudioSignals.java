/*
 * Records ringer mode, call mode, music stream volume and playback state as signals, using one
 * AudioManager looked up at construction.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reports the audio state: ringer mode, call mode, media volume and whether music is playing.
 */
public class AudioSignals extends SignalCollector {
    private final AudioManager audioManager;

    public AudioSignals(Context context) {
        // "audio" is the AUDIO_SERVICE name; the lookup happens once, so collectSignals reuses the
        // same manager on each call.
        this.audioManager = (AudioManager) context.getSystemService("audio");
    }

    public void collectSignals() {
        // Without a manager all five keys still appear, each with "error", and nothing else is
        // read.
        if (this.audioManager == null) {
            putSignal("audio_ringer_mode", "error", false);
            putSignal("audio_mode", "error", false);
            putSignal("audio_music_volume", "error", false);
            putSignal("audio_music_max_volume", "error", false);
            putSignal("audio_music_active", "error", false);
            return;
        }
        putSignal("audio_ringer_mode", this.audioManager.getRingerMode(), true);
        putSignal("audio_mode", this.audioManager.getMode(), true);
        // The volume is a raw step index that only means something against the max recorded next,
        // for example 7 of 15.
        putSignal("audio_music_volume", this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), true);
        putSignal("audio_music_max_volume", this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), true);
        putSignal("audio_music_active", this.audioManager.isMusicActive(), true);
    }
}
