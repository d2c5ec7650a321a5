/*
 * Builds a Runner that pairs the condition-script engine with its token types.
 */
package com.evbedex.conditionscript.script

import com.evbedex.scriptforge.Runner

fun ConditionScriptRunner(): Runner = Runner(
    scriptEngine = ConditionScriptScriptEngine(),
    tokenTypesProvider = ConditionScriptTokenTypesProvider()
)
