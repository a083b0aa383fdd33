package com.facebook.ads.internal;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reports the audio state: ringer mode, call mode, media volume and whether music is playing.
 */
public class AudioSignals extends SignalCollector {
    private final AudioManager audioManager;

    public AudioSignals(Context context) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
    }

    public void collectSignals() {
        AudioManager audioManager = this.audioManager;
        if (audioManager == null) {
            putSignal("audio_ringer_mode", "error", false);
            putSignal("audio_mode", "error", false);
            putSignal("audio_music_volume", "error", false);
            putSignal("audio_music_max_volume", "error", false);
            putSignal("audio_music_active", "error", false);
            return;
        }
        putSignal("audio_ringer_mode", Integer.valueOf(audioManager.getRingerMode()), true);
        putSignal("audio_mode", Integer.valueOf(audioManager.getMode()), true);
        putSignal("audio_music_volume", Integer.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)), true);
        putSignal("audio_music_max_volume", Integer.valueOf(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), true);
        putSignal("audio_music_active", Boolean.valueOf(audioManager.isMusicActive()), true);
    }
}
