/*
 * Builds the table's cells from Uploads rows. getCellView picks one field of the row by column
 * index, turns it into text and wraps it in a new padded TextView.
 */
package com.rb.apps.paheliyaan;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rb.apps.paheliyaan.beans.Uploads;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.List;

/**
 * One cell for each of SortableCarTableView's headers: id, question, answer, status, date.
 */
public class CarTableDataAdapter extends TableDataAdapter<Uploads> {

    /**
     * Only the context and the row list go to the base adapter, and getRowData reads rows back
     * from it.
     */
    public CarTableDataAdapter(Context context, List<Uploads> data, SortableCarTableView tableView) {
        super(context, data);
    }

    @Override
    public TextView getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        Uploads upload = getRowData(rowIndex);
        String text;
        // Columns 0 to 3 are id, question, answer and status; any other index, such as 4, gets the
        // creation date.
        switch (columnIndex) {
            case 0:
                // Appending the int to an empty string makes it text, e.g. id 7 becomes "7".
                text = "" + upload.getId();
                break;
            case 1:
                // A stored backslash and n is a line break.
                text = upload.getQuestion().replace("\\n", "\n");
                break;
            case 2:
                text = upload.getAnswer();
                break;
            case 3:
                text = "" + upload.getStatus();
                break;
            default:
                text = upload.getCreatedAt();
                break;
        }
        // Each call builds a new TextView, so no cell view is reused.
        TextView cell = new TextView(getContext());
        cell.setPadding(8, 16, 8, 16);
        cell.setText(text);
        return cell;
    }
}
