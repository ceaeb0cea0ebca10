/*
 * Declares four callbacks, each taking two ints; v also takes an object.
 */
package unnamed;

public interface ez {
    void v(int i, int i2, Object obj);

    void j(int i, int i2);

    void k(int i, int i2);

    void l(int i, int i2);
}
