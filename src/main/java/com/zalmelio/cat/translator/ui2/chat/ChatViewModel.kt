/*
 * Runs a chat between a human and a cat. Human speech is transcribed into the last message, then
 * given a random canned cat sound after a short delay. Cat sounds are recorded to a file while
 * meows are counted, and the recording is then sent to the translateV2 backend call with the
 * selected style, the last emotion and the recent translations. The messages StateFlow is
 * collected in init, and each emission passes every message through checkMessage, which moves
 * uiState.chatStage between DEFAULT, the two recording stages and the two translating stages.
 * Clicks act only from DEFAULT or from the matching recording stage, and non-subscribers are sent
 * to the main paywall instead.
 */
package com.zalmelio.cat.translator.ui2.chat

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.CHAT_CONVERSATION_ID
import com.zalmelio.cat.translator.FLOW_TIMEOUT_MILLIS
import com.zalmelio.cat.translator.PLAYBACK_ACTUALITY
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.data.entity.Conversation
import com.zalmelio.cat.translator.data.entity.Message
import com.zalmelio.cat.translator.data.repository.CatRepository
import com.zalmelio.cat.translator.data.repository.ConversationRepository
import com.zalmelio.cat.translator.data.repository.MessageRepository
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.deleteFile
import com.zalmelio.cat.translator.getFile
import com.zalmelio.cat.translator.domain.chat.CatEmotion
import com.zalmelio.cat.translator.domain.chat.ChatStyle
import com.zalmelio.cat.translator.domain.chat.ChatStyleAccess
import com.zalmelio.cat.translator.domain.chat.ChatStyleRepository
import com.zalmelio.cat.translator.domain.coins.CoinsRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.navigation.NavigationManagerContract
import com.zalmelio.cat.translator.retrofit.FirebaseFunctionsService
import com.zalmelio.cat.translator.retrofit.body.request.TranslateV2Body
import com.zalmelio.cat.translator.service.AudioPlayerViewModel
import com.zalmelio.cat.translator.service.AudioRaw
import com.zalmelio.cat.translator.service.AudioRecorder
import com.zalmelio.cat.translator.service.SoundClassificationService
import com.zalmelio.cat.translator.service.VoiceToTextParser
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn

