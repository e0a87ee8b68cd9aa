/*
 * Entry points for statistics reporting. initialize stores the user id and then starts the
 * context, the session and the task in that order. Each report is sent as a custom event under a
 * fixed name carrying the statistic's data.
 */
package unnamed;

import android.content.Context;

public class StatisticsReporter {

    public static void initialize(Context context, String userId) {
        // String concatenation turns a null userId into the text "null" rather than storing null.
        StatisticsConfig.userId = "" + userId;
        StatisticsContext.init(context);
        StatisticsSession.start();
        StatisticsTask.start();
    }

    public static void reportStatistic(Statistic statistic) {
        EventTracker.INSTANCE.trackCustomEvent("statisticssdk_uroi_ad", statistic.getData());
    }

    public static void reportEvent(AdStatisticEvent adStatisticEvent){
        reportStatistic(Statistic.from(adStatisticEvent));
    }

}
