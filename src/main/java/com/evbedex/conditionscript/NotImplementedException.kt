/*
 * Exception carrying only a message, thrown by Where for unsupported field lookups.
 */
package com.evbedex.conditionscript

class NotImplementedException(
    message: String
) : Exception(message)
