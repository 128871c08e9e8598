/*
 * Drives the whole applet as a user would, with no browser. A dynamic proxy stands in for both the
 * applet host and its context, returning the given parameters and a page URL. The applet is then
 * laid out in a Frame and painted once. Events are sent to the canvas, the buttons and the choice,
 * and the test reads the model's centre (theta), radius, pointer and board map, or samples painted
 * pixels. Every test first calls start or startShipped, which fill the applet, canvas and model
 * fields that the helpers use.
 */
package worldmap;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import worldmap.map.ECPMap;
import worldmap.map.GlobeMap;
import worldmap.map.WorldMap;

/** What a user does, through the applet as its host starts it and the canvas, keys, buttons and choice. */
class WorldMapAppletTest {

    /**
     * JUnit makes a fresh directory for each test, so data and image files written there do not
     * leak between tests.
     */
    @TempDir
    Path dir;

    Frame frame;
    WorldMapApplet applet;
    WorldMapViewCanvas canvas;
    /**
     * Stays null when the data file could not be read; the error test depends on this.
     */
    WorldMapModel model;

    @AfterEach
    void dispose() {
        // Each start opens a Frame, and it has to be released because several tests start the
        // applet twice.
        if (frame != null) frame.dispose();
    }

    /** Starts the applet on a page in base with the given name, value pairs, 400 x 330 in all, and paints it once. */
    void start(File base, String... params) throws Exception {
        // The page URL is the document base, so mapdata and image names resolve against base.
        final URL page = new File(base, "index.html").toURI().toURL();
        final Map<String, String> map = new HashMap<String, String>();
        // The params come in name, value pairs; an odd count would fail on params[i + 1].
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        // One proxy implements both AppletStub and AppletContext, so getAppletContext can return
        // the proxy itself.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    // A parameter that was not passed gives null, as an absent param tag would.
                    case "getParameter": return map.get(args[0]);
                    case "getDocumentBase": return page;
                    case "getAppletContext": return proxy;
                    case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
                    // Every other host call gets null.
                    default: return null;
                }
            });
        applet = new WorldMapApplet();
        applet.setStub((AppletStub) host);
        applet.init();
        applet.setPreferredSize(new Dimension(400, 330));
        frame = new Frame();
        frame.add(applet);
        // pack gives the canvas its real size; the pixel checks use that size and would have
        // nothing to paint on without it.
        frame.pack();
        // The applet's first component is the view canvas, and its second is the control panel
        // that control searches.
        canvas = (WorldMapViewCanvas) applet.getComponent(0);
        model = canvas.getModel();
        paint(true);
    }

    void startShipped(String... params) throws Exception {
        start(new File("web"), params);
    }

    /**
     * The first paint goes through paint and later ones through update, matching how AWT calls a
     * freshly shown component and then a repaint.
     */
    BufferedImage paint(boolean first) {
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        if (first) canvas.paint(image.getGraphics());
        else canvas.update(image.getGraphics());
        return image;
    }

    /**
     * A null label finds the projection Choice; any other label finds the Button whose label
     * matches exactly.
     */
    Component control(String label) {
        for (Component c : ((Panel) applet.getComponent(1)).getComponents()) {
            if (c instanceof Choice && label == null) return c;
            if (c instanceof Button && ((Button) c).getLabel().equals(label)) return c;
        }
        throw new AssertionError(label);
    }

    void click(String label) {
        Component button = control(label);
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label));
    }

    void choose(String name) {
        Choice choice = (Choice) control(null);
        choice.select(name);
        // select alone fires no listener, so the ItemEvent is sent by hand to make the applet
        // switch projection.
        choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, name, ItemEvent.SELECTED));
    }

    void key(int code) {
        // The key goes straight to the canvas's first key listener, with no focus needed.
        canvas.getKeyListeners()[0].keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    void mouse(int id, int x, int y) {
        canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false));
    }

    void pressCentre() {
        mouse(MouseEvent.MOUSE_PRESSED, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    Object[] boards() {
        return model.boardMap.values().toArray();
    }

    @Test
    void showsTheDefaultMapDataAsAGlobeCentredAtItsInitPoint() throws Exception {
        startShipped();
        assertTrue(model.getMap() instanceof GlobeMap);
        // The shipped data's init line sets the starting centre at longitude 135, latitude 35.
        assertEquals(135, model.theta.getX());
        assertEquals(35, model.theta.getY());
        BufferedImage image = paint(true);
        // Japan lies under the centre; the corners are off the globe.
        assertEquals("Asia", model.region[model.getRegion(canvas.getWidth() / 2, canvas.getHeight() / 2)].getName());
        // region[4] is the region that lies under the centre, and its colour fills the centre
        // pixel.
        assertEquals(model.region[4].getColor().getRGB(), image.getRGB(canvas.getWidth() / 2, canvas.getHeight() / 2));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(1, 1));
    }

    @Test
    void imagePixelsReplaceTheRunsByRegionColour() throws Exception {
        // A 3 x 1 grid with three regions, plus one run of 3 cells of region 0 that the image
        // pixels then replace.
        Files.writeString(dir.resolve("map.dat"),
            "region 3 1\ninit 0 0\n3\n0 000080 Sea\n1 4080FF Lake\n2 E0C040 Land\n3 0\n");
        BufferedImage image = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xE0C040);
        image.setRGB(1, 0, 0x000080);
        image.setRGB(2, 0, 0x4080FF);
        ImageIO.write(image, "png", dir.resolve("map.png").toFile());
        start(dir.toFile(), "mapdata", "map.dat", "image", "map.png");
        WorldMap map = model.getMap();
        // Each pixel's colour selects the region with that RGB: land, sea, lake from left to
        // right.
        assertEquals(2, map.getRegion(0));
        assertEquals(0, map.getRegion(1));
        assertEquals(1, map.getRegion(2));
    }

    @Test
    void colourAndFontParamsApply() throws Exception {
        startShipped("backgroundcolor", "FF0000", "boardcolor", "00FF00", "textcolor", "0000FF",
            "fontname", "Monospaced", "fontstyle", "italic", "fontsize", "20");
        assertEquals(Color.RED, model.getMap().getBackgroundColor());
        assertEquals(Color.GREEN, canvas.boardColor);
        assertEquals(Color.BLUE, canvas.textColor);
        assertEquals(new Font("Monospaced", Font.ITALIC, 20), canvas.font);
        assertEquals(Color.RED.getRGB(), paint(true).getRGB(1, 1));
    }

    @Test
    void badOrMissingLookParamsKeepTheDefaults() throws Exception {
        // "#FF0000" and "white" are rejected as colours and "big" as a size, so the expected font
        // keeps size 14.
        startShipped("backgroundcolor", "#FF0000", "boardcolor", "white", "fontstyle", "bold", "fontsize", "big");
        assertEquals(Color.BLACK, model.getMap().getBackgroundColor());
        assertEquals(Color.WHITE, canvas.boardColor);
        assertEquals(Color.BLACK, canvas.textColor);
        assertEquals(new Font("Serif", Font.BOLD, 14), canvas.font);
    }

    @Test
    void choiceSwitchesTheProjection() throws Exception {
        startShipped();
        for (String name : new String[] {"ECP", "Mollweide", "AEP", "Globe"}) {
            choose(name);
            assertEquals("worldmap.map." + name + "Map", model.getMap().getClass().getName());
            BufferedImage image = paint(false);
            int centre = image.getRGB(canvas.getWidth() / 2, canvas.getHeight() / 2);
            // A non-black centre means the new projection really drew the map there.
            assertNotEquals(Color.BLACK.getRGB(), centre, name);
        }
    }

    @Test
    void zoomButtonsAndKeysStayBetweenTheInitialRadiusAndThreeTimesIt() throws Exception {
        startShipped();
        int r = model.getMap().radius;
        click("zoom in");
        // One zoom in multiplies the radius by RADIUS_COEF and truncates it to an int.
        assertEquals((int) (r * WorldMapActionManager.RADIUS_COEF), model.getMap().radius);
        for (int code : new int[] {KeyEvent.VK_1, KeyEvent.VK_NUMPAD1, KeyEvent.VK_ADD, KeyEvent.VK_SEMICOLON}) {
            int before = model.getMap().radius;
            key(code);
            assertTrue(model.getMap().radius > before, "key " + code);
        }
        // Four more presses would go past the limit, so the radius has to stop at exactly 3r.
        for (int i = 0; i < 4; i++) key(KeyEvent.VK_1);
        assertEquals(3 * r, model.getMap().radius);
        paint(false);
        // Painting must not change the radius.
        assertEquals(3 * r, model.getMap().radius);
        click("zoom out");
        assertEquals((int) (3 * r / WorldMapActionManager.RADIUS_COEF), model.getMap().radius);
        for (int code : new int[] {KeyEvent.VK_0, KeyEvent.VK_NUMPAD0, KeyEvent.VK_MINUS, KeyEvent.VK_SUBTRACT}) {
            int before = model.getMap().radius;
            key(code);
            assertTrue(model.getMap().radius < before, "key " + code);
        }
        for (int i = 0; i < 4; i++) key(KeyEvent.VK_0);
        assertEquals(r, model.getMap().radius);
        choose("ECP");
        click("zoom in");
        assertTrue(model.getMap() instanceof ECPMap);
        // On ECP, zoom in leaves the radius at r.
        assertEquals(r, model.getMap().radius);
    }

    @Test
    void draggingTurnsTheGlobe() throws Exception {
        startShipped();
        int r = model.getMap().radius;
        mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
        // Dragging r pixels right turns longitude by 90 degrees, from 135 to 45.
        mouse(MouseEvent.MOUSE_DRAGGED, 100 + r, 100);
        assertEquals(45, model.theta.getX(), 1e-9);
        mouse(MouseEvent.MOUSE_DRAGGED, 100 + r, 100 - r / 2);
        // Dragging r/2 pixels up turns latitude by 45 degrees, from 35 to -10.
        assertEquals(-10, model.theta.getY(), 1e-9);
    }

    @Test
    void arrowAndNumpadKeysTurnTheMap() throws Exception {
        startShipped();
        // Each row holds a key and the expected change in longitude and latitude: 15 degrees
        // sideways and 10 degrees vertically, with left adding longitude.
        int[][] steps = {{KeyEvent.VK_LEFT, 15, 0}, {KeyEvent.VK_NUMPAD4, 15, 0}, {KeyEvent.VK_RIGHT, -15, 0},
            {KeyEvent.VK_NUMPAD6, -15, 0}, {KeyEvent.VK_DOWN, 0, 10}, {KeyEvent.VK_NUMPAD2, 0, 10},
            {KeyEvent.VK_UP, 0, -10}, {KeyEvent.VK_NUMPAD8, 0, -10}};
        for (int[] step : steps) {
            double x = model.theta.getX(), y = model.theta.getY();
            key(step[0]);
            assertEquals(x + step[1], model.theta.getX(), 1e-9);
            assertEquals(y + step[2], model.theta.getY(), 1e-9);
        }
    }

    @Test
    void aPressOnAContinentShowsItsNameBoardFramedInItsColour() throws Exception {
        startShipped();
        String[][] places = {{"Africa", "20", "5"}, {"Antarctica", "0", "-85"}, {"Asia", "90", "45"},
            {"Europe", "10", "50"}, {"North_America", "-100", "40"}, {"Oceania", "135", "-25"},
            {"South_America", "-60", "-10"}};
        for (String[] place : places) {
            // setLocation puts the given longitude and latitude under the centre, so pressCentre
            // hits that place.
            model.setLocation(Double.parseDouble(place[1]), Double.parseDouble(place[2]));
            pressCentre();
            assertEquals(place[0], model.region[model.getRegion(canvas.getWidth() / 2, canvas.getHeight() / 2)].getName());
        }
        // Seven presses on seven continents leave one board each.
        assertEquals(places.length, boards().length);
        model.clearBoard();
        // A point in the open Pacific and one on a lake: neither may add a board.
        model.setLocation(-150, 0);
        pressCentre();
        model.setLocation(-87, 44);
        pressCentre();
        assertEquals(0, boards().length, "sea and lakes show no board");
        model.setLocation(20, 5);
        pressCentre();
        // A second press inside Africa must not add a second board for the same region.
        model.setLocation(25, 0);
        pressCentre();
        assertEquals(1, boards().length, "one board a region");
        NameBoard board = (NameBoard) boards()[0];
        assertEquals("Africa", board.region.getName());
        BufferedImage image = paint(false);
        assertTrue(Math.abs(board.x - canvas.getWidth() / 2) < 20, "beside the press");
        // The board's left edge is painted in the region's colour, and the pixel just inside is
        // the white board colour.
        assertEquals(board.region.getColor().getRGB(), image.getRGB(board.x, board.y + 1));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(board.x + 1, board.y + 1));
        key(KeyEvent.VK_LEFT);
        paint(false);
        // After a 15-degree turn to the left the board sits more than 20 pixels left of the
        // centre, so it is redrawn at the place's new screen point.
        assertTrue(board.x < canvas.getWidth() / 2 - 20, "the board follows the map");
    }

    @Test
    void moveCenterRecentresOnTheLastPressedPoint() throws Exception {
        startShipped();
        // The same recentring is reached through the button and through the keys 5, numpad 5 and
        // C.
        Object[] ways = {"move center", KeyEvent.VK_5, KeyEvent.VK_NUMPAD5, KeyEvent.VK_C};
        for (Object way : ways) {
            model.setLocation(0, 0);
            paint(false);
            mouse(MouseEvent.MOUSE_PRESSED, canvas.getWidth() / 2 + 50, canvas.getHeight() / 2 - 50);
            // The press stores the cell under the pointer; the shipped grid has 360 columns of one
            // degree.
            int pointer = model.pointer;
            if (way instanceof String) click((String) way);
            else key((Integer) way);
            // Column pointer % 360 maps to longitude column - 180, and row pointer / 360 maps to
            // latitude 90 - row.
            assertEquals(pointer % 360 - 180, model.theta.getX(), 1e-9, String.valueOf(way));
            assertEquals(90 - pointer / 360, model.theta.getY(), 1e-9, String.valueOf(way));
            // The press was up and to the right of a centre at (0, 0), so both new angles must be
            // positive.
            assertTrue(model.theta.getX() > 10 && model.theta.getY() > 10, String.valueOf(way));
        }
    }

    @Test
    void clearRemovesAllBoards() throws Exception {
        startShipped();
        pressCentre();
        assertEquals(1, boards().length);
        // The D key clears the boards just as the clear button does.
        key(KeyEvent.VK_D);
        assertEquals(0, boards().length);
        pressCentre();
        click("clear");
        assertEquals(0, boards().length);
    }

    @Test
    void aMissingOrBrokenDataFileShowsTheErrorAndTheControlsStillAnswer() throws Exception {
        // This file has a region line but no count or run lines, and reading it is expected to
        // fail with a NullPointerException.
        Files.writeString(dir.resolve("broken.dat"), "region 2 1\n0 000080 Sea\n");
        start(dir.toFile(), "mapdata", "broken.dat");
        assertNull(model);
        assertTrue(canvas.message.startsWith("java.lang.NullPointerException"), canvas.message);
        dispose();
        // With no mapdata param the default file name is looked up in the empty directory and is
        // not found.
        start(dir.toFile());
        assertNull(model);
        assertTrue(canvas.message.contains("FileNotFoundException"), canvas.message);
        BufferedImage image = paint(true);
        int ink = 0;
        // Counts pixels that differ from the background in the top-left box where the error text
        // is drawn.
        for (int x = 3; x < 40; x++) for (int y = 8; y < 21; y++) if (image.getRGB(x, y) != image.getRGB(1, 1)) ink++;
        assertTrue(ink > 20, "Error: is drawn");
        // With no model, every control, drag and key must still run without throwing.
        for (String label : new String[] {"zoom in", "zoom out", "move center", "clear"}) click(label);
        choose("ECP");
        pressCentre();
        mouse(MouseEvent.MOUSE_DRAGGED, 10, 10);
        key(KeyEvent.VK_LEFT);
        paint(false);
    }

    @Test
    void hostInfo() throws Exception {
        startShipped();
        assertTrue(applet.getAppletInfo().startsWith("Applet of world map"));
        String[][] info = applet.getParameterInfo();
        // The parameter info must list exactly these names in this order.
        String[] names = {"mapdata", "fontname", "fontstyle", "fontsize", "backgroundcolor", "boardcolor", "textcolor"};
        assertEquals(names.length, info.length);
        for (int i = 0; i < names.length; i++) assertEquals(names[i], info[i][0]);
    }
}
