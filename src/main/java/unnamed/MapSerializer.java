package unnamed;

import java.util.Map;

public final class MapSerializer implements Module
{

    public static final MapSerializer INSTANCE;
    public static final Hw descriptor;

    static
    {
        INSTANCE = new MapSerializer();
        descriptor = Hw.INSTANCE;
    }

    /**
     * Decodes into a Map with MapDecoder over Modules.a and wraps the result in MapWrapper.
     */
    @Override
    public final Object decode(Xk decoder)
    {
        Gv.l(decoder, "decoder");
        AppHelpers2.asJsonDecoder(decoder);
        AN json = AN.a;
        Modules serializer = Modules.a;
        Map map = (Map) new MapDecoder(serializer).decodeSerializableValue(decoder);
        return new MapWrapper(map);
    }

    @Override
    public final kL getDescriptor()
    {
        return descriptor;
    }
}
