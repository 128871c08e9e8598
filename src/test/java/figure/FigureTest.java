/*
 * Checks the figure library's point and vector maths on hand-worked values with a 1e-9 tolerance
 * per coordinate: quarter turns about each axis and about arbitrary axes, spherical-angle
 * rotations, and the cross product, angles, length, normalising, spherical coordinates and
 * perspective of vectors.
 */
package figure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rotations and vector products of the figure library. */
class FigureTest {

    /**
     * Compares all three coordinates and prints the whole tuple on failure, so one mismatch shows
     * the full result.
     */
    static void assertTuple(double x, double y, double z, Tuple3D t) {
        assertEquals(x, t.x, 1e-9, t.toString());
        assertEquals(y, t.y, 1e-9, t.toString());
        assertEquals(z, t.z, 1e-9, t.toString());
    }

    @Test
    void axisRotationsTurnAQuarter() {
        double q = Math.PI / 2;
        Point3D p = new Point3D(1, 2, 3);
        // A quarter turn about x sends (x, y, z) to (x, -z, y): (1, 2, 3) becomes (1, -3, 2).
        p.rotX(q);
        assertTuple(1, -3, 2, p);
        p.rotY(q);
        assertTuple(2, -3, -1, p);
        p.rotZ(q);
        assertTuple(3, 2, -1, p);
        Vector3D v = new Vector3D(1, 0, 0);
        // Only the axis direction counts, so the axis (0, 0, 2) turns x onto y just as a unit z
        // axis would.
        v.rot(new Vector3D(0, 0, 2), q);
        assertTuple(0, 1, 0, v);
        // A third of a turn about the diagonal (1, 1, 1) cycles the axes, x to y to z, so (0, 1,
        // 0) goes to (0, 0, 1).
        v.rot(1, 1, 1, 2 * Math.PI / 3);
        assertTuple(0, 0, 1, v);
        // A zero axis must leave the vector as it is rather than fail.
        v.rot(0, 0, 0, q);
        assertTuple(0, 0, 1, v);
    }

    @Test
    void sphericalAngleTurnsThenTilts() {
        SphericalAngle sa = new SphericalAngle(Math.PI / 2, 0);
        Point3D p = new Point3D(0, 1, 0);
        sa.rotate(p);
        assertTuple(0, 0, 1, p);
        sa.rotate(0, Math.PI / 2);
        p.set(0, 1, 0);
        sa.rotate(p);
        assertTuple(0, 1, 0, p);
        SphericalAngle turned = new SphericalAngle(0.3, 0.4);
        // Turning by (0.2, -0.1) after (0.3, 0.4) must give the same rotation as building (0.5,
        // 0.3) at once.
        turned.rotate(0.2, -0.1);
        SphericalAngle direct = new SphericalAngle(0.5, 0.3);
        p.set(1, 2, 3);
        Point3D q = new Point3D(p);
        turned.rotate(p);
        direct.rotate(q);
        assertTuple(q.x, q.y, q.z, p);
    }

    @Test
    void vectorProductsAnglesAndPerspective() {
        // The second vector is built from two points, so it is their difference (0, 2, 0).
        Vector3D x = new Vector3D(1, 0, 0), y = new Vector3D(new Point3D(1, 0, 0), new Point3D(1, 2, 0));
        assertTuple(0, 0, 2, x.exteriorProduct(y));
        // The product is anti-commutative: swapping the operands flips the sign of z.
        assertTuple(0, 0, -2, Vector3D.exteriorProduct(y, x));
        assertEquals(Math.PI / 2, x.angle(y), 1e-12);
        assertEquals(0, Vector3D.angle(x, new Vector3D()));
        // Along z the reference needs no turn, so the measure reads v2 and v0 as given.
        assertEquals(1 - 2 / Math.PI, Vector3D.angle(new Vector3D(0, 0, 3), new Vector3D(1, 0, 0), new Vector3D(0, 1, 1)), 1e-12);
        assertEquals(2, y.magnitude(), 1e-12);
        y.normalize();
        assertTuple(0, 1, 0, y);
        // For (1, 1, 0) the expected triple is length √2, azimuth π/4 and polar angle π/2.
        assertTuple(Math.sqrt(2), Math.PI / 4, Math.PI / 2, new Vector3D(1, 1, 0).sphericalCoordinates());
        Point3D p = new Point3D(1, 1, 5);
        // With distance 10, a point at z 5 is expected to scale x and y by 10 / (10 - 5) = 2 and
        // end with z = -10.
        p.perspect(10);
        assertTuple(2, 2, -10, p);
    }
}
