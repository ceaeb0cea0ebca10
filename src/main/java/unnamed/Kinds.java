package unnamed;

import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/** The serial kinds the descriptor builders here use. */
public final class Kinds {
    /** Kind of one enum entry's descriptor: an object. */
    public static final SerialKind ENUM_ENTRY = StructureKind.OBJECT.INSTANCE;
    /** Kind of a singleton's descriptor (kotlin.Unit): an object. */
    public static final SerialKind m = StructureKind.OBJECT.INSTANCE;
    /** Kind of a class descriptor, which the non-class builder rejects. */
    public static final SerialKind CLASS = StructureKind.CLASS.INSTANCE;

    private Kinds() {
    }
}
