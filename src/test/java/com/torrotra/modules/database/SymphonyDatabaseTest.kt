/*
 * Runs the conversation DAO and the conversation filter use cases against the app's own database
 * from the dependency container. Inserts and upserts are checked by the map of remote id to local
 * id that they return. Hide and mute are checked by the count of rows they change, and the filter
 * by the flow that reads its single stored row.
 */
package com.torrotra.modules.database

import com.torrotra.android.BaseApp
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.database.dao.insertAndReturnIds
import com.torrotra.modules.database.dao.upsert
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationFilter
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The main database as the app opens it: DependenciesContainer's database dependencies, on the
 * SQLCipher helper keyed from the encrypted shared preferences.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SymphonyDatabaseTest {

    @get:Rule
    val host = HostRule()

    /**
     * This is a getter, so each access reads the container of the application Robolectric has at
     * that moment.
     */
    private val database get() = (RuntimeEnvironment.getApplication() as BaseApp).dependenciesContainer.databaseDependencies

    /**
     * Random remote ids keep each test's rows apart from any others in the same database.
     */
    private fun id() = UUID.randomUUID().toString()

    @Test
    fun storesConversationsAndUpsertsThemByRemoteId() = runBlocking {
        assertEquals(DATABASE_VERSION, database.getSymphonyDatabase().openHelper.writableDatabase.version)
        val dao = database.getConversationDao()
        val (a, b, c) = List(3) { id() }
        val time = OffsetDateTime.parse("2025-01-01T10:00:00Z")

        val inserted = dao.insertAndReturnIds(listOf(Conversation(remoteId = a, lastUpdateDateTime = time), Conversation(remoteId = b, lastUpdateDateTime = time)))
        // The returned map keeps the input order and is keyed by remote id.
        assertEquals(listOf(a, b), inserted.keys.toList())
        assertEquals(inserted[a], dao.getConversationId(a))
        // A remote id already stored is skipped by the insert, and reported as -1.
        assertEquals(mapOf(a to -1L), dao.insertAndReturnIds(listOf(Conversation(remoteId = a, lastUpdateDateTime = time.plusDays(1)))))
        // The original time is still stored, so the skipped insert did not overwrite the row;
        // comparing instants ignores any change of offset on the way through storage.
        assertEquals(time.toInstant(), dao.getConversationByRemoteId(a)!!.lastUpdateDateTime.toInstant())

        // Upsert: the known ones are updated in place, the new ones inserted; all ids come back.
        val later = time.plusDays(2)
        // The second argument maps remote ids already known to their local ids: a is listed and
        // carries its id, while c is not listed and gets a new one.
        val ids = dao.upsert(
            listOf(Conversation(id = inserted.getValue(a), remoteId = a, lastUpdateDateTime = later), Conversation(remoteId = c, lastUpdateDateTime = later)),
            mapOf(a to inserted.getValue(a))
        )
        assertEquals(setOf(a, c), ids.keys)
        assertEquals(inserted[a], ids[a])
        assertEquals(ids[c], dao.getConversationId(c))
        assertEquals(later.toInstant(), dao.getConversationByRemoteId(a)!!.lastUpdateDateTime.toInstant())
        // b, which the upsert did not touch, still resolves to its first id next to a and c.
        assertEquals(mapOf(a to inserted[a], b to inserted[b], c to ids[c]), dao.getConversationIdsByRemoteIds(setOf(a, b, c)).associate { it.remoteId to it.id })
    }

    @Test
    fun hideAndMuteCountTheConversationsTheyChange() = runBlocking {
        val dao = database.getConversationDao()
        val remoteId = id()
        val conversationId = dao.insertAndReturnIds(listOf(Conversation(remoteId = remoteId, lastUpdateDateTime = OffsetDateTime.now()))).getValue(remoteId)

        assertEquals(1, dao.hideConversation(remoteId))
        assertEquals(true, dao.isConversationHidden(conversationId))
        assertEquals(1, dao.unhideConversation(remoteId))
        assertEquals(false, dao.isConversationHidden(conversationId))
        assertEquals(1, dao.muteConversation(conversationId))
        assertEquals(1, dao.unmuteConversation(conversationId))

        // Unknown remote ids and the id -5 change no rows, and asking whether -5 is hidden gives
        // null rather than false.
        assertEquals(0, dao.hideConversation(id()))
        assertEquals(0, dao.unhideConversation(id()))
        assertEquals(0, dao.muteConversation(-5))
        assertNull(dao.isConversationHidden(-5))
    }

    @Test
    fun theConversationFilterIsAllUntilOneIsChosenAndKeepsOneChoice() = runBlocking {
        val useCases = (RuntimeEnvironment.getApplication() as BaseApp).dependenciesContainer.useCaseDependencies
        val dao = database.getConversationFilterDao()
        // Deleting first removes any filter row an earlier test stored, so the default is what
        // gets read.
        dao.delete()

        assertEquals(ConversationFilter.Type.ALL, useCases.getConversationFilterTypeUseCase().first())
        useCases.setConversationFilterTypeUseCase(ConversationFilter.Type.UNREAD_MESSAGE)
        assertEquals(ConversationFilter.Type.UNREAD_MESSAGE, useCases.getConversationFilterTypeUseCase().first())
        useCases.setConversationFilterTypeUseCase(ConversationFilter.Type.UNREAD_MENTION)
        assertEquals(ConversationFilter.Type.UNREAD_MENTION, dao.get()!!.type)
        // Two sets leave one row, so a set replaces the stored choice rather than adding one.
        assertEquals(1, database.getSymphonyUtilDao().getAllTableSizes()["conversation_filter"])
        dao.delete()
        // With the row gone, the DAO's own flow falls back to ALL as well.
        assertEquals(ConversationFilter.Type.ALL, dao.getConversationFilterType().first())
    }
}
