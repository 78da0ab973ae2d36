package com.tuya.smart.common.light

// Failures of the collection copies.

object CollectionChecks {
    /** An element index passed Int.MAX_VALUE. */
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
