// Stand-in for the at.emini physics library's FXUtil: conversion out of fixed point with 12
// fraction bits (4096 = 1.0).
package at.emini.physics2D.util;

public final class FXUtil {
    private FXUtil() {
    }

    /** A fixed-point value in whole units, rounded down. */
    public static int fromFX(int valueFX) {
        return valueFX >> 12;
    }
}
