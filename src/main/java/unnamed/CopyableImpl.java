/*
 * Final concrete CopyableBase, built empty or from another CopyableBase.
 */
package unnamed;

public final class CopyableImpl extends CopyableBase {
   public CopyableImpl() {
   }

   public CopyableImpl(CopyableBase source) {
      super(source);
   }
}
