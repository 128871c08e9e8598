/*
 * Holds one clicked region and the map pixel index where it was clicked, and places and draws a
 * small label box for it. setPaint must run before paintText, because paintText draws inside the
 * bounds that setPaint computes from the region's board size and a screen point.
 */
package worldmap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * NameBoard.java
 * 「地域名ビューボード」
 * 大陸・国などのregionを示す色・名前のボードを、画面上がクリックされたら表示します。
 */
public class NameBoard extends Rectangle{

	public Region region;
	public int pointer;

	/**
	 * Constructor.
	 * @param r 表示されるregion.
	 * @param id 表示されるpixelのid
	 */
	public NameBoard(Region r, int id){
		region = r;
		pointer = id;
	}

	/**
	 * ボードを表示する位置、大きさを設定します。
	 * @param metrics フォントMetricsオブジェクト.
	 * @param panelSize 画面表示領域の大きさ.
	 * @param point 表示位置の目安(クリックされたpixel).
	 */
	public void setPaint(FontMetrics metrics, Dimension panelSize, Point point){

		Dimension size=region.getBoardSize(metrics);
		int x = point.x+2;
		// When the box would cross the right edge, it moves to the left of the point instead; with
		// panel width 400, box width 60 and point.x 350, x becomes 352, which is over 340, so x is
		// 352-60-4=288.
		x =  (x > panelSize.width-size.width)? x-size.width-4 : x;
		int y = point.y+2;
		y = (y > panelSize.height-size.height)? y-size.height-4 : y;
		setBounds(x, y, size.width, size.height);
		// Adds one pixel on each side so the border drawn in paintText sits just outside the text
		// area.
		grow(1,1);

	}

	public void paintText(Graphics2D g, Color bgColor, Color fgColor){

		g.setColor(bgColor);
		g.fillRect(x, y, width, height);

		g.setColor(region.getColor());
		g.drawRect(x, y, width, height);

		g.setColor(fgColor);
		g.drawString(region.getName(), x+1, y+1+g.getFontMetrics().getAscent());

	}

}
