/*
 * Holds one app-wide Room database, built on first use from the Application stored by
 * saveApplication. The build adds a creation callback and the migration list, and drops and
 * rebuilds tables when no migration path fits.
 */
package com.td.hyperlink.database

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.common.log.LogUtils

object DatabaseManager {
    private  const val DB_NAME = "hyperlink.db"
    private lateinit var application: Application
    /**
     * Must run before db is first read; otherwise reading the lateinit application throws.
     */
    fun saveApplication(application: Application) {
        DatabaseManager.application = application
    }

    val db: AppDatabase by lazy {
        Room.databaseBuilder(
            application.applicationContext, AppDatabase::class.java, DB_NAME
        ).fallbackToDestructiveMigration()
            .addCallback(CreatedCallBack)
            .addMigrations(*MIGRATIONS)
            .build()
    }

    private val MIGRATIONS = arrayOf(
        Migration1
    )

    private object CreatedCallBack : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            LogUtils.i("-------", "本地数据库创建成功")
            // Runs every migration in MIGRATIONS directly on a freshly created database, so a new
            // install passes through the same steps as an upgrade.
            MIGRATIONS.map { it.migrate(db) }
        }
    }

    private object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 进行版本 1 和版本 2 之间的数据库修改
        }
    }
}
