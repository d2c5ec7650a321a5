/*
 * Runs condition scripts through one shared ConditionScriptRunner, using a MessageManagerLib whose
 * lookups are lambdas over two in-memory messages and a mutable chat-value map. Each test passes
 * in a script string and checks the returned value or the type of exception thrown. Variables
 * bound by whereid stay in the runner, so later run calls in the same test can read them.
 */
package com.evbedex.conditionscript

import com.evbedex.conditionscript.libs.MessageManagerLib
import com.evbedex.conditionscript.script.ConditionScriptRunner
import com.evbedex.scriptforge.FunctionNotExistException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ConditionScriptTest {
    private val options = listOf(Option("Yes", true, false), Option("No", false, true))
    private val messages = listOf(Message("1", MessageType.Text, null), Message("2", MessageType.SingleChoiceTask, options))
    private val chatValues = mutableMapOf("score" to 2.0)
    /**
     * When false, the save lambda stores nothing and returns false, and the chatValues test
     * expects that to surface as an IllegalArgumentException.
     */
    private var saves = true
    private val lib = MessageManagerLib(
        readMessageById = { id -> messages.find { it.id == id.toString() } },
        readChatValue = { chatValues[it] },
        saveChatValue = { key, value -> saves.also { if (it) chatValues[key] = value } }
    ).lib
    private val runner = ConditionScriptRunner()
    private fun run(script: String) = runner.run(script, lib)

    @Test
    fun expressions() {
        // The left side works out as 1 + 6 - 4 - 2 = 1, so the first comparison is already true.
        assertEquals(true, run("1 + 2 * 3 - 4 - 2 == 1 && (1 + 2) / 3 > 0 || 1 < 0"))
        assertFailsWith<IllegalStateException> { run("(1 2") }
    }

    @Test
    fun where() {
        assertEquals(true, run("m whereid \"2\" && n whereID \"1\" && m.type == \"SingleChoiceTask\""))
        assertEquals(false, run("x whereid \"9\" && x.type == \"Text\""))
        assertFailsWith<NotImplementedException> { run("m whereage \"2\"") }
        assertFailsWith<NumberFormatException> { run("m whereid \"x\"") }
        assertFailsWith<FunctionNotExistException> { ConditionScriptRunner().run("m whereid \"2\"") }
    }

    @Test
    fun chatValues() {
        assertEquals(true, run("saveChatValue(\"score\", readChatValue(\"score\") + 1)"))
        assertEquals(3.0, chatValues["score"])
        assertFailsWith<IllegalArgumentException> { run("readChatValue(\"none\")") }
        saves = false
        assertFailsWith<IllegalArgumentException> { run("saveChatValue(\"score\", 4)") }
    }

    @Test
    fun messageStdLib() {
        // Binds m to message 2 and t to message 1, whose null options read as an empty list in the
        // checks below.
        run("m whereid \"2\" && t whereid \"1\"")
        assertEquals(listOf(false, "Yes", true, true, emptyList<Option>()),
            listOf("m.options[0].isSelected", "m.options[0].text", "m.options[0].isCorrected", "m.options[1].isSelected", "t.options").map(::run))
    }
}
