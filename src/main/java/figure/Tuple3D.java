/*
 * A mutable triple of public doubles shared by points and vectors, with setters, component-wise
 * addition, and in-place rotations about the x, y or z axis or about an arbitrary axis. Each
 * radian rotation computes cos and sin once and delegates to its cos/sin overload, which callers
 * can also use directly to reuse precomputed values.
 */
package figure;

public class Tuple3D implements Cloneable {

    public double x;
    public double y;
    public double z;

    public Tuple3D() {
        this(0, 0, 0);
    }

    public Tuple3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Tuple3D(Tuple3D t) {
        this(t.x, t.y, t.z);
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Tuple3D t) {
        this.x = t.x;
        this.y = t.y;
        this.z = t.z;        
    }

    public void add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public void add(Tuple3D t) {
        x += t.x;
        y += t.y;
        z += t.z;
    }

    public void rotX(double radian) {
        rotX(Math.cos(radian), Math.sin(radian));
    }

    public void rotX(double cos, double sin) {
        // The new y and z go to locals first because each one needs the old value of the other;
        // e.g. cos=0, sin=1 turns (y,z)=(1,0) into (0,1).
        double y = cos * this.y - sin * this.z;
        double z = sin * this.y + cos * this.z;
        this.y = y; this.z = z;
    }

    public void rotY(double radian) {
        rotY(Math.cos(radian), Math.sin(radian));
    }

    public void rotY(double cos, double sin) {
        // Rotation about y, ordered z then x, so with cos=0, sin=1 the pair (x,z)=(1,0) becomes
        // x=0, z=-1.
        double z =  cos * this.z - sin * this.x;
        double x =  sin * this.z + cos * this.x;
        this.z = z; this.x = x;
    }

    public void rotZ(double radian) {
        rotZ(Math.cos(radian), Math.sin(radian));
    }

    public void rotZ(double cos, double sin) {
        double x =  cos * this.x - sin * this.y;
        double y =  sin * this.x + cos * this.y;
        this.x = x; this.y = y;
    }

    public void rot(Tuple3D axis, double radian) {
        rot(axis.x, axis.y, axis.z, Math.cos(radian), Math.sin(radian));
    }

    public void rot(double vx, double vy, double vz, double radian) {
        rot(vx, vy, vz, Math.cos(radian), Math.sin(radian));
    }

    public void rot(double vx, double vy, double vz,
                    double cos, double sin) {
        // This is the axis length; an axis at or below Double.MIN_VALUE, such as (0,0,0), leaves
        // the tuple unchanged, and otherwise the axis is normalized so that its length does not
        // scale the result.
        double r = Math.sqrt(vx * vx + vy * vy + vz * vz);
        if (r <= Double.MIN_VALUE) { return; }
        vx /= r; vy /= r; vz /= r;

        double vx1c = vx * (1 - cos), vy1c = vy * (1 - cos),
            vz1c = vz * (1 - cos);
        // Axis-angle rotation matrix built from the unit axis; e.g. axis (0,0,2) with cos=0, sin=1
        // normalizes to (0,0,1) and turns (1,0,0) into (0,1,0).
        double nM11 = cos + vx * vx1c, nM12 = -vz * sin + vy * vx1c, nM13 =  vy * sin + vz * vx1c;
        double nM21 = vz * sin + vx * vy1c, nM22 =  cos + vy * vy1c, nM23 = -vx * sin + vz * vy1c;
        double nM31 =-vy * sin + vx * vz1c, nM32 =  vx * sin + vy * vz1c, nM33 =  cos + vz * vz1c;
        double nx = nM11 * x + nM12 * y + nM13 * z, ny = nM21 * x + nM22 * y + nM23 * z, nz = nM31 * x + nM32 * y + nM33 * z;
        x = nx; y = ny; z = nz;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public int hashCode() {
        long xBits = Double.doubleToLongBits(x);
        long yBits = Double.doubleToLongBits(y);
        long zBits = Double.doubleToLongBits(z);
        return 31 * (31 * (int)(xBits ^ (xBits >>> 32))
                     + (int)(yBits ^ (yBits >>> 32)))
               + (int)(zBits ^ (zBits >>> 32));
    }

    public boolean equals(Object obj) {
        // Accepts any Tuple3D subclass, so a Point3D and a Vector3D with equal coordinates compare
        // equal.
        if (obj instanceof Tuple3D) {
            Tuple3D t = (Tuple3D)obj;
            return x == t.x && y == t.y && z == t.z;
        }
        return false;
    }

    public String toString() {
        return new StringBuffer("Tuple3D\t")
            .append(x).append("\t").append(y).append("\t").append(z)
            .toString();
    }
}
