package unnamed;

/** The state of an animated fragment effect, named only in log output. */
public class StateManager {
}
