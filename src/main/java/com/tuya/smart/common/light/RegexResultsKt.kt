package com.tuya.smart.common.light

import java.util.regex.Matcher

import kotlin.text.FlagEnum
import kotlin.text.MatchResult
import kotlin.text.MatcherMatchResult

/**
 *
 * Extension functions for [MatchResult].
 */

/**
 * Finds the next match starting at [from], or returns null.
 */
public inline fun Matcher.findNext(from: Int, input: CharSequence): MatchResult? {
    // Matcher.find(from) resets the matcher first and throws IndexOutOfBoundsException when from
    // is outside the input.
    return this.findNextMatch(from, input)
}

/**
 * Finds the next match starting at [from], or returns null.
 */
public fun Matcher.findNextMatch(from: Int, input: CharSequence): MatchResult? =
    if (!this.find(from)) null else MatcherMatchResult(this, input)

public inline fun Matcher.matchEntire(sequence: CharSequence): MatchResult? {
    return this.matchFull(sequence)
}



/**
 * matches() needs the whole region to match. A partial match returns null.
 */
fun Matcher.matchFull(sequence: CharSequence): MatchResult? = when{
   this.matches() -> MatcherMatchResult(this, sequence)
    else -> null
}

/**
 * Returns the range of character positions matched by this match.
 */
public inline fun java.util.regex.MatchResult.toRange(): IntRange {
    return this.wholeRange()
}

/**
 * Returns the range of character positions matched by this match.
 */
public fun java.util.regex.MatchResult.wholeRange(): IntRange {
    // end() is exclusive, hence until: a match over indices 2, 3 and 4 has end 5 and gives 2..4.
    // An empty match gives an empty range.
    return this.start() until this.end()
}

/**
 * Returns the range of character positions matched by the given [group] during this match.
 *
 * @param group index of the captured group, starting from 1 for the first capturing group.
 */
public inline fun java.util.regex.MatchResult.groupRange(group: Int): IntRange {
    return this.groupRangeOf(group)
}

/**
 * Returns the range of character positions matched by the given [group] during this match.
 *
 * @param group index of the captured group, starting from 1 for the first capturing group.
 */
public fun java.util.regex.MatchResult.groupRangeOf(group: Int): IntRange {
    // A group that did not take part reports -1 for start and end, so the result is an empty
    // range.
    return this.start(group) until this.end(group)
}

/**
 * Returns bitwise combination of flags from this collection.
 */
public inline fun Iterable<FlagEnum>.combineFlags(): Int {
    return this.sumFlags()
}

public fun  Iterable<FlagEnum>.sumFlags(): Int {
    // An empty collection gives 0. With OR, repeated flags count once, e.g. 2, 2 and 4 give 6.
    var flagSum: Int = 0
    for (flagEnum in this) {
        flagSum = flagSum or flagEnum.value
    }
    return flagSum
}
