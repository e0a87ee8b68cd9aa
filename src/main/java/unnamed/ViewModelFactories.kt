/*
 * Static helpers around ViewModelProvider.Factory: one forwards to the extras-free create, one
 * always throws, and one builds a factory from initializers.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

object ViewModelFactories {
    init {
        // Touching the Factory companion forces it to initialize when this object loads.
        ViewModelProvider.Factory.Companion
    }

    /**
     * Creates the model through [factory], ignoring [extras].
     */
    @JvmStatic
    fun <T : ViewModel> create(
        factory: ViewModelProvider.Factory,
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // extras is dropped, so a factory that needs CreationExtras gets none here.
        return factory.create(modelClass)
    }

    @JvmStatic
    fun <T : ViewModel> createUnsupported(factory: ViewModelProvider.Factory, modelClass: Class<T>): T {
        // Throws on every call; both parameters go unused.
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    @JvmStatic
    fun from(vararg initializers: ViewModelInitializer<*>): ViewModelProvider.Factory {
        return ViewModelProvider.Factory.from(*initializers)
    }
}
