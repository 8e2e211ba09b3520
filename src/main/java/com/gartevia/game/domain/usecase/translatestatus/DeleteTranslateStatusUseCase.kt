/*
 * Wraps the repository's delete flow so that any upstream exception becomes a single false
 * emission instead of reaching the collector. flowOn(Dispatchers.IO) runs both the delete and that
 * fallback on the IO dispatcher.
 */
package com.gartevia.game.domain.usecase.translatestatus

import com.gartevia.game.core.db.TranslateStatusRepository
import com.gartevia.game.data.vo.TranslateStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class DeleteTranslateStatusUseCase @Inject constructor(private val repository: TranslateStatusRepository) {
    suspend operator fun invoke(translateStatus: TranslateStatus): Flow<Boolean> = repository.delete(translateStatus).catch {
        emit(false)
    }.flowOn(Dispatchers.IO)
}
