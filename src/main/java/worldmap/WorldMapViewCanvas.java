/*
 * Canvas that draws the world map off-screen and then copies it onto the component, or shows the
 * load error when there is no model. paint first resets the model's size and initial radius from
 * the panel, then draws; update draws without that reset. Drawing renders the model's pixel grid
 * as an image and then overlays the name boards in the board and text colours.
 */
package worldmap;

import gui.BasicViewCanvas;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.MemoryImageSource;

/**
 * 世界地図ビュー・クラス。
 * 回転ドラッグなどを行う領域。
 */
public class WorldMapViewCanvas extends BasicViewCanvas{

	protected WorldMapModel model;

	protected String message;

	protected Font font;

	protected Color boardColor;

	protected Color textColor;

	public WorldMapViewCanvas(WorldMapModel model, String message){
		this(model, message, null, null, null, null);
	}

	public WorldMapViewCanvas(WorldMapModel model, String message, Font font, Color bg, Color board, Color fg){

		super();

		this.model = model;
		this.message = message;

		// Falls back to the component's current font.
		if(font==null)this.font = getFont();
		else this.font = font;
		setColors(bg, board, fg);

	}

	protected void setColors(Color bg, Color board, Color fg){

        if(model != null){
			// Missing colours default to a black map background, a white board and black text.
			if(bg==null)model.setBackgroundColor(Color.BLACK);
			else model.setBackgroundColor(bg);
		}

		if(board==null)boardColor = Color.WHITE;
		else boardColor = board;

		if(fg==null)textColor = Color.BLACK;
		else textColor = fg;

    }

	//////////////////////////////////////////////////////////////////
	//accessor. setterはなし。
	//////////////////////////////////////////////////////////////////

    public WorldMapModel getModel(){ return model; }

    //////////////////////////////////////////////////////////////////
    //本体
    //////////////////////////////////////////////////////////////////

	public void update(Graphics g){
		// Skips setPaint, so the current zoom radius is kept; paint instead resets it via
		// setInitRadius.
		synchronized(this){
			paintMap(bg);
			g.drawImage(bgImage, 0, 0, this);
        }
    }

	public void paint(Graphics g){
		synchronized(this){
			setPaint();
			paintMap(bg);
			g.drawImage(bgImage, 0, 0, this);
        }
    }

	protected void setPaint(){
		super.setPaint();
		//バックグラウンドのFontを設定されたFontに合わせる
		bg.setFont(font);

        if(model != null){
			//size and radius
			model.setSize(panelSize);
			// Initial radius is 0.4 of the shorter side, e.g. a 500x400 panel gives 160, allowing
			// zoom between 160 and 480.
			model.setInitRadius((int)(0.4*Math.min(panelSize.width, panelSize.height)));
		}
	}

    protected void paintMap(Graphics2D g){

        if(model != null){
	        // The grid is wrapped as an image using the panel width as scan width, so it must hold
	        // width*height pixels; the boards are painted afterwards so they lie on top.
	        int[] grid = model.calcMapPixel();
			g.drawImage(
				createImage(new MemoryImageSource(panelSize.width, panelSize.height, grid, 0, panelSize.width)),
				0, 0, this
			);
            model.paintText(g, panelSize, boardColor, textColor);
		}else{
			drawErrorMessage(g, message);
		}

	}

}
