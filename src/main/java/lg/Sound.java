package lg;

import java.io.File;
import java.util.List;

/** A key sound: its id, its audio files and the volume (0 to 1) it plays at. */
public final class Sound {
    public final String id;
    public final List<File> files;
    /**
     * Starts at full volume. setVolume does not clamp, so callers must keep values within 0 to 1.
     */
    public float volume = 1f;

    public Sound(String id, List<File> files) {
        this.id = id;
        this.files = files;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
