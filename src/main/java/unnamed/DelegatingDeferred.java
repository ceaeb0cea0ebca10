/*
 * Coroutine that is also a channel. Send, receive iteration, close and close handlers are
 * forwarded to the wrapped Channel, while the coroutine's own lifecycle drives that channel.
 * Cancelling cancels both the channel and the coroutine. Normal completion closes the channel
 * without a cause, and cancellation closes it with the cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ProducerScope;

public final class DelegatingDeferred extends ChannelCoroutine
  implements ProducerScope, Channel {
  public final Channel delegate;
  
  public DelegatingDeferred(CoroutineContext context, Channel channel) {
    super(context, channel, true, true);
    this.delegate = channel;
  }
  
  @Override
  public final void cancelInternal(Throwable cause) {
    // Channel.cancel accepts only a CancellationException, so any other cause is wrapped in one
    // that carries its message and keeps the original as its cause.
    CancellationException exception = cause instanceof CancellationException ? (CancellationException) cause : (CancellationException) new CancellationException(cause.getMessage()).initCause(cause);
    this.delegate.cancel(exception);
    cancelCoroutine(exception);
  }
  
  public final void cancelChannel(CancellationException exception) {
    if (isCancelled())
      return;
    // Does nothing once the coroutine is already cancelled. A null argument is replaced by a
    // JobCancellationException that uses this job's default message and points back to this job.
    cancelInternal(exception == null ? new JobCancellationException(cancellationExceptionMessage(), null, this) : exception);
  }
  
  @Override
  public final boolean close(Throwable cause) {
    return this.delegate.close(cause);
  }
  
  @Override
  public final void invokeOnClose(Function1 handler) {
    this.delegate.invokeOnClose(handler);
  }
  
  @Override
  public final boolean isActive() {
    if (super.isActive())
      return true; 
    return false;
  }
  
  @Override
  public final boolean isClosedForSend() {
    return this.delegate.isClosedForSend();
  }
  
  @Override
  public final ChannelIterator iterator() {
    return this.delegate.iterator();
  }
  
  @Override
  protected final void onCancelled(Throwable cause, boolean handled) {
    // close returns false when the channel was already closed. If the exception was also not
    // handled elsewhere, it is sent to the context's exception handler so it is not dropped.
    if (!this.delegate.close(cause) && !handled)
      CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause); 
  }
  
  @Override
  protected final void onCompleted(Object value) {
    // Closing with a null cause lets receivers take the remaining elements and then finish
    // normally.
    this.delegate.close(null);
  }
  
  @Override
  public final Object send(Object element, Continuation completion) {
    return this.delegate.send(element, completion);
  }
  
  /**
   * Non-suspending send: the delegate's offer result is returned as is.
   */
  public final Object tryOffer(Object element) {
    return this.delegate.offer(element);
  }
}
