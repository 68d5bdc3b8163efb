// Stand-in for the at.emini physics library's Landscape: the world's fixed line segments. Nothing
// in the game adds segments, so this landscape is always empty.
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;

public class Landscape {
    public int segmentCount() {
        // Always 0 in this stub; the library's landscape counts the segments added to it.
        return 0;
    }

    public FXVector startPoint(int segment) {
        throw new IndexOutOfBoundsException("no landscape segment " + segment);
    }

    public FXVector endPoint(int segment) {
        throw new IndexOutOfBoundsException("no landscape segment " + segment);
    }
}
