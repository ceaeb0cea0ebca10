/*
 * LinkedHashMap that can be frozen. put, putAll, remove and clear pass through ensureMutable, so a
 * frozen map throws UnsupportedOperationException on writes. put and putAll also reject null keys
 * and values. Equality and hashing compare byte[] values by content, keeping equals and hashCode
 * consistent. A shared empty instance is frozen from the start, and mutableCopy gives a writable
 * copy.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.crypto.tink.shaded.protobuf.Internal;

public final class LiteMapField extends LinkedHashMap {
  public static final LiteMapField emptyMap;
  
  /**
   * True after the no-arg constructor. The Map-copy constructor leaves it false, so such a copy is
   * frozen unless the flag is set afterwards.
   */
  public boolean mutable;
  
  static {
    // The shared empty map is frozen as soon as it is built, so writing to it throws.
    LiteMapField liteMapField = new LiteMapField();
    emptyMap = liteMapField;
    liteMapField.mutable = false;
  }
  
  public LiteMapField() {
    this.mutable = true;
  }
  
  public LiteMapField(Map map) {
    super(map);
  }
  
  // Byte arrays are hashed by content, everything else by its own hashCode.
  public static int hashCodeOf(Object value) {
    int i;
    // Starts from the array length and folds in each signed byte with multiplier 31, turning a
    // result of 0 into 1. For example, {1, 2} gives 2*31+1 = 63, then 63*31+2 = 1955; an empty
    // array gives 0, which becomes 1.
    if (value instanceof byte[]) {
      byte[] arrayOfByte = (byte[])value;
      Charset charset = StandardCharsets.UTF_8;
      int k = arrayOfByte.length;
      int j = k;
      for (i = 0; i < k; i++)
        j = j * 31 + arrayOfByte[i]; 
      i = j;
      if (j == 0)
        i = 1; 
      return i;
    } 
    if (value instanceof Internal.EnumLite)
      throw new UnsupportedOperationException(); 
    return value.hashCode();
  }
  
  public final void ensureMutable() {
    if (this.mutable)
      return; 
    throw new UnsupportedOperationException();
  }
  
  public final LiteMapField mutableCopy() {
    LiteMapField liteMapField;
    // An empty source returns a brand-new mutable map. Otherwise the copy constructor leaves
    // mutable false, so the flag is set explicitly.
    if (isEmpty()) {
      liteMapField = new LiteMapField();
    } else {
      liteMapField = new LiteMapField(this);
      liteMapField.mutable = true;
    } 
    return liteMapField;
  }
  
  @Override
  public final void clear() {
    ensureMutable();
    super.clear();
  }
  
  @Override
  public final Set<Map.Entry<Object, Object>> entrySet() {
    Set<Map.Entry<Object, Object>> set;
    // An empty map returns the immutable empty set rather than the live entry view.
    if (isEmpty()) {
      set = Collections.emptySet();
    } else {
      set = super.entrySet();
    } 
    return set;
  }
  
  @Override
  public final boolean equals(Object other) {
    // Equal only to another Map of the same size in which every key is present and maps to an
    // equal value. Two byte[] values are compared with Arrays.equals; anything else uses the
    // value's own equals.
    if (other instanceof Map) {
      Map map = (Map) other;
      if (this == map)
        return true; 
      if (size() != map.size())
        return false; 
      Iterator<Map.Entry<Object, Object>> iterator = entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<Object, Object> entry = iterator.next();
        if (!map.containsKey(entry.getKey()))
          return false; 
        Object value = entry.getValue();
        Object otherValue = map.get(entry.getKey());
        boolean bool;
        if (value instanceof byte[] && otherValue instanceof byte[]) {
          bool = Arrays.equals((byte[])value, (byte[])otherValue);
        } else {
          bool = value.equals(otherValue);
        } 
        if (!bool)
          return false; 
      } 
      return true;
    } 
    return false;
  }
  
  @Override
  public final int hashCode() {
    // Sums hashCodeOf(key) XOR hashCodeOf(value) over all entries, so the result does not depend
    // on entry order. i takes the running sum before each hasNext check, so the value returned is
    // the full total; an empty map gives 0.
    int j = 0;
    Iterator<Map.Entry<Object, Object>> iterator = entrySet().iterator();
    while (true) {
      int i = j;
      if (iterator.hasNext()) {
        Map.Entry<Object, Object> entry = iterator.next();
        j += hashCodeOf(entry.getKey()) ^ hashCodeOf(entry.getValue());
        continue;
      } 
      return i;
    } 
  }
  
  @Override
  public final Object put(Object key, Object value) {
    ensureMutable();
    Charset charset = StandardCharsets.UTF_8;
    // The getClass() calls act as null checks: a null key or value throws NullPointerException
    // before anything is stored.
    key.getClass();
    value.getClass();
    return super.put(key, value);
  }
  
  @Override
  public final void putAll(Map map) {
    ensureMutable();
    // Every key and value is checked before super.putAll copies anything, so one null entry leaves
    // the map unchanged.
    for (Object object : map.keySet()) {
      Charset charset = StandardCharsets.UTF_8;
      object.getClass();
      map.get(object).getClass();
    } 
    super.putAll(map);
  }
  
  @Override
  public final Object remove(Object key) {
    ensureMutable();
    return super.remove(key);
  }
}
