package dictionary;

import android.content.Context;

import java.io.File;

/** Where the dictionaries are kept (files/dict, also the local dictionaries' folder) and their file names. */
final class DictPaths {
    /**
     * Creates the folder on each call; the result of mkdirs is not checked, so the folder may
     * still be missing.
     */
    static File getDictDir(Context context) {
        File dir = new File(context.getFilesDir(), "dict");
        dir.mkdirs();
        return dir;
    }

    /**
     * The local dictionaries share the one folder with the others.
     */
    static File getLocalDictDir(Context context) {
        return getDictDir(context);
    }

    /**
     * Always one folder.
     */
    static File[] getDictDirs(Context context) {
        return new File[] {getDictDir(context)};
    }

    static String getFileName(String dictName) {
        // For example, "en" gives "en.dict".
        return dictName + ".dict";
    }
}
