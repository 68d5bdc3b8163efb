// Stand-in for the at.emini physics library's World: keeps the game's bodies and simulates them
// with JBox2D, a top-down world without gravity. Values are fixed point with 12 fraction bits
// (4096 = 1.0); one game unit (a pixel) is 1/10 of a JBox2D metre.
package at.emini.physics2D;

import java.io.IOException;
import java.util.ArrayList;

import org.jbox2d.callbacks.ContactFilter;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;

import at.emini.physics2D.util.PhysicsFileReader;

public class World {
    private static final double ONE = 4096.0;
    private static final double UNITS_PER_METRE = 10.0;
    /** Most a body may travel in one JBox2D step, in units; a tick is split into steps to keep under it. */
    private static final double MAX_STEP_TRAVEL = 5.0;
    private static final int MAX_STEPS = 200;

    private final org.jbox2d.dynamics.World box = new org.jbox2d.dynamics.World(new Vec2(0, 0));
    private final ArrayList<Body> bodies = new ArrayList<Body>();
    private final Landscape landscape = new Landscape();
    private int timestepFX = 4096 / 60;
    private int dampingRotationalFX;
    private int dampingLateralFX;
    private int areaMinXFX = Integer.MIN_VALUE;
    private int areaMaxXFX = Integer.MAX_VALUE;

    public World() {
        box.setAllowSleep(false);
        box.setContactFilter(new ContactFilter() {
            @Override
            public boolean shouldCollide(Fixture a, Fixture b) {
                Body p = (Body) a.getBody().getUserData();
                Body q = (Body) b.getBody().getUserData();
                return p.interacting && q.interacting && (p.collisionLayers & q.collisionLayers) == 0;
            }
        });
    }

    /** A copy of world: its settings and copies of its bodies. */
    public World(World world) {
        this();
        timestepFX = world.timestepFX;
        dampingRotationalFX = world.dampingRotationalFX;
        dampingLateralFX = world.dampingLateralFX;
        areaMinXFX = world.areaMinXFX;
        areaMaxXFX = world.areaMaxXFX;
        for (Body body : world.bodies) {
            addBody(new Body(body));
        }
    }

    /** World files are not supported by this stand-in: always throws. */
    public static World loadWorld(PhysicsFileReader reader) throws IOException {
        // The library builds a world from the file; this stub reads nothing and always throws.
        throw new IOException("world files are not supported by the JBox2D stand-in");
    }

    public void addBody(Body body) {
        if (bodies.contains(body)) {
            return;
        }
        BodyDef def = new BodyDef();
        def.type = body.dynamic ? BodyType.DYNAMIC : BodyType.STATIC;
        def.position.set(toMetres(body.position.xFX), toMetres(body.position.yFX));
        def.fixedRotation = !body.rotatable;
        def.userData = body;
        CircleShape circle = new CircleShape();
        circle.m_radius = toMetres(body.shape.radiusFX);
        float area = (float) (Math.PI * circle.m_radius * circle.m_radius);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = circle;
        fixture.density = area > 0 ? (float) (body.shape.massFX / ONE) / area : 0;
        fixture.restitution = (float) (body.shape.elasticityFX / ONE);
        fixture.friction = (float) (body.shape.frictionFX / ONE);
        body.box = box.createBody(def);
        body.box.createFixture(fixture);
        body.filterChanged = false;
        bodies.add(body);
    }

    public void removeBody(Body body) {
        if (bodies.remove(body)) {
            box.destroyBody(body.box);
            body.box = null;
        }
    }

    public int getBodyCount() {
        return bodies.size();
    }

    /** The bodies in the order they were added, in a new array of getBodyCount() entries. */
    public Body[] getBodies() {
        return bodies.toArray(new Body[bodies.size()]);
    }

    /** This stand-in holds no constraints. */
    public int getConstraintCount() {
        // Always 0 here, as this stub cannot take a constraint; the library counts the constraints
        // added to it.
        return 0;
    }

