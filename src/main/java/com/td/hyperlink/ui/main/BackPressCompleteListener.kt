/*
 * Dialog completion handler that stops the XRay service and then finishes every activity tracked
 * by the stack manager.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.util.ActivityStackManager

class BackPressCompleteListener : CommonDialog.OnCompleteListener {

    override fun onCompleteListener() {
        // Stopping is skipped when the service is not running.
        if (XRayServiceManager.isRunning()) {
            XRayServiceManager.stopService(true)
        }
        ActivityStackManager.getInstance()!!.finishActivityList()
    }
}
