// Replacement of the SortableTableView library (de.codecrafters.tableview), which no registry here serves.
package de.codecrafters.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.codecrafters.tableview.listeners.SwipeToRefreshListener;
import de.codecrafters.tableview.model.TableColumnWeightModel;
import de.codecrafters.tableview.providers.SortStateViewProvider;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

/**
 * A header row above the data rows, both laid out by the column model's weights; the rows sit in a
 * SwipeRefreshLayout for the swipe down to refresh.
 */
public class SortableTableView<T> extends LinearLayout {

    private final LinearLayout header;
    private final ListView rows;
    private final SwipeRefreshLayout swipeRefresh;
    private SimpleTableHeaderAdapter headerAdapter;
    /**
     * With zero columns until setColumnModel is called, neither the header nor the rows show any
     * cells, because this stub reads no column count from the layout attributes given to the
     * constructor; the library takes that count from its tableView_columnCount attribute.
     */
    private TableColumnWeightModel columnModel = new TableColumnWeightModel(0);
    private TableDataRowBackgroundProvider<? super T> rowBackgrounds;

    public SortableTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setBackgroundColor(Color.DKGRAY);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rows = new ListView(context);
        swipeRefresh = new SwipeRefreshLayout(context);
        swipeRefresh.addView(rows);
        swipeRefresh.setEnabled(false);
        addView(swipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setColumnModel(TableColumnWeightModel columnModel) {
        this.columnModel = columnModel;
        renderHeader();
    }

    /**
     * Only a column with a comparator is sortable; the app gives none.
     */
    public void setHeaderSortStateViewProvider(SortStateViewProvider provider) {
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<? super T> rowBackgrounds) {
        this.rowBackgrounds = rowBackgrounds;
    }

    public void setDataAdapter(final TableDataAdapter<T> dataAdapter) {
        rows.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dataAdapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return dataAdapter.getRowData(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                for (int column = 0; column < columnModel.getColumnCount(); column++) {
                    row.addView(dataAdapter.getCellView(position, column, row), cellParams(column));
                }
                if (rowBackgrounds != null) {
                    row.setBackground(rowBackgrounds.getRowBackground(position, dataAdapter.getRowData(position)));
                }
                return row;
            }
        });
    }

    public void setSwipeToRefreshEnabled(boolean enabled) {
        swipeRefresh.setEnabled(enabled);
    }

    public void setSwipeToRefreshListener(final SwipeToRefreshListener listener) {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(new SwipeToRefreshListener.RefreshIndicator() {
                    @Override
                    public void hide() {
                        swipeRefresh.setRefreshing(false);
                    }
                });
            }
        });
    }

    private void renderHeader() {
        header.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int column = 0; column < columnModel.getColumnCount(); column++) {
            header.addView(headerAdapter.getHeaderView(column), cellParams(column));
        }
    }

    private LayoutParams cellParams(int column) {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnModel.getColumnWeight(column));
    }
}
