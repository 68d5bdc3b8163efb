// Stand-in for the at.emini physics library's Constraint: base type of links between bodies. The
// stand-in World holds no constraints, so this is only a type.
package at.emini.physics2D;

public abstract class Constraint {
}
