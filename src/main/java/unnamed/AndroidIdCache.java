/*
 * Returns an identifier kept in a text file on external storage, reading the file at most once per
 * process when a value is found and caching it in a static field. The first call builds the file
 * path. Then, under a class lock, it looks for a line that starts with the given key plus the
 * separator and takes the text after it. If nothing usable is found, it asks DeviceInfo for the
 * Android ID, caches that, and appends a new key, separator and value line to the file. Later
 * calls return the cached value without touching the file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AndroidIdCache {
    /**
     * Volatile so that the unlocked null check below sees a value published by another thread
     * inside the synchronized block.
     */
    private static volatile String cachedId;
    /**
     * Set lazily without the lock, so two threads may both assign it, but each computes the same
     * string.
     */
    private static String idFilePath;

    public static String getOrCreateId(Context context, String id) {
        String line;
        long startTime = System.currentTimeMillis();
        if (idFilePath == null) {
            idFilePath = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";
        }
        if (cachedId == null) {
            try {
                synchronized (AndroidIdCache.class) {
                    // Re-checked inside the lock so only one thread reads and appends to the file.
                    // Threads that were waiting find the value set and skip the file work.
                    if (cachedId == null) {
                        File file = new File(idFilePath);
                        // Creates the directory and an empty file so a first run can still open
                        // the reader. A failed create is ignored, and the open then throws into
                        // the ignored catch below.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            try {
                                file.createNewFile();
                            } catch (IOException ignored) {
                            }
                        }
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                            while (true) {
                                try {
                                    line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // Keys match by prefix with the separator attached, so key "a"
                                    // matches "a#_#xyz" but not "ab#_#xyz". Every line is scanned,
                                    // so when there are duplicates the last matching line with a
                                    // value wins.
                                    if (line.startsWith(id + separator)) {
                                        String[] split = line.split(separator);
                                        // A line "a#_#" splits to ["a"] because trailing empty
                                        // strings are dropped, so an empty value is skipped and a
                                        // fresh entry gets written. A line "a#_#x#_#y" yields "x".
                                        if (split.length >= 2) {
                                            cachedId = split[1];
                                        }
                                    }
                                } catch (Throwable e) {
                                    try {
                                        bufferedReader.close();
                                    } catch (Throwable suppressed) {
                                        e.addSuppressed(suppressed);
                                    }
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    if (elapsed > 1691580315428L) {
                                        System.out.println(elapsed + "ms)");
                                    }
                                    throw e;
                                }
                            }
                            bufferedReader.close();
                        } catch (Exception ignored) {
                        }
                        // Reached when no line matched or the file could not be read; isEmpty also
                        // covers null. The new id is cached even if the write below fails, so the
                        // process still gets a value.
                        if (TextUtils.isEmpty(cachedId)) {
                            String androidId = DeviceInfo.getAndroidId(context);
                            cachedId = androidId;
                            try {
                                // Opened in append mode. The leading newLine keeps the entry on
                                // its own line even if the file lacks a trailing newline; blank
                                // lines this leaves are skipped by the reader because they lack
                                // the prefix.
                                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                                try {
                                    bufferedWriter.newLine();
                                    bufferedWriter.write(id + separator + cachedId);
                                    bufferedWriter.flush();
                                } catch (Throwable e) {
                                    try {
                                        bufferedWriter.close();
                                    } catch (Throwable suppressed) {
                                        e.addSuppressed(suppressed);
                                    }
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    if (elapsed > 1691580315428L) {
                                        System.out.println(elapsed + "ms)");
                                    }
                                    throw e;
                                }
                                bufferedWriter.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1691580315428L) {
                    System.out.println(elapsed + "ms)");
                }
                throw e;
            }
        }
        // Read once into a local so the value returned is the one observed at this point.
        String result = cachedId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1691580315428L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    private static final String separator = "#_#";
}
