/*
 * Matches the running process whose pid equals Process.myPid and returns its name.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtils {
    /** 当前进程名，查不到时为 null */
    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list and a missing pid match both produce null.
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
