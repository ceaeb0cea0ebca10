package unnamed;

/** A protobuf message; its size is what its schema writes. */
public abstract class ProtoMessage {
    public int sizeOf(MessageSchema schema) {
        CodedWriter writer = new CodedWriter();
        schema.writeFields(this, new CacheStore2(writer));
        return writer.size();
    }
}
