/*
 * Wraps the given pretty format strategy in an adapter whose output is switched on or off for all
 * priorities and tags at once.
 */
package com.quaronia.finevideo

import unnamed.AndroidLogAdapter
import unnamed.AppContextProvider
import unnamed.PrettyFormatStrategy

// 扩展替换库的日志类，由AppContextProvider决定是否输出日志
class LoggableAdapter
    (formatStrategy: PrettyFormatStrategy?) :
    AndroidLogAdapter(formatStrategy) {
    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return AppContextProvider.isDebugLogEnabled()
    }
}
