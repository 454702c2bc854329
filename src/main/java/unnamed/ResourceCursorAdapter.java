/*
 * Cursor adapter that creates item views by inflating one layout resource for both normal and
 * drop-down rows and leaves binding to subclasses. The constructor gets the LayoutInflater from
 * the context once and reuses it for every newView and newDropDownView call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceCursorAdapter extends CursorAdapter {
    private int layout;
    private int dropDownLayout;
    private LayoutInflater inflater;

    @Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor cursor, boolean requery) {
        super(context, cursor, requery);
        this.layout = layout;
        this.dropDownLayout = layout;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false for attachToRoot makes the parent supply only layout parameters, leaving
        // attachment to the list view.
        return this.inflater.inflate(this.layout, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayout, parent, false);
    }
}
