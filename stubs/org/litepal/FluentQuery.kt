// Stand-in for LitePal's FluentQuery: a query on a model class's table with optional where
// conditions (SQL with ? placeholders followed by their values), order and limit.
package org.litepal

import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread

class FluentQuery internal constructor() {
    private var conditions: Array<out String> = emptyArray()
    private var orderBy: String? = null
    private var limit: String? = null

    fun where(vararg conditions: String) = apply { this.conditions = conditions }

    fun order(column: String) = apply { orderBy = column }

    fun limit(value: Int) = apply { limit = value.toString() }

    fun <T> find(modelClass: Class<T>): List<T> = LitePal.query(modelClass, conditions, orderBy, limit)

    fun <T> findFirst(modelClass: Class<T>): T? = limit(1).find(modelClass).firstOrNull()

    /** Runs the query on a background thread; the listener gets the rows on the main thread. */
    fun <T> findAsync(modelClass: Class<T>) = FindMultiExecutor { find(modelClass) }
}

class FindMultiExecutor<T> internal constructor(private val task: () -> List<T>) {
    fun listen(callback: FindMultiCallback<T>) {
        thread {
            val rows = task()
            Handler(Looper.getMainLooper()).post { callback.onFinish(rows) }
        }
    }
}

fun interface FindMultiCallback<T> {
    fun onFinish(list: List<T>)
}
