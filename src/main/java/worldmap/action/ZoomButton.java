/*
 * A button that zooms the canvas model by the fixed coefficient given at construction, then
 * repaints the canvas.
 */
package worldmap.action;

import worldmap.WorldMapViewCanvas;

/**
 * 地図を拡大・縮小するアクションボタンクラス.
 * 
 */
public class ZoomButton extends ActionButton {
	protected WorldMapViewCanvas canvas;
	protected double coef;
	
	public ZoomButton(String text, WorldMapViewCanvas canvas, double coef) {
		super(text);
		this.canvas = canvas;
		this.coef = coef;
	}
	
	public void doAction() {
		if( canvas.getModel() != null )
			canvas.getModel().zoom(coef);
		canvas.repaint();
	}
}
