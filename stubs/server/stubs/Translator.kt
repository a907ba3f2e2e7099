// Part of the stand-in translation endpoint (see ApiServer): the cat's "translation" is made from
// what the request carries (the human's last words, the style, the language, the previous emotion
// and the recent translations), as a real model would, but by plain rules.
package stubs

import com.google.gson.JsonObject

object Translator {
    private val emotions = listOf(
        "neutral", "affectionate", "curious", "playful", "proud",
        "annoyed", "dramatic", "suspicious", "mischievous",
    )
    private val keywords = mapOf(
        "food" to "affectionate", "eat" to "affectionate", "treat" to "affectionate",
        "no" to "annoyed", "stop" to "annoyed", "play" to "playful", "good" to "proud",
    )
    private val openers = mapOf(
        "baby_cat" to "Mew mew!", "home_cat" to "Purr...", "curious" to "Hmm?", "clever" to "Obviously,",
        "professor" to "As I have observed,", "romantic" to "My dear human,", "poet" to "Oh moonlit friend,",
        "dramatic" to "This is a tragedy!", "tiny_villain" to "Mwahaha,",
    )
    private val hello = mapOf("es" to "Hola", "de" to "Hallo", "fr" to "Bonjour", "it" to "Ciao", "pt" to "Olá")

    fun translate(request: JsonObject): Map<String, String> {
        val message = request.text("message")
        val previous = request.text("previous_emotion")
        val words = message.lowercase().split(Regex("\\W+"))
        val emotion = when {
            message.trim().endsWith("?") -> "curious"
            else -> words.firstNotNullOfOrNull { keywords[it] }
                ?: emotions[(emotions.indexOf(previous) + 1) % emotions.size]
        }
        val recent = request.text("recent_translations").split(" | ").filter { it.isNotBlank() }
        val greeting = hello[request.text("language").substringBefore('-')] ?: "Hey"
        val opener = openers[request.text("translation_style")] ?: "Meow."
        val echo = if (message.isBlank()) "you are quiet today" else "you said \"${message.trim()}\""
        val again = if (recent.isEmpty()) "" else " (after ${recent.size} earlier thoughts)"
        return mapOf("translation" to "$opener $greeting, $echo. I feel $emotion$again.", "emotion" to emotion)
    }

    private fun JsonObject.text(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
}
