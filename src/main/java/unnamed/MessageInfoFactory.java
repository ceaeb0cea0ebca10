package unnamed;

/** Supplies the message info of protobuf message classes: a says whether a class is supported. */
public interface MessageInfoFactory {
    boolean a(Class cls);

    hI b(Class cls);
}
