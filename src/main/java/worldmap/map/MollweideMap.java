/*
 * Mollweide projection whose ellipse fills 80 percent of the view in each direction. getPoint
 * inverts the projection for each pixel, while getViewPoint solves Kepler's equation for each mesh
 * row. The view centre's longitude shifts and wraps the columns; latitude stays fixed, so a
 * vertical drag does nothing.
 */
package worldmap.map;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Mollweide図法の世界地図を扱うクラス.
 * 
 */
public class MollweideMap extends WorldMap {
	public static final String NAME = "Mollweide";
	
	protected int molWidth;
	protected int molHeight;
	
	public MollweideMap(int row, int column, int[] point, Color bgColor) {
		super(row, column, point, bgColor);
	}

	public MollweideMap(WorldMap cm) {
		super(cm);
	}
	
	public void setSize(int width, int height) {
		super.setSize(width, height);
		molWidth = (int)(0.8 * width);
		molHeight = (int)(0.8 * height);
		vx = 360.0 / molWidth;
		vy = 0;
	}
	
	public void setRadius(int radius) {
	}
	
	public int getPoint(int x, int y, Point2D center) {
		// 計算しやすいように、軽く拡大&シフトする
		int x2 = 2 * (x - cx);
		int y2 = 2 * (cy - y);
		
		// 単位長に正規化
		double xn = (double)x2 / molWidth;
		double yn = (double)y2 / molHeight;
		
		// Pixels outside the unit ellipse are off the map.
		if( xn * xn + yn * yn > 1 )
			return OUT;
		
		// 北極圏外
		if( y2 >= molHeight )
			return 0;
		
		// 南極圏外
		if( y2 + molHeight <= 0 )
			return row * column - 1;
		
		double lambda = xn / Math.sqrt(1 - yn * yn);
		double theta2 = 2 * Math.asin(yn);
		// Inverse Mollweide: the latitude comes from sin(chi) = (2θ + sin 2θ)/π, where sin θ = yn.
		double chi = Math.asin(INV_PI * (theta2 + Math.sin(theta2)));
		
		int r = row / 2 - (int)(row * INV_PI * chi);
		int c = column / 2 + (int)(column * (0.5 * lambda + INV_360 * center.getX()));
		
		return r * column + (c + column) % column;
	}
	
	public Point getViewPoint(int num, Point2D center) {
		if( num < 0 )
			return null;
		
		double s = INV_360 * center.getX();
		double x = 2.0 * ((double)(num % column) / column - 0.5 - s);
		
		if( x > 1.0 )
			x -= 2.0;
		else if( x < -1.0 )
			x += 2.0;
		
		double chi = Math.PI;
		int r = num / column;
		if( r == 0 )
			chi = -chi;
		else if( r != row - 1 )
			chi = KeplerFunction.eccentricAnomaly(chi * Math.sin(chi * ((double)r / (row - 1) - 0.5)), -1);
		
		double y = Math.sin(0.5 * chi);
		x *= Math.sqrt(1 - y * y);
		
		int px = (int)(0.5 * molWidth * x) + cx;
		int py = (int)(0.5 * molHeight * y) + cy;
		
		return new Point(px, py);
	}
}
