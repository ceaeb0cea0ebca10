package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** A view model class (a) with the function that creates it (b). */
public final class InitializerEntry {
    public final Class a;
    public final Creator b;

    public InitializerEntry(Class a, Creator b) {
        this.a = a;
        this.b = b;
    }

    /** Creates the view model from the creation extras. */
    public interface Creator {
        Object create(CreationExtras extras);
    }
}