    public Constraint[] getConstraints() {
        return new Constraint[0];
    }

    public Landscape getLandscape() {
        return landscape;
    }

    /** Time one tick advances, in seconds (fixed point); velocities are units per second. */
    public void setTimestepFX(int timestepFX) {
        this.timestepFX = timestepFX;
    }

    /** Share of angular velocity lost in each tick (fixed point, 4096 = all). */
    public void setDampingRotationalFX(int dampingRotationalFX) {
        this.dampingRotationalFX = dampingRotationalFX;
    }

    /** Share of velocity lost in each tick (fixed point, 4096 = all). */
    public void setDampingLateralFX(int dampingLateralFX) {
        this.dampingLateralFX = dampingLateralFX;
    }

    /** Only bodies whose centre x lies in [minX, maxX] (whole units) are simulated; others stay put. */
    public void setSimulationArea(int minX, int maxX) {
        areaMinXFX = minX << 12;
        areaMaxXFX = maxX << 12;
    }

    /**
     * Advances the world by one timestep. Each body starts from its positionFX() and velocityFX(),
     * and the results are written back into those vectors. The tick is split into JBox2D steps
     * short enough that no body moves more than MAX_STEP_TRAVEL units in one of them.
     */
    public void tick() {
        double dt = timestepFX / ONE;
        double fastest = 0;
        for (Body body : bodies) {
            boolean inArea = body.position.xFX >= areaMinXFX && body.position.xFX <= areaMaxXFX;
            body.box.setActive(inArea);
            if (!inArea) {
                continue;
            }
            if (body.filterChanged) {
                body.box.getFixtureList().refilter();
                body.filterChanged = false;
            }
            body.box.setTransform(new Vec2(toMetres(body.position.xFX), toMetres(body.position.yFX)), body.box.getAngle());
            if (body.dynamic) {
                body.box.setLinearVelocity(new Vec2(toMetres(body.velocity.xFX), toMetres(body.velocity.yFX)));
                if (body.box.isFixedRotation() == body.rotatable) {
                    body.box.setFixedRotation(!body.rotatable);
                }
                body.box.setGravityScale(body.gravityAffected ? 1 : 0);
                fastest = Math.max(fastest, body.velocity.lengthFX() / ONE);
            }
        }

        int steps = (int) Math.min(MAX_STEPS, Math.max(1, Math.ceil(fastest * dt / MAX_STEP_TRAVEL)));
        float stepTime = (float) (dt / steps);
        float lateralKeep = (float) Math.pow(keptShare(dampingLateralFX), 1.0 / steps);
        float rotationalKeep = (float) Math.pow(keptShare(dampingRotationalFX), 1.0 / steps);
        for (int i = 0; i < steps; i++) {
            box.step(stepTime, 8, 3);
            for (Body body : bodies) {
                if (body.dynamic && body.box.isActive()) {
                    body.box.setLinearVelocity(body.box.getLinearVelocity().mul(lateralKeep));
                    body.box.setAngularVelocity(body.box.getAngularVelocity() * rotationalKeep);
                }
            }
        }

        for (Body body : bodies) {
            if (body.dynamic && body.box.isActive()) {
                Vec2 p = body.box.getPosition();
                Vec2 v = body.box.getLinearVelocity();
                body.position.xFX = toFX(p.x);
                body.position.yFX = toFX(p.y);
                body.velocity.xFX = toFX(v.x);
                body.velocity.yFX = toFX(v.y);
            }
        }
    }

    private static double keptShare(int dampingFX) {
        return 1 - Math.min(Math.max(dampingFX, 0), 4096) / ONE;
    }

    private static float toMetres(int valueFX) {
        return (float) (valueFX / ONE / UNITS_PER_METRE);
    }

    private static int toFX(float metres) {
        return (int) Math.round(metres * UNITS_PER_METRE * ONE);
    }
}
