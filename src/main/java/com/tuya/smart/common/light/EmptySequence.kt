/*
 * Singleton empty sequence; its iterator yields nothing and bdpdqbp returns itself for any n.
 */
package com.tuya.smart.common.light

import kotlin.sequences.DropTakeSequence
import kotlin.sequences.Sequence

internal object EmptySequence : Sequence<Nothing>, DropTakeSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun bdpdqbp(n: Int): EmptySequence = EmptySequence
}
