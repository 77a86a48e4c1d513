// Replacement of the SortableTableView library (de.codecrafters.tableview), which no registry here serves.
package de.codecrafters.tableview.listeners;

public interface SwipeToRefreshListener {

    /**
     * Called on a swipe down; the refresh shows until the indicator is hidden.
     */
    void onRefresh(RefreshIndicator refreshIndicator);

    interface RefreshIndicator {
        void hide();
    }
}
