/*
 * Reads one merge-paths object from Lottie JSON. It loops over the remaining keys, matches each
 * against the options table, and builds MergePaths from the name, mode and hidden flag it found.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser {

    /**
     * The indices 0, 1 and 2 returned by selectName follow this key order.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

    static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        boolean hidden = false;
        // The mode stays null when the object has no mode key, and hidden stays false without its
        // key.
        MergePaths.MergePathsMode mode = null;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    int modeInt = reader.nextInt();
                    mode = MergePaths.MergePathsMode.forId(modeInt);
                    break;
                case 2:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Unknown keys are skipped together with their values so the reader stays
                    // aligned on the next key.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        return new MergePaths(name, mode, hidden);
    }

    private MergePathsParser() {
    }
}
