/*
 * Role enum whose only constant is Business, the merchant role.
 */
package com.lorroro.feirui.helper

enum class Role {
    Business,//商户
}
