// Stand-in for the imported scripting library: only the members that the project calls.
package com.evbedex.scriptforge.compiler

import com.evbedex.scriptforge.token.Token
import com.evbedex.scriptforge.token.TokenType.*

class CommandNode(
    val token: Token,
    val left: CommandNode? = null,
    val right: CommandNode? = null,
    val arguments: List<CommandNode> = emptyList()
) {
    val type get() = token.type
}

// An operand, then binary operators by priority, left to right; tokens left over or a missing bracket are an error.
fun compile(tokens: List<Token>): CommandNode {
    var position = 0
    fun next() = tokens.getOrNull(position++) ?: error("Unexpected end of script")

    fun expression(minPriority: Int): CommandNode {
        val token = next()
        var left = when (token.type) {
            DoubleValue, StringValue, Value, Invoke -> CommandNode(token)
            OpeningBrackets, InvokeWithArgument -> {
                val arguments = mutableListOf(expression(1))
                while (next().type == Separator) arguments += expression(1)
                check(tokens[position - 1].type == ClosingBrackets) { ") missing" }
                if (token.type == OpeningBrackets) arguments.single() else CommandNode(token, arguments = arguments)
            }
            else -> error("Unexpected ${token.value}")
        }
        while (true) {
            val operator = tokens.getOrNull(position)?.takeIf { it.type.config.priority >= minPriority } ?: return left
            position++
            val index = operator.type == OpeningSquareBrackets
            left = CommandNode(operator, left, expression(if (index) 1 else operator.type.config.priority + 1))
            check(!index || next().type == ClosingSquareBrackets) { "] missing" }
        }
    }
    return expression(1).also { check(position == tokens.size) { "Unexpected ${tokens[position].value}" } }
}
