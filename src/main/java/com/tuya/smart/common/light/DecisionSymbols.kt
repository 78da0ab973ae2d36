/*
 * Marker objects compared by identity, such as ConsensusOp's undecided state.
 */
package com.tuya.smart.common.light

object DecisionSymbols {
    @JvmField
    val noDecision: Any = StringHolder("NO_DECISION")

    @JvmField
    val retryAtomic: Any = StringHolder("RETRY_ATOMIC")
}
