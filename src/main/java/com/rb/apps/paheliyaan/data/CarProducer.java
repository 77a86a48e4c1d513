/*
 * Holds a producer's name, set once and never changed.
 */
package com.rb.apps.paheliyaan.data;

public class CarProducer {
    private final String name;

    public CarProducer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
