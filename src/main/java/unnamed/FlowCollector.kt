package unnamed

/**
 * As a fun interface, a suspending lambda can serve as the collector.
 */
public fun interface FlowCollector<in T> {
    /**
     * Collects the value emitted by the upstream.
     */
    public suspend fun emit(value: T)
}
