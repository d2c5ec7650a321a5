// Stand-in for the imported scripting library: only the members that the project calls.
@file:Suppress("UNCHECKED_CAST")

package com.evbedex.scriptforge

import com.evbedex.scriptforge.compiler.compile
import com.evbedex.scriptforge.engine.Engine
import com.evbedex.scriptforge.engine.ScriptForgeScriptEngine
import com.evbedex.scriptforge.token.TokenTypesProvider

interface FunctionalType {
    fun invokeWithEngine(engine: Engine, arguments: Array<Any>): Any
}

interface FunctionalType1<A> : FunctionalType {
    fun Engine.function(a: A): Any
    override fun invokeWithEngine(engine: Engine, arguments: Array<Any>) = engine.function(arguments[0] as A)
}

interface FunctionalType2<A, B> : FunctionalType {
    fun Engine.function(a: A, b: B): Any
    override fun invokeWithEngine(engine: Engine, arguments: Array<Any>) = engine.function(arguments[0] as A, arguments[1] as B)
}

interface FunctionalType3<A, B, C> : FunctionalType {
    fun Engine.function(a: A, b: B, c: C): Any
    override fun invokeWithEngine(engine: Engine, arguments: Array<Any>) =
        engine.function(arguments[0] as A, arguments[1] as B, arguments[2] as C)
}

class FunctionNotExistException(name: String) : Exception("Function $name does not exist")

class Runner(private val scriptEngine: ScriptForgeScriptEngine, private val tokenTypesProvider: TokenTypesProvider) {
    fun run(script: String, lib: List<Pair<String, FunctionalType>> = emptyList()): Any {
        scriptEngine.values.putAll(lib)
        return scriptEngine.returnValue(scriptEngine.processing(compile(tokenTypesProvider.tokenize(script))))
    }
}
