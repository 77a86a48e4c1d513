// Replacement of the SortableTableView library (de.codecrafters.tableview), which no registry here serves.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A header of one text for each string id.
 */
public class SimpleTableHeaderAdapter {

    private final Context context;
    private final int[] headerStringIds;
    private int textColor = Color.BLACK;

    public SimpleTableHeaderAdapter(Context context, int... headerStringIds) {
        this.context = context;
        this.headerStringIds = headerStringIds;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public TextView getHeaderView(int columnIndex) {
        TextView header = new TextView(context);
        header.setText(headerStringIds[columnIndex]);
        header.setTextColor(textColor);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(8, 24, 8, 24);
        return header;
    }
}
