/*
 * Adapts IntentSanitizer.Builder.S3A to the androidx Predicate interface as one shared instance.
 * The and, negate and or methods delegate to PredicateDefaults, and test casts its argument before
 * calling through.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClipDataPredicate implements Predicate {
    public static final ClipDataPredicate instance = new ClipDataPredicate();

    private ClipDataPredicate() {
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // An argument that is not a ClipData throws ClassCastException here.
        return IntentSanitizer.Builder.S3A((ClipData) obj);
    }
}
