/*
 * Read-only Collection view over a byte array, with each element treated as an UnsignedByte.
 * Queries read the array directly: size and isEmpty use its length, contains and containsAll scan
 * it linearly, and iteration goes through ByteArrayIterator. hashCode and toString are built from
 * the array's contents. Every mutating method throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UByteArrayCollection implements Collection, UCollection{
   /**
    * Kept as passed in, not copied, so changes made to the array elsewhere show in this
    * collection.
    */
   public final byte[] storage;

   public UByteArrayCollection(byte[] storage) {
      this.storage = storage;
   }

   public boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   /**
    * Only UnsignedByte elements can match, so null or any other type gives false. Example: with
    * storage {1, -1}, an UnsignedByte whose data is -1 (0xFF) is found at index 1 because raw
    * bytes are compared.
    */
   public boolean contains(Object element) {
      if (element instanceof UnsignedByte) {
         boolean found;
         byte value = ((UnsignedByte)element).data;
         byte[] values = this.storage;
         RuntimeHelpers.checkParamNotNull(values, "<this>");

         int index;
         search: {
            int length = values.length;

            for(int i = 0; i < length; ++i) {
               if (value == values[i]) {
                  index = i;
                  break search;
               }
            }

            index = -1;
         }

         if (index >= 0) {
            found = true;
         } else {
            found = false;
         }

         if (found) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   public boolean containsAll(Collection elements) {
      RuntimeHelpers.checkParamNotNull(elements, "elements");
      // An empty argument is trivially contained, so the result is true.
      if (!elements.isEmpty()) {
         Iterator iterator = elements.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            // A single element that is not an UnsignedByte makes the whole result false.
            if (!(element instanceof UnsignedByte)) {
               return false;
            }

            byte value = ((UnsignedByte)element).data;
            byte[] values = this.storage;
            RuntimeHelpers.checkParamNotNull(values, "<this>");
            boolean found;
            int length = values.length;
            int index = 0;

            while(true) {
               if (index >= length) {
                  index = -1;
                  break;
               }

               if (value == values[index]) {
                  break;
               }

               ++index;
            }

            if (index >= 0) {
               found = true;
            } else {
               found = false;
            }

            // Returns at the first element missing from storage; each element costs a full scan of
            // the array.
            if (!found) {
               return false;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   public boolean equals(Object other) {
      // Equal only to another UByteArrayCollection whose storage passes RuntimeHelpers.areEqual;
      // another Collection with the same elements is not equal.
      if (other instanceof UByteArrayCollection) {
         final byte[] storageOther = ((UByteArrayCollection)other).storage;
         return RuntimeHelpers.areEqual(this.storage, storageOther);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return Arrays.hashCode(this.storage);
   }

   public boolean isEmpty() {
      return this.storage.length == 0;
   }

   public Iterator iterator() {
      return new ByteArrayIterator(this.storage);
   }

   public boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public int size() {
      return this.storage.length;
   }

   public Object[] toArray() {
      return RuntimeHelpers.toArray(this);
   }

   public String toString() {
      String storageStr = Arrays.toString(this.storage);
      // Example: storage {1, -1} prints UByteArray(storage=[1, -1]), showing signed byte values.
      return "UByteArray(storage=" + storageStr + ")";
   }

   public Object[] toArray(Object[] array) {
      RuntimeHelpers.checkParamNotNull(array, "array");
      return RuntimeHelpers.toArray(this, array);
   }
}
