/*
 * Locates, unpacks and announces the keyboard's local dictionary files. A single instance per
 * process is reached through getInstance. ensureInitialized must run before any lookup: it loads
 * the DictInfoRegistry tables, deletes stale or unregistered files and resolves each registered
 * dictionary. unzipLocalDictionary checks for a valid file and, if there is none, calls
 * un7zDictionaryFile to extract the bundled 7z asset through a temp directory into the dictionary
 * directory. On success it calls notifyDictionaryReady, which broadcasts the dictionary type and
 * locale when the dictionary's language matches the current input locale.
 */
package dictionary;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import cj.AppExecutors;

import com.bralerix.model.app.DictLocalInfo;

import dj.CrashReporter;
import dj.FileHelper;
import dj.SettingsHelper;

import h0.InputLocaleManager;

import im.amomo.andun7z.AndUn7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DictionaryManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    public static volatile DictionaryManager instance;
    /**
     * Holds the application context, so the long-lived singleton does not keep the caller's
     * activity or service alive.
     */
    public Context context;
    /**
     * Bound to the main looper; it is used only to post the delayed unzip-failure report.
     */
    public Handler mainHandler;
    /**
     * Becomes true only at the end of a complete initialization, inside the lock, so a concurrent
     * caller either waits or sees finished state.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public ThreadPoolExecutor executor = AppExecutors.DEFAULT;

    public DictionaryManager(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static DictionaryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DictionaryManager.class) {
                if (instance == null) {
                    instance = new DictionaryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checked once without the lock and again inside it, so the registry loading and file cleanup
     * run at most once even when several threads call this at the same time.
     */
    public final void ensureInitialized() {
        if (!initialized.get()) {
            Context appContext = this.context;
            synchronized (this) {
                if (!initialized.get()) {
                    DictInfoRegistry.loadConfig(appContext);
                    DictInfoRegistry.loadLocalInfos(appContext);
                    // Runs after the registry is loaded, because it consults
                    // DictInfoRegistry.upgradableDicts.
                    deleteOldDictionaries();
                    File dictDir = DictPaths.getLocalDictDir(context);
                    boolean isDir = true;
                    if (!dictDir.exists() || !dictDir.isDirectory()) {
                        isDir = false;
                    }
                    if (isDir) {
                        File[] listFiles = dictDir.listFiles();
                        if (listFiles != null && listFiles.length > 0) {
                            for (File file : listFiles) {
                                // Deletes any file in the local dictionary directory whose name is
                                // not a registered dictionary file name. The registry must already be
                                // loaded, or valid files would be removed.
                                if (file != null && DictInfoRegistry.dictInfosByFileName.get(file.getName()) == null) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    // Each registered dictionary is passed to getDictFile before the flag is set,
                    // so no caller sees initialized as true until this loop has finished.
                    if (DictInfoRegistry.dictInfos != null) {
                        for (DictLocalInfo dictLocalInfo : DictInfoRegistry.dictInfos) {
                            DictInfoRegistry.getDictFile(appContext, dictLocalInfo, 1);
                        }
                    }
                    initialized.set(true);
                }
            }
        }
    }

    /**
     * For each listed name that the registry marks as upgradable, deletes the file with that name
     * from every dictionary directory, so the old copy is replaced by a new extraction later.
     */
    public final void deleteOldDictionaries() {
        for (String dictName : "".split(",")) {
            if (DictInfoRegistry.upgradableDicts.containsKey(DictPaths.getFileName(dictName))) {
                if (Log.isLoggable("DictionaryManager", Log.VERBOSE)) {
                    Log.v("DictionaryManager", "dict upgrade : ".concat(String.valueOf(dictName)));
                }
                for (File dictDir : DictPaths.getDictDirs(this.context)) {
                    File oldDictFile = new File(dictDir, DictPaths.getFileName(dictName));
                    if (oldDictFile.exists()) {
                        oldDictFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Runs initialization first, then returns the absolute path of the dictionary the registry
     * picks for the locale, or an empty string when no entry or no file is found.
     */
    public final String getDictionaryPath(Locale locale) {
        ensureInitialized();
        String path = "";
        DictLocalInfo info = DictInfoRegistry.findDictInfo(this.context, 9, 0, locale, true);
        if (info != null) {
            File file = DictInfoRegistry.getDictFile(this.context, info, 3);
            if (file != null) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Returns true when a valid file already exists or extraction succeeds, and false for an empty
     * name or a failed extraction. Exceptions from extraction are caught and only logged, so
     * callers get false rather than a throw.
     */
    public final boolean unzipLocalDictionary(String dictName, String dictType) {
        String errorMsg = "None";
        if (TextUtils.isEmpty(dictName)) {
            return false;
        }
        // Offensive dictionaries use the raw name with an "offensive_" prefix; every other type
        // uses DictPaths.getFileName. The same naming is repeated for the extraction below, so
        // both places must change together.
        File file = "offensive".equals(dictType) ?
                new File(DictPaths.getDictDir(this.context), "offensive_" + dictName) :
                new File(DictPaths.getDictDir(this.context), DictPaths.getFileName(dictName));
        boolean exist = FileHelper.isFileExists(file);
        if (Log.isLoggable("DictionaryManager", Log.VERBOSE)) {
            Log.v("DictionaryManager", 
                String.format("dict %1$s is exist %2$s, dict type: %3$s", file.getName(), Boolean.valueOf(exist), dictType));
        }

        boolean isValid;
        // A file that exists but fails the registry's validity check is extracted again, not
        // reused.
        if (exist && DictInfoRegistry.isValidDictFile(this.context, file)) {
            isValid = true;
        } else {
            isValid = false;
        }

        // Stays true when a valid file was already there; it is reset to false only when
        // extraction is attempted.
        boolean result = true;
        if (!isValid) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            boolean unzipped;
            result = false;
            try {
                if ("offensive".equals(dictType)) {
                    unzipped = un7zDictionaryFile(this.context, "offensive_" + dictName);
                } else {
                    unzipped = un7zDictionaryFile(this.context, DictPaths.getFileName(dictName));
                }

                if (!unzipped) {
                    errorMsg = "unzip dictionary file failed.";
                } else {
                    // The unzip counts as done even if the notification fails
                    result = true;
                    // The registry lookup can return null, in which case notifyDictionaryReady
                    // does nothing and the result stays true.
                    notifyDictionaryReady(
                            DictInfoRegistry.dictInfosByFileName.get(DictPaths.getFileName(dictName)), "");
                }
            } catch (Exception e) {
                Log.e("DictionaryManager", "unzip dictionary file failed", e);
                String message = e.getMessage();
                unzipped = false;
                if (!TextUtils.isEmpty(message)) {
                    errorMsg = message;
                }
            }

            // The duration is used only in the verbose log line below.
            long costTime = SystemClock.elapsedRealtime() - elapsedRealtime;
            if (Log.isLoggable("DictionaryManager", Log.VERBOSE)) {
                Log.v("DictionaryManager", 
                    String.format(
                            "unzip_local_dictionary:{is_exist:%1$s, result:%2$s, name:%3$s, error:%4$s, time:%5$s}",
                            String.valueOf(isValid), String.valueOf(unzipped), dictName, errorMsg, Long.valueOf(costTime)));
            }
        }
        return result;
    }

    /**
     * Sends the broadcast only when the entry is non-null, a current input locale exists, and both
     * locales have the same language. oldDictFilePath is attached only if it names an existing
     * file.
     */
    public final void notifyDictionaryReady(DictLocalInfo dictLocalInfo, String oldDictFilePath) {
        if (dictLocalInfo != null) {
            Locale currentLocale = InputLocaleManager.INSTANCE.getCurrentLocale();
            if (currentLocale != null) {
                String usingLocale = dictLocalInfo.usingLocale;
                String localeStr = currentLocale.toString();
                boolean localeEquals;
                // Two empty locale strings count as equal, and exactly one empty string counts as
                // different. Only when both are non-empty is the language part compared.
                if (TextUtils.isEmpty(usingLocale) && TextUtils.isEmpty(localeStr)) {
                    localeEquals = true;
                } else if (TextUtils.isEmpty(usingLocale) && !TextUtils.isEmpty(localeStr)
                        || !TextUtils.isEmpty(usingLocale) && TextUtils.isEmpty(localeStr)) {
                    localeEquals = false;
                } else {
                    // Only the language part of the locales is compared
                    String[] usingParts = usingLocale.split("_");
                    // Example: "en_US" and "en_GB" both split to a first part of "en", so they
                    // match. "en_US" against "fr_FR" does not match.
                    String[] currentParts = localeStr.split("_");
                    localeEquals = usingParts[0].equals(currentParts[0]);
                }
                if (localeEquals) {
                    int engineType = dictLocalInfo.engineType;
                    int dictType = dictLocalInfo.dictType;
                    // Engine 0 with dict type 6 gives "app_search"; engine 3 gives "main_emoji", 9
                    // gives "rnn_model", 11 gives "main_emoji_bigram"; engine 0 with type 15 gives
                    // "offensive", with 14 gives "hot"; anything else gives "main". Example:
                    // engine 0, type 15 → "offensive".
                    String typeName = (engineType != 0 || dictType != 6) ? engineType == 3 ? "main_emoji" : engineType == 9 ? "rnn_model" : engineType == 11 ? "main_emoji_bigram" : (engineType != 0 || dictType != 15) ? (engineType != 0 || dictType != 14) ? "main" : "hot" : "offensive" : "app_search";
                    Intent intent = new Intent("com.ikeyboard.theme.golddiamond.dictionarypack.aosp.newdict");
                    intent.putExtra("dict_type", typeName);
                    intent.putExtra("dict_locale", dictLocalInfo.usingLocale);
                    if (!TextUtils.isEmpty(oldDictFilePath) && new File(oldDictFilePath).exists()) {
                        intent.putExtra("old_dict_file_path", oldDictFilePath);
                    }
                    if (Log.isLoggable("DictionaryManager", Log.VERBOSE)) {
                        Log.v("DictionaryManager", "notify dictionary ready : type = " + typeName + ", locale = " + dictLocalInfo.usingLocale);
                    }
                    // Uses the application context, so the broadcast works no matter which
                    // component triggered the unzip.
                    this.context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Extracts fileName + ".7z" from assets into a temp directory, then places fileName in the
     * dictionary directory. It returns true only when the extractor reports success and the final
     * file exists and passes the registry's validity check. It blocks on file I/O, so it must not
     * run on the main thread.
     */
    @WorkerThread
    public final boolean un7zDictionaryFile(@NonNull Context context, @NonNull String fileName) {
        File tempDir;
        boolean success;
        boolean newMethod = false;
        File dictDir = DictPaths.getDictDir(context);
        // More than 10485760 bytes (10 MiB) usable on the data partition keeps the temp directory
        // internal; otherwise the external app directory is used.
        if (Environment.getDataDirectory().getUsableSpace() > 10485760) {
            tempDir = FileHelper.getDataDir(context, "dictLocal_temp"); // 从assets解压到这里
        } else {
            tempDir = FileHelper.getExternalDir(context, "dictLocal_temp");
        }
        String dictPath = dictDir.getAbsolutePath();
        String tempPath = tempDir.getAbsolutePath();
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dictPath) || TextUtils.isEmpty(tempPath)) {
            success = false;
        } else {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            String archiveName = fileName + ".7z";
            FileHelper.UnzipResult result;

            String newUnzipKey = "new_un7z_assets";
            // The setting defaults to true, which selects native extraction straight from the
            // asset stream. Only when it is turned off is the asset first copied to a cache file.
            if (SettingsHelper.getBoolean(context, newUnzipKey, true)) {
                AssetManager assetManager = context.getAssets();
                if (assetManager != null) {
                    if (TextUtils.isEmpty(archiveName) || TextUtils.isEmpty(tempPath)) {
                        result = new FileHelper.UnzipResult(201, "argument_null");
                    } else {
                        File outDir = new File(tempPath);
                        FileHelper.prepareDir(outDir);
                        if (!FileHelper.makeDirs(outDir)) {
                            result = new FileHelper.UnzipResult(202, "create_out_dir_failed");
                        } else {
                            try {
                                // Result code 0 is the extractor's success value; any other code
                                // also records the archive name for the failure report. A missing
                                // native library is turned into code 207 instead of a crash.
                                int code = AndUn7z.extract7z(assetManager, archiveName, tempPath);
                                result = new FileHelper.UnzipResult(code);
                                if (code != 0) {
                                    result.putExtra("filename", archiveName);
                                }
                            } catch (UnsatisfiedLinkError e) {
                                result = new FileHelper.UnzipResult(207, "unsatisfied_link_error");
                            }
                        }
                    }
                    newMethod = true;
                } else {
                    // Propagates to the caller; unzipLocalDictionary catches it and returns false.
                    throw new IllegalArgumentException("assetManager can not be null!");
                }
            } else {
                // In the fallback path, codes 201 to 206 each mark the step that failed before the
                // native extractor was called.
                File tmpFolder = new File(FileHelper.getCacheDir(context), "7ztmp");
                FileHelper.prepareDir(tmpFolder);
                if (!FileHelper.makeDirs(tmpFolder)) {
                    result = new FileHelper.UnzipResult(205, "create_tmp_folder_failed");
                } else {
                    String absolutePath = tmpFolder.getAbsolutePath();
                    if (TextUtils.isEmpty(archiveName) || TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(absolutePath)) {
                        result = new FileHelper.UnzipResult(201, "argument_null");
                    } else {
                        File outDir = new File(tempPath);
                        FileHelper.prepareDir(outDir);
                        if (!FileHelper.makeDirs(outDir)) {
                            result = new FileHelper.UnzipResult(202, "create_out_dir_failed");
                        } else {
                            File tmpFile = new File(absolutePath, archiveName + ".tmp");
                            FileHelper.prepareDir(tmpFile.getParentFile());
                            if (!FileHelper.makeDirs(tmpFile.getParentFile())) {
                                result = new FileHelper.UnzipResult(203, "create_cache_file_failed");
                            } else {
                                boolean copied = false;
                                String tmpFilePath = tmpFile.getAbsolutePath();
                                InputStream inputStream = null;
                                FileOutputStream fileOutputStream = null;
                                try {
                                    inputStream = context.getAssets().open(archiveName);
                                    fileOutputStream = new FileOutputStream(tmpFilePath);

                                    // Copies the asset to the .tmp file in 1024-byte chunks until
                                    // read returns -1 at end of stream.
                                    byte[] buffer = new byte[1024];
                                    while (true) {
                                        int read = inputStream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        fileOutputStream.write(buffer, 0, read);
                                    }
                                    fileOutputStream.flush();
                                    copied = true;
                                } catch (Exception e) {
                                    // A failed copy is reported and leaves copied false, which
                                    // becomes code 204 below.
                                    CrashReporter.report(new Exception("FileUtils2.copyFromAssets() failed!" + e.getMessage(), e));
                                } finally {
                                    // Closing in finally releases both streams whether or not the
                                    // copy completed.
                                    FileHelper.closeQuietly(fileOutputStream);
                                    FileHelper.closeQuietly(inputStream);
                                }
                                if (!copied) {
                                    result = new FileHelper.UnzipResult(204, "copy_from_assets_failed");
                                } else if (!FileHelper.isFileExists(tmpFile)) {
                                    result = new FileHelper.UnzipResult(206, "tmp_file_not_exist");
                                } else {
                                    int code = AndUn7z.extract7z(tmpFile.getAbsolutePath(), tempPath);
                                    result = new FileHelper.UnzipResult(code);
                                    if (code != 0) {
                                        result.putExtra("filename", archiveName);
                                    }
                                    // The copied archive is deleted whatever code the extraction
                                    // returned, so the cache holds no leftover archive.
                                    tmpFile.delete();
                                }
                            }
                        }
                    }
                }
            }

            // Records which extraction path ran, so a failure report can tell the two apart.
            result.putExtra("new_method", String.valueOf(newMethod));
            if (result.isSuccess()) {
                File unzippedFile = new File(tempPath, fileName);
                File movingFile = new File(dictPath, fileName + ".tmp");
                File targetFile = new File(dictPath, fileName);

                boolean exists = false;
                boolean sizeWrong = false;
                if (FileHelper.isFileExists(unzippedFile)) {
                    // When the temp directory sits under the dictionary directory the extracted
                    // file is moved; otherwise it is copied. In both cases it first lands under a
                    // ".tmp" name.
                    if (tempPath.startsWith(dictPath)) {
                        FileHelper.moveFile(unzippedFile, movingFile);
                    } else {
                        FileHelper.copyFile(unzippedFile, movingFile, true);
                    }

                    // For example, "foo" goes from tempPath/foo to dictPath/foo.tmp and then to
                    // dictPath/foo, so the final name is only created from a staged file that
                    // already exists.
                    if (!FileHelper.isFileExists(movingFile)) {
                        sizeWrong = true;
                    } else {
                        FileHelper.moveFile(movingFile, targetFile);
                        exists = FileHelper.isFileExists(targetFile);
                        // A target that exists but fails the registry check is treated like a bad
                        // unzip (sizeWrong) and causes failure.
                        if (!DictInfoRegistry.isValidDictFile(this.context, targetFile)) {
                            sizeWrong = true;
                        }
                    }
                }

                // If the extracted file never appeared in the temp directory, exists stays false
                // and this branch fails.
                if (result.isSuccess() && exists && !sizeWrong) {
                    success = true;
                } else {
                    CrashReporter.report(new RuntimeException("DictionaryManager.un7zDictionaryFile failed!" + result.toString()));
                    tracking.Tracking.AnalyticsParams extra = new tracking.Tracking.AnalyticsParams();
                    extra.put("cost_time", String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime));
                    extra.put("exist", String.valueOf(exists));
                    extra.put("unzipSizeWrong", String.valueOf(sizeWrong));
                    // The analytics report with timing and flags is posted to the main thread
                    // 10000 ms later, while the crash report above is sent at once.
                    mainHandler.postDelayed(new ReportUnzipFailureTask(extra), 10000);
                    success = false;
                }
            } else {
                success = false;
            }
        }
        if (Log.isLoggable("DictionaryManager", Log.VERBOSE)) {
            Log.v("DictionaryManager", String.format("un7z file %1$s to %2$s result is %3$s", fileName,
                    dictDir.getAbsolutePath(), Boolean.valueOf(success)));
        }
        return success;
    }
}
