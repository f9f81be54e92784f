/*
 * State enum whose only constant is Audit, meaning under review.
 */
package com.lorroro.feirui.helper

enum class State {
    Audit,//审核中
}
