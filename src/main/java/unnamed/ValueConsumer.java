/*
 * A single-method value callback, plus static factories that wrap a consumer able to throw: one
 * swallows its failures, optionally handing the value to a fallback, and one chains two callbacks.
 */
package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.ThrowableConsumer;

public interface ValueConsumer<T> {

    void accept(T value);

    class Consumers {
        /**
         * The private constructor keeps the factory holder from being instantiated.
         */
        private Consumers() {
        }

        /**
         * The handler is never checked when the wrapper is built, so a null handler only fails
         * when the wrapper is called.
         */
        public static <T> ValueConsumer<T> withFallback(
                ThrowableConsumer<? super T, Throwable> errorHandler,
                ValueConsumer<? super T> fallback
        ) {
            return new ValueConsumer<>() {
                @Override
                public void accept(final T value) {
                    // This call sits outside the try, so a null handler makes accept throw
                    // NullPointerException rather than reach the fallback.
                    Objects.requireNonNull(errorHandler);
                    try {
                        errorHandler.accept(value);
                    } catch (Throwable e) {
                        if (fallback != null) {
                            fallback.accept(value);
                        }
                    }
                }
            };
        }

        public static <T> ValueConsumer<T> ignoringErrors(
                ThrowableConsumer<? super T, Throwable> handler
        ) {
            return withFallback(handler, null);
        }

        /**
         * If first throws, second is never called for that value.
         */
        public static <T> ValueConsumer<T> andThen(
                ValueConsumer<? super T> first,
                ValueConsumer<? super T> second
        ) {
            return new ValueConsumer<>() {
                @Override
                public void accept(final T value) {
                    first.accept(value);
                    second.accept(value);
                }
            };
        }
    }
}
