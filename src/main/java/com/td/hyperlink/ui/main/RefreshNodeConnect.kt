/*
 * Tries the next node in nodeList, or requests new connect info after the last one.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.service.XRayServiceManager

internal fun MainActivity.refreshNodeConnect() {
    isStartConnect = true
    if (nodeList.size>0){
        saveNodeInfo("0",nodeList[index])
        // E.g. size 3: index 2 is last.
        if (index<nodeList.size-1){
            XRayServiceManager.stopService(false)
            index++
            connect(nodeList[index])
        }else{
            getConnectInfo()
        }
    }
}
