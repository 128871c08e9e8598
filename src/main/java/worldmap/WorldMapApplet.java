/*
 * Applet entry point that builds the whole viewer from page parameters. init loads the model,
 * reads the colours and font, then creates the canvas and an action manager wired to it. The
 * canvas goes in the centre and the manager's control panel goes below. Loading failures do not
 * throw: getModel returns null and leaves the error text in message, and the canvas receives that
 * text to show in place of the map.
 */
package worldmap;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.net.URL;

import worldmap.io.WorldMapReader;

/**
 * 世界地図のApplet版。
 * パラメータの設定方法はgetParameterInfo()を見て下さい。
 */
public class WorldMapApplet extends Applet{

    /**
     * Error text from the last getModel call; it is null when loading succeeded.
     */
    protected String message;
    
    public void init(){

        setLayout(new BorderLayout());
        
        // Must run before the canvas is built, since it sets message, which is passed on below.
        WorldMapModel model = getModel();
        
        Color bg = getTagColor("backgroundcolor");

        Color board = getTagColor("boardcolor");

        Color fg = getTagColor("textcolor");

        WorldMapViewCanvas canvas = new WorldMapViewCanvas(model, message, getTagFont(), bg, board, fg);

        WorldMapActionManager manager = new  WorldMapActionManager(canvas);

        add(canvas, BorderLayout.CENTER);
        
        add(manager.getControlPanel(), BorderLayout.SOUTH);

    }

    public void destroy(){ removeAll(); }

    //////////////////////////////////////////////////////////////////
    //本体 getter
    //////////////////////////////////////////////////////////////////

	public WorldMapModel getModel(){

	    String parameter = getParameter("mapdata");
	    if(parameter==null)parameter="wmap.dat";

        message = null;
        // null when no image parameter is given or the image cannot be read; the reader receives
        // it as is.
        int[] color  = getPixel();

        try{
            // A SecurityException here ends loading with a null model and the exception text as
            // message.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        }catch (SecurityException se){
            message=se.toString();
            return null;
        }

        WorldMapModel model = new WorldMapModel();

		try{
		    // The data file is resolved relative to the page's document base, and the reader fills
		    // the model in place.
		    new WorldMapReader(model, color).read(new URL(getDocumentBase(), parameter));
		    return model;
		}catch(Exception e){
		    message = e.toString();
		    return null;
		}

	}

    protected Color getTagColor(String tag){
        String value = getParameter(tag);
        if(value==null)return null;
        try {
            // Parsed as a hexadecimal RGB value, e.g. "ff0000" gives red; a missing or unparsable
            // value gives null, and the canvas then uses its default colour.
            return new Color(Integer.parseInt(value, 16));
        }
        catch(NumberFormatException nfe) {
            return null;
        }
    }

    protected Font getTagFont(){

        String name = getParameter("fontname");
        if(name==null)name="Serif";

        String parameter = getParameter("fontstyle");
        int style = Font.PLAIN;
        if(parameter!=null){
	        // Only "bold" or "italic" change the style; any other value stays PLAIN, and bold
	        // italic cannot be chosen.
	        if (parameter.equals("bold"))style = Font.BOLD;
    	    else if (parameter.equals("italic"))style = Font.ITALIC;
    	}
    	
        parameter = getParameter("fontsize");
        int size = 14;
        // Integer.parseInt throws NumberFormatException on a null or non-numeric value, so a
        // missing fontsize keeps 14.
        try {size = Integer.parseInt(parameter);}
        catch (NumberFormatException e) {;}

		return new Font(name, style, size);
	}

    protected int[] getPixel(){

 		String imgSrc = getParameter("image");
 		if(imgSrc==null)return null;

        Image image = getImage(imgSrc);
        if(image==null)return null;

        int width = image.getWidth(this);
        int height = image.getHeight(this);

   		int[] color = new int[width*height];

        // Grabs the pixels as default RGB ints in row-major order with scan width equal to the
        // image width, so pixel (x,y) is at y*width+x.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, color, 0, width);

        try{
        	grabber.grabPixels();
        }catch(java.lang.InterruptedException e){
        	return null;
        }
        // An aborted grab yields null, just like a missing image.
        if(grabber.status() == ImageObserver.ABORT)return null;
        return color;

	}

	//イメージの読み込みが終わるまで待機する。
	protected synchronized Image getImage(String imgSrc){

		try{
			Image image = getImage(new URL(getDocumentBase(),imgSrc));
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(image, 0);
			mt.waitForAll();
			return image;
        }catch(java.lang.InterruptedException e){
        	System.out.println(e.toString());
        }catch(java.net.MalformedURLException e){
       		System.out.println(imgSrc+" can not find");
        }
		return null;
    }

    public String getAppletInfo(){
        return "Applet of world map\nAuthor A.Sample";
    }

    public String[][] getParameterInfo(){

        String[][] info = {
			 {"mapdata",        "String", "World map data file name."},
			 {"fontname",       "String", "Font name. Default is Serif." },
			 {"fontstyle",      "int",    "Font style. Default is Font.PLAIN." },
			 {"fontsize",       "int",    "Font size. Default is 14." },
			 {"backgroundcolor","hexadecimal RGB number", "The color of background." },
			 {"boardcolor","hexadecimal RGB number", "The color of region name view board." },
			 {"textcolor","hexadecimal RGB number", "The color of text." },
		};

        return info;
    }
    
}
