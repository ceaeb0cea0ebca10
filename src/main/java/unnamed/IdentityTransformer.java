package unnamed;

public final class IdentityTransformer implements Transformer {
  @Override
  public final Value transform(Value value) {
    // Returns the same instance it was given, not a copy.
    return value;
  }
}
