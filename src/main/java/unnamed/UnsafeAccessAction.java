/*
 * Privileged action that returns the sun.misc.Unsafe instance, found by reflection. getUnsafe
 * makes each declared field of Unsafe accessible, reads it with a null receiver, and returns the
 * first value that is an Unsafe. If no field holds one, it returns null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessAction implements PrivilegedExceptionAction {
   @Override
   public final Object run() throws IllegalAccessException {
      return getUnsafe();
   }

   // Finds the Unsafe singleton by scanning its static fields.
   public static Unsafe getUnsafe() throws IllegalAccessException {
      Class<Unsafe> k = Unsafe.class;
      Field[] fields;
      int count = (fields = k.getDeclaredFields()).length;

      for(int i = 0; i < count; ++i) {
         Field f = fields[i];
         // setAccessible must come before get, because the fields of Unsafe are not public.
         f.setAccessible(true);
         Object obj = f.get((Object)null);
         if (k.isInstance(obj)) {
            return Unsafe.class.cast(obj);
         }
      }

      return null;
   }
}
