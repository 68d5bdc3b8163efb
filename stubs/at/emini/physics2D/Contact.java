// Stand-in for the at.emini physics library's Contact: a touching point between two bodies, with
// the feature (vertex or edge index) of each body that touches.
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;

public class Contact {
    private final FXVector point;
    private final Body body1;
    private final int feature1;
    private final Body body2;
    private final int feature2;

    protected Contact(FXVector point, Body body1, int feature1, Body body2, int feature2) {
        this.point = point;
        this.body1 = body1;
        this.feature1 = feature1;
        this.body2 = body2;
        this.feature2 = feature2;
    }
}
