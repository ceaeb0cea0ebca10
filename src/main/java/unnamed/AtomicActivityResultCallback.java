package unnamed;

/** Receives the token a TokenDialogFragment was given (MultiTask kind 1). */
public interface AtomicActivityResultCallback {
    void k(String token);
}
