/*
 * Builds one process-wide Room database that holds TranslateStatus rows. It is created lazily
 * under a lock and shared by every getInstance caller, with Converters registered for column types
 * Room cannot store directly.
 */
package com.gartevia.game.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gartevia.game.data.vo.TranslateStatus

@Database(
    entities = [TranslateStatus::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDataBase : RoomDatabase() {

    abstract fun translateStatusDao(): TranslateStatusDao

    // 单例模式，实例化对象时保证所有的线程都可以访问到db
    companion object {
        /**
         * File name of the database on disk; changing it opens a separate, empty database.
         */
        private const val APP_DATA_BASE_NAME = "Comic.db"

        /**
         * Volatile so that a thread skipping the lock still sees a fully published instance.
         */
        @Volatile
        private var instance: AppDataBase? = null

        /**
         * Destructive fallback means that a version bump without a migration drops and recreates
         * the tables, losing all stored rows.
         */
        private fun buildDataBase(context: Context): AppDataBase {
            return Room.databaseBuilder(
                context,
                AppDataBase::class.java, APP_DATA_BASE_NAME
            ).addCallback(object : RoomDatabase.Callback() {
                override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                    super.onDestructiveMigration(db)
                }
            }).fallbackToDestructiveMigration().build()
        }

        /**
         * 双重检查锁定是一种用来减少获取锁需要访问锁的次数的设计模式。不过得当心使用
         */
        fun getInstance(context: Context): AppDataBase {
            //如果instance有值即直接返回
            return instance ?: synchronized(this) {
                //没有的话会获取锁进行同步
                instance ?: buildDataBase(context).also {
                    instance = it
                }
            }
        }
    }


}
