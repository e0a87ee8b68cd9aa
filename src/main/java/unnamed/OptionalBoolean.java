/*
 * An immutable holder for a boolean that may be absent, with methods to test it, transform it and
 * fall back when it is empty. The constructors are private, and of, empty and ofNullable return
 * the shared EMPTY, TRUE or FALSE constants, so only three instances exist. Methods that keep the
 * value return this. Methods that change it return one of the constants or a stream-library
 * Optional.
 */
package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.function.BooleanConsumer;
import com.annimon.stream.function.BooleanPredicate;
import com.annimon.stream.function.BooleanSupplier;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.NoSuchElementException;

public final class OptionalBoolean {
    private static final OptionalBoolean EMPTY = new OptionalBoolean();
    private static final OptionalBoolean TRUE = new OptionalBoolean(true);
    private static final OptionalBoolean FALSE = new OptionalBoolean(false);
    private final boolean present;
    /**
     * Meaningless when present is false, and held at false in that case.
     */
    private final boolean value;

    private OptionalBoolean() {
        this.present = false;
        this.value = false;
    }

    public OptionalBoolean or(Supplier<OptionalBoolean> supplier) {
        if (isPresent()) {
            return this;
        }
        // The supplier is checked only when it is used. A null result throws instead of being
        // returned.
        Objects.requireNonNull(supplier);
        return Objects.requireNonNull(supplier.get());
    }

    public OptionalBoolean filter(BooleanPredicate predicate) {
        if (!isPresent()) {
            return this;
        }
        // For example, of(true).filter(v -> !v) gives empty, while of(true).filter(v -> v) returns
        // the same instance.
        return predicate.test(this.value) ? this : empty();
    }

    public void ifPresent(BooleanConsumer consumer) {
        if (this.present) {
            consumer.accept(this.value);
        }
    }

    public OptionalBoolean ifEmpty(Runnable runnable) {
        if (!isPresent()) {
            runnable.run();
        }
        return this;
    }

    public boolean getValue() {
        if (!this.present) {
            throw new NoSuchElementException("No value present");
        }
        return this.value;
    }

    public <U> Optional<U> map(BooleanProvider<U> booleanProvider) {
        if (!isPresent()) {
            return Optional.empty();
        }
        Objects.requireNonNull(booleanProvider);
        return Optional.of(booleanProvider.provide(this.value));
    }

    /**
     * Throws the supplier's exception instead of NoSuchElementException. The supplier runs only
     * when the value is empty.
     */
    public <X extends Throwable> boolean orElseThrow(Supplier<X> supplier) throws X {
        if (!this.present) {
            throw supplier.get();
        }
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalBoolean)) {
            return false;
        }
        OptionalBoolean optionalBoolean = (OptionalBoolean) obj;
        // Two empty instances are equal regardless of value. One present and one empty instance
        // are never equal.
        if (this.present && optionalBoolean.present) {
            return this.value == optionalBoolean.value;
        }
        return this.present == optionalBoolean.present;
    }

    public void ifPresentOrElse(BooleanConsumer consumer, Runnable runnable) {
        if (this.present) {
            consumer.accept(this.value);
        } else {
            runnable.run();
        }
    }

    public OptionalBoolean mapToBoolean(BooleanPredicate predicate) {
        if (!isPresent()) {
            return empty();
        }
        Objects.requireNonNull(predicate);
        // Yields a new boolean from the predicate's result, so of(false) with v -> !v gives TRUE.
        return of(predicate.test(this.value));
    }

    public <R> R transform(Function<OptionalBoolean, R> function) {
        Objects.requireNonNull(function);
        return function.apply(this);
    }

    private OptionalBoolean(boolean value) {
        this.present = true;
        this.value = value;
    }

    public static OptionalBoolean of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static OptionalBoolean empty() {
        return EMPTY;
    }

    public static OptionalBoolean ofNullable(Boolean value) {
        // A null Boolean counts as empty, so ofNullable(Boolean.FALSE) is FALSE, not EMPTY.
        return value == null ? EMPTY : of(value.booleanValue());
    }

    public OptionalBoolean peek(BooleanConsumer consumer) {
        ifPresent(consumer);
        return this;
    }

    public boolean orElseGet(BooleanSupplier source) {
        return this.present ? this.value : source.getAsBoolean();
    }

    public OptionalBoolean filterNot(BooleanPredicate predicate) {
        return filter(BooleanPredicate.Util.negate(predicate));
    }

    public boolean orElse(boolean other) {
        return this.present ? this.value : other;
    }

    public boolean getAsBoolean() {
        return getValue();
    }

    public boolean isPresent() {
        return this.present;
    }

    public boolean isEmpty() {
        return !this.present;
    }

    @Override
    public int hashCode() {
        if (!this.present) {
            return 0;
        }
        // Uses the same values as Boolean.hashCode, 1231 for true and 1237 for false, with 0 for
        // empty.
        return this.value ? 1231 : 1237;
    }

    @Override
    public String toString() {
        if (this.present) {
            return this.value ? "OptionalBoolean[true]" : "OptionalBoolean[false]";
        }
        return "OptionalBoolean.empty";
    }
}
