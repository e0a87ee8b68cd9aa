/*
 * Static helpers: saveString stores text in SharedPreferences with apply(), which writes
 * asynchronously, and newBuilder and concat build text in a StringBuilder.
 */
package unnamed;

import android.content.SharedPreferences;

public class StringHelper {

    public static void saveString(SharedPreferences sharedPreferences, String key, String text) {
        sharedPreferences.edit().putString(key, text).apply();
    }

    public static StringBuilder newBuilder(String confTemplate) {
        return new StringBuilder().append(confTemplate);
    }

    /**
     * This mutates the given builder, so repeated calls add up: starting from "a", the call ("x",
     * "1") returns "ax1".
     */
    public static String concat(StringBuilder formattedText, String name, String value) {
        formattedText.append(name).append(value);
        return formattedText.toString();
    }

}
