/*
 * Inserts a list of TranslateStatus entries through the repository's flow, turning any thrown
 * exception into an emitted false.
 */
package com.gartevia.game.domain.usecase.translatestatus

import com.gartevia.game.core.db.TranslateStatusRepository
import com.gartevia.game.data.vo.TranslateStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class InsertTranslateStatusUseCase @Inject constructor(private val repository: TranslateStatusRepository) {

    /**
     * flowOn comes after catch, so the insert and the fallback emission both run on
     * Dispatchers.IO.
     */
    suspend operator fun invoke(translateStatusList: List<TranslateStatus>): Flow<Boolean> = repository.insert(translateStatusList)
        .catch {
            emit(false)
        }.flowOn(Dispatchers.IO)

}
