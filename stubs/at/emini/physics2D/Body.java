// Stand-in for the at.emini physics library's Body: a circle body whose position and velocity are
// live fixed-point vectors (12 fraction bits) that World syncs with a JBox2D body on every tick.
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;

public class Body {
    /** Below this speed (1 unit per second, in fixed point) a body counts as resting. */
    private static final int REST_SPEED_FX = 4096;

    final FXVector position;
    final FXVector velocity;
    final Shape shape;
    final boolean dynamic;
    int collisionLayers;
    boolean interacting = true;
    boolean gravityAffected = true;
    boolean rotatable = true;
    boolean filterChanged;
    /** The JBox2D body while this body is in a World, else null. */
    org.jbox2d.dynamics.Body box;

    /** A body at (x, y) in whole units; a body that is not dynamic never moves. */
    public Body(int x, int y, Shape shape, boolean dynamic) {
        this.position = FXVector.newVector(x, y);
        this.velocity = new FXVector(0, 0);
        this.shape = shape;
        this.dynamic = dynamic;
    }

    /** A copy of original, outside any world, sharing its shape. */
    public Body(Body original) {
        this.position = new FXVector(original.position.xFX, original.position.yFX);
        this.velocity = new FXVector(original.velocity.xFX, original.velocity.yFX);
        this.shape = original.shape;
        this.dynamic = original.dynamic;
        this.collisionLayers = original.collisionLayers;
        this.interacting = original.interacting;
        this.gravityAffected = original.gravityAffected;
        this.rotatable = original.rotatable;
    }

    /** The live position in fixed point: changes take effect on the next tick. */
    public FXVector positionFX() {
        return position;
    }

    /** The live velocity in fixed point units per second: changes take effect on the next tick. */
    public FXVector velocityFX() {
        return velocity;
    }

    /** The outline in world coordinates; a circle has the single vertex of its centre. */
    public FXVector[] getVertices() {
        return new FXVector[] { new FXVector(position.xFX, position.yFX) };
    }

    public Shape shape() {
        return shape;
    }

    /** True for a static body, or a dynamic one slower than 1 unit per second. */
    public boolean isResting() {
        return !dynamic || velocity.lengthFX() < REST_SPEED_FX;
    }

    /**
     * Puts the body on a collision layer (0 to 31). Bodies that share a layer pass through each
     * other; bodies on different layers, or on none, collide.
     */
    public void addCollisionLayer(int layer) {
        if (layer < 0 || layer > 31) {
            throw new IllegalArgumentException("collision layer out of 0..31: " + layer);
        }
        collisionLayers |= 1 << layer;
        filterChanged = true;
    }

    /** A body that is not interacting collides with nothing. */
    public void setInteracting(boolean interacting) {
        this.interacting = interacting;
        filterChanged = true;
    }

    public void setGravityAffected(boolean gravityAffected) {
        this.gravityAffected = gravityAffected;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }
}
