package com.evbedex.conditionscript.libs

import com.evbedex.conditionscript.Message
import com.evbedex.conditionscript.Option
import com.evbedex.scriptforge.FunctionalType
import com.evbedex.scriptforge.FunctionalType1
import com.evbedex.scriptforge.engine.Engine

/**
 * The engine's own functions, which read a kept message and its options.
 */
val messageStdLib: List<Pair<String, FunctionalType>> = listOf(
    // The type's name, so a script compares it with a string
    "type" to read<Message> { type.name },
    "options" to read<Message> { options ?: emptyList<Option>() },
    "text" to read<Option> { text },
    "isCorrected" to read<Option> { isCorrected },
    "isSelected" to read<Option> { isSelected }
)

private fun <T> read(field: T.() -> Any) = object : FunctionalType1<T> {
    override fun Engine.function(a: T): Any = a.field()
}
