package unnamed;

/**
 * Declares nothing; implementing it only marks a type.
 */
public interface BaseMarker {
}
