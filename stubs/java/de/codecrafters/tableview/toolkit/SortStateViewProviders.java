// Replacement of the SortableTableView library (de.codecrafters.tableview), which no registry here serves.
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.providers.SortStateViewProvider;

public class SortStateViewProviders {

    public static SortStateViewProvider brightArrows() {
        return new SortStateViewProvider() {
        };
    }
}
