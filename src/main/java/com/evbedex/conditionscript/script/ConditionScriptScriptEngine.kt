/*
 * Adds a where operator to the base script engine: Where nodes call a registered three-argument
 * function with the left value, the field name after where, and the right value, while other nodes
 * go to the base engine.
 */
package com.evbedex.conditionscript.script

import com.evbedex.conditionscript.libs.messageStdLib
import com.evbedex.scriptforge.FunctionNotExistException
import com.evbedex.scriptforge.FunctionalType3
import com.evbedex.scriptforge.compiler.CommandNode
import com.evbedex.scriptforge.engine.ScriptForgeScriptEngine
import com.evbedex.scriptforge.engine.ValuePath

internal class ConditionScriptScriptEngine : ScriptForgeScriptEngine(messageStdLib) {
    override fun processingCommandNode(node: CommandNode): Any {
        return when (node.type) {
            ConditionScriptTokenTypesProvider.Where -> processingWhereOperator(node)
            else -> super.processingCommandNode(node)
        }
    }

    private fun processingWhereOperator(node: CommandNode): Any {
        // The left operand is evaluated first; a token such as whereAge gives the field name Age,
        // and a plain where gives an empty name.
        val variable = processing(node.left)

        // Field name captured right after the `where` keyword
        val whereField = ConditionScriptTokenTypesProvider.Where.regex?.let { Regex(it).find(node.token.value)?.groupValues?.get(1) } ?: ""

        val path = getValuePath(node.type)

        // The first entry whose key equals the path, or matches it as a regex, is used; if none
        // matches, FunctionNotExistException is thrown.
        val functionalType = values.entries.firstOrNull {
            (it.key == path.path || Regex(it.key).matches(path.path)) && it.value is FunctionalType3<*, *, *>
        }?.value as? FunctionalType3<*, *, *>

        return functionalType?.invokeWithEngine(
            engine = this,
            arguments = arrayOf(
                variable,
                whereField,
                returnValue(processing(node.right))
            )
        )
            ?: throw FunctionNotExistException(path.path)
    }
}
