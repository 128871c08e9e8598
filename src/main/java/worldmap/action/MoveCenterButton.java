/*
 * A button whose click asks the canvas model to move its center when a model exists, then repaints
 * the canvas either way.
 */
package worldmap.action;

import worldmap.WorldMapViewCanvas;

/**
 * 地図の中心を移動させるアクションボタンクラス.
 * 
 */
public class MoveCenterButton extends ActionButton {
	protected WorldMapViewCanvas canvas;
	
	public MoveCenterButton(String text, WorldMapViewCanvas canvas) {
		super(text);
		this.canvas = canvas;
	}
	
	public void doAction() {
		if( canvas.getModel() != null )
			canvas.getModel().moveCenter();
		canvas.repaint();
	}
}
