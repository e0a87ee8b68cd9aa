/*
 * Writes each formatted line to Logcat, prefixing the tag with one of two markers that alternate
 * on consecutive calls.
 */
package com.quaronia.finevideo

import android.util.Log
import unnamed.LogStrategy

class LogPrinter : LogStrategy {
    private val decos = arrayOf(". ", " .")

    private var i = 0
    override fun log(priority: Int, tag: String?, message: String) {
        // 交替使用两种前缀
        i = i xor 1
        val deco = decos[i]
        Log.println(priority, deco + tag!!, message)
    }
}
