/*
 * Checks the map-file reader and the model it fills: the size, init, region and run lines read the
 * same way from a stream, a reader and a URL; image pixels override the runs by colour; and the
 * model's zoom limits, angle wrapping, pointer and centre conversions and name-board placement
 * behave as the applet relies on.
 */
package worldmap;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import worldmap.io.WorldMapReader;
import worldmap.map.GlobeMap;

/** The reader's line kinds and the model rules that the applet rests on. */
class WorldMapModelTest {

    // 4 columns of 90 degrees, 2 rows: the north half is Land, Sea, Lake, Land; the south half Ice.
    static final String DATA = "region 4 2\ninit 10 -20\n\n4\n0 000080 Sea\n1 4080FF Lake\n"
        + "2 E0C040 Land\n3 FFFFFF Ice\n1 2\n1 0\n1 1\n1 2\n4 3\n";

    /**
     * A null pixels array makes the runs alone set the cells.
     */
    static WorldMapModel read(String data, int[] pixels) throws Exception {
        WorldMapModel model = new WorldMapModel();
        new WorldMapReader(model, pixels).read(new StringReader(data));
        return model;
    }

    @Test
    void readsTheSizeInitRegionsAndRunsFromAStreamAReaderOrAUrl(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("map.dat"), DATA);
        WorldMapModel[] models = {read(DATA, null), new WorldMapModel(), new WorldMapModel()};
        new WorldMapReader(models[1]).read(new ByteArrayInputStream(DATA.getBytes("UTF-8")));
        new WorldMapReader(models[2]).read(file.toUri().toURL());
        for (WorldMapModel model : models) {
            assertEquals(4, model.getMap().column);
            assertEquals(2, model.getMap().row);
            assertEquals(10, model.theta.getX());
            assertEquals(-20, model.theta.getY());
            assertEquals(4, model.region.length);
            assertEquals("Land", model.region[2].getName());
            assertEquals(0xE0C040, model.region[2].getColor().getRGB() & 0xFFFFFF);
            int[] cells = {2, 0, 1, 2, 3, 3, 3, 3};
            for (int i = 0; i < cells.length; i++) assertEquals(cells[i], model.getMap().getRegion(i));
            // With 90-degree columns, the init point (10, -20) falls in column 2 and row 1, which
            // is cell 1 * 4 + 2 = 6.
            assertEquals(6, model.pointer, "the init point's cell");
        }
    }

    @Test
    void imagePixelsAreMatchedByTheirRgbAndAnUnknownColourFails() throws Exception {
        // Matching ignores alpha: 0x00E0C040 still counts as Land.
        int[] pixels = {0xFF4080FF, 0x00E0C040, 0xFF000080, 0xFFFFFFFF, 0xFF000080, 0xFF000080, 0xFF000080, 0xFF000080};
        WorldMapModel model = read(DATA, pixels);
        int[] cells = {1, 2, 0, 3, 0, 0, 0, 0};
        for (int i = 0; i < cells.length; i++) assertEquals(cells[i], model.getMap().getRegion(i));
        pixels[7] = 0xFF123456;
        // A colour that no region has makes the read throw a NullPointerException.
        assertThrows(NullPointerException.class, () -> read(DATA, pixels));
    }

    @Test
    void zoomStaysBetweenTheInitialRadiusAndThreeTimesIt() throws Exception {
        WorldMapModel model = read(DATA, null);
        model.setSize(new Dimension(200, 200));
        // The initial radius of 80 sets the zoom range, from 80 up to 240.
        model.setInitRadius(80);
        model.zoom(1.5);
        assertEquals(120, model.getMap().radius);
        // 120 * 10 is capped at 3 * 80 = 240; after that, 240 * 0.1 stops at the floor of 80.
        model.zoom(10);
        assertEquals(240, model.getMap().radius);
        model.zoom(0.1);
        assertEquals(80, model.getMap().radius);
    }

    @Test
    void longitudeWrapsAndLatitudeIsClamped() throws Exception {
        WorldMapModel model = new WorldMapModel();
        model.setLocation(170, 80);
        // 170 + 20 = 190 wraps to -170, and 80 + 20 is clamped to 90.
        model.rotate(20.0, 20.0);
        assertEquals(-170, model.theta.getX(), 1e-9);
        assertEquals(90, model.theta.getY(), 1e-9);
        // -170 - 400 = -570 wraps to 150 after adding 720, and 90 - 200 is clamped to -90.
        model.rotate(-400.0, -200.0);
        assertEquals(150, model.theta.getX(), 1e-9);
        assertEquals(-90, model.theta.getY(), 1e-9);
    }

    @Test
    void setPointerAndMoveCenterAreInverse() throws Exception {
        WorldMapModel model = new WorldMapModel();
        model.setMap(new GlobeMap(180, 360, new int[180 * 360], Color.BLACK));
        double[][] points = {{90, 45}, {-90, -45}, {180, 0}};
        // On 360 columns, (90, 45) is row 90 - 45 = 45 and column 90 + 180 = 270; (180, 0) reaches
        // column 360, which wraps to 0 on row 90.
        int[] pointers = {45 * 360 + 270, 135 * 360 + 90, 90 * 360};
        for (int i = 0; i < points.length; i++) {
            model.setLocation(points[i][0], points[i][1]);
            model.setPointer();
            assertEquals(pointers[i], model.pointer);
            model.setLocation(0, 0);
            model.moveCenter();
            assertEquals(i < 2 ? points[i][0] : -180, model.theta.getX(), 1e-9, "180 wraps to column 0");
            assertEquals(points[i][1], model.theta.getY(), 1e-9);
        }
    }

    @Test
    void aBoardFlipsToTheOtherSideAtThePanelEdge() {
        FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics()
            .getFontMetrics(new Font("Serif", Font.PLAIN, 14));
        NameBoard board = new NameBoard(new Region("Africa", Color.YELLOW), 0);
        int w = metrics.stringWidth("Africa"), h = metrics.getHeight();
        board.setPaint(metrics, new Dimension(300, 200), new Point(10, 20));
        // Near the top-left corner the board sits just below and right of the point, one pixel
        // out, with a one-pixel frame on each side of the text.
        assertEquals(new Rectangle(11, 21, w + 2, h + 2), board);
        board.setPaint(metrics, new Dimension(300, 200), new Point(295, 195));
        // Near the bottom-right corner the board flips above and to the left of the point so it
        // stays inside the 300 x 200 panel.
        assertEquals(new Rectangle(295 + 2 - w - 4 - 1, 195 + 2 - h - 4 - 1, w + 2, h + 2), board);
    }
}
