/*
 * Orthographic globe projection: view pixels inside a disk of the given radius are lifted onto a
 * sphere and converted to latitude and longitude mesh cells, while mesh cells are rotated by the
 * view centre to find their screen points. The spherical angle helper is reused across
 * getViewPoint calls. A drag moves 90 degrees per radius pixels.
 */
package worldmap.map;

import figure.Point3D;
import figure.SphericalAngle;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * 球体投影の世界地図を扱うクラス.
 * 
 */
public class GlobeMap extends WorldMap {
	public static final String NAME = "Globe";
	
	protected SphericalAngle sa;
	
	public GlobeMap(int row, int column, int[] point, Color bgColor) {
		super(row, column, point, bgColor);
		sa = new SphericalAngle();
	}

	public GlobeMap(WorldMap cm) {
		super(cm);
		vx = 90.0 / radius;
		vy = vx;
		sa = new SphericalAngle();
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
		vx = 90.0 / radius;
		vy = vx;
	}
	
	public int getPoint(int x, int y, Point2D center) {
		int px = x - cx;
		int py = cy - y;
		int r2 = radius * radius;
		// pz is the squared depth of the pixel on the sphere; a negative value means the pixel is
		// outside the disk.
		int pz = r2 - (px * px + py * py);
		
		if( pz < 0 )
			return OUT;
		
		double chi1 = Math.toRadians(center.getY());
		double schi1 = Math.sin(chi1);
		double cchi1 = Math.cos(chi1);
		// z is the pixel's height along the polar axis after tilting by the view latitude.
		double z = Math.sqrt(pz) * schi1 + py * cchi1;
		double d = r2 - z * z;
		
		if( d < TOLERANCE ) {
			if( z > 0 )
				return 0;
			else
				return row * column - 1;
		}
		
		double chi = INV_PI * Math.asin(z / radius);
		double s = (cchi1 * Math.sqrt(pz) - schi1 * py) / Math.sqrt(d);
		double ld = 0;
		if( s < -0.9999 )
			ld = 0.5;
		else if( s <= 0.9999 )
			ld = INV_PI * 0.5 * Math.acos(s);
		if( px < 0 )
			ld = -ld;
		
		int r = row / 2 - (int)(row * chi);
		int c = column / 2 + (int)(column * (ld + INV_360 * center.getX()));
		
		// Adding column before the modulus wraps negative columns, e.g. -5 with 720 columns
		// becomes 715.
		return r * column + (c + column) % column;
	}
	
	public Point getViewPoint(int num, Point2D center) {
		if( num < 0 )
			return null;
		
		sa.set(Math.toRadians(center.getX()), Math.toRadians(center.getY()));
		double lambda = 2 * Math.PI * ((double)(num % column)/column - 0.5);
		double chi = Math.PI * ((double)(num / column)/row - 0.5);
		double t = Math.cos(chi);
		Point3D p = new Point3D(t * Math.cos(lambda), t * Math.sin(lambda), Math.sin(chi));
		sa.rotate(p);
		
		int x = (int)(radius * p.x) + cx;
		int y = (int)(radius * p.y) + cy;
		
		int pz = (int)(radius * p.z);
		// Cells rotated onto the hidden hemisphere, with negative depth, yield null.
		if (pz < 0)
			return null;
		
		return new Point(x, y);
	}
}
