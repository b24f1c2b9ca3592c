/*
 * Waits 1.5 seconds, then calls updateNode on the node service and logs its wrapped result.
 */
package com.td.hyperlink.ui.main

import com.common.log.LogUtils
import com.td.hyperlink.http.ApiHelper
import kotlinx.coroutines.delay

internal suspend fun disConnectNode() {
    delay(1500)
    val result = runCatching { ApiHelper.nodeService.updateNode() }
    LogUtils.i("------------", "节点断开的返回结果:$result")
}
