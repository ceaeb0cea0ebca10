package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Coroutine that forwards all channel operations to delegate, so the channel closes or cancels
 * together with the coroutine.
 */
public final class DelegatingDeferred extends CoroutineBase
  implements ProducerHandle, MessageChannel {
  public final MessageChannel delegate;
  
  public DelegatingDeferred(TaskContext context, DelegateChannel channel) {
    super(context, true);
    this.delegate = channel;
  }
  
  @Override
  public final void cancelImpl(CancellationException exception) {
    // The channel is cancelled before the coroutine itself.
    this.delegate.cancel(exception);
    cancelCoroutine(exception);
  }
  
  @Override
  public final void cancel(CancellationException exception) {
    // Repeat cancellations do nothing. A null exception is replaced by a default
    // JobCancelledException.
    if (isCancelled())
      return;
    cancelImpl(exception == null ? new JobCancelledException(defaultCancellationMessage(), null, this) : exception);
  }
  
  @Override
  public final boolean close(Throwable cause) {
    return this.delegate.close(cause);
  }
  
  @Override
  public final void invokeOnClose(ActionHandler handler) {
    this.delegate.invokeOnClose(handler);
  }
  
  @Override
  public final boolean isActiveCheck() {
    if (super.isActiveCheck())
      return true; 
    return false;
  }
  
  @Override
  public final boolean isClosedForSend() {
    return this.delegate.isClosedForSend();
  }
  
  @Override
  public final ChannelCursor iterator() {
    return this.delegate.iterator();
  }
  
  @Override
  public final void onCancellationInternal(Throwable cause, boolean handled) {
    // The cause goes to the context's handler only when closing the delegate fails and the cause
    // was not already handled.
    if (!this.delegate.close(cause) && !handled)
      Builders.handleCoroutineException(this.context, cause); 
  }
  
  @Override
  public final void onCompletionInternal(Object value) {
    // Normal completion closes the channel without a cause.
    this.delegate.close(null);
  }
  
  @Override
  public final Object send(SuspendCallback completion, Object element) {
    return this.delegate.send(completion, element);
  }
  
  @Override
  public final Object tryOffer(Object element) {
    return this.delegate.tryOffer(element);
  }
}
