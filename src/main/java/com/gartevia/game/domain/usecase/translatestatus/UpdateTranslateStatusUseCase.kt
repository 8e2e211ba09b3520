/*
 * Runs the repository's update flow for one TranslateStatus on Dispatchers.IO and emits false in
 * place of any exception the update throws, so collectors receive a Boolean rather than an error.
 */
package com.gartevia.game.domain.usecase.translatestatus

import com.gartevia.game.core.db.TranslateStatusRepository
import com.gartevia.game.data.vo.TranslateStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class UpdateTranslateStatusUseCase @Inject constructor(private val repository: TranslateStatusRepository) {
    suspend operator fun invoke(translateStatus: TranslateStatus): Flow<Boolean> = repository.update(translateStatus).catch {
        emit(false)
    }.flowOn(Dispatchers.IO)
}
