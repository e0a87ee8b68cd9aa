/*
 * Defines a two-argument function type with static helpers that swap its argument order or pass
 * its result into a one-argument Function.
 */
package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.Function;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);

    class  BiFunctions {
        public static <T, U, R> BiFunction<U, T, R> flip(final BiFunction<? super T, ? super U, ? extends R> biFunction) {
            // A null function fails here, when flipping, rather than on the first apply.
            Objects.requireNonNull(biFunction);
            return new BiFunction<U, T, R>() {
                @Override
                public R apply(U u, T t) {
                    // Swaps the arguments back before delegating, so flipping (a, b) -> a - b
                    // makes apply(2, 5) return 5 - 2 = 3.
                    return biFunction.apply(t, u);
                }
            };
        }

        private  BiFunctions() {
        }

        public static <T, U, R, V> BiFunction<T, U, V> andThen(final BiFunction<? super T, ? super U, ? extends R> biFunction, final Function<? super R, ? extends V> function) {
            return new BiFunction<T, U, V>() {
                @Override
                public V apply(T t, U u) {
                    return function.apply(biFunction.apply(t, u));
                }
            };
        }
    }
}
