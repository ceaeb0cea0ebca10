package unnamed;

/** The request of an event-stream call; the listener does not keep it. */
public class HttpRequest {
}
