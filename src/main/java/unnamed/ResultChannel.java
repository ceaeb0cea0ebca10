package unnamed;

public interface ResultChannel extends Resumable {
    boolean isClosed();

    void setCloseHandler(CloseHandler handler);

    AesGcmSivVariant closeWithError(Throwable th);

    void send(Object value);

    AesGcmSivVariant offerOrFail(Object value, ActionHandler handler);
}
