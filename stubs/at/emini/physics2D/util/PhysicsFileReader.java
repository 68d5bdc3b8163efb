// Stand-in for the at.emini physics library's PhysicsFileReader: holds the stream of a world file.
// The stand-in World cannot read world files (see World.loadWorld).
package at.emini.physics2D.util;

import java.io.IOException;
import java.io.InputStream;

public class PhysicsFileReader {
    private final InputStream in;

    public PhysicsFileReader(InputStream in) {
        this.in = in;
    }

    public void close() throws IOException {
        in.close();
    }
}
