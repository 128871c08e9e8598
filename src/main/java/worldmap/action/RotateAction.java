/*
 * An action, not itself a button, that rotates the canvas model by the fixed X and Y angle steps
 * given at construction, then repaints the canvas.
 */
package worldmap.action;

import worldmap.WorldMapViewCanvas;

/**
 * 地図に回転を与えるアクションクラス.
 * 
 */
public class RotateAction implements SimpleAction {
	protected WorldMapViewCanvas canvas;
	protected double dthetaX;
	protected double dthetaY;
	
	public RotateAction(WorldMapViewCanvas canvas, double dthetaX, double dthetaY) {
		this.canvas = canvas;
		this.dthetaX = dthetaX;
		this.dthetaY = dthetaY;
	}
	
	public void doAction() {
		if( canvas.getModel() != null )
			canvas.getModel().rotate(dthetaX, dthetaY);
		canvas.repaint();
	}
}
