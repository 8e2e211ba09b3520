/*
 * Room data access for TranslateStatus; Room generates the implementation.
 */
package com.gartevia.game.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.gartevia.game.data.vo.TranslateStatus

@Dao
interface TranslateStatusDao {
    /**
     * A row whose primary key already exists is replaced instead of causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(translateStatusList: List<TranslateStatus>)

    @Delete
    fun delete(translateStatus: TranslateStatus)

    /**
     * Rows are matched by primary key, and rows without a match are left unchanged.
     */
    @Update
    fun update(translateStatusList: List<TranslateStatus>)

    @Query("SELECT * FROM TranslateStatus")
    fun getAll(): List<TranslateStatus>
}
