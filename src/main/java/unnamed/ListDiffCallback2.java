/*
 * Tells RecyclerView's DiffUtil how two snapshots of a list differ, for one of two row shapes
 * picked by the mode. Mode 0 compares ListItem2 entries by numeric id and a few display fields.
 * Every other mode compares ListRow entries, which may be HeaderRow or ModelRow, keyed by header
 * title or model id. DiffUtil asks areItemsTheSame first, then areContentsTheSame for matched
 * pairs, and getChangePayload only for matched pairs whose contents differ. The payloads therefore
 * name only the fields that changed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffCallback2 extends DiffUtil.Callback {
    /**
     * 0 means ListItem2 lists; any other value, including 1, means ListRow lists.
     */
    public final int mode;

    public final List newList;
    public final List oldList;


    public ListDiffCallback2(List list, List list2, int i) {
        super();
        this.mode = i;
        // Mode 1 requires both lists to be non-null; other modes check only the old list.
        switch (i) {
            case 1:
                Intrinsics.checkNotNullParameter(list, "oldList");
                Intrinsics.checkNotNullParameter(list2, "newList");
                this.oldList = list;
                this.newList = list2;
                return;
            default:
                Intrinsics.checkNotNullParameter(list, "oldList");
                this.oldList = list;
                this.newList = list2;
                return;
        }
    }

    @Override
    public final int getNewListSize() {
        // Both branches read the same list, so the size does not depend on the mode.
        switch (this.mode) {
            case 0:
                return this.newList.size();
            default:
                return this.newList.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (this.mode) {
            case 0:
                return this.oldList.size();
            default:
                return this.oldList.size();
        }
    }

    @Override
    public final Object getChangePayload(int i, int i2) {
        ArrayList list = null;
        switch (this.mode) {
            case 0:
                ListItem2 listItem2 = (ListItem2) this.oldList.get(i);
                ListItem2 listItem22 = (ListItem2) this.newList.get(i2);
                // Only a pin flip gets a partial-update payload. Other content changes return
                // null, so DiffUtil rebinds the whole row.
                if (listItem2.pinned != listItem22.pinned) {
                    return "pin_changed";
                }
                return null;
            default:
                ListRow listRow = (ListRow) this.oldList.get(i);
                ListRow listRow2 = (ListRow) this.newList.get(i2);
                // Headers and mixed pairs never produce a payload, and null tells DiffUtil to do a
                // full rebind.
                if ((listRow instanceof ModelRow) && (listRow2 instanceof ModelRow)) {
                    ArrayList arrayList = new ArrayList();
                    if (((ModelRow) listRow).model.favorite != ((ModelRow) listRow2).model.favorite) {
                        arrayList.add("FAVORITE_CHANGED");
                    }
                    if (((ModelRow) listRow).selected != ((ModelRow) listRow2).selected) {
                        arrayList.add("SELECTION_CHANGED");
                    }
                    // One flag covers both capability fields. For example, a model that gains only
                    // image generation still yields VISION_CHANGED.
                    if (((ModelRow) listRow).model.supportsVision != ((ModelRow) listRow2).model.supportsVision
                            || ((ModelRow) listRow).model.supportsImageGeneration != ((ModelRow) listRow2).model.supportsImageGeneration) {
                        arrayList.add("VISION_CHANGED");
                    }
                    if (((ModelRow) listRow).available != ((ModelRow) listRow2).available) {
                        arrayList.add("AVAILABILITY_CHANGED");
                    }
                    // An empty flag list becomes null rather than an empty payload. For example,
                    // toggling favorite and availability together gives [FAVORITE_CHANGED,
                    // AVAILABILITY_CHANGED].
                    if (!arrayList.isEmpty()) {
                        list = arrayList;
                    }
                }
                return list;
        }
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        boolean z = true;
        boolean z2 = false;
        switch (this.mode) {
            case 0:
                ListItem2 listItem2 = (ListItem2) this.oldList.get(i);
                ListItem2 listItem22 = (ListItem2) this.newList.get(i2);
                // Title and preview are compared null-safely; pinned and updatedAt must match
                // exactly.
                if (!(Intrinsics.areEqual(listItem2.title, listItem22.title) && Intrinsics.areEqual(listItem2.preview,
                        listItem22.preview) && listItem2.pinned == listItem22.pinned && listItem2.updatedAt == listItem22.updatedAt)) {
                    z = false;
                }
                return z;
            default:
                ListRow listRow = (ListRow) this.oldList.get(i);
                ListRow listRow2 = (ListRow) this.newList.get(i2);
                if (listRow instanceof HeaderRow && (listRow2 instanceof HeaderRow)) {
                    return Intrinsics.areEqual(((HeaderRow) listRow).title, ((HeaderRow) listRow2).title) && Intrinsics.areEqual(
                            ((HeaderRow) listRow).subtitle, ((HeaderRow) listRow2).subtitle) && ((HeaderRow) listRow).count
                            == ((HeaderRow) listRow2).count && ((HeaderRow) listRow).expanded
                            == ((HeaderRow) listRow2).expanded;
                } else if (!(listRow instanceof ModelRow) || !(listRow2 instanceof ModelRow)) {
                    return false;
                } else {
                    // The same fields feed the payload flags, plus id and display name, so any
                    // change that earns a payload also fails this test.
                    if (Intrinsics.areEqual(((ModelRow) listRow).model.id, ((ModelRow) listRow2).model.id) && Intrinsics.areEqual(
                            ((ModelRow) listRow).model.displayName, ((ModelRow) listRow2).model.displayName) && ((ModelRow) listRow).model.favorite == ((ModelRow) listRow2).model.favorite && ((ModelRow) listRow).selected == ((ModelRow) listRow2).selected && ((ModelRow) listRow).model.supportsVision == ((ModelRow) listRow2).model.supportsVision && ((ModelRow) listRow).model.supportsImageGeneration == ((ModelRow) listRow2).model.supportsImageGeneration && ((ModelRow) listRow).available == ((ModelRow) listRow2).available) {
                        z2 = true;
                    }
                    return z2;
                }
        }
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        String str;
        String str2;
        switch (this.mode) {
            case 0:
                // The id alone decides identity, so a renamed or re-pinned item is matched and
                // updated in place instead of being removed and re-added.
                if (((ListItem2) this.oldList.get(i)).id == ((ListItem2) this.newList.get(i2)).id) {
                    return true;
                }
                return false;
            default:
                ListRow listRow = (ListRow) this.oldList.get(i);
                ListRow listRow2 = (ListRow) this.newList.get(i2);
                if (listRow instanceof HeaderRow && (listRow2 instanceof HeaderRow)) {
                    str = ((HeaderRow) listRow).title;
                    str2 = ((HeaderRow) listRow2).title;
                } else if (!(listRow instanceof ModelRow) || !(listRow2 instanceof ModelRow)) {
                    return false;
                } else {
                    str = ((ModelRow) listRow).model.id;
                    str2 = ((ModelRow) listRow2).model.id;
                }
                return Intrinsics.areEqual(str, str2);
        }
    }
}
