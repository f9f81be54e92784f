/*
 * Initializes PrefUtil once under the name "feirui" when the application starts.
 */
package com.lorroro.feirui

import android.app.Application
import com.lorroro.feirui.utils.PrefUtil

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        PrefUtil.init(this,"feirui")
    }
}
