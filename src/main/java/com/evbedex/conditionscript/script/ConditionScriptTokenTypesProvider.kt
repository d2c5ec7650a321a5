/*
 * Declares the tokens for condition scripts: the standard ScriptForge tokens plus a where token
 * whose text may carry a field name, all listed in the sequence used for token lookup.
 */
package com.evbedex.conditionscript.script

import com.evbedex.scriptforge.token.TokenType
import com.evbedex.scriptforge.token.TokenTypeConfig
import com.evbedex.scriptforge.token.TokenTypesProvider

internal class ConditionScriptTokenTypesProvider : TokenTypesProvider() {
    /**
     * Matches where followed by an optional run of word characters; the engine reads that captured
     * suffix as the field name.
     */
    data object Where : TokenType(
        regex = "where(\\w*)",
        config = TokenTypeConfig(
            priority = 40,
            patternGroup = 2
        )
    )

    override val sequenceTokenTypeFind: List<TokenType> = listOf(
        TokenType.Plus,
        TokenType.Minus,
        TokenType.Times,
        TokenType.Div,
        TokenType.Equal,
        TokenType.More,
        TokenType.Less,
        TokenType.And,
        TokenType.Or,
        TokenType.Access,
        TokenType.Invoke,
        TokenType.InvokeWithArgument,
        Where,
        TokenType.Separator,
        TokenType.OpeningBrackets,
        TokenType.ClosingBrackets,
        TokenType.DoubleValue,
        TokenType.StringValue,
        TokenType.OpeningSquareBrackets,
        TokenType.ClosingSquareBrackets,
        TokenType.Value,
    )
}
