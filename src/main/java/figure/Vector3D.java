/*
 * Vector arithmetic on the shared tuple: scaling, length, normalization, dot and cross products,
 * angles, and conversions to cylindrical or spherical triples.
 */
package figure;

public class Vector3D extends Tuple3D {

    public Vector3D() {
        this(0, 0, 0);
    }

    public Vector3D(double x, double y, double z) {
        super(x, y, z);
    }

    public Vector3D(Tuple3D t) {
        this(t.x, t.y, t.z);
    }

    /**
     * Vector from p1 to p2, that is p2 minus p1.
     */
    public Vector3D(Point3D p1, Point3D p2) {
        this(p2.x - p1.x, p2.y - p1.y, p2.z - p1.z);
    }

    public void mul(double n) {
        x *= n; y *= n; z *= n;
    }

    public double magnitude() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public double magnitudeSq() {
        return x * x + y * y + z * z;
    }

    public void normalize() {
        double r = magnitude();
        // A vector whose length is at or below Double.MIN_VALUE stays unchanged instead of being
        // divided by that length.
        if (r <= Double.MIN_VALUE) { return; }
        x /= r; y /= r; z /= r;
    }

    /**
     * Returns (radius in the xy-plane, azimuth from atan2 in -pi..pi, z) packed into a Vector3D.
     */
    public Vector3D polarCoordinates() {
        return new Vector3D(Math.sqrt(x * x + y * y),
                            Math.atan2(y, x),
                            z);
    }

    public Vector3D sphericalCoordinates() {
        double r = magnitude();
        // Returns (length, azimuth, angle from +z); the zero vector gives (0,0,0).
        if (r <= Double.MIN_VALUE) { return new Vector3D(); }
        return new Vector3D(r,
                            Math.atan2(y, x),
                            Math.acos(z / r));
    }

    public double innerProduct(Vector3D v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public static double innerProduct(Vector3D v1, Vector3D v2) {
        return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
    }

    public Vector3D exteriorProduct(Vector3D v) {
        double nx = y * v.z - z * v.y;
        double ny = z * v.x - x * v.z;
        double nz = x * v.y - y * v.x;
        return new Vector3D(nx, ny, nz);
    }

    public static Vector3D exteriorProduct(Vector3D v1, Vector3D v2) {
        double nx = v1.y * v2.z - v1.z * v2.y;
        double ny = v1.z * v2.x - v1.x * v2.z;
        double nz = v1.x * v2.y - v1.y * v2.x;
        return new Vector3D(nx, ny, nz);
    }

    public double angle(Vector3D v) {
        double ip = innerProduct(v);
        double r = magnitude() * v.magnitude();
        // If either vector has zero length, returns 0.
        if (r <= Double.MIN_VALUE) { return 0; }
        return Math.acos(ip / r);
    }

    public static double angle(Vector3D v1, Vector3D v2) {
        double ip = innerProduct(v1, v2);
        double r = v1.magnitude() * v2.magnitude();
        if (r <= Double.MIN_VALUE) { return 0; }
        return Math.acos(ip / r);        
    }

    /**
     * Rotates v2 and v0 in place, leaving v1 unchanged, so that v1 points along +z, then compares
     * the azimuths and z components of v2 and v0. The second branch of dir1 is the limit of the
     * first as the two azimuths meet, since the difference quotient of sin tends to cos.
     */
    public static double angle(Vector3D v1, Vector3D v2, Vector3D v0) {
        Vector3D o1 = v1.sphericalCoordinates();
        // rotZ(-azimuth) puts v1's direction in the xz-plane, and rotY(-angle from +z) then swings
        // it onto +z.
        v2.rotZ(-o1.y);
        v2.rotY(-o1.z);
        v0.rotZ(-o1.y);
        v0.rotY(-o1.z);

        o1 = v2.polarCoordinates();
        Vector3D o2 = v0.polarCoordinates();
        double dir = o2.z - o1.z;
        double dir1 = (o1.y != o2.y)
            ? dir * (1 - (Math.sin(o2.y) - Math.sin(o1.y)) / (o2.y - o1.y))
            :  dir * (1 - Math.cos(o1.y));
        return Math.abs(dir1);
    }

    public String toString() {
        return new StringBuffer("Vector3D\t")
            .append(x).append("\t").append(y).append("\t").append(z)
            .toString();
    }
}
