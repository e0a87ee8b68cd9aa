/*
 * A callback that builds a result of type R from one boolean flag.
 */
package unnamed;

public interface BooleanProvider<R> {
    R provide(boolean z);
}
