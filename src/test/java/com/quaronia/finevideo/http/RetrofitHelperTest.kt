/*
 * Posts JSON to backend paths through RetrofitHelper.postObjectAsJson and then waits on a Phone
 * for the asynchronous answer. Local vars written by the callbacks are read only after
 * waitFor(2000), so each assertion depends on the answer arriving within that wait.
 */
package com.quaronia.finevideo.http

import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ABTestHelper
import unnamed.AppConstants
import unnamed.EventBus
import unnamed.ResultConsumer

/** The backend's result codes as RetrofitHelper hands them on: success to the consumer, expiry to the bus. */
@RunWith(RobolectricTestRunner::class)
class RetrofitHelperTest : AppTest() {
    @Test
    fun guestLoginIssuesASession() {
        // Stays null if no answer arrives, so the !! below fails the test.
        var result: HttpResult<LoginResponse>? = null
        RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/login/", LoginRequest(0),
            object : ResultConsumer<HttpResult<LoginResponse>>() {
                override fun onSuccess(data: HttpResult<LoginResponse>) {
                    result = data
                }
            })
        // Gives the network call and its callbacks time to run before the checks.
        Phone().waitFor(2000)
        assertTrue(result!!.data.accessToken!!.isNotEmpty())
    }

    @Test
    fun expiredTokenClearsTheSessionAndTellsTheApp() {
        // The stored token is set before the request so that the request carries it.
        ABTestHelper.putString(AppConstants.userTokenKey, "expired")
        val events = ArrayList<Int>()
        // The test subscribes before posting so that no event is missed, and records every event
        // code.
        EventBus.getDefault().toObservable(MessageEvent::class.java).subscribe { events += it.eventCode }
        var error: Throwable? = null
        var answered = false
        // The error Consumer is the only way this test sees the failure.
        RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/app/collect/list", LoginRequest(0),
            object : ResultConsumer<HttpResult<Any>>() {
                override fun onSuccess(data: HttpResult<Any>) {
                    answered = true
                }
            }, Consumer { error = it })
        Phone().waitFor(2000)
        assertEquals(false, answered)
        assertTrue(error != null)
        // Exactly one event, with code 10001, and no duplicates.
        assertEquals(listOf(10001), events)
        // The stored token is replaced by an empty string.
        assertEquals("", ABTestHelper.getString(AppConstants.userTokenKey))
    }
}
