/*
 * Wraps an int iterator so it yields at most limit values. It counts each nextInt call and makes
 * hasNext report false once the count reaches the limit.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

public class LimitedIterator extends PrimitiveIterator.OfInt {
    private final PrimitiveIterator.OfInt delegate;
    private final long limit;
    private long count;

    public LimitedIterator(PrimitiveIterator.OfInt delegate, long limit) {
        this.delegate = delegate;
        this.limit = limit;
        this.count = 0L;
    }

    @Override // Iterators.IntIterator
    public int nextInt() {
        // The count rises before delegating, so calling nextInt past the limit still pulls from
        // the delegate; only hasNext enforces the limit. A limit of 0 or less yields nothing.
        this.count++;
        return this.delegate.nextInt();
    }

    @Override
    public boolean hasNext() {
        return this.count < this.limit && this.delegate.hasNext();
    }
}
