// Stand-in for the imported scripting library: only the members that the project calls.
package com.evbedex.scriptforge.token

// priority > 0: a binary operator, higher binds tighter; patternGroup: the groups its regex takes
data class TokenTypeConfig(val priority: Int = 0, val patternGroup: Int = 1)

open class TokenType(val regex: String?, val config: TokenTypeConfig = TokenTypeConfig()) {
    data object Plus : TokenType("\\+", TokenTypeConfig(50))
    data object Minus : TokenType("-", TokenTypeConfig(50))
    data object Times : TokenType("\\*", TokenTypeConfig(60))
    data object Div : TokenType("/", TokenTypeConfig(60))
    data object Equal : TokenType("==", TokenTypeConfig(30))
    data object More : TokenType(">", TokenTypeConfig(30))
    data object Less : TokenType("<", TokenTypeConfig(30))
    data object And : TokenType("&&", TokenTypeConfig(20))
    data object Or : TokenType("\\|\\|", TokenTypeConfig(10))
    data object Access : TokenType("\\.", TokenTypeConfig(80))
    data object Invoke : TokenType("\\w+\\(\\)")
    data object InvokeWithArgument : TokenType("\\w+\\(")
    data object Separator : TokenType(",")
    data object OpeningBrackets : TokenType("\\(")
    data object ClosingBrackets : TokenType("\\)")
    data object DoubleValue : TokenType("\\d+(?:\\.\\d+)?")
    data object StringValue : TokenType("\"[^\"]*\"")
    data object OpeningSquareBrackets : TokenType("\\[", TokenTypeConfig(70))
    data object ClosingSquareBrackets : TokenType("]")
    data object Value : TokenType("\\w+")
}

// The name of the type's function in the engine
val TokenType.expression: String get() = toString()

class Token(val type: TokenType, val value: String)

abstract class TokenTypesProvider {
    abstract val sequenceTokenTypeFind: List<TokenType>

    // Built once, on the first script: the types' regexes in list order, and where each one's group starts
    private val pattern by lazy { Regex(sequenceTokenTypeFind.joinToString("|") { "(${it.regex})" }) }
    private val groups by lazy { sequenceTokenTypeFind.runningFold(1) { group, type -> group + type.config.patternGroup } }

    // A match's type is the first whose group took part; spaces between matches are skipped.
    fun tokenize(script: String): List<Token> {
        return pattern.findAll(script).map { match ->
            Token(sequenceTokenTypeFind[groups.indexOfFirst { match.groups[it] != null }], match.value)
        }.toList()
    }
}
