package unnamed;

/** Finds the extensions known for a message type. */
public class ExtensionLookup {
}
