// Stand-in piece of the ad SDK (com.polestar.core): its AdRender, under the name the app's copies use.
package unnamed;

/** Renders a loaded ad's data into the app's views. */
public interface AdRender {
}
