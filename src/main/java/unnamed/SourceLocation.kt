/*
 * Declares a read-only contract pairing a Position with a file path.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.Position

interface SourceLocation {
    val position: Position
    val filePath: String
}
