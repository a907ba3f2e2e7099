/*
 * Runs a chat in which a pet's recorded sounds and a person's speech become messages stored under
 * a fixed chat conversation. Button clicks start and stop the audio recorder, the sound classifier
 * or the speech parser, and move uiState.chatStage through the ChatStage phases. Recorded results
 * are written into the last message in the list. The messages flow is collected in init and feeds
 * checkMessage, which fills in what a message still lacks: a stock sound for a human message with
 * text, or a model reply for a pet message with audio. Each database write makes the flow emit
 * again, so checkMessage sees every updated row again.
 */
package com.zalmelio.cat.translator.ui.chat

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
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
import com.zalmelio.cat.translator.deleteFile
import com.zalmelio.cat.translator.getFile
import com.zalmelio.cat.translator.getOpenAiKey
import com.zalmelio.cat.translator.service.AudioPlayerViewModel
import com.zalmelio.cat.translator.service.AudioRaw
import com.zalmelio.cat.translator.service.AudioRecorder
import com.zalmelio.cat.translator.service.OpenAiService
import com.zalmelio.cat.translator.service.SoundClassificationService
import com.zalmelio.cat.translator.service.VoiceToTextParser
import com.zalmelio.cat.translator.ui.profile.DEFAULT_CAT
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChatViewModel(
    application: Application,
    private val audioRecorder: AudioRecorder,
    private val voiceToTextParser: VoiceToTextParser,
    private val catRepository: CatRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val openAiService: OpenAiService,
    private val soundClassification: SoundClassificationService
) : AudioPlayerViewModel(application) {

    /**
     * Latest cat, loaded in init. It stays null until then, and the reply code falls back to
     * DEFAULT_CAT.
     */
    var cat: Cat? = null
    /**
     * Microphone access is checked once, at construction; the other fields keep their defaults,
     * the CHAT screen and the DEFAULT stage.
     */
    var uiState by mutableStateOf(
        ChatUiState(
            hasRecordAudioAccess = hasPermission(Manifest.permission.RECORD_AUDIO)
        )
    )
        private set

    /**
     * Messages of the chat conversation, starting as an empty list. The code treats the last
     * element as the message being recorded. The collector started in init keeps the upstream
     * active for as long as viewModelScope lives.
     */
    val messages = messageRepository
        .getMessages(CHAT_CONVERSATION_ID)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS),
            initialValue = emptyList()
        )

    init {
        // Without a key the stage is RECEIVING_KEY, and both click handlers ignore clicks in that
        // stage; if the fetched key is null, the stage stays there.
        if (openAiService.hasKey.not()) {
            updateState(uiState.copy(chatStage = ChatStage.RECEIVING_KEY))
            viewModelScope.launch {
                val key = context.getOpenAiKey()
                if (key != null) {
                    openAiService.setOpenAiKey(key)
                    updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
                }
            }
        }
        // Without microphone permission the screen opens on the microphone guide, and
        // onPermissionChange moves it on.
        if (uiState.hasRecordAudioAccess.not()) {
            updateState(uiState.copy(screenStage = ChatScreenStage.GUIDE_MICRO))
        }
        // Order matters here: the conversation row and a cat must exist before the cat is read,
        // and leftover empty messages are removed before speech results start arriving.
        viewModelScope.launch {
            createChatConversation()
            catRepository.createDefaultCat()
            // Throws inside this coroutine if the first emitted cat is null, even after
            // createDefaultCat.
            cat = catRepository.getLatestCat().first() ?: throw IllegalStateException("Cat not found")
            messageRepository.deleteEmptyMessages()
            // Parser updates drive human turns. Text heard so far goes into the last message,
            // speaking sets HUMAN_RECORDING, and stopping returns to DEFAULT unless a key is still
            // awaited.
            voiceToTextParser.state.collect { state ->
                if (state.spokenText.isNotEmpty() && messages.value.isNotEmpty()) {
                    // Replaces the whole translation with the current spoken text on each update.
                    val message = messages.value.last().copy(translation = state.spokenText)
                    messageRepository.updateMessage(message)
                }
                if (state.isSpeaking) {
                    updateState(uiState.copy(chatStage = ChatStage.HUMAN_RECORDING))
                } else {
                    if (uiState.chatStage != ChatStage.RECEIVING_KEY) {
                        updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
                    }
                    // On a parser error, the last message, where this turn's text would have gone,
                    // is deleted.
                    if (state.error != null && messages.value.isNotEmpty()) {
                        messageRepository.deleteMessage(messages.value.last())
                    }
                }
            }
        }
        // checkMessage runs on every message at every emission, so each check inside it must
        // tolerate seeing the same message many times.
        viewModelScope.launch {
            messages.collect { messages ->
                messages.forEach { message -> checkMessage(message) }
            }
        }
    }

    fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Assigns uiState directly, then moves from the microphone guide to the choice guide only if
     * access was granted while that guide is showing.
     */
    fun onPermissionChange(isGranted: Boolean) {
        uiState = uiState.copy(hasRecordAudioAccess = isGranted)
        if (isGranted && uiState.screenStage == ChatScreenStage.GUIDE_MICRO) {
            updateState(uiState.copy(screenStage = ChatScreenStage.GUIDE_CHOICE))
        }
    }

    fun updateState(newState: ChatUiState) {
        uiState = newState
    }

    /**
     * In DEFAULT, a click inserts a blank pet message and then, in the same coroutine, starts
     * recording to a file named by the current time in milliseconds. In PET_RECORDING, a click
     * stops and saves; other stages ignore it.
     */
    fun onClickPet() {
        when (uiState.chatStage) {
            ChatStage.DEFAULT -> {
                viewModelScope.launch {
                    addNewMessage(isHuman = false)
                    startRecording(fileName = System.currentTimeMillis().toString(), isHuman = false)
                }
            }

            ChatStage.PET_RECORDING -> saveAudio()

            else -> {}
        }
    }

    /**
     * The HUMAN_RECORDING stage is set by the parser's isSpeaking state, not by startRecording. A
     * click in that stage only stops the parser, and the text arrives through the state collected
     * in init.
     */
    fun onClickHuman() {
        when (uiState.chatStage) {
            ChatStage.DEFAULT -> {
                viewModelScope.launch {
                    addNewMessage(isHuman = true)
                    startRecording(fileName = System.currentTimeMillis().toString(), isHuman = true)
                }
            }

            ChatStage.HUMAN_RECORDING -> stopRecording()

            else -> {}
        }
    }

    /**
     * Stops any recording, deletes the audio file of each message, then deletes the chat's
     * messages and clears the non-empty flag.
     */
    fun onClickClear() {
        stopRecording()
        viewModelScope.launch {
            messages.value.forEach { message -> context.deleteFile(message.audio) }
            messageRepository.deleteMessages(CHAT_CONVERSATION_ID)
            updateState(uiState.copy(hasNonEmptyMessage = false))
        }
    }

    /**
     * Empty messages are dropped first. The new conversation's returned id, narrowed to Int, is
     * the target passed to transferMessages together with the chat's id.
     */
    fun onClickSave(conversationName: String) {
        viewModelScope.launch {
            messageRepository.deleteEmptyMessages()
            val conversationId = conversationRepository
                .insertConversation(Conversation(name = conversationName))
                .toInt()
            messageRepository.transferMessages(CHAT_CONVERSATION_ID, conversationId)
            updateState(uiState.copy(hasNonEmptyMessage = false))
        }
    }

    /**
     * Sets hasNonEmptyMessage once a message counts as filled: a human message needs text, while a
     * pet message needs both text and audio.
     */
    private fun checkMessage(message: Message) {
        if (message.isHuman) {
            if (uiState.hasNonEmptyMessage.not() && message.translation.isNotEmpty()) {
                updateState(uiState.copy(hasNonEmptyMessage = true))
            }
            // A human message whose text has arrived but has no audio gets a random stock sound
            // after 1000–2999 ms. The stage switch blocks a repeat while that delay runs, and a
            // copy that has changed in the list by then is not written back.
            if (uiState.chatStage != ChatStage.HUMAN_TRANSLATING && message.translation.isNotEmpty() && message.audio.isEmpty()) {
                updateState(uiState.copy(chatStage = ChatStage.HUMAN_TRANSLATING))
                viewModelScope.launch {
                    delay(1000L + Random.nextLong(2000L))
                    val audio = AudioRaw.entries.random()
                    if (messages.value.contains(message)) {
                        messageRepository.updateMessage(
                            message = message.copy(
                                audio = audio.name,
                                duration = audio.audioData.duration,
                                amplitudes = audio.audioData.amplitudes
                            )
                        )
                    }
                    // Returns to DEFAULT whether or not an update was written, which lifts the
                    // guard for the next message.
                    updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
                }
            }
        } else {
            if (uiState.hasNonEmptyMessage.not() && message.translation.isNotEmpty() && message.audio.isNotEmpty()) {
                updateState(uiState.copy(hasNonEmptyMessage = true))
            }
            // A pet message that has audio but no text gets a translation; its meowCount was
            // stored by saveAudio.
            if (uiState.chatStage != ChatStage.PET_TRANSLATING && message.translation.isEmpty() && message.audio.isNotEmpty()) {
                updateState(uiState.copy(chatStage = ChatStage.PET_TRANSLATING))
                // With at least one meow the text comes from the model; with zero meows the
                // not_hear string is stored instead.
                if (message.meowCount > 0) {
                    viewModelScope.launch {
                        // Answer the last played message only if it was played within the last two minutes
                        val translation = if (lastPlayedMessage == null || System.currentTimeMillis() - lastPlayedTime >= PLAYBACK_ACTUALITY) {
                            openAiService.talk(
                                cat = cat ?: DEFAULT_CAT,
                                message = "Tell me something"
                            )
                        } else {
                            openAiService.talk(
                                cat = cat ?: DEFAULT_CAT,
                                message = lastPlayedMessage!!.translation
                            )
                        }
                        // An empty reply writes nothing, so the message stays untranslated.
                        if (translation.isNotEmpty()) {
                            messageRepository.updateMessage(message.copy(translation = translation))
                        }
                    }
                } else {
                    viewModelScope.launch {
                        messageRepository.updateMessage(
                            message.copy(translation = context.getString(R.string.not_hear))
                        )
                    }
                }
                updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
            }
        }
    }

    /**
     * Creates the fixed chat conversation only if the first emitted lookup for
     * CHAT_CONVERSATION_ID is null; an existing row is left as it is.
     */
    private suspend fun createChatConversation() {
        val chat = conversationRepository.getConversation(CHAT_CONVERSATION_ID).firstOrNull()
        if (chat != null) return
        conversationRepository.insertConversation(
            Conversation(id = CHAT_CONVERSATION_ID, name = "Chat")
        )
    }

    /**
     * Removes leftover empty messages, then inserts a blank message for the given side, for the
     * recording to fill.
     */
    private suspend fun addNewMessage(isHuman: Boolean) {
        messageRepository.deleteEmptyMessages()
        messageRepository.insertMessage(getDefaultMessage(isHuman))
    }

    /**
     * Human input starts only the speech parser. Pet input sets PET_RECORDING and starts the audio
     * recorder and the sound classifier together.
     */
    private fun startRecording(fileName: String, isHuman: Boolean) {
        if (isHuman) {
            voiceToTextParser.start()
        } else {
            updateState(uiState.copy(chatStage = ChatStage.PET_RECORDING))
            audioRecorder.start(fileName)
            soundClassification.start()
        }
    }

    /**
     * Resets the stage and stops all three sources, whichever was running. The recorder's returned
     * file name may be null.
     */
    private fun stopRecording(): RecordedAudio {
        updateState(uiState.copy(chatStage = ChatStage.DEFAULT))
        voiceToTextParser.stop()
        return RecordedAudio(
            fileName = audioRecorder.stop(),
            meowCount = soundClassification.stop()
        )
    }

    /**
     * Duration and amplitudes are read from the finished file. A null file name becomes an empty
     * name, and missing data becomes zero duration and no amplitudes. The result goes into the
     * last message, which checkMessage then translates.
     */
    private fun saveAudio() {
        val audio = stopRecording()
        viewModelScope.launch {
            val audioData = audioRecorder.calculateAmplitudes(context.getFile(audio.fileName ?: ""))
            if (messages.value.isNotEmpty()) {
                messageRepository.updateMessage(
                    message = messages.value.last().copy(
                        audio = audio.fileName ?: "",
                        duration = audioData?.duration ?: 0,
                        amplitudes = audioData?.amplitudes ?: emptyList(),
                        meowCount = audio.meowCount
                    )
                )
            }
        }
    }

    /**
     * Copies DEFAULT_MESSAGE, changing only which side it belongs to.
     */
    private fun getDefaultMessage(isHuman: Boolean) = DEFAULT_MESSAGE.copy(
        isHuman = isHuman
    )

    /**
     * Stops any recording still running when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        stopRecording()
    }
}


/**
 * Blank message template copied by getDefaultMessage; the code treats an empty translation and
 * empty audio as unfilled.
 */
val DEFAULT_MESSAGE = Message(
    conversationId = 1,
    isHuman = true,
    translation = "",
    audio = "",
    amplitudes = emptyList(),
    duration = 0,
    meowCount = 0,
)
