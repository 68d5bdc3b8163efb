// Stand-in for the at.emini physics library's Spring: a constraint between two points. The
// stand-in World holds no constraints, so only its type and point getters exist.
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;

public abstract class Spring extends Constraint {
    public abstract FXVector getPoint1();

    public abstract FXVector getPoint2();
}
