/*
 * Room database over the Cat, Conversation and Message tables, with int lists stored through
 * IntListConverter and one DAO per table; getDatabase hands out a single instance for the process.
 */
package com.zalmelio.cat.translator.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalmelio.cat.translator.data.converter.IntListConverter
import com.zalmelio.cat.translator.data.dao.CatDao
import com.zalmelio.cat.translator.data.dao.ConversationDao
import com.zalmelio.cat.translator.data.dao.MessageDao
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.entity.Conversation
import com.zalmelio.cat.translator.data.entity.Message

/**
 * The builder adds no migrations, so changing an entity means raising this version and adding one,
 * or Room refuses to open the file.
 */
@Database(entities = [Cat::class, Conversation::class, Message::class], version = 1, exportSchema = false)
@TypeConverters(IntListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun catDao(): CatDao

    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing first callers from
                // building two databases; applicationContext keeps an Activity from being held.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "cat_database")
                    .build()
                    .also { instance = it }
            }
    }
}
