/*
 * Open subclass of SequencesKt__SequencesKt that adds no members of its own.
 */
package com.tuya.smart.common.light

import kotlin.sequences.SequencesKt__SequencesKt

public open class SequenceUtils : SequencesKt__SequencesKt()
