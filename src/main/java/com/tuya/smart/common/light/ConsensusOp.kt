/*
 * Holds a single decision for an operation that several threads may process at once. _consensus
 * starts as the noDecision marker, and tryDecide replaces it only by compare-and-set from that
 * marker. process prepares a candidate only while the op is undecided, keeps whichever candidate
 * won, and then calls complete with it, so every caller completes with the same decision.
 */
package com.tuya.smart.common.light

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusOp<T> : PrioritizedNode() {
      /**
       * Must stay volatile and named _consensus, since consensusUpdater binds to this field by
       * name.
       */
      @Volatile
      var _consensus: Any? = DecisionSymbols.noDecision

      abstract fun prepare(value: T): Any?

      abstract fun complete(value: T, state: Any?)

      open val timeout: Long
            get() {
                  return 0
            }

      val isDecided: Boolean
            get() = _consensus !== DecisionSymbols.noDecision

      /**
       * Stores [decision] unless a decision was already made; returns the decision in effect.
       */
      fun tryDecide(decision: Any?): Any? {
            // Storing noDecision would leave the op undecided, so it is rejected when assertions
            // are on.
            if (AssertionsConfig.isEnabled && decision === DecisionSymbols.noDecision) throw AssertionError()
            val current = _consensus
            if (current !== DecisionSymbols.noDecision) return current
            run {
                  val result =
                        consensusUpdater.compareAndSet(this, DecisionSymbols.noDecision, decision)
                  return if (result) decision else _consensus
            }
      }

      override val link: ConsensusOp<*>
            get() = this

      override fun process(value: Any?): Any? {
            var result = _consensus
            if (result === DecisionSymbols.noDecision) result = tryDecide(prepare(value as T))
            complete(value as T, result)
            return result
      }

      companion object {
            @JvmField
            val consensusUpdater: AtomicReferenceFieldUpdater<ConsensusOp<*>, Any> =
                  AtomicReferenceFieldUpdater.newUpdater(ConsensusOp::class.java, Any::class.java, "_consensus")
      }
}
