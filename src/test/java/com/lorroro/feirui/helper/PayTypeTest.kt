/*
 * Checks PayType's mapping between constants and Int values in both directions, including Invalid
 * for an unknown value, and origin() for three types.
 */
package com.lorroro.feirui.helper

import org.junit.Assert.assertEquals
import org.junit.Test

class PayTypeTest {

    @Test
    fun valuesMapToTypesAndBack() {
        for (type in PayType.values()) {
            assertEquals(type, PayType.valueOf(PayType.value(type)))
            assertEquals(type.value, PayType.value(type))
        }
        // 256 is 1 shl 8, which matches AliPay_Bank's origin of 8.
        assertEquals(PayType.AliPay_Bank, PayType.valueOf(256))
        assertEquals(PayType.Invalid, PayType.valueOf(3))
    }

    @Test
    fun originIsTheBitIndex() {
        assertEquals(1, PayType.WeChat_Collect.origin())
        assertEquals(8, PayType.AliPay_Bank.origin())
        assertEquals(16, PayType.Bank_CBC.origin())
    }
}
