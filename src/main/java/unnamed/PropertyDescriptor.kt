/*
 * Describes a property as a callable with lateinit and const flags, whose getter is itself a
 * function that links back to the property through PropertyHolder.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction

public interface PropertyDescriptor<out V> : KCallable<V> {
    @SinceKotlin("1.1")
    public val isLateinit: Boolean
    @SinceKotlin("1.1")
    public val isConst: Boolean
    public val getter: PropertyGetter<V>

    public interface PropertyHolder<out V> {
        public val property: PropertyDescriptor<V>
    }

    public interface PropertyGetter<out V> : PropertyHolder<V>, KFunction<V>
}
