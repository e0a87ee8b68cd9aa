// Stand-in piece of the ad SDK (com.polestar.core): its AdStatisticEvent, under the name the app's copies use.
package unnamed;

import org.json.JSONObject;

/** An ad statistics event: its properties. */
public class AdStatisticEvent extends JSONObject {
}
