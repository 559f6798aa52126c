package lg;

import com.bralerix.plugin.manager.App;

import java.io.File;
import java.util.Arrays;

/** The key sounds kept in the app's files: sound <id> is the audio files in files/sounds/<id>/. */
public final class SoundManager {
    /** The sound of that id, or null when it has no files there. */
    public static Sound loadSound(String id) {
        // listFiles returns null when the directory is missing or unreadable. The filter leaves
        // out subdirectories.
        File[] files = new File(App.getContext().getFilesDir(), "sounds/" + id).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorted by path, so the files keep the same order on every load.
        Arrays.sort(files);
        return new Sound(id, Arrays.asList(files));
    }
}
