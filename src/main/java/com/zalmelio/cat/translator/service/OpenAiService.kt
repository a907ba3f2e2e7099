/*
 * Sends a user message to a chat assistant that plays a pet cat and returns its reply as text, or
 * "" when no key is set or the run ends badly. setOpenAiKey must be called before talk can do
 * anything. The assistant is created on the first talk call and reused after that. Each talk opens
 * a new thread, posts the message, and starts a run whose instructions are built from the Cat's
 * fields. It then polls the run until it finishes and reads the reply from the thread's messages.
 */
package com.zalmelio.cat.translator.service

import com.aallam.openai.api.BetaOpenAI
import com.aallam.openai.api.assistant.Assistant
import com.aallam.openai.api.assistant.AssistantRequest
import com.aallam.openai.api.assistant.AssistantTool
import com.aallam.openai.api.core.Role
import com.aallam.openai.api.core.Status
import com.aallam.openai.api.message.Message
import com.aallam.openai.api.message.MessageContent
import com.aallam.openai.api.message.MessageRequest
import com.aallam.openai.api.model.ModelId
import com.aallam.openai.api.run.RunRequest
import com.aallam.openai.client.OpenAI
import com.zalmelio.cat.translator.data.entity.Cat
import kotlinx.coroutines.delay

@OptIn(BetaOpenAI::class)
class OpenAiService {
    /**
     * Only setOpenAiKey sets this to true. talk checks it before using openAI, which is lateinit
     * and would throw if read before setOpenAiKey.
     */
    var hasKey: Boolean = false
        private set

    private lateinit var openAI: OpenAI
    /**
     * Stays null until the first talk call. If creating it throws, it remains null and the next
     * call tries again.
     */
    private var assistant: Assistant? = null
    fun setOpenAiKey(openAiKey: String) {
        openAI = OpenAI(openAiKey)
        hasKey = true
    }

    private suspend fun initAssistant() {
        assistant = openAI.assistant(
            request = AssistantRequest(
                model = ModelId("gpt-4-turbo"),
                name = "Cat",
                instructions = "You are my imaginary cat.",
                tools = listOf(AssistantTool.CodeInterpreter)
            )
        )
    }

    suspend fun talk(cat: Cat, message: String): String {
        if(!hasKey) return ""
        if(assistant==null) {
            initAssistant()
        }
        // A new thread is made on every call, so no earlier exchange is seen by this run.
        val thread = openAI.thread()
        openAI.message(
            threadId = thread.id,
            request = MessageRequest(
                role = Role.User,
                content = message
            )
        )
        val run = openAI.createRun(
            threadId = thread.id,
            request = RunRequest(
                assistantId = assistant!!.id,
                instructions = "You are my imaginary cat named ${cat.name}. You are ${if (cat.isMale == true) "Male" else "Female"}. " +
                        "You are ${cat.years} years and ${cat.months} months old. " +
                        "You eat ${cat.eats}. You sleep ${cat.sleep}. You play with ${cat.play}. " +
                        "Communicate with me in simple phrases, at the intellectual level of a cat, express your " +
                        "needs for food, caresses and other feline wishes, and I will imagine that I fulfill your " +
                        "wishes. Speak briefly, avoid overly complex phrases and thoughts, I want to imagine you " +
                        "as my real cat. Answer directly only the questions that are clear to you like a cat, " +
                        "otherwise ignore them. Don't be too polite or " +
                        "caring, cats are usually selfish." +
                        "Sometimes I'll ask you to tell me something, acting as if you wanted to address me yourself, " +
                        "with any feline whimsy, worry, or whatever else a cat might express to its owner."
            )
        )
        // The first status check happens 1500 ms after the run is created.
        delay(1500)

        // Completed ends polling; a failed, cancelled, expired or action-requiring run returns "";
        // any other status is polled again every 1500 ms.
        while (true) {
            val retrievedRun = openAI.getRun(threadId = thread.id, runId = run.id)

            if (retrievedRun.status == Status.Completed) break
            if (retrievedRun.status == Status.Failed || retrievedRun.status == Status.Cancelled ||
                retrievedRun.status == Status.Expired || retrievedRun.status == Status.RequiresAction) return ""
            // wait before polling the run again
            delay(1500)
        }
        val messages: List<Message> = openAI.messages(threadId = thread.id)
        // The loop returns on its first element, so only the first message in the returned list is
        // read. An empty list falls through to "". A first content part that is not Text throws
        // IllegalStateException, and first() throws NoSuchElementException if the content list is
        // empty.
        messages.forEach{ threadMessage ->
            val textContent = threadMessage.content.first() as? MessageContent.Text
            if (textContent == null) {
                throw IllegalStateException("Expected MessageContent.Text")
            }
            return textContent.text.value
        }
        return ""
    }
}
