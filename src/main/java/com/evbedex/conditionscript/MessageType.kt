/*
 * Enumerates message kinds, from plain text to choice tasks and media.
 */
package com.evbedex.conditionscript

enum class MessageType {
    Text,
    SingleChoiceTask,
    MultiChoiceTask,
    SingleChoiceAnswer,
    Images,
    Videos,
    EnterText
}
