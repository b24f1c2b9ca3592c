/*
 * Room database at schema version 1 whose only entity is NodeReport; Room generates the
 * implementation, including the DAO accessor.
 */
package com.td.hyperlink.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.td.hyperlink.dao.NodeReportDao
import com.td.hyperlink.entity.NodeReport

@Database(entities = [NodeReport::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun nodeReportDao(): NodeReportDao
}
