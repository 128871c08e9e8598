/*
 * Azimuthal equidistant projection onto a disk of the given radius centred at (cx, cy): a pixel's
 * distance from the centre is proportional to its angular distance from the view centre, so the
 * rim is the antipode. getPoint inverts a pixel to a mesh cell, and getViewPoint places a mesh
 * cell on screen. A drag moves 90 degrees per radius pixels on both axes.
 */
package worldmap.map;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * 正距方位図法の世界地図を扱うクラス.
 * 
 */
public class AEPMap extends WorldMap {
	public static final String NAME = "AEP";
	
	public AEPMap(int row, int column, int[] point, Color bgColor) {
		super(row, column, point, bgColor);
	}

	public AEPMap(WorldMap cm) {
		super(cm);
		vx = 90.0 / radius;
		vy = vx;
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
		vx = 90.0 / radius;
		vy = vx;
	}
	
	public int getPoint(int x, int y, Point2D center) {
		int px = x - cx;
		int py = cy - y;
		int r2 = px * px + py * py;
		
		if( r2 > radius * radius )
			return OUT;
		
		// The exact centre would divide by zero below, so it maps straight to the view centre's
		// cell.
		if( r2 == 0 ) {
			int r = row / 2 - (int)(row * INV_360 * 2 * center.getY());
			int c = column / 2 + (int)(column * INV_360 * center.getX());
			return r * column + c % column;
		}
		
		double chi1 = Math.toRadians(center.getY());
		double schi1 = Math.sin(chi1);
		double cchi1 = Math.cos(chi1);
		double r = Math.sqrt(r2);
		double cosn = py / r;
		double c0 = r / radius;
		double sc0 = Math.sin(Math.PI * c0);
		double cc0 = Math.cos(Math.PI * c0);
		// c is the sine of the target latitude by the spherical law of cosines, using the bearing
		// cosine cosn and the angular distance pi*c0.
		double c = schi1 * cc0 + cchi1 * sc0 * cosn;
		double d = 1.0 - c * c;
		
		// Near a pole the longitude is undefined, so the first or last mesh cell is returned.
		if( d < TOLERANCE ) {
			if( c > 0 )
				return 0;
			else
				return row * column - 1;
		} else {
			double chi = INV_PI * Math.asin(c);
			double s = (cchi1 * cc0 - schi1 * sc0 * cosn) / Math.sqrt(d);
			double ld = 0;
			if( s < -0.9999 )
				ld = 0.5;
			else if( s <= 0.9999 )
				ld = 0.5 * INV_PI * Math.acos(s);
			
			if( px < 0 )
				ld = -ld;
			
			int r1 = row / 2 - (int)(row * chi);
			int c1 = column / 2 + (int)(column * (ld + INV_360 * center.getX()));
			// Adding column before the modulus keeps the index in range, e.g. c1 = -3 with 720
			// columns gives 717.
			return r1 * column + (c1 + column) % column;
		}
	}
	
	public Point getViewPoint(int num, Point2D center) {
		if( num < 0 )
			return null;
		
		double chi1 = Math.toRadians(center.getY());
		double schi1 = Math.sin(chi1);
		double cchi1 = Math.cos(chi1);
		double s2 = INV_360 * center.getX();
		double lambda = (double)(num % column) / column - 0.5 - s2;
		double chi = (double)(num / column) / row - 0.5;
		double cos1 = Math.cos(2 * Math.PI * lambda);
		double cc = Math.cos(-Math.PI * chi);
		double s = Math.sin(-Math.PI * chi);
		
		double c = cchi1 * cos1 * cc + schi1 * s;
		double d = 1 - c * c;
		
		if( d < TOLERANCE ) {
			if( c > 0 )
				return new Point(cx, cy);
			else
				return new Point(radius + cx, cy);
		} else {
			double sd1 = Math.acos(c) / Math.PI;
			double s1 = Math.sin(2 * Math.PI * lambda);
			double cosn = (-schi1 * cos1 * cc + cchi1 * s) / Math.sqrt(d);
			double sinn = sd1 * Math.sqrt(1 - cosn * cosn);
			cosn *= sd1;
			if( s1 < 0 )
				sinn = -sinn;
			
			int px = (int)(radius * sinn) + cx;
			int py = -(int)(radius * cosn) + cy;
			return new Point(px, py);
		}
	}
}
