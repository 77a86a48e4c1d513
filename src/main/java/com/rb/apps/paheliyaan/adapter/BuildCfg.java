/*
 * Holds a single compile-time constant, poemType, set to 3.
 */
package com.rb.apps.paheliyaan.adapter;

public class BuildCfg {

     public static  final int poemType  = 3;
}
