/*
 * One mutable static int, shared across the whole app process.
 */
package com.obnetix.expensetrackerapp.Model;

/**
 * The action bar colour saved under "colorkey"; 0 when none was chosen.
 */
public class StaticColor {
    public static int color;
}
