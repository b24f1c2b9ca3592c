/*
 * Tries the next node in noteList, or requests new connect info after the last one.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.service.XRayServiceManager

internal fun MainActivity.refreshNodeConnect() {
    isStartConnect = true
    if (noteList.size>0){
        saveNodeInfo("0",noteList[index])
        // E.g. size 3: index 2 is last.
        if (index<noteList.size-1){
            XRayServiceManager.stopService(false)
            index++
            connect(noteList[index])
        }else{
            getConnectInfo()
        }
    }
}
