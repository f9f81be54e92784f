/*
 * Holds only a Long id, zero by default and mutable after construction.
 */
package com.lorroro.feirui.domain

data class DealInfo(var id: Long = 0)
