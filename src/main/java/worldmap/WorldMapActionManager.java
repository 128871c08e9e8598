/*
 * Turns mouse and key events on the canvas, plus button and menu choices, into changes to the map
 * model. A press records the pointer position, asks the model which region lies under it and adds
 * a name board there. A drag rotates the model by the distance moved since the last recorded
 * position. Key codes are looked up in a table that binds several keys to one shared action
 * object. The same action objects also sit in a control panel, so buttons and keys reach identical
 * behaviour.
 */
package worldmap;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Map;

import worldmap.action.ClearBoardButton;
import worldmap.action.MoveCenterButton;
import worldmap.action.RotateAction;
import worldmap.action.SimpleAction;
import worldmap.action.WorldMapChoice;
import worldmap.action.ZoomButton;

/**
 *「イベント変換器」。
 *マウス・キーのイベント処理とボタンやメニューのイベント処理を仲介します。
 */
public class WorldMapActionManager implements MouseListener, MouseMotionListener, KeyListener{

	/**
	 * Passed to the zoom-in button, and as its reciprocal 1/1.2 to the zoom-out button.
	 */
	public static final double RADIUS_COEF = 1.2;

	/**
	 * Step given to the horizontal rotate actions, positive for one and negated for the other.
	 */
	public static final double THETA_X = 15;

	/**
	 * Step given to the vertical rotate actions, positive for one and negated for the other.
	 */
	public static final double THETA_Y = 10;

    protected WorldMapViewCanvas canvas;

    /**
     * Last pressed or dragged position; drag deltas are measured from it.
     */
    protected Point mousePoint;

    /**
     * Maps an Integer key code to its action object; several keys can share one action.
     */
    protected Map keyMap;

    /** コントロールボタンの置かれるpanel. */
    protected Panel controlPanel;

    /**
     * Constructor.
     * @param canvas 描画を行うWorldMapViewCanvas.
     */
	public WorldMapActionManager(WorldMapViewCanvas canvas){

        this.canvas = canvas;

        canvas.addMouseListener(this);
        canvas.addMouseMotionListener(this);
        canvas.addKeyListener(this);

        mousePoint = new Point();
        keyMap = new HashMap();
        controlPanel = new Panel(new FlowLayout());

   		// Runs last, because it fills keyMap and controlPanel, which must already exist.
   		addActions();

    }

    /**
     *ボタンやメニューなどのイベントを与えるアクションオブジェクトを生成します。
     */
    protected void addActions(){

		ZoomButton  zoomInAction = new ZoomButton("zoom in", canvas, RADIUS_COEF);

		ZoomButton  zoomOutAction = new ZoomButton("zoom out", canvas, 1/RADIUS_COEF);

		MoveCenterButton moveCenterAction = new MoveCenterButton("move center", canvas);

		ClearBoardButton  clearBoardAction = new ClearBoardButton("clear", canvas);

    	RotateAction rotateRight = new RotateAction(canvas, THETA_X, 0);

    	RotateAction rotateLeft = new RotateAction(canvas, -THETA_X, 0);

    	RotateAction rotateUp = new RotateAction(canvas, 0, THETA_Y);

    	RotateAction rotateDown = new RotateAction(canvas, 0, -THETA_Y);

		keyMap.put(new Integer(KeyEvent.VK_NUMPAD1), zoomInAction);
		keyMap.put(new Integer(KeyEvent.VK_1), zoomInAction);
		keyMap.put(new Integer(KeyEvent.VK_ADD), zoomInAction);
		keyMap.put(new Integer(KeyEvent.VK_SEMICOLON), zoomInAction);
		keyMap.put(new Integer(KeyEvent.VK_NUMPAD0), zoomOutAction);
		keyMap.put(new Integer(KeyEvent.VK_0), zoomOutAction);
		keyMap.put(new Integer(KeyEvent.VK_SUBTRACT), zoomOutAction);
		keyMap.put(new Integer(KeyEvent.VK_MINUS), zoomOutAction);
		keyMap.put(new Integer(KeyEvent.VK_NUMPAD5), moveCenterAction);
		keyMap.put(new Integer(KeyEvent.VK_5), moveCenterAction);
		keyMap.put(new Integer(KeyEvent.VK_C), moveCenterAction);
		keyMap.put(new Integer(KeyEvent.VK_D), clearBoardAction);
		// The arrow keys are bound to the opposite-named actions: left to rotateRight (+THETA_X),
		// right to rotateLeft, down to rotateUp and up to rotateDown, with numpad 4, 6, 2 and 8
		// paired the same way.
		keyMap.put(new Integer(KeyEvent.VK_NUMPAD4), rotateRight);
		keyMap.put(new Integer(KeyEvent.VK_LEFT), rotateRight);
		keyMap.put(new Integer(KeyEvent.VK_NUMPAD6), rotateLeft);
		keyMap.put(new Integer(KeyEvent.VK_RIGHT), rotateLeft);
		keyMap.put(new Integer(KeyEvent.VK_NUMPAD2), rotateUp);
		keyMap.put(new Integer(KeyEvent.VK_DOWN), rotateUp);
		keyMap.put(new Integer(KeyEvent.VK_NUMPAD8), rotateDown);
		keyMap.put(new Integer(KeyEvent.VK_UP), rotateDown);

		// The map-type choice is added first, so FlowLayout places it left of the buttons.
		controlPanel.add(new WorldMapChoice(canvas));
		controlPanel.add(zoomInAction);
		controlPanel.add(zoomOutAction);
		controlPanel.add(moveCenterAction);
		controlPanel.add(clearBoardAction);

	}

	public Panel getControlPanel(){ return controlPanel; }

	public void mousePressed(MouseEvent event){
		mousePoint.setLocation(event.getX(), event.getY());
		if(canvas.getModel()!=null){
			// Besides returning the region, getRegion stores the clicked pixel as the model's
			// pointer when the point lands on the map.
			int region=canvas.getModel().getRegion(mousePoint.x, mousePoint.y);
			canvas.getModel().addNameBoard(mousePoint.x, mousePoint.y);
			// addNameBoard adds no board for region values 0 and 1, so a repaint happens only for
			// larger values.
			if(region>1)canvas.repaint();
		}
	}
    public void mouseReleased(MouseEvent event){}
    public void mouseClicked(MouseEvent event){}

    public void mouseEntered(MouseEvent event){}
    public void mouseExited(MouseEvent event){}

    public void mouseMoved(MouseEvent event){}

    //ドラッグで地図を回転する
	public void mouseDragged(MouseEvent event){

		int x = event.getX();
		int y = event.getY();
		if(canvas.getModel()!=null){
			// The x delta is old minus new and the y delta is new minus old; a drag from (100,50)
			// to (110,45) gives rotate(-10, -5).
			canvas.getModel().rotate((mousePoint.x-x), (y-mousePoint.y));
		}
		// Updated after rotating so the next drag event is measured from this position and not
		// from the original press.
		mousePoint.setLocation(x, y);
		canvas.repaint();

	}

    public void keyPressed(KeyEvent event){

		// The key is boxed the same way as in addActions; an unmapped key gives null, which fails
		// instanceof and is ignored.
		Object action  = keyMap.get(new Integer(event.getKeyCode()));
		if (action instanceof SimpleAction) {
		    ((SimpleAction)action).doAction();
		}
	}
    public void keyReleased(KeyEvent event){}
    public void keyTyped(KeyEvent event){}

}
