/*
 * Tells DiffUtil how to match and compare rows for two kinds of list, chosen by the type given at
 * construction. Type 0 handles header and session rows: headers match by label and sessions by id,
 * and a session that keeps its id can yield a payload naming one changed field. Any other type
 * matches ListItem rows by messageId and compares them with equals. DiffUtil asks areItemsTheSame
 * first, areContentsTheSame only for matched pairs, and getChangePayload for matched pairs whose
 * contents differ.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
   /**
    * 0 selects the header and session rules; any other value selects the ListItem rules.
    */
   public final int type;

   public ItemDiffCallback(int type) {
      this.type = type;
   }

   // Compares every displayed field of the two items.
   @Override
   public final boolean areContentsTheSame(Object oldItem, Object newItem) {
      switch(this.type) {
         case 0:
            oldItem = (DiffItem)oldItem;
            newItem = (DiffItem)newItem;
            // A header paired with a session is never equal, and unlike the payload logic this
            // check also counts updatedAt, so a change to updatedAt alone still rebinds the row.
            boolean same = oldItem instanceof HeaderItem && newItem instanceof HeaderItem
               ? Intrinsics.areEqual(((HeaderItem)oldItem).label, ((HeaderItem)newItem).label)
               : (
                  oldItem instanceof SessionValue && newItem instanceof SessionValue
                     ? ((SessionValue)oldItem).session.id == ((SessionValue)newItem).session.id
                        && Intrinsics.areEqual(((SessionValue)oldItem).session.title, ((SessionValue)newItem).session.title)
                        && ((SessionValue)oldItem).session.pinned == ((SessionValue)newItem).session.pinned
                        && ((SessionValue)oldItem).session.updatedAt == ((SessionValue)newItem).session.updatedAt
                        && ((SessionValue)oldItem).session.hasImage == ((SessionValue)newItem).session.hasImage
                     : false
               );
            return same;
         default:
            // Content equality for messages depends entirely on ListItem's equals.
            return Intrinsics.areEqual((ListItem)oldItem, (ListItem)newItem);
      }
   }

   // Compares only the identity of the two items.
   @Override
   public final boolean areItemsTheSame(Object oldItem, Object newItem) {
      switch(this.type) {
         case 0:
            oldItem = (DiffItem)oldItem;
            newItem = (DiffItem)newItem;
            boolean same;
            if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
               // Headers have no id, so the label is their identity: two headers with the same
               // label count as one item.
               same = Intrinsics.areEqual(((HeaderItem)oldItem).label, ((HeaderItem)newItem).label);
            } else if (oldItem instanceof SessionValue && newItem instanceof SessionValue) {
               same = ((SessionValue)oldItem).session.id == ((SessionValue)newItem).session.id;
            } else {
               same = false;
            }

            return same;
         default:
            oldItem = (ListItem)oldItem;
            newItem = (ListItem)newItem;
            // A message that keeps its messageId but changes its text matches here and is then
            // caught by areContentsTheSame.
            return ((ListItem)oldItem).messageId == ((ListItem)newItem).messageId;
      }
   }

   @Override
   public Object getChangePayload(Object oldItem, Object newItem) {
      switch(this.type) {
         case 0:
            oldItem = (DiffItem)oldItem;
            newItem = (DiffItem)newItem;
            // Payloads come only from two sessions that share an id; headers and mixed pairs get
            // null, which makes DiffUtil rebind the whole row.
            if (oldItem instanceof SessionValue && newItem instanceof SessionValue && ((SessionValue)oldItem).session.id == ((SessionValue)newItem).session.id) {
               boolean sameTitle = Intrinsics.areEqual(((SessionValue)oldItem).session.title, ((SessionValue)newItem).session.title);
               boolean oldHasImage = ((SessionValue)oldItem).session.hasImage;
               boolean oldPinned = ((SessionValue)oldItem).session.pinned;
               boolean newHasImage = ((SessionValue)newItem).session.hasImage;
               boolean newPinned = ((SessionValue)newItem).session.pinned;
               // A payload names the one shown field that changed: the pin, the image flag or,
               // alone, the title. A pair differing in more than one of them, or only in
               // updatedAt, gets null.
               if ((sameTitle ? 0 : 1) + (oldPinned != newPinned ? 1 : 0) + (oldHasImage != newHasImage ? 1 : 0) > 1) {
                  return null;
               }

               // At most one field differs here: if the title is unchanged, the checks below pick
               // the pin or the image flag; if the title changed, nothing else did.
               if (sameTitle || oldPinned != newPinned || oldHasImage != newHasImage) {
                  if (oldPinned != newPinned) {
                     return "PIN_CHANGED";
                  }

                  if (oldHasImage != newHasImage) {
                     return "IMAGE_FLAG_CHANGED";
                  }
               } else {
                  return "TITLE_CHANGED";
               }

               // The title, pin and image flag all match at this point.
               return null;
            }

            return null;
         default:
            // The base ItemCallback returns null, so ListItem rows are always rebound in full.
            return super.getChangePayload(oldItem, newItem);
      }
   }
}
