/*
 * Runs one insert, read, update and read cycle through the three use cases, over a repository
 * built on the Robolectric application. Each use case returns a flow that is collected with
 * single, so every call must emit exactly one value.
 */
package com.gartevia.game.core.db

import com.gartevia.game.data.vo.IPServerStatus
import com.gartevia.game.data.vo.IPStatus
import com.gartevia.game.data.vo.TranslateStatus
import com.gartevia.game.domain.usecase.translatestatus.GetTranslateStatusUseCase
import com.gartevia.game.domain.usecase.translatestatus.InsertTranslateStatusUseCase
import com.gartevia.game.domain.usecase.translatestatus.UpdateTranslateStatusUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The translate-status store (Room's Comic.db) through the use cases ResultViewModel hands to
 * TranslateService.
 */
@RunWith(RobolectricTestRunner::class)
class TranslateStatusStoreTest {
    private val repository = TranslateStatusRepository(RuntimeEnvironment.getApplication())
    private val getStatus = GetTranslateStatusUseCase(repository)
    private val insertStatus = InsertTranslateStatusUseCase(repository)
    private val updateStatus = UpdateTranslateStatusUseCase(repository)

    @Test
    fun statusRowsAreInsertedUpdatedAndReadBack() = runBlocking(Dispatchers.IO) {
        val status = IPServerStatus(arrayListOf(IPStatus("127.0.0.1", 5L)), arrayListOf())
        assertTrue(insertStatus(listOf(TranslateStatus(ipServerStatus = status))).single())
        // Reads back the stored row so the next asserts can check its generated id and its
        // contents.
        val stored = getStatus().single()
        // Id 0 means "not stored yet": the row gets a key of its own
        assertNotEquals(0, stored.id)
        assertEquals(status, stored.ipServerStatus)

        // The stored object's list is changed in place and then written back, so later reads must
        // match the changed object, not the one first inserted.
        stored.ipServerStatus.exStatusList.add(IPStatus("127.0.0.2", 9L))
        assertTrue(updateStatus(stored).single())
        assertEquals(listOf(stored), getStatus())

        // An update whose id has no row adds none
        assertTrue(updateStatus(TranslateStatus(id = stored.id + 1)).single())
        assertEquals(listOf(stored), getStatus())
    }
}
