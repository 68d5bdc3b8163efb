// Stand-in for the at.emini physics library's FXVector: a 2D vector of fixed-point numbers with 12
// fraction bits (4096 = 1.0), with the arithmetic the game uses.
package at.emini.physics2D.util;

public class FXVector {
    private static final int SHIFT = 12;
    private static final int ONE = 1 << SHIFT;

    public int xFX;
    public int yFX;

    /** Builds a vector from fixed-point components. */
    public FXVector(int xFX, int yFX) {
        this.xFX = xFX;
        this.yFX = yFX;
    }

    /** Builds a vector from whole units. */
    public static FXVector newVector(int x, int y) {
        return new FXVector(x << SHIFT, y << SHIFT);
    }

    /** The x component in whole units, rounded down. */
    public int xAsInt() {
        return xFX >> SHIFT;
    }

    /** The y component in whole units, rounded down. */
    public int yAsInt() {
        return yFX >> SHIFT;
    }

    public void assign(FXVector v) {
        xFX = v.xFX;
        yFX = v.yFX;
    }

    /** Sets this vector to a - b. */
    public void assignDiff(FXVector a, FXVector b) {
        xFX = a.xFX - b.xFX;
        yFX = a.yFX - b.yFX;
    }

    /** Multiplies both components by a plain integer factor (not a fixed-point one). */
    public void mult(int factor) {
        xFX *= factor;
        yFX *= factor;
    }

    /** Scales this vector to length 1.0 (4096 in fixed point); a zero vector stays zero. */
    public void normalizeFast() {
        double length = Math.hypot(xFX, yFX);
        if (length > 0) {
            xFX = (int) Math.round(xFX * ONE / length);
            yFX = (int) Math.round(yFX * ONE / length);
        }
    }

    /** Length of this vector, in fixed point. */
    public int lengthFX() {
        return (int) Math.round(Math.hypot(xFX, yFX));
    }

    /** Distance from this point to v, in fixed point. */
    public int distFX(FXVector v) {
        return (int) Math.round(Math.hypot((double) xFX - v.xFX, (double) yFX - v.yFX));
    }

    /** True when this point lies in the rectangle spanned by the two corners, edges included. */
    public boolean isInRect(FXVector topLeft, FXVector bottomRight) {
        return xFX >= topLeft.xFX && xFX <= bottomRight.xFX && yFX >= topLeft.yFX && yFX <= bottomRight.yFX;
    }
}
