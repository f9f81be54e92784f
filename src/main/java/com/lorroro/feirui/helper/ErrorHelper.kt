/*
 * Gives the error code that means success, which ok() returns as 0.
 */
package com.lorroro.feirui.helper

object ErrorHelper {
    /**
     * 成功的错误码
     */
    fun ok(): Int {
        return 0
    }
}
