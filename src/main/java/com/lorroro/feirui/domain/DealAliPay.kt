/*
 * Holds only a Long id, zero by default and mutable after construction.
 */
package com.lorroro.feirui.domain

data class DealAliPay(var id: Long = 0)
