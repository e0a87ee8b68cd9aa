/*
 * A no-argument callback that returns a File when asked.
 */
package unnamed;

import java.io.File;

public interface FileSupplier {
    File get();
}
