// Replacement of the SortableTableView library (de.codecrafters.tableview), which no registry here serves.
package de.codecrafters.tableview.model;

/**
 * The share of the table's width that each column takes, as weights.
 */
public class TableColumnWeightModel {

    private final int[] weights;

    public TableColumnWeightModel(int columnCount) {
        weights = new int[columnCount];
        java.util.Arrays.fill(weights, 1);
    }

    public void setColumnWeight(int columnIndex, int weight) {
        weights[columnIndex] = weight;
    }

    public int getColumnCount() {
        return weights.length;
    }

    public int getColumnWeight(int columnIndex) {
        return weights[columnIndex];
    }
}
