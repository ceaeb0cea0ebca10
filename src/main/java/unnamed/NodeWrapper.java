package unnamed;

public final class NodeWrapper extends AbstractSerializer implements mC {
   @Override
   public final State2 a() {
      return super.root;
   }

   /**
    * Returns copy() without calling Object.clone, so no Cloneable check applies.
    */
   @Override
   public final Object clone() {
      return this.copy();
   }

   public NodeWrapper(State2 root) {
      super(root);
   }
}
