/*
 * Rebuilds saved view states from a Parcel for thirteen state types, picked by the variant number
 * fixed at construction. Both createFromParcel overloads share one variant-to-type mapping and
 * differ only in the class loader handed to each read. newArray uses the same numbering to build
 * typed arrays. Variants 0 to 11 each name one type, and every other value means PagerSavedState.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Selects the state type. The same number drives createFromParcel and newArray, so the arrays
     * match the objects the creator reads.
     */
    public final int variant;

    public ParcelableCreator(int i) {
        this.variant = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The one-argument form passes a null class loader to every read, which leaves class
        // lookup to Parcel's default loader.
        switch (this.variant) {
            case 0:
                // Variant 0 expects the parcel to hold a null parcelable and returns the shared
                // EMPTY_STATE. A non-null value raises IllegalStateException.
                Parcelable readParcelable = parcel.readParcelable((ClassLoader) null);
                if (readParcelable == null) {
                    return RootSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new PanelSavedState(parcel, (ClassLoader) null);
            case 2:
                return new ToolbarSavedState(parcel, (ClassLoader) null);
            case 3:
                return new ListSavedState(parcel, (ClassLoader) null);
            case 4:
                return new MenuSavedState(parcel, (ClassLoader) null);
            case 5:
                return new SheetSavedState(parcel, (ClassLoader) null);
            case 6:
                return new DrawerSavedState(parcel, (ClassLoader) null);
            case 7:
                return new ButtonSavedState(parcel, (ClassLoader) null);
            case 8:
                return new SearchSavedState(parcel, (ClassLoader) null);
            case 9:
                return new InputSavedState(parcel, (ClassLoader) null);
            case 10:
                return new NavigationSavedState(parcel, (ClassLoader) null);
            case 11:
                return new ScrollSavedState(parcel, (ClassLoader) null);
            default:
                // The PagerSavedState constructor reads its own leading fields first. Position,
                // offset and the nested parcelable are then read here in that order, which must
                // match the order in which they were written.
                PagerSavedState state = new PagerSavedState(parcel, (ClassLoader) null);
                state.position = parcel.readInt();
                state.offset = parcel.readInt();
                state.nestedState = parcel.readParcelable((ClassLoader) null);
                return state;
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Mirrors the one-argument form case for case, passing the supplied classLoader through. A
        // change to any case has to be made in both overloads.
        switch (this.variant) {
            case 0:
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return RootSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new PanelSavedState(parcel, classLoader);
            case 2:
                return new ToolbarSavedState(parcel, classLoader);
            case 3:
                return new ListSavedState(parcel, classLoader);
            case 4:
                return new MenuSavedState(parcel, classLoader);
            case 5:
                return new SheetSavedState(parcel, classLoader);
            case 6:
                return new DrawerSavedState(parcel, classLoader);
            case 7:
                return new ButtonSavedState(parcel, classLoader);
            case 8:
                return new SearchSavedState(parcel, classLoader);
            case 9:
                return new InputSavedState(parcel, classLoader);
            case 10:
                return new NavigationSavedState(parcel, classLoader);
            case 11:
                return new ScrollSavedState(parcel, classLoader);
            default:
                PagerSavedState state = new PagerSavedState(parcel, classLoader);
                state.position = parcel.readInt();
                state.offset = parcel.readInt();
                state.nestedState = parcel.readParcelable(classLoader);
                return state;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Only the element type depends on variant. The size i is passed straight through, so a
        // negative i throws NegativeArraySizeException.
        switch (this.variant) {
            case 0:
                return new RootSavedState[i];
            case 1:
                return new PanelSavedState[i];
            case 2:
                return new ToolbarSavedState[i];
            case 3:
                return new ListSavedState[i];
            case 4:
                return new MenuSavedState[i];
            case 5:
                return new SheetSavedState[i];
            case 6:
                return new DrawerSavedState[i];
            case 7:
                return new ButtonSavedState[i];
            case 8:
                return new SearchSavedState[i];
            case 9:
                return new InputSavedState[i];
            case 10:
                return new NavigationSavedState[i];
            case 11:
                return new ScrollSavedState[i];
            default:
                return new PagerSavedState[i];
        }
    }
}
