/*
 * Asks ConnectivityManager whether the active network is connected. Both methods give the same
 * answer.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the safe call yields null, which compares as false. The call
        // needs the ACCESS_NETWORK_STATE permission.
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)
}