class ChatViewModel(
    application: Application,
    private val audioRecorder: AudioRecorder,
    private val voiceToTextParser: VoiceToTextParser,
    private val catRepository: CatRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val firebaseFunctionsService: FirebaseFunctionsService,
    private val soundClassification: SoundClassificationService,
    private val subscriptionState: SubscriptionStateRepository,
    coins: CoinsRepository,
    private val chatStyleRepository: ChatStyleRepository,
    private val navigationManager: NavigationManagerContract,
    private val paywallNavigationBus: PaywallNavigationBus,
    private val preferencesRepository: PreferencesRepository,
) : AudioPlayerViewModel(
    application = application
) {

    /**
     * Stays null until the setup coroutine in init has created the default cat and read the latest
     * one back.
     */
    var cat: Cat? = null

    /**
     * Compose snapshot state, so composables that read uiState recompose when setUiState replaces
     * it. The microphone flag comes from a live permission check at construction, and
     * onPermissionChange keeps it current after that.
     */
    private val uiStateHolder = mutableStateOf(
        ChatUiState(hasRecordAudioAccess = hasPermission(Manifest.permission.RECORD_AUDIO))
    )
    val uiState: ChatUiState
        get() = uiStateHolder.value

    private fun setUiState(value: ChatUiState) {
        uiStateHolder.value = value
    }

    /**
     * Recombines whenever subscription, coins or style state emits. It starts from a default
     * TranslatorUiState() and stops its upstream collection once it has had no collectors for
     * FLOW_TIMEOUT_MILLIS.
     */
    val translatorUiState: StateFlow<TranslatorUiState> =
        combine(
            subscriptionState.state,
            coins.state,
            chatStyleRepository.state,
        ) { sub, coinsState, styleState ->
            val hasChatStyles = sub.hasChatStylesAccess
            val nextLocked = ChatStyleAccess.nextLockedFreeStyle(styleState.translationCount)
            val displayedStyle: ChatStyle
            val lockThreshold: Int?
            if (hasChatStyles) {
                displayedStyle = styleState.selectedStyle
                lockThreshold = null
            } else if (nextLocked != null) {
                displayedStyle = nextLocked
                lockThreshold = nextLocked.unlockThreshold
            } else {
                displayedStyle = styleState.selectedStyle
                lockThreshold = null
            }
            TranslatorUiState(
                isSubscribed = sub.isSubscribed,
                hasChatStylesAccess = hasChatStyles,
                coins = coinsState.available,
                selectedStyle = styleState.selectedStyle,
                progressStyle = displayedStyle,
                progressCurrent = styleState.translationCount,
                progressTarget = lockThreshold,
            )
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS), TranslatorUiState()
        )

    /**
     * Holds the last few translations in memory only, oldest first, and is capped at
     * RECENT_TRANSLATIONS_LIMIT in translateCatMessage.
     */
    private val recentTranslations = ArrayDeque<String>()

    /**
     * Set when a translation brings a free user's count exactly onto a style threshold, and
     * cleared again by DismissStyleUnlocked.
     */
    private val _recentlyUnlockedStyle = MutableStateFlow<ChatStyle?>(null)
    val recentlyUnlockedStyle: StateFlow<ChatStyle?> = _recentlyUnlockedStyle.asStateFlow()

    /**
     * Visible until the preference records that the coach mark was seen, which dismissCoach
     * writes.
     */
    private val _coachVisible = MutableStateFlow(
        !preferencesRepository.hasSeenChatCoachMark()
    )
    val coachVisible: StateFlow<Boolean> = _coachVisible.asStateFlow()

    fun onEvent(event: ChatEvent) {
        when (event) {
            ChatEvent.ClickSettings -> navigationManager.navigate("settings")
            ChatEvent.ClickLanguage -> navigationManager.navigate("language2")
            ChatEvent.ClickMainPaywall -> paywallNavigationBus.request("main")
            ChatEvent.ClickTokensPaywall -> paywallNavigationBus.request("tokens")
            ChatEvent.ClickStyleProgress -> navigationManager.navigate("style")
            ChatEvent.ClickHuman -> handleHumanClick()
            ChatEvent.ClickPet -> handlePetClick()
            ChatEvent.DismissStyleUnlocked -> _recentlyUnlockedStyle.value = null
            ChatEvent.CoachShowMe -> {
                dismissCoach()
                navigationManager.navigate("style")
            }
            ChatEvent.CoachLater -> dismissCoach()
        }
    }

    /**
     * The guard means the preference is written at most once per ViewModel, so repeated taps do
     * nothing.
     */
    private fun dismissCoach() {
        if (!_coachVisible.value) return
        preferencesRepository.setSeenChatCoachMark()
        _coachVisible.value = false
    }

    /**
     * The human button toggles. From DEFAULT it adds a placeholder and starts speech recognition,
     * and a tap during HUMAN_RECORDING stops it. HUMAN_RECORDING itself is set by the recognizer
     * collector in init, not here.
     */
    private fun handleHumanClick() {
        if (!translatorUiState.value.isSubscribed) {
            paywallNavigationBus.request("main")
            return
        }
        when (uiState.chatStage) {
            ChatStage.DEFAULT -> {
                // The placeholder is inserted before recognition starts, so the recognizer
                // collector writes the spoken text into this new last message.
                viewModelScope.launch {
                    addNewMessage(isHuman = true)
                    startRecording(System.currentTimeMillis().toString(), isHuman = true)
                }
            }

            ChatStage.HUMAN_RECORDING -> stopRecording()

            ChatStage.HUMAN_TRANSLATING,
            ChatStage.PET_RECORDING,
            ChatStage.PET_TRANSLATING -> Unit
        }
    }

    /**
     * The pet button toggles the same way. startRecording sets PET_RECORDING directly, and a
     * second tap saves the audio into the placeholder.
     */
    private fun handlePetClick() {
        if (!translatorUiState.value.isSubscribed) {
            paywallNavigationBus.request("main")
            return
        }
        when (uiState.chatStage) {
            ChatStage.DEFAULT -> {
                viewModelScope.launch {
                    addNewMessage(isHuman = false)
                    startRecording(System.currentTimeMillis().toString(), isHuman = false)
                }
            }

            // Once the file is attached to the last message, checkMessage sees audio without a
            // translation and starts translating it.
            ChatStage.PET_RECORDING -> saveAudio()

            ChatStage.HUMAN_RECORDING,
            ChatStage.HUMAN_TRANSLATING,
            ChatStage.PET_TRANSLATING -> Unit
        }
    }

    fun onPermissionChange(isGranted: Boolean) {
        setUiState(uiState.copy(hasRecordAudioAccess = isGranted))
        // The guide moves on only from GUIDE_MICRO, so granting permission at a later screen stage
        // leaves that stage unchanged.
        if (isGranted && uiState.screenStage == ChatScreenStage.GUIDE_MICRO) {
            updateState(uiState.copy(screenStage = ChatScreenStage.GUIDE_CHOICE))
        }
    }

    /**
     * Only messages of the fixed chat conversation are shown here, and onClickSave moves them out
     * to a new conversation.
     */
    val messages: StateFlow<List<Message>> =
        messageRepository.getMessages(CHAT_CONVERSATION_ID)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS), emptyList())


    fun updateState(newState: ChatUiState) {
        setUiState(newState)
    }

    /**
     * Stopping first ends any recorder and recognizer and resets the stage to DEFAULT. Audio files
     * are deleted by name from the current list snapshot before the rows are deleted.
     */
    fun onClickClear() {
        stopRecording()
        viewModelScope.launch {
            messages.value.forEach {
                context.deleteFile(it.audio)
            }
            messageRepository.deleteMessages(CHAT_CONVERSATION_ID)
            updateState(uiState.copy(hasNonEmptyMessage = false))
        }
    }

    /**
     * Empty placeholders are deleted first so they are not transferred. The new row id comes back
     * as a Long and is narrowed to Int for the transfer.
     */
    fun onClickSave(conversationName: String) {
        viewModelScope.launch {
            messageRepository.deleteEmptyMessages()
            val conversation = Conversation(
                name = conversationName
            )

            val resultId = conversationRepository.insertConversation(conversation)
                .toInt()

            messageRepository.transferMessages(CHAT_CONVERSATION_ID, resultId)
            updateState(uiState.copy(hasNonEmptyMessage = false))
        }
    }

    /**
     * Inserts the fixed-id chat conversation only when it is missing, so calling this on every
     * start keeps the existing row.
     */
    private suspend fun createChatConversation() {
        val conversation = conversationRepository.getConversation(CHAT_CONVERSATION_ID)
            .firstOrNull()

        if (conversation != null) {
            return
        }

        val conversationEntity = Conversation(
            id = CHAT_CONVERSATION_ID,
            name = "Chat"
        )
        conversationRepository.insertConversation(conversationEntity)
    }

    /**
     * Runs for every message on every emission, so the work it starts is guarded by the stage and
     * by which of text and audio the message already has.
     */
    private fun checkMessage(message: Message) {
        if (message.isHuman) {
            // A human message counts as non-empty once it has text; a pet message needs both text
            // and audio.
            if (!uiState.hasNonEmptyMessage && message.translation.isNotEmpty()) {
                updateState(uiState.copy(hasNonEmptyMessage = true))
            }

            if (uiState.chatStage == ChatStage.HUMAN_TRANSLATING) return

            // A human line that has text but no audio gets a random canned cat sound. Once that is
            // written back, audio is non-empty, so later emissions skip this branch. A copy that
            // has changed in the list by then is not written back.
            if (message.translation.isNotEmpty() && message.audio.isEmpty()) {
                updateState(uiState.copy(chatStage = ChatStage.HUMAN_TRANSLATING))
                viewModelScope.launch {
                    // Waits between 1000 and 2999 ms: nextLong(2000) returns 0 to 1999, and 1000
                    // is added.
                    delay(Random.nextLong(2000) + 1000)

                    val audioRaw = AudioRaw.entries.random()
                    val newMessage = message.copy(
                        audio = audioRaw.name,
                        duration = audioRaw.audioData.duration,
                        amplitudes = audioRaw.audioData.amplitudes
                    )

                    if (messages.value.contains(message)) messageRepository.updateMessage(newMessage)

                    updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
                }
            }
        } else {
            // Pet translation starts only from DEFAULT, which also keeps it from running while a
            // human line is being recorded or voiced.
            if (!uiState.hasNonEmptyMessage && message.translation.isNotEmpty() && message.audio.isNotEmpty()) {
                updateState(uiState.copy(hasNonEmptyMessage = true))
            }

            if (uiState.chatStage != ChatStage.DEFAULT) return

            // A pet recording that has audio but no translation is sent for translation. If
            // translateCatMessage fails, the user is told, the translation stays empty, and the
            // message is retried when messages emits again while the stage is DEFAULT, so a retry
            // never takes over a recording in progress.
            if (message.translation.isEmpty() && message.audio.isNotEmpty()) {
                updateState(uiState.copy(chatStage = ChatStage.PET_TRANSLATING))
                viewModelScope.launch {
                    val translated = translateCatMessage(message)

                    updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
                    // A recording that was skipped while this one was translating is taken now.
                    if (translated) messages.value.filter { it.id != message.id }.forEach(::checkMessage)
                }
            }
        }
    }


    /** Returns whether the translation was stored. */
    private suspend fun translateCatMessage(message: Message): Boolean {
        // Uses the app's chosen locale first, then the system default, then "en". For example, an
        // app locale of de-DE sends "de-DE".
        val lang =
            AppCompatDelegate.getApplicationLocales()[0]?.toLanguageTag()
                ?: LocaleListCompat.getDefault()[0]?.toLanguageTag() ?: "en"

        // A message played within the last two minutes is used as the human's line
        val humanText = if (lastPlayedMessage != null
            && (System.currentTimeMillis() - lastPlayedTime < PLAYBACK_ACTUALITY)
        ) lastPlayedMessage!!.translation
        else "Tell me something"

        // The stored selected style is sent even for free users, not the locked style shown in the
        // progress bar.
        val styleId = translatorUiState.value.selectedStyle.id
        val emotion = previousEmotion
        // For example, the entries "a" and "b" become "a | b"; an empty history sends null.
        val recent = if (recentTranslations.isEmpty()) null
                      else recentTranslations.joinToString(" | ")

        val body = TranslateV2Body(
            message = humanText,
            language = lang,
            translationStyle = styleId,
            previousEmotion = emotion,
            recentTranslations = recent
        )

        try {
            val result = firebaseFunctionsService.translateV2(body)

            // Whatever CatEmotion.fromId resolves from the raw response is stored on the message
            // and kept as previousEmotion.
            val resolvedEmotion = CatEmotion.fromId(result.emotion)

            val newMessage = message.copy(
                translation = result.translation,
                emotion = resolvedEmotion.id
            )
            messageRepository.updateMessage(newMessage)

            previousEmotion = resolvedEmotion.id
            // With the limit of 5, a sixth translation drops the oldest one, leaving the five
            // newest.
            recentTranslations.addLast(result.translation)
            while (recentTranslations.size > RECENT_TRANSLATIONS_LIMIT) {
                recentTranslations.removeFirst()
            }

            // The count is read before incrementing, and the new value is computed locally. For
            // example, 4 becomes 5, and a free style whose threshold is 5 is announced.
            val oldCount = chatStyleRepository.state.value.translationCount
            chatStyleRepository.incrementTranslationCount()
            val newCount = oldCount + 1
            // Free users unlock the style whose threshold was just reached
            if (!subscriptionState.state.value.hasChatStylesAccess) {
                ChatStyle.FREE_PROGRESSION.firstOrNull { style -> style.unlockThreshold == newCount }
                    ?.let { _recentlyUnlockedStyle.value = it }
            }
            return true
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled scope ends the coroutine instead of
            // showing the failure toast.
            if (e is CancellationException) throw e
            Toast.makeText(context, R.string.translation_failed, Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Leftover empty messages are removed before the new placeholder is added, so the placeholder
     * becomes the last message, which the recorder and recognizer then fill.
     */
    private suspend fun addNewMessage(isHuman: Boolean) {
        messageRepository.deleteEmptyMessages()
        messageRepository.insertMessage(
            getDefaultMessage(isHuman)
        )
    }

    /**
     * For the human side this only starts speech recognition, and stage changes come from the
     * recognizer's state. The tags are comma-separated, for example "en-US,fr", or null when no
     * app locale is set.
     */
    private fun startRecording(fileName: String, isHuman: Boolean) {
        if (isHuman) {
            val languages = AppCompatDelegate.getApplicationLocales()
                .toLanguageTags()
                .ifEmpty { null }
            voiceToTextParser.start(languages)
            return
        }

        // The file name is the click time in milliseconds, and the sound classifier runs alongside
        // the recorder so it can count meows.
        setUiState(uiState.copy(chatStage = ChatStage.PET_RECORDING))
        audioRecorder.start(fileName)
        soundClassification.start()
    }

    /**
     * Stops the recognizer, the recorder and the classifier whichever side was active. It returns
     * the recorder's file name and the classifier's meow count.
     */
    private fun stopRecording(): RecordedAudio {
        setUiState(uiState.copy(chatStage = ChatStage.DEFAULT))
        voiceToTextParser.stop()
        return RecordedAudio(
            fileName = audioRecorder.stop(),
            meowCount = soundClassification.stop()
        )
    }

    /**
     * If the amplitudes cannot be computed, the message is saved with duration 0 and no
     * amplitudes. The audio goes into the last message in the list, which is the placeholder that
     * handlePetClick inserted.
     */
    private fun saveAudio() {
        val audio = stopRecording()

        viewModelScope.launch {
            val audioData = try {
                audioRecorder.calculateAmplitudes(
                    audio = context.getFile(audio.fileName.orEmpty())
                )
            } catch (_: Exception) {
                null
            }

            if (messages.value.isNotEmpty()) {
                val newMessage = messages.value.last().copy(
                    audio = audio.fileName.orEmpty(),
                    duration = audioData?.duration ?: 0,
                    amplitudes = audioData?.amplitudes ?: emptyList(),
                    meowCount = audio.meowCount
                )

                messageRepository.updateMessage(newMessage)
            }
        }
    }

    /**
     * Each new message is a copy of DEFAULT_MESSAGE with only the side and the current time
     * changed.
     */
    private fun getDefaultMessage(isHuman: Boolean): Message {
        return DEFAULT_MESSAGE.copy(
            isHuman = isHuman,
            timestamp = System.currentTimeMillis()
        )
    }

    /**
     * Only the isHuman flag of the UI state changes; chatStage is left as it is.
     */
    fun switchToHuman() {
        setUiState(uiState.copy(isHuman = true))
    }

    fun switchToCat() {
        setUiState(uiState.copy(isHuman = false))
    }

    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The emotion of the last successful translation, sent with the next request; it is null
     * before the first success.
     */
    private var previousEmotion: String? = null

    /**
     * Stops the recognizer, recorder and classifier when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopRecording()
    }

    init {
        // Without microphone permission the screen opens on the microphone guide.
        if (!uiState.hasRecordAudioAccess) {
            updateState(uiState.copy(screenStage = ChatScreenStage.GUIDE_MICRO))
        }

        // Setup runs in order: default cat, chat conversation, latest cat, removal of empty
        // messages, then collection of the recognizer state. That collection does not return, so
        // the messages collector needs its own launch.
        viewModelScope.launch {
            catRepository.createDefaultCat()

            createChatConversation()
            cat = catRepository.getLatestCat()
                .first()
                ?: throw IllegalStateException("Cat not found")

            messageRepository.deleteEmptyMessages()

            voiceToTextParser.state
                .collect {
                    val currentMessages = messages.value
                    // Each update writes the full text so far into the last message's translation,
                    // replacing what was there.
                    if (it.spokenText.isNotEmpty() && currentMessages.isNotEmpty()) {
                        messageRepository.updateMessage(
                            currentMessages.last().copy(translation = it.spokenText)
                        )
                    }
                    // isSpeaking drives HUMAN_RECORDING. When it ends, the stage returns to
                    // DEFAULT, which lets checkMessage add the canned sound, and on an error the
                    // last message, the placeholder, is deleted.
                    if (it.isSpeaking) {
                        updateState(uiState.copy(chatStage = ChatStage.HUMAN_RECORDING))
                    } else {
                        updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
                        if (it.error != null && messages.value.isNotEmpty()) {
                            messageRepository.deleteMessage(messages.value.last())
                        }
                    }
                }
        }

        // Every emitted list is checked message by message, which is how new audio or text
        // triggers translation or a canned sound.
        viewModelScope.launch {
            messages.collect {
                it.forEach { message -> checkMessage(message) }
            }
        }
    }

    private companion object {
        /**
         * Number of past translations kept and sent with each request.
         */
        const val RECENT_TRANSLATIONS_LIMIT = 5
    }
}

/**
 * One shared empty message: no audio, amplitudes, meows or translation.
 */
val DEFAULT_MESSAGE = Message(
    conversationId = CHAT_CONVERSATION_ID,
    isHuman = true,
    audio = "",
    duration = 0,
    amplitudes = emptyList(),
    meowCount = 0,
    translation = ""
)
