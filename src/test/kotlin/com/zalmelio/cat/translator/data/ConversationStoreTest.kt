/*
 * Checks the conversation and message repositories against a real in-memory Room database. It
 * covers listing one cat's history, moving a chat's messages into a saved conversation, and
 * cascade deletes from a cat. Each test builds its data through the repositories, reads the first
 * emission of their flows, and compares plain lists.
 */
package com.zalmelio.cat.translator.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalmelio.cat.translator.data.entity.Conversation
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.data.repository.CatRepositoryImpl
import com.zalmelio.cat.translator.data.repository.ConversationRepositoryImpl
import com.zalmelio.cat.translator.data.repository.MessageRepositoryImpl
import com.zalmelio.cat.translator.ui.profile.DEFAULT_CAT
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain platform Application replaces the app's own, so only this class's database is in play.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationStoreTest {
    /**
     * Each test instance gets a fresh database. Main-thread queries are allowed because
     * runBlocking calls the DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val cats = CatRepositoryImpl(db.catDao())
    private val conversations = ConversationRepositoryImpl(db.conversationDao())
    private val messages = MessageRepositoryImpl(db.messageDao())

    @After
    fun tearDown() = db.close()

    private fun message(conversationId: Int, audio: String) =
        Message(conversationId = conversationId, isHuman = false, audio = audio, duration = 1, amplitudes = listOf(3, 7), meowCount = 2, translation = "meow")

    @Test
    fun historyListsTheDefaultCatsConversationsWithNewChatFirst() = runBlocking {
        cats.createDefaultCat()
        // An id of 0 lets Room assign Tom a new id, which his conversation then references.
        val tom = cats.insertCat(DEFAULT_CAT.copy(id = 0, name = "Tom")).toInt()
        conversations.insertConversation(Conversation(id = 1, name = "Chat"))
        conversations.insertConversation(Conversation(name = "New chat"))
        conversations.insertConversation(Conversation(name = "Evening"))
        conversations.insertConversation(Conversation(catId = tom, name = "Tom's"))

        val history = conversations.getConversationsWithMessages().first().map { it.conversation.name }

        // The expected list leaves out Tom's conversation and puts "New chat" first. It then puts
        // Evening, which was inserted later, before Chat, which has id 1.
        assertEquals(listOf("New chat", "Evening", "Chat"), history)
    }

    @Test
    fun savingMovesTheChatsNonEmptyMessagesAndDeletingACatCascades() = runBlocking {
        cats.createDefaultCat()
        conversations.insertConversation(Conversation(id = 1, name = "Chat"))
        messages.insertMessage(message(1, "a.3gp"))
        messages.insertMessage(message(1, ""))
        // The message with empty audio is dropped before the transfer, so only "a.3gp" reaches the
        // saved conversation.
        messages.deleteEmptyMessages()
        val saved = conversations.insertConversation(Conversation(name = "Saved")).toInt()
        messages.transferMessages(1, saved)

        assertEquals(emptyList<Message>(), messages.getMessages(1).first())
        val moved = messages.getMessages(saved).first()
        // Comparing audio together with amplitudes also checks that the list [3, 7] comes back
        // from storage intact.
        assertEquals(listOf("a.3gp" to listOf(3, 7)), moved.map { it.audio to it.amplitudes })

        // Every conversation here belongs to the default cat, so deleting that cat must leave no
        // conversations and no messages.
        cats.deleteCat(DEFAULT_CAT)

        assertEquals(emptyList<Conversation>(), conversations.getAllConversations().first())
        assertEquals(emptyList<Message>(), messages.getMessages(saved).first())
    }
}
