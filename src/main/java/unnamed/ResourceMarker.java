/*
 * Marker interface that adds nothing to BaseMarker and only tags implementing types.
 */
package unnamed;

public interface ResourceMarker extends BaseMarker {
}
