/*
 * Exercises the four projections on an 18 x 36 grid of 10-degree cells. The globe is sized 600 x
 * 400 with radius 180, so the centre pixel is (300, 200), and the other maps copy their setup from
 * it. The checks cover the centre pixel, the round trip from a cell to the screen and back, the
 * date line, points off the map, and the Kepler inversion that the Mollweide projection uses.
 */
package worldmap.map;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/** Each projection on known points, off the map, and the Kepler function it rests on. */
class ProjectionTest {

    static final int ROW = 18, COLUMN = 36;

    static WorldMap[] maps() {
        WorldMap globe = new GlobeMap(ROW, COLUMN, new int[ROW * COLUMN], Color.BLACK);
        globe.setSize(600, 400);
        globe.setRadius(180);
        // The other three maps are built from the globe and share its grid, size and radius.
        return new WorldMap[] {globe, new ECPMap(globe), new MollweideMap(globe), new AEPMap(globe)};
    }

    @Test
    void theCentrePixelGivesTheCentreCell() {
        Point2D centre = new Point2D.Double(135, 35);
        // Globe and AEP keep the centre's latitude; ECP and Mollweide keep the equator in the middle.
        int[] rows = {ROW / 2 - 3, ROW / 2, ROW / 2, ROW / 2 - 3};
        WorldMap[] maps = maps();
        for (int i = 0; i < maps.length; i++) {
            // Longitude 135 is (135 + 180) / 10 = 31.5 cell widths east of -180, so column 31,
            // which is COLUMN / 2 + 13.
            assertEquals(rows[i] * COLUMN + COLUMN / 2 + 13, maps[i].getPoint(300, 200, centre), maps[i].getClass().getName());
        }
    }

    @Test
    void aCellsViewPointMapsBackToItOrItsCorner() {
        Point2D centre = new Point2D.Double(135, 35);
        for (WorldMap map : maps()) {
            int seen = 0;
            // The first and last rows are skipped because every column meets at the poles.
            for (int i = COLUMN; i < (ROW - 1) * COLUMN; i++) {
                Point p = map.getViewPoint(i, centre);
                if (p == null) continue;
                seen++;
                int back = map.getPoint(p.x, p.y, centre);
                // Column differences wrap around, so columns 0 and 35 count as neighbours.
                int dc = Math.abs(back % COLUMN - i % COLUMN);
                assertTrue(Math.abs(back / COLUMN - i / COLUMN) <= 1 && Math.min(dc, COLUMN - dc) <= 1,
                    map.getClass().getName() + " " + i + " -> " + back);
            }
            // Each projection must show more than a third of the cells.
            assertTrue(seen > ROW * COLUMN / 3);
        }
    }

    @Test
    void westOfTheDateLineStaysInTheRowOfItsLatitude() {
        // Centred at 165 W on the equator, a pixel left of the centre on its row lies past 180 degrees.
        Point2D centre = new Point2D.Double(-165, 0);
        for (WorldMap map : maps()) {
            // Pixel 210 is 90 pixels left of the centre, which is past the date line, yet it must
            // still land on the equator row.
            assertEquals(ROW / 2, map.getPoint(210, 200, centre) / COLUMN, map.getClass().getName());
        }
    }

    @Test
    void offTheMapIsOutAndTheFarSideOfTheGlobeHasNoViewPoint() {
        Point2D centre = new Point2D.Double(0, 0);
        WorldMap[] maps = maps();
        assertEquals(WorldMap.OUT, maps[0].getPoint(300 + 181, 200, centre));
        assertEquals(WorldMap.OUT, maps[3].getPoint(300, 200 - 181, centre));
        // For Mollweide, 239 pixels right on the centre row is still on the map, but 240 right and
        // 100 down is not.
        assertEquals(WorldMap.OUT, maps[2].getPoint(300 + 240, 200 + 100, centre));
        assertTrue(maps[2].getPoint(300 + 239, 200, centre) >= 0);
        assertTrue(maps[1].getPoint(0, 0, centre) >= 0);
        // Cell ROW / 2 * COLUMN is longitude -180 on the equator, the antipode of the centre, so
        // the globe hides it.
        assertNull(maps[0].getViewPoint(ROW / 2 * COLUMN, centre), "180 degrees away");
        // AEP draws the antipode on its rim, radius 180 to the right of the centre.
        assertEquals(new Point(300 + 180, 200), maps[3].getViewPoint(ROW / 2 * COLUMN, centre), "the antipode on the rim");
        assertEquals(WorldMap.OUT, maps[0].getRegion(0, 0, centre));
    }

    @Test
    void keplerEccentricAnomalyInvertsTheMeanAnomaly() {
        // e = -1.0 is included, outside the usual 0 to 1 range, and the round trip must still hold
        // to 1e-6.
        for (double e : new double[] {0.0, 0.5, 0.9, -1.0}) {
            for (double ea = -3.0; ea <= 3.0; ea += 0.5) {
                double m = KeplerFunction.meanAnomaly(ea, e);
                assertEquals(ea, KeplerFunction.eccentricAnomaly(m, e), 1e-6, "e=" + e + " E=" + ea);
            }
        }
        // The mean anomaly is E - e sin E, so π/2 - 0.5 * 1.
        assertEquals(Math.PI / 2 - 0.5, KeplerFunction.meanAnomaly(Math.PI / 2, 0.5), 1e-12);
    }
}
