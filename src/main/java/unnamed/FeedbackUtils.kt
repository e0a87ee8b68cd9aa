/*
 * Builds an explicit intent for CommonWebActivity that carries ApiConfig.getFeedbackUrl() under
 * the h5Url extra key, then starts it from the given context. openFeedbackPage does the same.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.ui.activity.CommonWebActivity

/** 打开意见反馈网页。FeedbackHelper、FeedbackLauncher、ASLinkService 也是它。 */
object FeedbackUtils {
    fun openFeedback(context: Context) {
        context.startActivity(
            Intent(context, CommonWebActivity::class.java).putExtra("h5Url", ApiConfig.getFeedbackUrl())
        )
    }

    fun openFeedbackPage(context: Context) = openFeedback(context)
}
