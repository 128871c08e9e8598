/*
 * Equirectangular projection that stretches the whole mesh over the view, each cell xcoef by ycoef
 * pixels. The view centre's longitude shifts the columns horizontally with wraparound, while its
 * latitude is ignored. A horizontal drag moves 360 degrees per view width, and a vertical drag
 * does nothing.
 */
package worldmap.map;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * 正距円筒図法の世界地図を扱うクラス.
 * 
 */
public class ECPMap extends WorldMap {
	public static final String NAME = "ECP";
	
	private double xcoef;
	private double ycoef;
	
	public ECPMap(int row, int column, int[] point, Color bgColor) {
		super(row, column, point, bgColor);
	}

	public ECPMap(WorldMap cm) {
		super(cm);
	}
	
	public void setSize(int width, int height) {
		super.setSize(width, height);
		xcoef = (double)width/column;
		ycoef = (double)height/row;
		vx = 360.0 / width;
		vy = 0;
	}
	
	/**
	 * A radius has no meaning here, so it is ignored.
	 */
	public void setRadius(int radius) {
	}
	
	public int getPoint(int x, int y, Point2D center) {
		double s = 1.0 + INV_360 * center.getX();
		int c = (int)(x / xcoef + column * s) % column;
		int r = (int)(y / ycoef);
		return r * column + c;
	}
	
	public Point getViewPoint(int num, Point2D center) {
		if( num < 0 )
			return null;
		
		double s = 1.0 - INV_360 * center.getX();
		int x = (int)(xcoef * (num % column) + width * s) % width;
		int y = (int)(ycoef * (num / column));
		return new Point(x, y);
	}
}
