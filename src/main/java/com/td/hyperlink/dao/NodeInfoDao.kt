/*
 * Room data-access interface that stores one NodeInfoBean per call in node_info; a node already
 * stored under the same nodeAddress is replaced.
 */
package com.td.hyperlink.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.td.hyperlink.model.NodeInfoBean

@Dao
interface NodeInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(nodeInfoBean: NodeInfoBean)
}
