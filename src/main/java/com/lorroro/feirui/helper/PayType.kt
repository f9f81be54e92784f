/*
 * Maps payment channels to single-bit integer codes, each a distinct power of two from 2 to 65536,
 * with Invalid as 0. The companion converts between a code and its constant, and origin turns a
 * code back into its bit position. The codes can therefore be used either as flags or as small
 * indices.
 */
package com.lorroro.feirui.helper

import kotlin.math.log2

enum class PayType(var value: Int) {
    Invalid(0),//无效数据
    WeChat_Collect(2),//微信收款
    WeChat_Fixed(4),//商家二维码
    WeChat_Mini(8),//微信小程序支付
    AliPay_Collect(16),//支付宝收款
    AliPay_Fixed(32),//支付宝商家二维码
    AliPay_Red(64),//支付宝转账红包
    AliPay_Transfer(128),//支付宝转账转卡
    AliPay_Bank(256),//支付宝转账余额宝
    AliPay_Direct(512),//支付宝级差直付
    AliPay_Mini(1024),//支付宝小程序
    Bank_Quick(2048),//银行卡快捷支付
    Bank_FastPay(4096),//银行卡快捷支付
    Bank_FastPay_H5(8192),//网关H5快捷支付
    Bank_FastPay_Union(16384),//网关H5快捷支付
    Bank_Transfer(32768),//银行卡转卡
    Bank_CBC(65536);//建行二维码刷卡收款

    companion object {

        /**
         * Looks up a constant by its integer code. Any number that is not one of the listed powers
         * of two, including a combined flag such as 6, falls back to Invalid. This overload sits
         * beside the enum's built-in valueOf(String).
         */
        fun valueOf(value: Int): PayType {
            return when (value) {
                2 -> {
                    WeChat_Collect
                }
                4 -> {
                    WeChat_Fixed
                }
                8 -> {
                    WeChat_Mini
                }
                16 -> {
                    AliPay_Collect
                }
                32 -> {
                    AliPay_Fixed
                }
                64 -> {
                    AliPay_Red
                }
                128 -> {
                    AliPay_Transfer
                }
                256 -> {
                    AliPay_Bank
                }
                512 -> {
                    AliPay_Direct
                }
                1024 -> {
                    AliPay_Mini
                }
                2048 -> {
                    Bank_Quick
                }
                4096 -> {
                    Bank_FastPay
                }
                8192 -> {
                    Bank_FastPay_H5
                }
                16384 -> {
                    Bank_FastPay_Union
                }
                32768 -> {
                    Bank_Transfer
                }
                65536 -> {
                    Bank_CBC
                }
                else -> {
                    Invalid
                }
            }
        }

        /**
         * Returns the hard-coded code for a constant instead of reading its value field, so the
         * two agree only while value is left unchanged. Invalid reaches the else branch and yields
         * 0.
         */
        fun value(type: PayType): Int {
            return when (type) {
                WeChat_Collect -> {
                    2
                }
                WeChat_Fixed -> {
                    4
                }
                WeChat_Mini -> {
                    8
                }
                AliPay_Collect -> {
                    16
                }
                AliPay_Fixed -> {
                    32
                }
                AliPay_Red -> {
                    64
                }
                AliPay_Transfer -> {
                    128
                }
                AliPay_Bank -> {
                    256
                }
                AliPay_Direct -> {
                    512
                }
                AliPay_Mini -> {
                    1024
                }
                Bank_Quick -> {
                    2048
                }
                Bank_FastPay -> {
                    4096
                }
                Bank_FastPay_H5 -> {
                    8192
                }
                Bank_FastPay_Union -> {
                    16384
                }
                Bank_Transfer -> {
                    32768
                }
                Bank_CBC -> {
                    65536
                }
                else -> {
                    0
                }
            }
        }
    }

    /**
     * Gives the bit position of value: AliPay_Collect's 16 gives 4, and Bank_CBC's 65536 gives 16.
     * For Invalid, log2 of 0 is negative infinity, which toInt turns into Int.MIN_VALUE.
     */
    fun origin(): Int {
        return log2(value.toFloat()).toInt()
    }
}
