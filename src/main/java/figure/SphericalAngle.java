/*
 * Holds two angles, theta and phy, only as their cosines and sines, so rotating a point needs no
 * trig calls. set replaces both angles, rotate(dTheta, dPhy) adds to them through the angle-sum
 * identities, and rotate(Point3D) applies the stored angles to a point in place. equals and
 * hashCode use the four stored values rather than the angles that were passed in.
 */
package figure;

import java.awt.geom.Point2D;

public class SphericalAngle implements Cloneable {

    protected double ctheta;
    protected double stheta;
    protected double cphy;
    protected double sphy;

    public SphericalAngle() {
        this(0.0, 0.0);
    }

    public SphericalAngle(double theta, double phy) {
        set(theta, phy);
    }

    public SphericalAngle(Point2D p) {
        this(p.getX(), p.getY());
    }

    public void set(double theta, double phy) {
        ctheta = Math.cos(theta);
        stheta = Math.sin(theta);
        cphy = Math.cos(phy);
        sphy = Math.sin(phy);
    }

    public void set(Point2D p) {
        set(p.getX(), p.getY());
    }

    public void rotate(double dTheta, double dPhy) {
        double ct = Math.cos(dTheta);
        double st = Math.sin(dTheta);
        double cp = Math.cos(dPhy);
        double sp = Math.sin(dPhy);
        // Uses the angle-sum identities cos(a+b)=cos a cos b - sin a sin b and sin(a+b)=sin a cos
        // b + cos a sin b; the results go to temporaries first because both formulas need the old
        // pair.
        double nct = ctheta * ct - stheta * st, nst = stheta * ct + ctheta * st;
        ctheta = nct; stheta = nst;
        double ncp = cphy * cp - sphy * sp, nsp = sphy * cp + cphy * sp;
        cphy = ncp; sphy = nsp;
    }

    public void rotate(Point3D p) {
        // Turns x and y about the z axis by -theta, then mixes that x with z by phy into the new y
        // and z; with theta=phy=0, the point (1,2,3) becomes (2,3,1).
        double xt =  p.x * ctheta  + p.y * stheta;
        double nx = -p.x * stheta   + p.y * ctheta;
        double ny = xt * sphy + p.z * cphy;
        double nz = xt * cphy - p.z * sphy;
        
        p.setLocation(nx, ny, nz);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public int hashCode() {
        long[] bits
            = {Double.doubleToLongBits(ctheta),
                Double.doubleToLongBits(stheta),
                Double.doubleToLongBits(cphy),
                Double.doubleToLongBits(sphy)};
        int result = 0;
        for (int i = 0; i < bits.length; i++) {
            result = 31 * result + (int)(bits[i] ^ (bits[i] >>> 32));
        }
        return result;
    }

    public boolean equals(Object obj) {
        if (obj instanceof SphericalAngle) {
            SphericalAngle sa = (SphericalAngle)obj;
            return ctheta == sa.ctheta
                && stheta == sa.stheta
                && cphy == sa.cphy
                && sphy == sa.sphy;
        }
        return false;
    }

    public String toString() {
        return new StringBuffer("SA\t")
            .append(ctheta).append("\t").append(stheta).append("\t")
            .append(cphy).append("\t").append(sphy)
            .toString();
    }
}
