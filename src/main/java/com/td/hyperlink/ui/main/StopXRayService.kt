/*
 * Stops the XRay service with false; the function has no suspension point.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.service.XRayServiceManager

internal suspend fun stopXRayService() {
    XRayServiceManager.stopService(false)
}
