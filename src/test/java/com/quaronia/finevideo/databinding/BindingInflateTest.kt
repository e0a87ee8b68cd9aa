/*
 * Finds every generated ViewBinding class in the two databinding packages and calls its static
 * inflate on a live activity's inflater. A second test inflates each layout file under
 * src/main/res/layout that has a binding class in neither package. Both tests collect every
 * failure as a "name: cause" line before asserting, so one run reports all broken layouts at once.
 */
package com.quaronia.finevideo.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertTrue
import com.quaronia.finevideo.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every compiled binding inflates its layout: a binding and its layout that disagree fail here; so does every other layout. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest : AppTest() {
    /**
     * Only directories on the class path are searched, so binding classes packed in jars are not
     * checked here.
     */
    @Test
    fun everyBindingInflatesItsLayout() {
        // Each class path root that holds a databinding folder contributes its *Binding.class
        // files, named by their relative path, e.g.
        // root/com/quaronia/finevideo/databinding/ItemCardBinding.class gives
        // com.quaronia.finevideo.databinding.ItemCardBinding; for a jar root, listFiles returns
        // null and it adds nothing.
        val classes = System.getProperty("java.class.path").split(File.pathSeparator).map(::File).flatMap { root ->
            listOf("com/quaronia/finevideo/databinding", "com/quaronia/substitute/databinding")
                .flatMap { File(root, it).listFiles()?.toList() ?: emptyList() }
                .filter { it.name.endsWith("Binding.class") }
                .map { it.relativeTo(root).path.removeSuffix(".class").replace('/', '.') }
        }
        // Without this the test would pass when no binding folder is found at all.
        assertTrue(classes.isNotEmpty())
        // An activity, since some layouts hold a <fragment>.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Reflection wraps the layout's own exception in an InvocationTargetException, so the
        // reported text prefers its cause.
        val failures = classes.mapNotNull { name ->
            runCatching {
                // attachToParent is false, so the FrameLayout only supplies layout params and
                // nothing is added to it.
                Class.forName(name).getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, LayoutInflater.from(context), FrameLayout(context), false) as ViewBinding
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        // The message lists every failure, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    /**
     * Inflates each layout as a resource directly, because these layouts have no binding class to
     * call.
     */
    @Test
    fun everyLayoutWithoutBindingInflates() {
        // Each test builds its own activity, so no state is shared between the two tests.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A file name is cut at its first dot, and its snake_case parts become a binding name,
        // e.g. item_video_card.xml gives ItemVideoCardBinding.
        val failures = File("src/main/res/layout").list()!!.map { it.substringBefore('.') }.filter { name ->
            val binding = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            // A layout is kept only when the binding class is missing from both packages.
            listOf("com.quaronia.finevideo", "com.quaronia.substitute").none {
                // A failing Class.forName is how a missing binding is detected.
                runCatching { Class.forName("$it.databinding.$binding") }.isSuccess
            }
        }.mapNotNull { name ->
            runCatching {
                // getIdentifier returns 0 for an unknown name, and inflating 0 throws, so that
                // also counts as a failure.
                val id = context.resources.getIdentifier(name, "layout", context.packageName)
                LayoutInflater.from(context).inflate(id, FrameLayout(context), false)
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        // Reports all failing layouts together.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
