/*
 * Holds the viewer state: the current projection, the region table, the view rotation theta, the
 * selected grid pixel and the open name boards keyed by region. theta.x is longitude wrapped to
 * [-180,180] and theta.y is latitude clamped to [-90,90]; the projection uses them to turn grid
 * pixels into screen points and back. setInitRadius must run before zooming, since it sets the
 * radius limits.
 */
package worldmap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import worldmap.map.AEPMap;
import worldmap.map.ECPMap;
import worldmap.map.GlobeMap;
import worldmap.map.MollweideMap;
import worldmap.map.WorldMap;

/**
 * WorldMapモデル・クラス。
 */
public class WorldMapModel{

	protected WorldMap map;

	protected Region[] region;

	protected Map boardMap;

	protected Point2D theta;

	/**
	 * Index into the map grid, laid out as row*map.column+column.
	 */
	protected int pointer;

	/**
	 * Zoom limits; setInitRadius sets them to r and 3r.
	 */
	protected int rmax, rmin;

	public WorldMapModel(){

		map = null;
		region = null;
		boardMap = new HashMap();
        theta = new Point2D.Double();
        pointer = 0;
        rmax = Integer.MAX_VALUE;
        rmin = 10;

	}

	/////////////////////////////////////////////////////////
	//accessor
	/////////////////////////////////////////////////////////
	public WorldMap getMap(){ return map; }
	public void setMap(WorldMap m){
		map = m;
	}

	public void setRegions(Region[] r){ region = r; }
    public void setSize(Dimension size){ map.setSize(size.width, size.height); }
    public void setInitRadius(int r){
    	map.radius = r;
    	// e.g. r=100 allows radii from 100 to 300, so zooming out never goes below the initial
    	// size.
    	rmax = r*3;
    	rmin = r;
    	map.setRadius(r);
    }

    public void setRadius(int r){ map.setRadius(Math.max(Math.min(r, rmax),rmin)); }

    /**
     * Truncates; radius 100 with coef 1.2 gives 120, and the result is then clamped by setRadius.
     */
    public void zoom(double coef){ setRadius((int)(coef*map.radius)); }

    public void setPointer(){
    	if(map==null || theta==null)return;
		// Converts theta to a grid cell; with 180 rows, 360 columns and theta (90,0): row=90,
		// column=180+90=270, pointer=90*360+270. The modulo wraps theta.x=180 to column 0.
		int row = map.row/2-(int)(map.row*theta.getY()/180.0);
		int column = map.column/2+(int)(map.column*theta.getX()/360.0);
		pointer = row*map.column+column%map.column;
    }

    public void setPointer(int p){ pointer = p; }

    public void setBackgroundColor(Color c){ if(map!=null)map.setBackgroundColor(c); }

    public void rotate(int x, int y){
    	Point2D p=map.rotate(x, y);
		rotate(p.getX(), p.getY());
	}

	public void rotate(double x, double y){
		// Wraps longitude, e.g. 170+20=190 becomes -170.
		x = theta.getX()+x;
		while(x>180)x-=360;
		while(x<-180)x+=360;
		y = Math.min(Math.max(theta.getY()+y, -90), 90);
		theta.setLocation(x, y);
	}
	public void setLocation(double x, double y){theta.setLocation(x, y);}


	public void clearBoard(){
		boardMap.clear();
	}

	public void setMap(String mapType){

		if (mapType==null)return;

		if(mapType.equals(GlobeMap.NAME)){
			// The current map is handed to the new projection's constructor; an unknown name
			// leaves map unchanged.
			map = new GlobeMap(map);
		}else if(mapType.equals(ECPMap.NAME)){
			map = new ECPMap(map);
		}else if(mapType.equals(MollweideMap.NAME)){
			map = new MollweideMap(map);
		}else if(mapType.equals(AEPMap.NAME)){
			map = new AEPMap(map);
		}
	}

	public void moveCenter(){
		// Inverse of setPointer; pointer 90*360+270 on a 180x360 grid gives x=0.25 and y=0, so
		// theta becomes (90,0).
		double x = (pointer%map.column)/(double)map.column-0.5;
		double y = 0.5-(pointer/map.column)/(double)map.row;
		theta.setLocation(x*360, y*180);
	}

	public int getRegion(int i, int j){
		int p = map.getPoint(i,j,theta);
		// Only a non-negative index updates pointer, yet p is still passed to map.getRegion.
		if(p>=0)pointer=p;
		return map.getRegion(p);
	}

	public int[] calcMapPixel(){
		return map.calcMapPixel(region, theta);
	}

	public void addNameBoard(int i, int j){
		int r=getRegion(i,j);
		if(r>1){
			// Keyed by region, so clicking a region again replaces its board and its pointer; each
			// region has at most one board.
			boardMap.put(region[r], new NameBoard(region[r], pointer));
		}
	}

	public void paintText(Graphics2D g, Dimension size, Color bg, Color fg){
		Object nb;
		for (Iterator i=boardMap.keySet().iterator(); i.hasNext();){
			nb=boardMap.get(i.next());
			if(nb instanceof NameBoard){
				// Boards whose pixel gives no view point under the current theta are skipped for
				// this paint.
				Point p=map.getViewPoint(((NameBoard)nb).pointer, theta);
				if(p!=null){
					((NameBoard)nb).setPaint(g.getFontMetrics(), size, p);
					((NameBoard)nb).paintText(g, bg, fg);
				}
			}
		}
	}

}
