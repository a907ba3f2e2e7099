/*
 * Holds the app's data repositories, all built from one Context. The preferences repository is
 * made eagerly from a private SharedPreferences file named after the package. The three
 * database-backed repositories are each created on first access from a DAO of
 * AppDatabase.getDatabase.
 */
package com.zalmelio.cat.translator.data

import android.content.Context
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.data.repository.CatRepositoryImpl
import com.zalmelio.cat.translator.data.repository.ConversationRepository
import com.zalmelio.cat.translator.data.repository.ConversationRepositoryImpl
import com.zalmelio.cat.translator.data.repository.MessageRepository
import com.zalmelio.cat.translator.data.repository.MessageRepositoryImpl
import com.zalmelio.cat.translator.data.repository.PreferencesRepositoryImpl

class AppDataContainer(private val context: Context) {
    val preferencesRepository = PreferencesRepositoryImpl(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
    /**
     * Implementation for [CatRepository]
     */
    val catRepository: CatRepository by lazy {
        // Each lazy repository calls getDatabase separately, so whether they share one database
        // instance depends on getDatabase.
        CatRepositoryImpl(AppDatabase.getDatabase(context).catDao())
    }
    val conversationRepository: ConversationRepository by lazy {
        ConversationRepositoryImpl(AppDatabase.getDatabase(context).conversationDao())
    }
    val messageRepository: MessageRepository by lazy {
        MessageRepositoryImpl(AppDatabase.getDatabase(context).messageDao())
    }
}
