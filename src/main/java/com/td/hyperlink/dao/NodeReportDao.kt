/*
 * Room data-access interface that reads every node_port row, inserts one NodeReport per call, and
 * deletes a given list in one call.
 */
package com.td.hyperlink.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.td.hyperlink.entity.NodeReport

@Dao
interface NodeReportDao {
    @Query("SELECT * FROM node_port")
    fun getNodeList(): List<NodeReport>

    @Insert
    fun insertNodeReport(nodeReport: NodeReport)

    @Delete
    fun delete(nodeReports: List<NodeReport>)
}
