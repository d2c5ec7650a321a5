// Stand-in for the imported scripting library: only the members that the project calls.
package com.evbedex.scriptforge.engine

import com.evbedex.scriptforge.FunctionNotExistException
import com.evbedex.scriptforge.FunctionalType
import com.evbedex.scriptforge.compiler.CommandNode
import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.TokenType.*
import com.evbedex.scriptforge.token.expression

data class ValuePath(val path: String)

interface Engine {
    fun saveValue(variable: ValuePath, value: Any)
}

open class ScriptForgeScriptEngine(lib: List<Pair<String, FunctionalType>>) : Engine {
    val values: MutableMap<String, Any> = lib.toMap(mutableMapOf())

    fun getValuePath(type: TokenType) = ValuePath(type.expression)

    override fun saveValue(variable: ValuePath, value: Any) {
        values[variable.path] = value
    }

    fun returnValue(value: Any): Any = if (value is ValuePath) values.getValue(value.path) else value

    fun processing(node: CommandNode?): Any = processingCommandNode(node!!)

    open fun processingCommandNode(node: CommandNode): Any {
        // Resolved only when read, so && and || stop early
        val left by lazy { returnValue(processing(node.left)) }
        val right by lazy { returnValue(processing(node.right)) }
        return when (node.type) {
            DoubleValue -> node.token.value.toDouble()
            StringValue -> node.token.value.removeSurrounding("\"")
            Value -> ValuePath(node.token.value)
            Invoke, InvokeWithArgument -> call(node, emptyList())
            Access -> call(node.right!!, listOf(left))
            OpeningSquareBrackets -> (left as List<*>)[(right as Double).toInt()]!!
            Plus -> left as Double + right as Double
            Minus -> left as Double - right as Double
            Times -> left as Double * right as Double
            Div -> left as Double / right as Double
            More -> (left as Double) > right as Double
            Less -> (left as Double) < right as Double
            Equal -> left == right
            And -> left as Boolean && right as Boolean
            Or -> left as Boolean || right as Boolean
            else -> throw FunctionNotExistException(getValuePath(node.type).path)
        }
    }

    private fun call(node: CommandNode, receiver: List<Any>): Any {
        val name = node.token.value.substringBefore("(")
        val function = values.entries.firstOrNull { (it.key == name || Regex(it.key).matches(name)) && it.value is FunctionalType }
            ?.value as? FunctionalType ?: throw FunctionNotExistException(name)
        return function.invokeWithEngine(this, (receiver + node.arguments.map { returnValue(processing(it)) }).toTypedArray())
    }
}
