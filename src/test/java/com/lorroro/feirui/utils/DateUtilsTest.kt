/*
 * Checks that DateUtils parse and format round-trip a pattern, that a date-only parse gives that
 * day's midnight, and that bad input parses to 0.
 */
package com.lorroro.feirui.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilsTest {

    @Test
    fun formatsAndParsesTheSameDate() {
        val time = DateUtils.parse("yyyy-MM-dd HH:mm:ss", "2024-05-06 07:08:09")
        assertEquals("2024-05-06 07:08:09", DateUtils.format("yyyy-MM-dd HH:mm:ss", time))
        assertEquals(time - 7 * 3600_000L - 8 * 60_000L - 9_000L, DateUtils.parse("yyyy-MM-dd", "2024-05-06"))
        assertEquals(0L, DateUtils.parse("yyyy-MM-dd", "not a date"))
    }
}
