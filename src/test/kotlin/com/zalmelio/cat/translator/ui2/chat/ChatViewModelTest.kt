/*
 * Tests ChatViewModel against the Koin graph, the app database and ApiServer, under Robolectric's
 * instrumentation looper mode, where the test thread is not the main thread. Every call on a view
 * model goes through main, which runs it on the main thread and waits for it. Every check on a
 * result polls with until. chat builds the view model as the chat route does, with
 * translatorUiState being collected, and waits for the wanted subscription flag, an empty message
 * list and the cat. recordPet feeds audio samples through ShadowAudioRecord and writes the
 * recorder's output file itself. tearDown cancels each view model's scope before shutting down the
 * services, tables and Koin, so no job outlives the test.
 */
package com.zalmelio.cat.translator.ui2.chat

import android.content.ComponentName
import android.content.IntentFilter
import android.media.MediaRecorder
import android.os.SystemClock
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.platform.app.InstrumentationRegistry
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.AppDatabase
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.data.repository.MessageRepository
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.domain.chat.ChatStyleRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.retrofit.FirebaseFunctionsService
import com.zalmelio.cat.translator.retrofit.body.request.TranslateV2Body
import com.zalmelio.cat.translator.service.AudioRaw
import com.zalmelio.cat.translator.service.AudioRecorder
import com.zalmelio.cat.translator.service.SoundClassificationService
import com.zalmelio.cat.translator.ui.history.HistoryViewModel
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ChatViewModelTest {
    /**
     * This is a getter, so it always reads the Koin context that is started at the time, not the
     * one that existed when the instance was built.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Holds every view model a test creates, so that tearDown can cancel their scopes.
     */
    private val models = mutableListOf<ViewModel>()
    /**
     * Each read blocks the calling thread and runs a fresh query for the first emission of
     * getMessages(1); it is a snapshot, not a live list.
     */
    private val messages get() = runBlocking { koin.get<MessageRepository>().getMessages(1).first() }

    /**
     * JUnit builds a new instance for each test, so the server starts once per test and tearDown
     * stops it.
     */
    init { ApiServer.start() }

    @After
    fun tearDown() {
        // Scopes are cancelled on the main thread first, so no collector or translation job is
        // still running while the service, database and Koin below are shut down.
        main { models.forEach { it.viewModelScope.cancel() } }
        koin.get<SoundClassificationService>().stop()
        koin.get<AppDatabase>().clearAllTables()
        stopKoin()
        ApiServer.stop()
        ShadowAudioRecord.clearSource()
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    private fun main(block: () -> Unit) = InstrumentationRegistry.getInstrumentation().runOnMainSync(block)

    /**
     * The condition is retried every 20 ms for up to 30 000 ms, which is about 1500 tries. After
     * that, check throws an IllegalStateException with the message "timed out".
     */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The view model as the chat route gets it, with the route's subscription collector running. */
    private fun chat(paid: Boolean): ChatViewModel {
        // A paid user is a profile with an access level named premium. Setting the profile
        // notifies the app's profile listener.
        if (paid) Adapty.profile = AdaptyProfile(mapOf("premium" to AdaptyProfile.AccessLevel(true, true, null)), emptyMap(), emptyMap())
        lateinit var vm: ChatViewModel
        // The view model is taken from Koin on the main thread. The empty collect keeps
        // translatorUiState collected, as the route's collector would, so isSubscribed follows
        // profile updates.
        main { vm = koin.get(); models += vm; vm.viewModelScope.launch { vm.translatorUiState.collect {} } }
        until {
            // the start's unpaid update may be handled after ours (the app handles updates side by side): tell again
            if (paid && !vm.translatorUiState.value.isSubscribed) Adapty.profile = Adapty.profile
            // The view model is ready once the subscription flag matches paid, no message is
            // stored yet and the cat has been loaded.
            vm.translatorUiState.value.isSubscribed == paid && messages.isEmpty() && vm.cat != null
        }
        return vm
    }

    /** Two taps on the pet button; the microphone gives the meow peaks and the recorder writes `bytes`. */
    private fun recordPet(
        vm: ChatViewModel, peaks: IntArray, bytes: Int,
        done: () -> Boolean = { vm.uiState.chatStage == ChatStage.DEFAULT && messages.last().translation.isNotEmpty() },
    ) {
        // This is the index of the next audio frame to be read. Each read takes the next peak, and
        // reads past the end of the array get 0, which is silence.
        var frame = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Every sample of one read gets the same peak value, so each read is one flat
                // frame of that loudness.
                data.fill(peaks.getOrElse(frame++) { 0 }.toShort(), offset, offset + size)
                Thread.sleep(1)
                return size
            }
        })
        // The first tap starts recording.
        main { vm.onEvent(ChatEvent.ClickPet) }
        // AudioRecorder's private recorder field is read by reflection, because the output path is
        // only kept on Robolectric's shadow of that MediaRecorder.
        val field = AudioRecorder::class.java.getDeclaredField("recorder").apply { isAccessible = true }
        // the recorder is set before its output file
        val output = { (field.get(koin.get<AudioRecorder>()) as MediaRecorder?)?.let { shadowOf(it).outputPath } }
        // Recording has begun once the recorder exists and has an output path.
        until { output() != null }
        // The shadow MediaRecorder writes nothing, so the test writes `bytes` zero bytes itself.
        // The test below expects 8000 bytes to give a stored duration of 5 and 3200 bytes a
        // duration of 2, which is 1600 bytes per unit.
        File(output()!!).writeBytes(ByteArray(bytes))
        // The recording stays open for 300 ms before the stopping tap.
        Thread.sleep(300)
        // The second tap stops recording. By default, done then waits for the stage to return to
        // DEFAULT with a translation on the last message.
        main { vm.onEvent(ChatEvent.ClickPet) }
        until(done)
    }

    /**
     * One meow is 5 loud frames at 20 000 followed by 12 silent ones. meow + meow gives two loud
     * runs, which the test below expects as a meowCount of 2.
     */
    private val meow = IntArray(5) { 20_000 } + IntArray(12)

    @Test
    fun unsubscribedPetTapOpensTheMainPaywall() = runBlocking {
        val vm = chat(paid = false)
        main { vm.onEvent(ChatEvent.ClickPet) }
        // Without a subscription, the pet tap sends "main" on the paywall bus. The first request
        // is awaited for at most 5 s; after that, withTimeout throws and the test fails.
        assertEquals("main", withTimeout(5_000) { koin.get<PaywallNavigationBus>().requests.first() })
        // Recording must not start for an unpaid user.
        assertEquals(ChatStage.DEFAULT, vm.uiState.chatStage)
    }

    @Test
    fun twoPetRecordingsAreTranslatedWithTheirEmotionsAndStored() {
        val vm = chat(paid = true)
        // The first recording holds two meows and 8000 bytes; the second holds one meow and 3200
        // bytes.
        recordPet(vm, meow + meow, bytes = 8000)
        recordPet(vm, meow, bytes = 3200)
        val stored = messages
        assertEquals(listOf(false, false), stored.map { it.isHuman })
        assertEquals(listOf(2, 1), stored.map { it.meowCount })
        // Duration follows the file size, 8000 giving 5 and 3200 giving 2. There are 20 amplitudes
        // per unit of duration, which gives 100 and 40.
        assertEquals(listOf(5 to 100, 2 to 40), stored.map { it.duration to it.amplitudes.size })
        assertEquals(listOf("neutral", "affectionate"), stored.map { it.emotion })
        // The reply text comes from ApiServer and echoes the request. The second reply counts one
        // earlier thought, so the first translation was sent along with it.
        assertEquals(
            listOf("Mew mew! Hey, you said \"Tell me something\". I feel neutral.",
                "Mew mew! Hey, you said \"Tell me something\". I feel affectionate (after 1 earlier thoughts)."),
            stored.map { it.translation },
        )
        // Each stored pet translation raises the style repository's count by one.
        assertEquals(2, koin.get<ChatStyleRepository>().state.value.translationCount)
    }

    @Test
    fun aFailedTranslationIsToldAndTranslatedAfterTheNextRecording() {
        // failures-- > 0 is true only on the first call, so only the first translateV2 throws.
        var failures = 1
        val service = koin.get<FirebaseFunctionsService>()
        val store = koin.get<MessageRepository>()
        // These bindings replace the earlier ones. They must be loaded before chat, so that the
        // view model built there gets the wrapped services.
        loadKoinModules(module {
            single<FirebaseFunctionsService> {
                // With Kotlin delegation, every other call goes to the service Koin held before,
                // and only translateV2 is overridden.
                object : FirebaseFunctionsService by service {
                    override suspend fun translateV2(body: TranslateV2Body) =
                        if (failures-- > 0) throw IOException("offline") else service.translateV2(body)
                }
            }
            // a slow store: the stored list comes back before the translation job has ended
            single<MessageRepository> {
                // The sleep runs after the update is stored, on Dispatchers.IO, so the main thread
                // is not held up.
                object : MessageRepository by store {
                    override suspend fun updateMessage(message: Message) =
                        store.updateMessage(message).also { withContext(Dispatchers.IO) { Thread.sleep(300) } }
                }
            }
        })
        val vm = chat(paid = true)
        // Done once a toast has been shown. The failure is told by a toast, while the message
        // stays stored with an empty translation.
        recordPet(vm, meow, bytes = 1600) { ShadowToast.shownToastCount() == 1 }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translation_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("", messages.single().translation)
        // The second recording's translation also has to translate the first, untranslated
        // message, so every message ends up with text.
        recordPet(vm, meow, bytes = 1600) { vm.uiState.chatStage == ChatStage.DEFAULT && messages.all { it.translation.isNotEmpty() } }
        // Each message keeps its one meow; the retry does not merge the recordings.
        assertEquals(listOf(1, 1), messages.map { it.meowCount })
    }

    @Test
    fun aSpokenPhraseGetsACatSoundThatPlays() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's package manager has no speech service, so a component with the
        // RecognitionService intent filter is registered for SpeechRecognizer to find.
        val service = ComponentName(app, "Recognizer")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        val vm = chat(paid = true)
        main { vm.onEvent(ChatEvent.ClickHuman) }
        until { vm.uiState.chatStage == ChatStage.HUMAN_RECORDING && vm.messages.value.isNotEmpty() } // the placeholder is shown before one speaks
        main {
            // The recognizer the view model created is driven by hand: first the end of speech,
            // then one result.
            val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            recognizer.triggerOnEndOfSpeech()
            recognizer.triggerOnResults(bundleOf(SpeechRecognizer.RESULTS_RECOGNITION to arrayListOf("Want a treat?")))
        }
        // Each try idles the main looper for 100 ms, so work posted to it runs under this looper
        // mode. The wait ends when the single message has an audio file name.
        until { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); messages.singleOrNull()?.audio?.isNotEmpty() == true }
        val reply = messages.single()
        assertEquals(true to "Want a treat?", reply.isHuman to reply.translation)
        // The stored duration must equal the duration decoded from the message's own audio.
        assertEquals(AudioRaw.valueOf(reply.audio).audioData.duration, reply.duration)
        main { vm.onClickPlay(reply) }
        assertTrue(vm.isCurrentAudio(reply) && vm.audioState.isPlaying)
        val started = SystemClock.uptimeMillis()
        until { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); !vm.audioState.isPlaying }
        // Playback must last at least the clip's duration converted to ms. This is measured on the
        // looper clock that idleMainLooper moves forward.
        assertTrue(SystemClock.uptimeMillis() - started >= reply.duration * 1000L)
        // Once playback ends, the message is no longer the current audio.
        assertFalse(vm.isCurrentAudio(reply))
    }

    @Test
    fun aSavedChatIsListedInHistoryAndDeletedWithItsAudio() {
        val vm = chat(paid = true)
        recordPet(vm, meow, bytes = 1600)
        val audio = File(RuntimeEnvironment.getApplication().filesDir, messages.single().audio)
        // Saving files the chat under the name Evening and empties the current chat.
        main { vm.onClickSave("Evening") }
        until { messages.isEmpty() }
        lateinit var history: HistoryViewModel
        // History's list is collected with an empty collect, as chat does for translatorUiState.
        main { history = koin.get(); models += history; history.viewModelScope.launch { history.conversationsWithMessages.collect {} } }
        until { history.conversationsWithMessages.value.any { it.conversation.name == "Evening" } }
        val saved = history.conversationsWithMessages.value.single { it.conversation.name == "Evening" }
        // The saved conversation keeps the same audio file name as the chat message.
        assertEquals(listOf(audio.name), saved.messages.map { it.audio })
        main { history.deleteConversation(saved) }
        until { history.conversationsWithMessages.value.none { it.conversation.name == "Evening" } }
        // Deleting the conversation also removes its audio file from filesDir.
        assertFalse(audio.exists())
    }

    @Test
    fun clearingTheChatDeletesItsMessagesAndTheirAudio() {
        val vm = chat(paid = true)
        recordPet(vm, meow, bytes = 1600)
        val audio = File(RuntimeEnvironment.getApplication().filesDir, messages.single().audio)
        // The audio is stored under filesDir by the name kept on the message.
        assertTrue(audio.exists())
        main { vm.onClickClear() }
        until { messages.isEmpty() }
        assertFalse(audio.exists())
    }

    @Test
    fun translationsSendTheLastFiveAndAnnounceAFreeStyleOnceAtItsThreshold() {
        // Every translateV2 body is kept, in order, before it is passed on to the service.
        val bodies = mutableListOf<TranslateV2Body>()
        val service = koin.get<FirebaseFunctionsService>()
        loadKoinModules(module {
            single<FirebaseFunctionsService> {
                object : FirebaseFunctionsService by service {
                    override suspend fun translateV2(body: TranslateV2Body) = service.translateV2(body.also { bodies += it })
                }
            }
        })
        // Messages are inserted straight into the repository, and the view model translates each
        // new pet message.
        val vm = chat(paid = false)
        val repository = koin.get<MessageRepository>()
        for (n in 1..11) {
            // Each message gets its own audio name and a timestamp of n, so stored order is 1 to
            // 11.
            runBlocking { repository.insertMessage(DEFAULT_MESSAGE.copy(isHuman = false, audio = "$n.3gp", timestamp = n.toLong())) }
            until { vm.uiState.chatStage == ChatStage.DEFAULT && messages.all { it.translation.isNotEmpty() } }
            // No style is announced before the tenth translation. The tenth announces HOME_CAT,
            // and once it is dismissed, the eleventh does not announce it again.
            if (n < 10) assertNull(vm.recentlyUnlockedStyle.value)
            if (n == 10) assertEquals(ChatStyle.HOME_CAT, vm.recentlyUnlockedStyle.value)
            if (n == 10) main { vm.onEvent(ChatEvent.DismissStyleUnlocked) }
        }
        assertNull(vm.recentlyUnlockedStyle.value)
        val translations = messages.map { it.translation }
        // The first request has no earlier translations, and the field is null rather than empty.
        assertNull(bodies[0].recentTranslations)
        // bodies[3], the fourth request, carries the 3 earlier translations joined with " | ".
        // bodies[7] carries only the last five, which are translations at indices 2 to 6.
        assertEquals(translations.subList(0, 3).joinToString(" | "), bodies[3].recentTranslations)
        assertEquals(translations.subList(2, 7).joinToString(" | "), bodies[7].recentTranslations)
        // Request n+1 carries message n's emotion as previousEmotion, which is checked for the
        // first ten messages.
        assertEquals(messages.map { it.emotion }.subList(0, 10), bodies.drop(1).map { it.previousEmotion })
    }
}
