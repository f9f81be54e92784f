/*
 * Click callbacks for list items, each a no-op by default, with long clicks reported as not
 * handled.
 */
package com.lorroro.feirui.helper

import android.view.View

interface OnItemClickListener {
    fun onClick(view: View?, index: Int) {}

    fun onChildClick(view: View?, position: Int) {}

    fun onLongClick(view: View?, index: Int): Boolean {
        return false
    }
}
