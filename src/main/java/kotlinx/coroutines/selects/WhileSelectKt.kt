/*
 * Runs a select expression over and over, building a fresh builder each round, and stops after the
 * first round whose chosen clause yields false.
 */
@file:JvmName("WhileSelectKt")

package kotlinx.coroutines.selects

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.ExperimentalCoroutinesApi

import unnamed.SelectBuilder
import unnamed.SelectBuilderImpl

/**
 * Repeats the select built by [builder] as long as its result is `true`.
 */
@ExperimentalCoroutinesApi
public suspend inline fun whileSelect(crossinline builder: (SelectBuilder<Boolean>) -> Unit) {
    do {
        // Suspends until the built select picks a clause, or returns its result at once if one is
        // already available.
        val selected = suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
            val scope = SelectBuilderImpl<Boolean>(uCont)
            try {
                builder(scope)
            } catch (e: Throwable) {
                scope.handleBuilderException(e)
            }
            scope.getResult()
        }
    } while (selected)
}
