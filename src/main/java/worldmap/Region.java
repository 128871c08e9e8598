package worldmap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;

/**
 * 地域クラス。
 * 大陸・国などのregionの名前と色を持ちます。
 */
public class Region{

	protected String name;

	protected Color color;

	/**
	 * Constructor.
	 * @param name regionの名前.
	 * @param color regionの色.
	 */
	public Region(String name, Color color){
		this.name = name;
		this.color = color;
	}

	public String getName(){ return name; }

	public Color getColor(){ return color; }

	/**
	 * The name's width and one line's height in the given metrics; NameBoard adds the border.
	 */
	public Dimension getBoardSize(FontMetrics metrics){
		return new Dimension(metrics.stringWidth(name), metrics.getHeight());
	}

}
