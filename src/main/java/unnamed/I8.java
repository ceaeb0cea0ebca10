package unnamed;

/**
 * Both a() and clone delegate to members inherited from the superclass.
 */
public final class I8 extends fs implements mC {
  @Override
  public final hs a() {
    return d;
  }

  @Override
  public final Object clone() {
    return e_2();
  }

  public I8(hs state) {
    super(state);
  }
}
