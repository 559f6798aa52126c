package h0;

import lg.Sound;

/** Holds the keyboard's key sound; null is none. */
public final class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();
    /**
     * Null until setSound is called. This is a plain field, so set and read it on one thread.
     */
    private Sound sound;

    public static SoundPlayer getInstance() {
        return instance;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }
}
