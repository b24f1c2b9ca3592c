/*
 * Room database at schema version 1 whose entities are NodeReport and NodeInfoBean; Room generates
 * the implementation, including the DAO accessors.
 */
package com.td.hyperlink.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.td.hyperlink.dao.NodeInfoDao
import com.td.hyperlink.dao.NodeReportDao
import com.td.hyperlink.entity.NodeReport
import com.td.hyperlink.model.NodeInfoBean

@Database(entities = [NodeReport::class, NodeInfoBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun nodeReportDao(): NodeReportDao
    abstract fun nodeInfoDao(): NodeInfoDao
}
