// Stand-in piece of the ad SDK (com.polestar.core): its ViewRender, under the name the app's copies use.
package unnamed;

/** Renders a loaded ad that comes as a ready view. */
public interface ViewRender {
}
