package com.evbedex.conditionscript

/**
 * As a data class, two options with equal fields compare equal.
 */
data class Option(
    // Text to selected
    val text: String,
    // Is corrected
    val isCorrected: Boolean,
    // Was selected
    val isSelected: Boolean
)
