/*
 * Robolectric tests of PrefUtil. Typed values go into the feirui preferences file, and objects,
 * sets and lists are stored as JSON. The tests also cover removal and clearing, and show that init
 * takes effect only when no store is held, until release drops the held one. Each test releases
 * the store afterwards.
 */
package com.lorroro.feirui.utils

import android.content.Context
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefUtilTest {

    data class Shop(val name: String, val rooms: List<Int>)

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun release() {
        PrefUtil.release()
    }

    @Test
    fun theAppsStoreKeepsTypedValues() {
        assertTrue(PrefUtil.put("count", 3))
        // Values land in the feirui preferences file itself and can be read without PrefUtil.
        assertEquals(3, app.getSharedPreferences("feirui", Context.MODE_PRIVATE).getInt("count", 0))
        assertEquals(3, PrefUtil.getInt("count", 0))
        PrefUtil.put("big", 5000000000L)
        assertEquals(5000000000L, PrefUtil.getLong("big", 0))
        // The Double 0.5 reads back through getFloat as 0.5f.
        PrefUtil.put("ratio", 0.5)
        assertEquals(0.5f, PrefUtil.getFloat("ratio", 0f), 0f)
        PrefUtil.put("ok", true)
        assertTrue(PrefUtil.getBoolean("ok", false))
        PrefUtil.put("name", "门店")
        assertEquals("门店", PrefUtil.getString("name", null))
        // A key of another type reads as the type's zero, not the default.
        assertEquals(0, PrefUtil.getInt("name", 9))
        // An empty key gives the default back.
        assertEquals(9, PrefUtil.getInt("", 9))
    }

    @Test
    fun objectsSetsAndListsGoAsJson() {
        val shop = Shop("north", listOf(1, 2))
        PrefUtil.put("shop", shop)
        // An object is read back by its class through the index operator; a missing key gives
        // null, as checked below.
        assertEquals(shop, PrefUtil["shop", Shop::class.java])
        assertEquals(listOf(shop), PrefUtil.also { it.putList("shops", mutableListOf(shop)) }.get("shops", object : TypeToken<List<Shop>>() {}))
        assertNull(PrefUtil["missing", Shop::class.java])

        assertTrue(PrefUtil.putSet("tags", setOf("a", "b")))
        assertEquals(setOf("a", "b"), PrefUtil.getSet<String>("tags"))
        PrefUtil.putSet("tags", emptySet<String>())
        // An empty set reads back as null, and so does an empty list below.
        assertNull(PrefUtil.getSet<String>("tags"))
        // getList reads untyped JSON, so each shop comes back as a map and its rooms numbers as
        // Doubles.
        assertEquals(listOf(1.0, 2.0), PrefUtil.getList("shops")!!.map { (it as Map<*, *>)["rooms"] }.single())
        PrefUtil.putList("shops", mutableListOf<Shop>())
        assertNull(PrefUtil.getList("shops"))
    }

    @Test
    fun removeClearAndTheFirstInitWins() {
        PrefUtil.put("a", 1)
        PrefUtil.put("b", 2)
        assertTrue(PrefUtil.remove("a"))
        assertEquals(-1, PrefUtil.getInt("a", -1))
        assertTrue(PrefUtil.clear())
        assertEquals(-1, PrefUtil.getInt("b", -1))

        val other = app.getSharedPreferences("other", Context.MODE_PRIVATE)
        // init while a store is held returns false and leaves the feirui store in place.
        assertFalse(PrefUtil.init(app, other))
        assertTrue(PrefUtil.release())
        // After release, put fails and nothing is stored until init is called again.
        assertFalse(PrefUtil.put("c", 3))
        assertEquals(-1, PrefUtil.getInt("c", -1))
        assertTrue(PrefUtil.init(app, other))
        PrefUtil.put("c", 3)
        // The second init takes effect, so writes now go to the other file.
        assertEquals(3, other.getInt("c", 0))
    }
}
