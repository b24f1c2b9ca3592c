/*
 * Orders nodes by the natural ordering of needWs; compareValues puts nulls before any value.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.model.NodeInfoBean

class NodeWsComparator : Comparator<NodeInfoBean> {
    override fun compare(o1: NodeInfoBean, o2: NodeInfoBean): Int {
        return compareValues(o1.needWs, o2.needWs)
    }
}
