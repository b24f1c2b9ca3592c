/*
 * Waits 500 ms, then calls setAreaInfo on the main dispatcher, whatever dispatcher the caller runs
 * on.
 */
package com.td.hyperlink.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.delayedSetAreaInfo() {
    delay(500)
    withContext(Dispatchers.Main) {
        setAreaInfo()
    }
}
