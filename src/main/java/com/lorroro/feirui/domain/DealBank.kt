/*
 * Holds only a Long id, zero by default and mutable after construction.
 */
package com.lorroro.feirui.domain

data class DealBank(var id: Long = 0)
