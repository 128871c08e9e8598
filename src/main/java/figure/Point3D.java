/*
 * A point in 3D space that adds location setters, translation and a perspective projection to the
 * shared x, y, z tuple.
 */
package figure;

public class Point3D extends Tuple3D {

    public Point3D() {
        super();
    }

    public Point3D(double x, double y, double z) {
        super(x, y, z);
    }

    public Point3D(Tuple3D t) {
        super(t);
    }

    public void setLocation(double x, double y, double z) {
        set(x, y, z);
    }

    public void setLocation(Tuple3D t) {
        set(t);
    }

    public void translate(double x, double y, double z) {
        add(x, y, z);
    }

    public void translate(Vector3D v) {
        add(v);
    }

    /**
     * Scales x and y by d/(d - z) and sets z to qX*(z - d), which works out to -d; e.g. d=2, z=1
     * gives qX=2, doubles x and y, and sets z to -2.
     */
    public void perspect(double d) {
        double qX = d / (d - z);
        x = qX * x;
        y = qX * y;
        z = qX * (z - d);
    }

    public String toString() {
        return new StringBuffer("Point3D\t")
            .append(x).append("\t").append(y).append("\t").append(z)
            .toString();
    }
}
