/*
 * Holds one list-edit step: a type code, a from and a to position and an optional item, with value
 * equality and a short debug form. The toString labels suggest codes 1, 2, 4 and 8 for add,
 * remove, update and move.
 */
package unnamed;

public final class EditStep {
   public int type;
   public int from;
   public int to;
   public Object item;

   @Override
   public final boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (!(obj instanceof EditStep))
         return false;
      EditStep editStep = (EditStep) obj;
      if (this.type != editStep.type)
         return false;
      // A move by one position equals its reverse move.
      if (this.type == 8 && Math.abs(this.to - this.from) == 1 && this.to == editStep.from
            && this.from == editStep.to) {
         return true;
      }
      if (this.to != editStep.to)
         return false;
      if (this.from != editStep.from)
         return false;
      // Items are compared with equals, and two null items count as equal.
      if (this.item != null) {
         if (!this.item.equals(editStep.item))
            return false;
      } else if (editStep.item != null)
         return false;

      return true;
   }

   @Override
   public final int hashCode() {
      int result = this.type;
      result = 31 * result + this.from;
      result = 31 * result + this.to;
      return result;
   }

   @Override
   public final String toString() {
      int type = this.type;
      // Any other code prints as ??. For example, a type 8 step from 3 to 4 prints as its identity
      // hash followed by [mv,s:3c:4,p:null].
      String typeName = type != 1 ? type != 2 ? type != 4 ? type != 8 ? "??" : "mv" : "up" : "rm" : "add";
      return Integer.toHexString(System.identityHashCode(this))
            + "[" + typeName + ",s:" + this.from + "c:" + this.to
            + ",p:" + this.item + "]";
   }
}
