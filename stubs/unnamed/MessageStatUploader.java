// Stand-in piece of the push SDKs (Heytap, HMS): their MessageStatUploader, under the name the app's copies use.
package unnamed;

import android.content.Context;

import com.heytap.msp.push.mode.MessageStat;

import java.util.List;

/** Sends push message statistics to the Heytap push service: that service is absent, so nothing is sent. */
public class MessageStatUploader {
    public static boolean upload(Context context, List<MessageStat> statList) {
        return false;
    }
}
