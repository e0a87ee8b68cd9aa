package unnamed;

/**
 * What a Resolver returns for a ResolveRequest.
 */
public interface ResolveResult {
    interface ResolveRequest {
    }
}
