/*
 * Parses a text map file line by line into a mesh of region indices and a region table, then
 * installs both in the model as a GlobeMap. The token count decides what a line is: one token
 * sizes the region arrays, two give a run-length mesh entry, and three or more set the start
 * location, resize the mesh or define a region. The count line has to come before any region
 * definition line.
 */
package worldmap.io;

import fileio.TextDataReader;

import java.awt.Color;
import java.io.BufferedReader;
import java.util.HashMap;
import java.util.StringTokenizer;

import worldmap.Region;
import worldmap.WorldMapModel;
import worldmap.map.GlobeMap;

/**
 * Reads World Map Text Data file.
 * 
 */
public class WorldMapReader extends TextDataReader {
	protected WorldMapModel model;
	protected int[] basePixel;
	
	public WorldMapReader(WorldMapModel model) {
		this(model, null);
	}
	
	public WorldMapReader(WorldMapModel model, int[] basePixel) {
		this.model = model;
		this.basePixel = basePixel;
	}
	
	public void readData(BufferedReader br) throws Exception {
		int row = 360;
		int column = 720;
		int[] point = new int[row*column];
		int index = 0;
		int n = 0;
		int[] num = null;
		Region[] regions = null;
		HashMap<Integer, Integer> colorIndex = new HashMap<Integer, Integer>();
		
		while(true) {
			String line = br.readLine();
			if( line == null )
				break;
			
			StringTokenizer st = new StringTokenizer(line);
			int tokenCount = st.countTokens();
			if( tokenCount <= 0 )
				continue;
			
			String header = st.nextToken().toLowerCase();
			
			if( tokenCount >= 3 ) {
				if( header.equals("init") ) {
					double a = Double.parseDouble(st.nextToken());
					double b = Double.parseDouble(st.nextToken());
					model.setLocation(a, b);
				} else if( header.equals("region") ) {
					// Width comes before height, e.g. 'region 720 360' gives 259200 cells; any
					// cells already filled are dropped.
					column = Integer.parseInt(st.nextToken());
					row = Integer.parseInt(st.nextToken());
					point = new int[row*column];
				} else {
					int number = Integer.parseInt(header);
					int color = Integer.parseInt(st.nextToken(), 16);
					num[n] = number;
					regions[n] = new Region(st.nextToken(), new Color(color));
					colorIndex.put(new Integer(color), new Integer(n));
					n++;
				}
			} else if( tokenCount == 2 ) {
				if( header.equals("image") )
					continue;
				
				// header == 繰り返し数
				int repeat = Integer.parseInt(header);
				int number = Integer.parseInt(st.nextToken());
				for(int i=0; i<repeat; i++, index++)
					point[index] = number;
			} else if( tokenCount == 1 ) {
				// header == 領域数
				int count = Integer.parseInt(header);
				num = new int[count];
				regions = new Region[count];
			}
			
		}
		
		br.close();
		
		// When base pixels are given, they replace the file's mesh: each cell takes the table
		// position of the region whose RGB color matches the pixel.
		if( basePixel != null ) {
			point = new int[basePixel.length];
			for(int i=0; i<basePixel.length; i++) {
				Integer j = colorIndex.get(new Integer(0xffffff & basePixel[i]));
				point[i] = j.intValue();
			}
		}
		
		model.setRegions(regions);
		model.setMap(new GlobeMap(row, column, point, Color.BLACK));
		model.setPointer();
	}
}
