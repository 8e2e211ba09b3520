/*
 * Repository contract: writes return a Flow that signals completion with true, while getAll
 * returns the rows directly.
 */
package com.gartevia.game.core.db

import com.gartevia.game.data.vo.TranslateStatus
import kotlinx.coroutines.flow.Flow

interface ITranslateStatusRepository {
    fun insert(translateStatusList: List<TranslateStatus>): Flow<Boolean>

    fun delete(translateStatus: TranslateStatus): Flow<Boolean>

    fun update(translateStatus: TranslateStatus): Flow<Boolean>

    fun getAll(): List<TranslateStatus>
}
