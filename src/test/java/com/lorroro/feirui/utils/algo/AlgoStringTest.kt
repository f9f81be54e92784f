/*
 * Pins down how the string helpers treat null, empty and malformed input: null sorts first in
 * comparisons, searches give -1, padding and splitting can give null, and numeric conversions fall
 * back to the caller's default. The other cases fix case handling, padding by whole repeats,
 * decimals cut without rounding, and emoji detection.
 */
package com.lorroro.feirui.utils.algo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AlgoStringTest {

    @Test
    fun equalityAndComparisonTakeNulls() {
        assertTrue(AlgoString.isEqual(null, null))
        assertFalse(AlgoString.isEqual("a", null))
        assertFalse(AlgoString.isEqual("a", "A"))
        assertTrue(AlgoString.isEqualIgnoreCase("a", "A"))
        assertFalse(AlgoString.isEqualIgnoreCase(null, "A"))
        assertEquals(-1, AlgoString.compare(null, "a", false))
        assertEquals(1, AlgoString.compare("a", null, false))
        assertEquals(0, AlgoString.compare("abc", "ABC", true))
        assertTrue(AlgoString.compare("abc", "ABC", false) > 0)
    }

    @Test
    fun indexOfHonoursTheCaseFlag() {
        // Here a true third argument keeps case, so "b" is not found in "ABC"; in compare a true
        // flag ignores case instead.
        assertEquals(-1, AlgoString.indexOf("ABC", "b", true))
        assertEquals(1, AlgoString.indexOf("ABC", "b", false))
        assertEquals(-1, AlgoString.indexOf(null, "b", false))
    }

    @Test
    fun fillsPadWithWholeRepeats() {
        assertEquals("007", AlgoString.fillLeft("7", 3, "0"))
        assertEquals("abxyxy", AlgoString.fillRight("ab", 6, "xy"))
        assertEquals("abc", AlgoString.fillLeft("abc", 2, "0"))
        // Reaching 5 from "ab" takes 3 characters, not a multiple of the 2-character pad, so the
        // result is null rather than a cut pad; a string already at or past the width comes back
        // unchanged.
        assertNull(AlgoString.fillRight("ab", 5, "xy"))
        // An empty source gives null, not "000".
        assertNull(AlgoString.fillLeft("", 3, "0"))
    }

    @Test
    fun splitDropsOuterSplitters() {
        assertArrayEquals(arrayOf("a", "b", "", "c"), AlgoString.split("a,b,,c", ","))
        // Splitters at the start and end are dropped, but an empty piece between two inner
        // splitters is kept; a lone splitter yields an empty array.
        assertArrayEquals(arrayOf("a", "b"), AlgoString.split("::a::b::", "::"))
        assertArrayEquals(arrayOf("abc"), AlgoString.split("abc", ","))
        assertArrayEquals(arrayOf<String>(), AlgoString.split(",", ","))
        assertNull(AlgoString.split(null, ","))
    }

    @Test
    fun precisionCutsAfterTheDecimalPoint() {
        assertEquals("3.14", AlgoString.precision("3.14159", 2))
        // Digits are cut, not rounded: 12.5 with zero places gives "12" with no point, and 1.5
        // with three places is not padded with zeros.
        assertEquals("12", AlgoString.precision("12.5", 0))
        assertEquals("1.5", AlgoString.precision("1.5", 3))
        // Exponent notation is not cut as text; the result is the plain decimal "0.00".
        assertEquals("0.00", AlgoString.precision("1.2E-9", 2))
    }

    @Test
    fun conversionsFallBackToTheDefault() {
        // Decimal text keeps only its integer part, 12.7 to 12 and 3.9 to 3, and the long variant
        // takes 5000000000, beyond the Int range.
        assertEquals(12, AlgoString.convertToInt("12.7", 0))
        assertEquals(-1, AlgoString.convertToInt("x", -1))
        assertEquals(5000000000L, AlgoString.convertToLong("5000000000", 0))
        assertEquals(3L, AlgoString.convertToLong("3.9", 0))
        assertEquals(7L, AlgoString.convertToLong(null, 7))
        assertEquals(0.5, AlgoString.convertToDouble("0.5", 0.0), 0.0)
        assertEquals(2.0, AlgoString.convertToDouble("", 2.0), 0.0)
    }

    @Test
    fun emojiAndCase() {
        // The escape is a surrogate pair, one character outside the Basic Multilingual Plane, and
        // counts as emoji; CJK, spaces and a newline do not.
        assertTrue(AlgoString.containsEmoji("好\uD83D\uDE00"))
        assertFalse(AlgoString.containsEmoji("门店 repair\n"))
        assertEquals('a', AlgoString.lower('A'))
        // Characters with no case mapping come back unchanged.
        assertEquals('门', AlgoString.upper('门'))
        assertEquals('Z', AlgoString.upper('z'))
    }
}
