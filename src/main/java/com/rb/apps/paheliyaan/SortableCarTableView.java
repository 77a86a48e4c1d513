/*
 * Sets up a sortable table of Uploads with five columns, headed by the sid, question, showans,
 * status and updatedAt strings. The one- and two-argument constructors chain to the three-argument
 * one. When no style is given, it uses the platform list view style. It sets the header text
 * color, alternating row colors, bright sort arrows and column widths.
 */
package com.rb.apps.paheliyaan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.rb.apps.paheliyaan.beans.Uploads;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders;

/**
 * A {@link SortableTableView} showing {@link Uploads}.
 */
public class SortableCarTableView extends SortableTableView<Uploads> {


    public SortableCarTableView(Context context) {
        // Layout inflation uses the two-argument form; both shorter forms end in the
        // three-argument constructor.
        this(context, null);
    }

    public SortableCarTableView(Context context, AttributeSet attributes) {
        this(context, attributes, android.R.attr.listViewStyle);
    }

    public SortableCarTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);

        // Header titles in column order; there are five, matching the column count of the weight
        // model below.
        final SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(context, R.string.sid, R.string.question, R.string.showans,R.string.status,R.string.updatedAt);
        simpleTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.table_header_text));
        setHeaderAdapter(simpleTableHeaderAdapter);

        int rowColorEven = ContextCompat.getColor(context, R.color.table_data_row_even);
        int rowColorOdd = ContextCompat.getColor(context, R.color.table_data_row_odd);
        // Rows alternate between the even and odd colors by row index.
        setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(rowColorEven, rowColorOdd));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());

        // The weights 2, 3, 3, 2 and 2 sum to 12, so the first column takes 2/12, a sixth of the
        // width, and the question and answer columns a quarter each.
        final TableColumnWeightModel columnModel = new TableColumnWeightModel(5);
        columnModel.setColumnWeight(0, 2);
        columnModel.setColumnWeight(1, 3);
        columnModel.setColumnWeight(2, 3);
        columnModel.setColumnWeight(3, 2);
        columnModel.setColumnWeight(4, 2);
        setColumnModel(columnModel);
    }

}
