/*
 * Card type enum whose only constant is Credit, the credit card.
 */
package com.lorroro.feirui.helper

enum class CardType {
    Credit,//信用卡
}
