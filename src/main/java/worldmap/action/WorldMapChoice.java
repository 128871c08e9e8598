/*
 * A drop-down list of the four projection names; picking one passes the selected name to the
 * canvas model's setMap and repaints the canvas.
 */
package worldmap.action;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import worldmap.WorldMapViewCanvas;
import worldmap.map.AEPMap;
import worldmap.map.ECPMap;
import worldmap.map.GlobeMap;
import worldmap.map.MollweideMap;

/**
 * 地図を選択するためのクラス.
 * 
 */
public class WorldMapChoice extends Choice implements ItemListener {
	protected WorldMapViewCanvas canvas;
	
	public WorldMapChoice(WorldMapViewCanvas canvas) {
		this.canvas = canvas;
		
		// World Map Typeを実装するごとに追加
		add(GlobeMap.NAME);
		add(ECPMap.NAME);
		add(MollweideMap.NAME);
		add(AEPMap.NAME);
		// The Globe entry starts selected; the reader also installs a GlobeMap after loading.
		select(GlobeMap.NAME);
		
		addItemListener(this);
	}
	
	public void itemStateChanged(ItemEvent ev) {
		Object obj = ev.getSource();
		if( obj instanceof Choice ) {
			Choice c = (Choice)obj;
			// With no model yet, a selection change only triggers a repaint.
			if( canvas.getModel() != null )
				canvas.getModel().setMap(c.getSelectedItem());
			canvas.repaint();
		}
	}
}
