/*
 * Plain JUnit check of which subscribers a single post reaches, with every listener appending to
 * one shared list.
 */
package unnamed

import com.quaronia.finevideo.common.MessageEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class EventBusTest {
    /** A posted event reaches the subscribers of its type that are subscribed at that moment, under every bus name. */
    @Test
    fun postReachesOnlyCurrentSubscribersOfItsType() {
        val got = mutableListOf<String>()
        // This subscriber is disposed before the post, so it must receive nothing.
        val disposed = EventBus.getDefault().toObservable(MessageEvent::class.java).subscribe { got += "disposed" }
        disposed.dispose()
        val a = EventBus.getDefault().toObservable(MessageEvent::class.java).subscribe { got += "bus ${it.eventCode}" }
        val b = MessageBus.getDefault().toObservable(MessageEvent::class.java).subscribe { got += "messageBus ${it.eventCode}" }
        val other = EventBus.getDefault().toObservable(String::class.java).subscribe { got += "string" }
        VipPopupManager.BuyVipSuccessListener().onConfirm()
        // This subscriber is added after the post, so it must stay silent.
        val late = EventBus.getDefault().toObservable(MessageEvent::class.java).subscribe { got += "late" }
        assertEquals(listOf("bus 10002", "messageBus 10002"), got)
        // Disposing keeps these subscribers from receiving events posted by later tests.
        listOf(a, b, other, late).forEach { it.dispose() }
    }
}
