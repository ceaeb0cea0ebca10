package unnamed;

/** A primitive wrapper, registered under the class it takes as input. */
public interface WrapperSpec {
    Class inputClass();
}
