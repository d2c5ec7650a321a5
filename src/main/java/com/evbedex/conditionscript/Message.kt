/*
 * Holds a message's id, its MessageType and an optional, nullable list of options.
 */
package com.evbedex.conditionscript

class Message(
    val id: String,
    val type: MessageType,
    val options: List<Option>?
)
