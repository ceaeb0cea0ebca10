package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

/**
 * The shrunk copy of AndroidX's ListAdapter, pointed at the library class: the list is diffed on
 * a background thread with the given callback, and the adapter reads its rows with getItem and
 * getCurrentList.
 */
public abstract class ListAdapterBase extends ListAdapter<Object, BaseViewHolder> {

   public ListAdapterBase(DiffUtil.ItemCallback<Object> diffCallback) {
      super(diffCallback);
   }

   @Override
   public final Object getItem(int position) {
      return super.getItem(position);
   }
}
