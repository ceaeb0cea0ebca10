/*
 * Provides hasNext/next iteration over a ChannelBuffer through its cell protocol. hasNext claims
 * the next receive index with an atomic increment, maps that index to a segment and a cell, and
 * asks updateCell for the element. A FAILED cell is skipped and another index is claimed; a real
 * element is stored in receiveResult and true is returned. When no element is ready yet, the
 * iterator registers itself as the cell's waiter and suspends until a sender delivers an element
 * or the channel closes. next must follow a hasNext call: it hands out receiveResult, resets it to
 * EMPTY, and throws for a closed channel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIterator implements ResultCallback2 {
   /**
    * Holder for the suspended hasNext call. It is set before this iterator registers as a waiter
    * and cleared once an element is taken or the channel is found closed.
    */
   public SuspendResult cont;
   public final ChannelBuffer channel;
   /**
    * EMPTY when no hasNext result is waiting to be consumed, CLOSED after a closed channel was
    * seen, and otherwise the element that was received.
    */
   public Object receiveResult;

   public ChannelIterator(ChannelBuffer channel) {
      this.channel = channel;
      this.receiveResult = ChannelSymbols.EMPTY;
   }

   public final Object hasNext(Continuation continuation) {
      try {
         AtomicReferenceFieldUpdater segmentUpdater = ChannelBuffer.segmentRefUpdater;
         ChannelBuffer channel = this.channel;
         BufferSegment segment = (BufferSegment) segmentUpdater.get(channel);
         Boolean result;
         long index;
         Object cellResult;
         ChannelSymbol suspendSymbol;
         ChannelSymbol failedSymbol;
         BufferSegment current;
         int cell;
         while (true) {
            // Checked before each index is claimed. When a close cause exists it is thrown;
            // otherwise hasNext returns false.
            if (channel.isClosed(ChannelBuffer.stateRefUpdater.get(channel), true)) {
               receiveResult = ChannelSymbols.CLOSED;
               Throwable cause = channel.getCloseCause();
               if (cause != null) {
                  // read only for its class-initialisation side effect
                  int recovery = StackTraceRecovery.ENABLED;
                  throw cause;
               }
               result = Boolean.FALSE;
               return result;
            }
            // Each receiver gets its own index. For example, with a segment size of 32, index 70
            // maps to segment 2, cell 6.
            index = ChannelBuffer.receiveIndexUpdater.getAndIncrement(channel);
            long segmentSize = ChannelSymbols.SEGMENT_SIZE;
            long segmentId = index / segmentSize;
            cell = (int) (index % segmentSize);
            if (segment.id != segmentId) {
               current = channel.findSegment(segmentId, segment);
               // When findSegment gives null, the loop starts over and claims a new index, still
               // starting from the same cached segment.
               if (current == null) {
                  continue;
               }
            } else {
               current = segment;
            }
            // Passing null as the waiter means this call must not suspend, so SUSPEND is treated
            // as impossible. SUSPEND_NO_WAITER reports that a waiter would be needed.
            cellResult = channel.updateCell(current, cell, index, null);
            suspendSymbol = ChannelSymbols.SUSPEND;
            if (cellResult == suspendSymbol) {
               throw new IllegalStateException("unreachable".toString());
            }
            failedSymbol = ChannelSymbols.FAILED;
            if (cellResult != failedSymbol) {
               break;
            }
            // release is called only when senders have already passed this index; either way the
            // segment just used becomes the starting point for the next claim.
            if (index < channel.getSendersCounter()) {
               current.release();
            }
            segment = current;
         }
         if (cellResult == ChannelSymbols.SUSPEND_NO_WAITER) {
            // No element yet: suspend until one arrives or the channel closes.
            ChannelBuffer buffer = this.channel;
            // Every path below does one of three things with this holder: it leaves the holder
            // suspended, resumes it, or releases its claim before rethrowing.
            SuspendResult waiter = Builders.getOrCreateHolder(AppHelpers.intercepted(continuation));
            done: {
               Object waitResult;
               Throwable error;
               try {
                  // cont must be set before updateCell registers this iterator, because onReceive
                  // forwards to it.
                  this.cont = waiter;
                  waitResult = buffer.updateCell(current, cell, index, this);
                  // Registration succeeded: onReceive hands the segment and cell to the holder,
                  // and the call stays suspended.
                  if (waitResult == suspendSymbol) {
                     onReceive(current, cell);
                     break done;
                  }
               } catch (Throwable e) {
                  error = e;
                  waiter.releaseClaimed();
                  throw error;
               }
               LambdaAction onCancel = null;
               CoroutineContext context = waiter.context;
               Function1 onUndelivered = buffer.handle;
               try {
                  Boolean value;
                  // The cell failed on the second attempt, so the claim loop runs again, this time
                  // with this iterator passed as the waiter.
                  if (waitResult == failedSymbol) {
                     if (index < buffer.getSendersCounter()) {
                        current.release();
                     }
                     BufferSegment retrySegment = (BufferSegment) ChannelBuffer.segmentRefUpdater.get(buffer);
                     BufferSegment retryCurrent;
                     Object retryResult;
                     while (true) {
                        // A close seen here resumes the suspended caller, with false or with the
                        // close cause as a failure, instead of throwing.
                        if (buffer.isClosed(ChannelBuffer.stateRefUpdater.get(buffer), true)) {
                           SuspendResult pending = this.cont;
                           Intrinsics.checkNotNull(pending);
                           this.cont = null;
                           receiveResult = ChannelSymbols.CLOSED;
                           Throwable cause = channel.getCloseCause();
                           pending.resumeWith(cause == null ? Boolean.FALSE : ResultKt.createFailure(cause));
                           break done;
                        }
                        long retryIndex = ChannelBuffer.receiveIndexUpdater.getAndIncrement(buffer);
                        long segmentSize = ChannelSymbols.SEGMENT_SIZE;
                        long segmentId = retryIndex / segmentSize;
                        int retryCell = (int) (retryIndex % segmentSize);
                        if (retrySegment.id != segmentId) {
                           retryCurrent = buffer.findSegment(segmentId, retrySegment);
                           if (retryCurrent == null) {
                              continue;
                           }
                        } else {
                           retryCurrent = retrySegment;
                        }
                        retryResult = buffer.updateCell(retryCurrent, retryCell, retryIndex, this);
                        if (retryResult == ChannelSymbols.SUSPEND) {
                           onReceive(retryCurrent, retryCell);
                           break done;
                        }
                        if (retryResult != ChannelSymbols.FAILED) {
                           break;
                        }
                        if (retryIndex < buffer.getSendersCounter()) {
                           retryCurrent.release();
                        }
                        retrySegment = retryCurrent;
                     }
                     // Once a waiter is supplied, updateCell is not expected to answer
                     // SUSPEND_NO_WAITER.
                     if (retryResult == ChannelSymbols.SUSPEND_NO_WAITER) {
                        throw new IllegalStateException("unexpected".toString());
                     }
                     // An element was taken. It becomes receiveResult and cont is cleared. When
                     // the buffer has an undelivered-element handler, a LambdaAction wrapping the
                     // handler and the element is passed to resume as the cancellation action.
                     retryCurrent.release();
                     receiveResult = retryResult;
                     this.cont = null;
                     value = Boolean.TRUE;
                     if (onUndelivered != null) {
                        onCancel = new LambdaAction(onUndelivered, retryResult, context, 1);
                     }
                  } else {
                     current.release();
                     receiveResult = waitResult;
                     this.cont = null;
                     value = Boolean.TRUE;
                     if (onUndelivered != null) {
                        onCancel = new LambdaAction(onUndelivered, waitResult, context, 1);
                     }
                  }
                  waiter.resume(value, onCancel);
                  break done;
               } catch (Throwable e) {
                  error = e;
               }
               waiter.releaseClaimed();
               throw error;
            }
            return waiter.getResult();
         }
         // Fast path: the element was available without suspending.
         current.release();
         receiveResult = cellResult;
         result = Boolean.TRUE;
         return result;
      } catch (Throwable thrown) {
         // sneakyThrow rethrows checked throwables without declaring them. Since it always throws,
         // its return value is never used.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void onReceive(ReceiveResult segment, int index) {
      SuspendResult waiter = this.cont;
      if (waiter != null) {
         waiter.onReceive(segment, index);
      }
   }

   public final Object next() {
      try {
         Object result = this.receiveResult;
         ChannelSymbol empty = ChannelSymbols.EMPTY;
         // EMPTY means hasNext has not run since the last next, so calling next twice in a row
         // throws.
         if (result == empty) {
            throw new IllegalStateException("`hasNext()` has not been invoked".toString());
         }
         // The reset comes before returning, so each hasNext result can be consumed only once.
         this.receiveResult = empty;
         if (result == ChannelSymbols.CLOSED) {
            Throwable cause = this.channel.getCloseCause();
            // With no close cause, a ClosedReceiveException is thrown, so a channel closed
            // normally still makes next throw.
            Throwable error = cause == null ? new ClosedReceiveException("Channel was closed") : cause;
            // read only for its class-initialisation side effect
            int recovery = StackTraceRecovery.ENABLED;
            throw error;
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
