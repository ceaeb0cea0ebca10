package unnamed;

/** The schema information of one protobuf message class. */
public interface hI {
}
