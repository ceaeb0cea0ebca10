package unnamed;

/**
 * modelClass is always PrefixedKey, whatever repository and client are passed.
 */
public final class ClassKeyedBinding {
    public final BindingClient client;
    public final KeyTypeDescriptor repository;
    public final Class<PrefixedKey> modelClass;

    public ClassKeyedBinding(KeyTypeDescriptor repository, BindingClient client) {
        this.repository = repository;
        this.client = client;
        this.modelClass = PrefixedKey.class;
    }
}
