package com.rb.apps.paheliyaan.data;

import java.util.LinkedList;
import java.util.List;

/**
 * The app holds no cars: the table shows uploads.
 */
public class DataFactory {

    public static List<Car> createCarList() {
        return new LinkedList<Car>();
    }
}
