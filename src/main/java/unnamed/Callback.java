/*
 * Single-method hook that receives one result of any type.
 */
package unnamed;

public interface Callback {
    void onResult(Object result);
}
