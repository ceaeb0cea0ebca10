/*
 * Per-message-type operations on messages passed as plain Object: create them, merge from another
 * message, a reader with an extension registry or a byte range, and compare, hash, size, write and
 * freeze them.
 */
package unnamed;

public interface MessageSchema {
    void writeFields(Object messageInfo, CacheStore2 messageInfo2);

    boolean isInitialized(Object messageInfo);

    int getHashCode(Object messageInfo);

    void makeImmutable(Object arg);

    int getSerializedSize(Object arg);

    void mergeFromReader(Object target, FieldReader reader, ExtensionLookup registry);

    Object newInstance();

    boolean fieldsEqual(Object target, Object arg1);

    void mergeFields(Object target, Object source);

    void mergeFromBytes(Object target, byte[] src, int offset, int length, ParseState registry);
}
