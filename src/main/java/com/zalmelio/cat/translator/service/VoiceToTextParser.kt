/*
 * Wraps the system SpeechRecognizer behind a StateFlow: start resets the state and begins
 * listening, and the recognizer's callbacks then update spoken text, the speaking flag and errors.
 * stop only ends listening, so a final result can still arrive afterwards through onResults.
 */
package com.zalmelio.cat.translator.service

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * error holds a message string; null means no error since the last reset or ready callback.
 */
data class VoiceToTextParserState(
    val spokenText: String = "",
    val isSpeaking: Boolean = false,
    val error: String? = null,
)

/**
 * Speech to text through the system SpeechRecognizer; call start and stop on the main thread.
 */
class VoiceToTextParser(private val app: Application) : RecognitionListener {

    private val _state = MutableStateFlow(VoiceToTextParserState())
    val state: StateFlow<VoiceToTextParserState> = _state.asStateFlow()

    /**
     * Lazy, so the recognizer is created on the first start, which the platform requires to run on
     * the main thread.
     */
    private val recognizer by lazy { SpeechRecognizer.createSpeechRecognizer(app) }

    /**
     * languages is a comma-separated list of language tags; the first one is recognised, null
     * leaves the device language.
     */
    fun start(languages: String? = null) {
        // Each start clears the previous text and error.
        _state.value = VoiceToTextParserState()
        if (!SpeechRecognizer.isRecognitionAvailable(app)) {
            _state.update { it.copy(error = "Speech recognition is not available") }
            return
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // "en-US,fr-FR" requests "en-US".
            languages?.substringBefore(',')?.let { putExtra(RecognizerIntent.EXTRA_LANGUAGE, it) }
        }
        // The listener is attached again on every start; it is always this object.
        recognizer.setRecognitionListener(this)
        recognizer.startListening(intent)
        _state.update { it.copy(isSpeaking = true) }
    }

    fun stop() {
        // The flag drops right away, before the recognizer delivers its final result.
        _state.update { it.copy(isSpeaking = false) }
        recognizer.stopListening()
    }

    /**
     * Only the top hypothesis is kept; a null bundle or an empty list leaves the earlier text in
     * place.
     */
    override fun onResults(results: Bundle?) {
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            ?.firstOrNull()
            ?.let { text -> _state.update { it.copy(spokenText = text) } }
    }

    override fun onError(error: Int) {
        // ERROR_CLIENT follows our own stopListening.
        if (error == SpeechRecognizer.ERROR_CLIENT) return
        // Any other code ends the session and shows the numeric code in the message.
        _state.update { it.copy(isSpeaking = false, error = "Speech recognition error $error") }
    }

    /**
     * The end of speech only clears the flag; the text arrives later through onResults.
     */
    override fun onEndOfSpeech() {
        _state.update { it.copy(isSpeaking = false) }
    }

    /**
     * A ready recognizer clears any earlier error.
     */
    override fun onReadyForSpeech(params: Bundle?) {
        _state.update { it.copy(error = null) }
    }

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    /**
     * Partial results are ignored, so spokenText changes only on final results.
     */
    override fun onPartialResults(partialResults: Bundle?) = Unit

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
