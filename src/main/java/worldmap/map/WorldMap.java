package worldmap.map;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;

import worldmap.Region;

/**
 * ベースとなる世界地図を扱うクラス
 * 
 */
public abstract class WorldMap implements Cloneable {
	/**
	 * getPoint returns this for pixels outside the map, and getRegion passes it through.
	 */
	public static final int OUT = -1;
	public static final double TOLERANCE = 1.0e-4;
	public static final double INV_360 = 1.0 / 360; // 360°の逆数
	public static final double INV_PI = 1.0 / Math.PI; // 円周率の逆数
	
	public int width;
	public int height;
	public int cx, cy;
	public int radius;	// 球体モデルの半径
	
	public int row;		// 緯度方向のmesh数
	public int column;	// 経度方向のmesh数
	
	/**
	 * Region number per mesh cell, row-major, so index = r * column + c.
	 */
	protected int[] point;		// 各メッシュのindex
	public Color bgColor;	// 背景色
	
	/**
	 * Degrees of map movement per dragged pixel, set by each projection.
	 */
	protected double vx;
	protected double vy;
	
	protected WorldMap(int row, int column, int[] point, Color bgColor) {
		this.row = row;
		this.column = column;
		this.point = point;
		this.bgColor = bgColor;
		vx = 0;
		vy = 0;
	}
	
	protected WorldMap(WorldMap cm) {
		// The mesh array is shared, not copied; use clone for a separate mesh.
		this(cm.row, cm.column, cm.point, cm.bgColor);
		// Dispatches to the subclass setSize, so ECP and Mollweide recompute their scales here.
		setSize(cm.width, cm.height);
		radius = cm.radius;
	}
	
	/**
	 * ビュー座標 (x, y) を &lambda;, &chi; に射影し、
	 * 該当するメッシュの index を返す.
	 * 
	 * @param x, y ビュー座標
	 * @param p ビューの中心座標
	 * @return 該当するメッシュの index
	 */
	public abstract int getPoint(int x, int y, Point2D p);
	
	/**
	 * 与えられた index に対して、ビュー座標を返す. 
	 * 
	 * @param num given index
	 * @param c ビューの中心座標
	 * @return ビュー座標
	 */
	public abstract Point getViewPoint(int num, Point2D c); 
	
	/**
	 * ビューのサイズを設定し、中心座標を計算する.
	 * 
	 * @param width ビューの幅
	 * @param height ビューの高さ
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		cx = width / 2;
		cy = height / 2;
	}

	/**
	 * 半径を設定する.
	 * 
	 * @param radius 半径
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public Color getBackgroundColor() {
		return bgColor;
	}
	
	public void setBackgroundColor(Color c) {
		bgColor = c;
	}
	
	/**
	 * ビュー座標 (px, py) を &lambda;, &chi; に射影し、
	 * 該当する領域の番号を返す.
	 * 
	 * @param px, py ビュー座標
	 * @param center ビューの中心座標
	 * @return 該当する領域の番号
	 */
	public int getRegion(int px, int py, Point2D center) {
		return getRegion(getPoint(px, py, center));
	}
	
	/**
	 * 与えられた index に対して、領域の番号を返す.
	 * 
	 * @param num given index
	 * @return 領域の番号
	 */
	public int getRegion(int num) {
		if( num < 0 )
			return num;
		return point[num];
	}
	
	/**
	 * マウスをdx, dyだけドラッグしたときに、
	 * 地図をどれだけ動かすかを返す.
	 * 
	 * @param dx x軸の移動量
	 * @param dy y軸の移動量
	 * @return 地図の移動量
	 */
	public Point2D rotate(int dx, int dy) {
		return new Point2D.Double(vx * dx, vy * dy);
	}
	
	/**
	 * Generate Map Pixel.
	 * 
	 * @param regions 領域の配列
	 * @param center ビューの中心座標
	 * @return ビュー全体のピクセル値
	 */
	public int[] calcMapPixel(Region[] regions, Point2D center) {
		int index = 0;
		// Pixels are row-major, width * height, matching the loop order below.
		int[] mapPixel = new int[width * height];
		int bg = bgColor.getRGB();
		
		for(int y=0; y<height; y++) {
			for(int x=0; x<width; x++) {
				int num = getPoint(x, y, center);
				// point[num] must index regions; a region number past its length throws.
				if( num < 0 )
					mapPixel[index] = bg;
				else
					mapPixel[index] = regions[point[num]].getColor().getRGB();
				index++;
			}
		}
		
		return mapPixel;
	}
	
	/**
	 * メッシュ配列も複製したコピーを返す.
	 */
	public Object clone() {
		try {
			WorldMap cv = (WorldMap)super.clone();
			cv.point = new int[point.length];
			System.arraycopy(point, 0, cv.point, 0, point.length);
			return cv;
		} catch(CloneNotSupportedException e) {
			// Cannot happen, since this class implements Cloneable.
			throw new InternalError();
		}
	}
	
	public int hashCode() {
		// The hash covers row, column and every cell, which matches what equals compares.
		int h = 31 * row + column;
		for(int i=0; i< point.length; i++)
			h = 31 * h + point[i];
		return h;
	}
	
	public boolean equals(Object obj) {
		if( !(obj instanceof WorldMap) )
			return false;
		
		WorldMap wm = (WorldMap)obj;
		// Comparing class names makes different projections of one mesh unequal.
		if( !getClass().toString().equals(wm.getClass().toString()) )
			return false;
		
		if( point.length != wm.point.length )
			return false;
		
		for(int i=0; i< point.length; i++) {
			if( point[i] != wm.point[i] )
				return false;
		}
		
		return (row == wm.row && column == wm.column);
	}
}
