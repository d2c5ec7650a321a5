/*
 * Exposes script functions to a scriptforge Engine, each backed by a callback passed to the
 * constructor. A host registers the name/function pairs in lib. Where loads a message by id into a
 * script variable. readChatValue and saveChatValue read and write numeric chat values by key,
 * throwing IllegalArgumentException when a value is missing or not saved.
 */
package com.evbedex.conditionscript.libs

import co.touchlab.kermit.Logger
import com.evbedex.conditionscript.Message
import com.evbedex.conditionscript.NotImplementedException
import com.evbedex.conditionscript.script.ConditionScriptTokenTypesProvider
import com.evbedex.scriptforge.FunctionalType
import com.evbedex.scriptforge.FunctionalType1
import com.evbedex.scriptforge.FunctionalType2
import com.evbedex.scriptforge.FunctionalType3
import com.evbedex.scriptforge.engine.Engine
import com.evbedex.scriptforge.engine.ValuePath
import com.evbedex.scriptforge.token.expression

class MessageManagerLib(
    readMessageById: (Long) -> Message?,
    readChatValue: (String) -> Double?,
    saveChatValue: (String, Double) -> Boolean
) {

    /**
     * Each pair maps a script-visible name to its implementation; the Where name is taken from
     * ConditionScriptTokenTypesProvider instead of a literal.
     */
    val lib: List<Pair<String, FunctionalType>> = listOf(
        ConditionScriptTokenTypesProvider.Where.expression to object : FunctionalType3<ValuePath, String, Any> {
            override fun Engine.function(
                variable: ValuePath,
                fieldName: String,
                value: Any
            ): Any {
                // Field names match case-insensitively, so "ID" also selects lookup by id; any
                // other field throws NotImplementedException.
                when (fieldName.lowercase()) {
                    "id" -> {
                        // value goes through toString before toLong, so a non-numeric value throws
                        // NumberFormatException; an unknown id returns false without calling
                        // saveValue.
                        val message = readMessageById(value.toString().toLong()) ?: return false
                        Logger.d("Where(fieldName: $fieldName, value: $value) message: $message")
                        saveValue(variable, message)
                        return true
                    }

                    else -> throw NotImplementedException("Find by $fieldName not implemented")
                }
            }
        },

        "readChatValue" to object : FunctionalType1<String> {
            override fun Engine.function(key: String): Any {
                // A missing key throws instead of handing null to the script.
                return readChatValue(key) ?: throw IllegalArgumentException("Chat value $key not found")
            }
        },

        // saveChatValue(key, value): returns true if the value was saved, otherwise throws
        "saveChatValue" to object : FunctionalType2<String, Double> {
            override fun Engine.function(key: String, value: Double): Any {
                return saveChatValue(key, value).also {
                    if (!it) {
                        throw IllegalArgumentException("Chat value $key not saved")
                    }
                }
            }
        }
    )

}
