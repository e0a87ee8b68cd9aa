/*
 * Checks that `ABTestHelper` returns each kind of stored value unchanged, and that a key never
 * written or removed gives the caller's default.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.quaronia.finevideo.AppTest
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoredValuesTest : AppTest() {
    /** Each kind of value put through ABTestHelper is read back as written. */
    @Test
    fun valuesPutAreReadBack() {
        // 1L shl 40 lies outside the Int range, so a long kept as an int would not read back
        // equal.
        ABTestHelper.put("s", "abc"); ABTestHelper.put("i", 7); ABTestHelper.put("l", 1L shl 40)
        ABTestHelper.put("b", true); ABTestHelper.put("d", 9.9); ABTestHelper.put("o", arrayListOf("x", "y"))
        assertEquals("abc", ABTestHelper.getString("s", "def"))
        assertEquals(7, ABTestHelper.getInt("i", -1))
        assertEquals(1L shl 40, ABTestHelper.getLong("l", -1))
        assertTrue(ABTestHelper.getBoolean("b", false))
        // A delta of 0.0 requires the double to come back exactly.
        assertEquals(9.9, ABTestHelper.getDouble("d", -1.0), 0.0)
        assertEquals(listOf("x", "y"), ABTestHelper.getObject("o"))
    }

    /** A key never written, or removed (also by putting null), gives the caller's default; an A/B switch is off. */
    @Test
    fun missingKeyGivesCallersDefault() {
        // The second put with null must remove the key, so the read below falls back to "def".
        ABTestHelper.put("gone", "v"); ABTestHelper.put("gone", null)
        ABTestHelper.putInt("removed", 3); ABTestHelper.remove("removed")
        assertEquals("def", ABTestHelper.getString("gone", "def"))
        assertEquals(-1, ABTestHelper.getInt("removed", -1))
        assertEquals(-1L, ABTestHelper.getLong("none", -1))
        // The default here is true, so the check shows the caller's default is returned rather
        // than a stored false.
        assertTrue(ABTestHelper.getBoolean("none", true))
        assertEquals(-1.0, ABTestHelper.getDouble("none", -1.0), 0.0)
        assertNull(ABTestHelper.getObject("none"))
        // `isEnabled` takes no default, and an unknown switch must read as off.
        assertFalse(ABTestHelper.isEnabled("ABTest-none"))
    }
}
