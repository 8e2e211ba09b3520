/*
 * Reads all stored TranslateStatus entries from the repository in a suspend call, with no error
 * handling added.
 */
package com.gartevia.game.domain.usecase.translatestatus

import com.gartevia.game.core.db.TranslateStatusRepository
import com.gartevia.game.data.vo.TranslateStatus
import javax.inject.Inject

class GetTranslateStatusUseCase @Inject constructor(private val repository: TranslateStatusRepository) {
    suspend operator fun invoke(): List<TranslateStatus> = repository.getAll()
}
