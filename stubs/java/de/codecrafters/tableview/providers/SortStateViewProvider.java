// Replacement of the SortableTableView library (de.codecrafters.tableview), which no registry here serves.
package de.codecrafters.tableview.providers;

/**
 * How a sortable header shows its sort state. No column of the app's table has a comparator, so
 * none is sortable and none shows one.
 */
public interface SortStateViewProvider {
}
