/*
 * Recycler adapter that lists one year per row across the picker's allowed range. Each row shows
 * the year as a number in the default locale. The row's content description differs when the year
 * matches today's.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenor.R;

import java.util.Locale;

public final class YearAdapter extends RecyclerAdapter {

    public final CalendarPicker calendar;

    public YearAdapter(CalendarPicker calendar) {
        this.calendar = calendar;
    }

    @Override
    public final int getItemCount() {
        // One row per year in the allowed span.
        return this.calendar.constraints.yearSpan;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textView = ((TextViewHolder) holder).textView;
        CalendarPicker calendarPicker = this.calendar;
        // Position is an offset from the first allowed year: start 2000 with position 5 shows
        // 2005.
        int year = calendarPicker.constraints.start.year + position;
        String str = String.format(Locale.getDefault(), "%d", Integer.valueOf(year));
        textView.setText(str);
        Context context = textView.getContext();
        // Field 1 of today's date is compared with the row's year to pick the current-year
        // description.
        if (CalendarHelper.today().get(1) == year) {
            str = String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), Integer.valueOf(year));
        } else {
            str = String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), Integer.valueOf(year));
        }
        textView.setContentDescription(str);
        MultiStateHolder styles = calendarPicker.styles;
        if (CalendarHelper.today().get(1) == year) {
            // The current year takes the primary style, and other years take the secondary one.
            Object currentYearStyle = styles.primary;
        } else {
            Object yearStyle = styles.secondary;
        }
        throw null;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // Each row is inflated from one layout whose root must be a TextView for this cast.
        return new TextViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.r_agv, parent, false));
    }
}
