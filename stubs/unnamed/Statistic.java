// Stand-in piece of the ad SDK (com.polestar.core): its Statistic, under the name the app's copies use.
package unnamed;

import org.json.JSONObject;

/** One statistics record and the properties it reports. */
public class Statistic {
    private final JSONObject data;

    private Statistic(JSONObject data) {
        this.data = data;
    }

    public static Statistic from(AdStatisticEvent event) {
        return new Statistic(event);
    }

    public JSONObject getData() {
        return data;
    }
}
