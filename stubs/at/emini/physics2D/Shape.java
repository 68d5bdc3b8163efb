// Stand-in for the at.emini physics library's Shape: a circle with mass, elasticity and friction
// in fixed point (4096 = 1.0); World turns it into a JBox2D circle fixture.
package at.emini.physics2D;

public class Shape {
    final int radiusFX;
    int massFX = 4096;
    int elasticityFX;
    int frictionFX;

    private Shape(int radiusFX) {
        this.radiusFX = radiusFX;
    }

    /** A circle of the given radius in whole units. */
    public static Shape createCircle(int radius) {
        return new Shape(radius << 12);
    }

    public void setMassFX(int massFX) {
        this.massFX = massFX;
    }

    /** Restitution of collisions: 0 absorbs the hit, 4096 bounces fully. */
    public void setElasticityFX(int elasticityFX) {
        this.elasticityFX = elasticityFX;
    }

    public void setFrictionFX(int frictionFX) {
        this.frictionFX = frictionFX;
    }

    /** Radius of the smallest circle around the shape, in fixed point. */
    public int getBoundingRadiusFX() {
        return radiusFX;
    }
}
