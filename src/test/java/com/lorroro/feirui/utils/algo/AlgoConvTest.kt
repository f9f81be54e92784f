/*
 * Tests AlgoConv's conversion of primitives and char arrays to and from little-endian bytes at a
 * given offset and length, and its refusal of ranges that are too small. It also covers two hex
 * text forms: the plain one, and one that writes each byte's low nibble first.
 */
package com.lorroro.feirui.utils.algo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AlgoConvTest {

    @Test
    fun primitivesRoundTripAsLittleEndianBytes() {
        val bits = ByteArray(10)
        // Written at offset 1 with room for 9 bytes: only 4 are written, low byte first, and the
        // bytes after them stay 0.
        AlgoConv.int2bytes(0xaa00bb11.toInt(), bits, 1, 9)
        assertArrayEquals(byteArrayOf(0, 0x11, 0xbb.toByte(), 0, 0xaa.toByte(), 0, 0, 0, 0, 0), bits)
        assertEquals(0xaa00bb11.toInt(), AlgoConv.bytes2int(bits, 1, 9))

        // long2bytes writes 8 bytes from offset 2, over the int's bytes, and reads back as -2.
        AlgoConv.long2bytes(-2L, bits, 2, 8)
        assertEquals(-2L, AlgoConv.bytes2long(bits, 2, 8))
        AlgoConv.short2bytes((-300).toShort(), bits, 0, 2)
        assertEquals((-300).toShort(), AlgoConv.bytes2short(bits, 0, 2))
        AlgoConv.double2bytes(-1.5, bits, 0, 8)
        assertEquals(-1.5, AlgoConv.bytes2double(bits, 0, 8), 0.0)
        AlgoConv.float2bytes(3.25f, bits, 0, 4)
        assertEquals(3.25f, AlgoConv.bytes2float(bits, 0, 4), 0f)
        // A char takes two bytes, so 门 fits at offset 0 with a length of 2.
        AlgoConv.char2bytes('门', bits, 0, 2)
        assertEquals('门', AlgoConv.bytes2char(bits, 0, 2))
        AlgoConv.boolean2bytes(true, bits, 0, 1)
        assertTrue(AlgoConv.bytes2boolean(bits, 0, 1))
        AlgoConv.byte2bytes(7, bits, 0, 1)
        assertEquals(7.toByte(), AlgoConv.bytes2byte(bits, 0, 1))

        val chars = CharArray(3)
        // Three chars take six bytes, and bytes2chars is expected to return true for this fitting
        // range.
        AlgoConv.chars2bytes("门店a".toCharArray(), 0, 3, bits, 0, 6)
        assertTrue(AlgoConv.bytes2chars(bits, 0, 6, chars, 0, 3))
        assertEquals("门店a", String(chars))
    }

    @Test
    fun bufferSmallerThanTheValueIsRefused() {
        // Each call gives a byte or char range one short of what the value needs, and each must
        // throw IllegalArgumentException.
        val sizes = listOf<() -> Unit>(
            { AlgoConv.int2bytes(1, ByteArray(4), 0, 3) },
            { AlgoConv.bytes2long(ByteArray(8), 0, 7) },
            { AlgoConv.chars2bytes(CharArray(2), 0, 2, ByteArray(4), 0, 3) },
            { AlgoConv.bytes2chars(ByteArray(4), 0, 4, CharArray(1), 0, 1) }
        )
        for (call in sizes) {
            try {
                call()
                // AssertionError is not caught below, so a call that accepts the small buffer
                // fails the test.
                throw AssertionError("accepted a buffer that is too small")
            } catch (expected: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun hexStringsAndBytes() {
        val bytes = byteArrayOf(0x1A, 0x2B, 0x3C)
        assertEquals("1A2B3C", AlgoConv.bytes2HexString(bytes))
        // On the way in, spaces are skipped and case is ignored; output is upper case.
        assertArrayEquals(bytes, AlgoConv.hexString2Bytes(" 1a 2B3c"))
        assertEquals("", AlgoConv.bytes2HexString(ByteArray(0)))
        // Empty input gives an empty string one way and null the other.
        assertNull(AlgoConv.hexString2Bytes(""))

        // bytes2string and string2bytes write the low nibble first.
        assertEquals("B2C3", AlgoConv.bytes2string(bytes, 1, 2))
        // B2c3 reads back as 0x2B 0x3C with case ignored; an odd length or a non-hex digit gives
        // null.
        assertArrayEquals(byteArrayOf(0x2B, 0x3C), AlgoConv.string2bytes("B2c3"))
        assertNull(AlgoConv.string2bytes("B2C"))
        assertNull(AlgoConv.string2bytes("G0"))
        val into = ByteArray(2)
        assertTrue(AlgoConv.string2bytes("B2C3", into))
        assertArrayEquals(byteArrayOf(0x2B, 0x3C), into)
        // The array form returns false for a 3-byte target when 2 bytes are decoded.
        assertFalse(AlgoConv.string2bytes("B2C3", ByteArray(3)))
    }
}
