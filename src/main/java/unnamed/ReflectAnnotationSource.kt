/*
 * Wraps a Java annotation as a source element reporting no source file.
 */
package unnamed

import java.lang.annotation.Annotation

class ReflectAnnotationSource(val annotation: Annotation) : SourceElement {
    override val containingFile: SourceFile
        get() = SourceFile.NO_SOURCE_FILE
}
