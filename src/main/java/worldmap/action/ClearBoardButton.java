/*
 * A button whose click clears the canvas model's board when a model exists, and then always
 * repaints the canvas.
 */
package worldmap.action;

import worldmap.WorldMapViewCanvas;

/**
 * キャンバスをクリアするアクションボタンクラス.
 * 
 */
public class ClearBoardButton extends ActionButton {
	protected WorldMapViewCanvas canvas;
	
	public ClearBoardButton(String text, WorldMapViewCanvas canvas) {
		super(text);
		this.canvas = canvas;
	}
	
	public void doAction() {
		if( canvas.getModel() != null )
			canvas.getModel().clearBoard();
		canvas.repaint();
	}
}
