/*
 * Gives Java callers static entry points onto kotlinx.coroutines Flow and channel helpers. Each
 * method forwards its arguments unchanged to a single library function, so ordering, cancellation
 * and exceptions are whatever that function does. No state is kept between calls. The suspending
 * variants take the caller's Continuation as the last argument and return Object, because a
 * suspending call either returns its result directly or returns the coroutine library's suspension
 * marker and resumes the continuation later.
 */
package com.tuya.smart.common.light;

import java.util.Collection;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt__ChannelsKt;
import kotlinx.coroutines.flow.FlowKt__CollectionKt;
import kotlinx.coroutines.flow.FlowKt__CountKt;
import kotlinx.coroutines.flow.FlowKt__DelayKt;
import kotlinx.coroutines.flow.FlowKt__ErrorsKt;
import kotlinx.coroutines.flow.FlowKt__ReduceKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlowExtensionsKt {

   /**
    * The collector receives the elements the channel yields, in order, through emitAll.
    */
   @Nullable
   public static final <T> Object emitAllFromChannel(@NotNull FlowCollector<? super T> collector,
         @NotNull ReceiveChannel<? extends T> channel, @NotNull Continuation<? super UnitValue> continuation) {
      return FlowKt__ChannelsKt.emitAll(collector, channel, continuation);
   }

   /**
    * Each element of the flow is added to the given collection, and the call resumes with that
    * same collection instance, so an existing list can be passed in to be appended to.
    */
   @Nullable
   public static final <T, C extends Collection<? super T>> Object collectTo(@NotNull Flow<? extends T> flow,
         @NotNull C collection, @NotNull Continuation<? super C> continuation) {
      return FlowKt__CollectionKt.toCollection(flow, collection, continuation);
   }

   /**
    * mask and marker pass straight through to fixedPeriodTicker$default; under Kotlin's
    * default-argument convention each set bit of mask makes the callee use its declared default
    * instead of the matching argument.
    */
   public static ReceiveChannel tickerChannelWithDefaults(CoroutineScope scope, long periodMillis,
         long initialDelayMillis, int mask, Object marker) {
      return FlowKt__DelayKt.fixedPeriodTicker$default(scope, periodMillis, initialDelayMillis, mask, marker);
   }

   @NotNull
   public static final ReceiveChannel<UnitValue> tickerChannel(@NotNull CoroutineScope scope, long periodMillis,
         long initialDelayMillis) {
      return FlowKt__DelayKt.fixedPeriodTicker(scope, periodMillis, initialDelayMillis);
   }

   /**
    * Delegates to the two-argument FlowKt__ReduceKt.bdpdqbp; firstMatching uses the three-argument
    * overload of the same name with a predicate.
    */
   @Nullable
   public static final <T> Object lastValue(@NotNull Flow<? extends T> flow,
         @NotNull Continuation<? super T> continuation) {
      return FlowKt__ReduceKt.bdpdqbp(flow, continuation);
   }

   @Nullable
   public static final <T> Object countElements(@NotNull Flow<? extends T> flow,
         @NotNull Continuation<? super Integer> continuation) {
      return FlowKt__CountKt.count(flow, continuation);
   }

   @Nullable
   public static final Object collectAll(@NotNull Flow<?> flow, @NotNull Continuation<? super UnitValue> continuation) {
      return FlowCollectSupport.collect(flow, continuation);
   }

   /**
    * Delegates to FlowKt__ReduceKt.bppdpdq with the flow and continuation only.
    */
   @Nullable
   public static final <T> Object firstValue(@NotNull Flow<? extends T> flow,
         @NotNull Continuation<? super T> continuation) {
      return FlowKt__ReduceKt.bppdpdq(flow, continuation);
   }

   /**
    * Delegates to FlowKt__ReduceKt.pdqppqb with the flow and continuation only.
    */
   @Nullable
   public static final <T> Object singleValue(@NotNull Flow<? extends T> flow,
         @NotNull Continuation<? super T> continuation) {
      return FlowKt__ReduceKt.pdqppqb(flow, continuation);
   }

   @NotNull
   public static final <T> Flow<T> buildFlow(@NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> block) {
      return FlowFactory.create(block);
   }

   /**
    * Runs the flow into the collector through catchImpl; the continuation is typed to resume with
    * a Throwable.
    */
   @Nullable
   public static final <T> Object collectCatching(@NotNull Flow<? extends T> flow,
         @NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Throwable> continuation) {
      return FlowKt__ErrorsKt.catchImpl(flow, collector, continuation);
   }

   /**
    * Starts from initial and applies operation to the accumulator and each element in turn; for
    * example, initial 0 with addition over 1, 2, 3 resumes with 6.
    */
   @Nullable
   public static final <T, R> Object foldValues(@NotNull Flow<? extends T> flow, R initial,
         @NotNull Function3<? super R, ? super T, ? super Continuation<? super R>, ? extends Object> operation,
         @NotNull Continuation<? super R> continuation) {
      return FlowKt__ReduceKt.fold(flow, initial, operation, continuation);
   }

   /**
    * Like foldValues, but the first element becomes the starting accumulator, so the library
    * throws NoSuchElementException on an empty flow.
    */
   @Nullable
   public static final <S, T extends S> Object reduceValues(@NotNull Flow<? extends T> flow,
         @NotNull Function3<? super S, ? super T, ? super Continuation<? super S>, ? extends Object> operation,
         @NotNull Continuation<? super S> continuation) {
      return FlowKt__ReduceKt.reduce(flow, operation, continuation);
   }

   /**
    * Only elements for which predicate resumes with true are counted.
    */
   @Nullable
   public static final <T> Object countMatching(@NotNull Flow<? extends T> flow,
         @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate,
         @NotNull Continuation<? super Integer> continuation) {
      return FlowKt__CountKt.count(flow, predicate, continuation);
   }

   @Nullable
   public static final <T> Object firstMatching(@NotNull Flow<? extends T> flow,
         @NotNull Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate,
         @NotNull Continuation<? super T> continuation) {
      return FlowKt__ReduceKt.bdpdqbp(flow, predicate, continuation);
   }
}
