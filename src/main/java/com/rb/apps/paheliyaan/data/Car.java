/*
 * Immutable pair of a car name and its CarProducer, both set once in the constructor and only read
 * afterwards.
 */
package com.rb.apps.paheliyaan.data;

/**
 * A car of TableViewActivity's unused click listeners.
 */
public class Car {
    private final CarProducer producer;
    private final String name;

    public Car(CarProducer producer, String name) {
        this.producer = producer;
        this.name = name;
    }

    public CarProducer getProducer() {
        return producer;
    }

    public String getName() {
        return name;
    }
}
