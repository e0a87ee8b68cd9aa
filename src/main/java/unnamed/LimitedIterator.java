package unnamed;

/**
 * Yields at most limit elements of the delegate; a limit of zero or less yields none.
 */
public class LimitedIterator extends Iterators.IntIterator {
    private final Iterators.IntIterator delegate;
    private final long limit;
    private long count;

    public LimitedIterator(Iterators.IntIterator delegate, long limit) {
        this.delegate = delegate;
        this.limit = limit;
        this.count = 0L;
    }

    @Override // Iterators.IntIterator
    public int nextInt() {
        this.count++;
        return this.delegate.nextInt();
    }

    @Override
    public boolean hasNext() {
        return this.count < this.limit && this.delegate.hasNext();
    }
}
