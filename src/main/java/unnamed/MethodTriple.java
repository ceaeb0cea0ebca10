/*
 * Immutable holder for three reflected Method references, stored as passed without null checks.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodTriple {
  public final Method primaryMethod;
  public final Method secondaryMethod;
  public final Method tertiaryMethod;
  
  public MethodTriple(Method paramMethod1, Method paramMethod2, Method paramMethod3) {
    this.primaryMethod = paramMethod1;
    this.secondaryMethod = paramMethod2;
    this.tertiaryMethod = paramMethod3;
  }
}
