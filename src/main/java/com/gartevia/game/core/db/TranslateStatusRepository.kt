/*
 * Injected repository that forwards each call to the shared AppDataBase's TranslateStatusDao,
 * wrapping writes in cold flows.
 */
package com.gartevia.game.core.db

import android.content.Context
import com.gartevia.game.data.vo.TranslateStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TranslateStatusRepository @Inject constructor(
    @ApplicationContext private val context: Context
) : ITranslateStatusRepository {
    /**
     * Fetched on each call; after the first call this returns the cached singleton.
     */
    private fun appDataBase(): AppDataBase {
        return AppDataBase.getInstance(context)
    }

    override fun insert(translateStatusList: List<TranslateStatus>): Flow<Boolean> {
        // Nothing is written until the flow is collected, and the DAO call runs on the collector's
        // context. Collecting on the main thread therefore makes Room throw, because the builder
        // does not allow main-thread queries.
        return flow<Boolean> {
            appDataBase().translateStatusDao().insert(translateStatusList)
            emit(true)
        }
    }

    override fun delete(translateStatus: TranslateStatus): Flow<Boolean> {
        return flow<Boolean> {
            appDataBase().translateStatusDao().delete(translateStatus)
            emit(true)
        }
    }

    override fun update(translateStatus: TranslateStatus): Flow<Boolean> {
        return flow<Boolean> {
            // Wraps the single row in a list because the DAO update takes a list.
            appDataBase().translateStatusDao().update(listOf(translateStatus))
            emit(true)
        }
    }

    /**
     * Runs the query synchronously on the caller's thread.
     */
    override fun getAll(): List<TranslateStatus> {
        return appDataBase().translateStatusDao().getAll()
    }
}
