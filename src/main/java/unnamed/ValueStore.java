/*
 * Holds one process-wide mutable map of named values, which getValues returns directly.
 */
package unnamed;

import java.util.HashMap;

public class ValueStore {
    private static HashMap<String, Object> values = new HashMap<>();

    public static HashMap<String, Object> getValues() {
        return values;
    }
}
