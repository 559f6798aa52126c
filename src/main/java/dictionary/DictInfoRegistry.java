/*
 * Reads the bundled dictionary list from the asset dict_config.json into static state, then
 * answers lookups against it. loadConfig must run before loadLocalInfos, which builds dictInfos
 * and the two file-name maps from config. findDictInfo needs loadLocalInfos first, since dictInfos
 * starts null. isValidDictFile checks a file on disk against its listed size and CRC-32, and
 * getDictFile with mode 1 asks DictionaryManager to extract the dictionary before that check. The
 * loads replace the shared state for every caller.
 */
package dictionary;

import android.content.Context;

import com.bralerix.model.app.DictLocalInfo;

import dj.CrashReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bundled dictionaries that the asset dict_config.json lists: by file name, and those that an
 * upgrade replaces.
 */
final class DictInfoRegistry {
    /**
     * Starts empty, so loadLocalInfos yields no entries if loadConfig never ran or failed on its
     * first call.
     */
    static JSONArray config = new JSONArray();
    static List<DictLocalInfo> dictInfos;
    static final Map<String, DictLocalInfo> dictInfosByFileName = new HashMap<>();
    static final Map<String, DictLocalInfo> upgradableDicts = new HashMap<>();

    static void loadConfig(Context context) {
        try (InputStream in = context.getAssets().open("dict_config.json")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            config = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // On failure config keeps its previous value, and a later loadLocalInfos rebuilds from
            // that.
            CrashReporter.report(e);
        }
    }

    static void loadLocalInfos(Context context) {
        List<DictLocalInfo> infos = new ArrayList<>();
        // Both maps are cleared before refilling, so a repeated load drops entries no longer
        // listed; dictInfos is swapped in only after the loop.
        dictInfosByFileName.clear();
        upgradableDicts.clear();
        for (int i = 0; i < config.length(); i++) {
            JSONObject item = config.optJSONObject(i);
            DictLocalInfo info = new DictLocalInfo();
            info.name = item.optString("name");
            info.usingLocale = item.optString("locale");
            info.engineType = item.optInt("engineType");
            info.dictType = item.optInt("dictType");
            info.size = item.optLong("size");
            info.crc = item.optLong("crc");
            infos.add(info);
            // Two entries with the same name share one key, and the later entry wins.
            dictInfosByFileName.put(DictPaths.getFileName(info.name), info);
            // optBoolean yields false when the key is missing, so only entries marked upgradable
            // are added.
            if (item.optBoolean("upgradable")) {
                upgradableDicts.put(DictPaths.getFileName(info.name), info);
            }
        }
        dictInfos = infos;
    }

    /** The dictionary's valid file, or null; mode 1 (at start) first extracts it when it is missing or invalid. */
    static File getDictFile(Context context, DictLocalInfo info, int mode) {
        if (mode == 1) {
            DictionaryManager.getInstance(context).unzipLocalDictionary(info.name, "");
        }
        File file = new File(DictPaths.getDictDir(context), DictPaths.getFileName(info.name));
        return isValidDictFile(context, file) ? file : null;
    }

    /** The dictionary of that engine and type for the locale, or (with fallback) for its language. */
    static DictLocalInfo findDictInfo(Context context, int engineType, int dictType, Locale locale, boolean fallback) {
        DictLocalInfo found = null;
        // An exact match on the locale string wins at once. Otherwise, with fallback, the first
        // entry whose text before the underscore equals the language is kept. For example, asking
        // for en_GB with entries en_US then en returns en_US.
        for (DictLocalInfo info : dictInfos) {
            if (info.engineType == engineType && info.dictType == dictType) {
                if (info.usingLocale.equals(locale.toString())) {
                    return info;
                }
                if (fallback && found == null && info.usingLocale.split("_")[0].equals(locale.getLanguage())) {
                    found = info;
                }
            }
        }
        return found;
    }

    /** A registered dictionary file whose size and CRC-32 are the listed ones. */
    static boolean isValidDictFile(Context context, File file) {
        DictLocalInfo info = dictInfosByFileName.get(file.getName());
        // The cheap checks come first: an unknown name, a missing file or a wrong length returns
        // false before any byte is read.
        if (info == null || !file.isFile() || file.length() != info.size) {
            return false;
        }
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                crc.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        // info.crc came from optLong, so an entry listing no crc holds 0 here.
        return crc.getValue() == info.crc;
    }
}
