/*
 * Builds slope geometry from an XML stream as a SAX handler. Each slope element becomes a
 * BaseMetierSlope in the public slopes map, and each nested subPath becomes a BaseMetierSubPath
 * holding scaled points and GPS samples. The current slope, sub-path and GPS point are kept in
 * fields, so a child always attaches to the most recently opened parent. Text is collected only
 * while sb is non-null.
 */
package com.zenberel.montagne.base.pistes;

import android.graphics.Point;

import com.zenberel.montagne.base.config.BasePistesConfig;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseSaxHandlerSlope extends DefaultHandler {
	private static final String SLOPE = "slope";
	private static final String SUBPAPTH = "subPath";
	private static final String SLOPE_ID = "id";
	private static final String SLOPE_SECTOR = "sector";
	private static final String SLOPE_NAME = "name";
	private static final String COLOR = "color";
	private static final String POINTS = "points";
	private static final String GPS = "gps";
	private static final String LOCATION = "location";
	private static final String POSITION = "position";
	private static final String STATUS_POS= "statusPos";

	private static final String SUBPATH_ID = "id";
	/**
	 * Keyed by id + "%" + sector, so id "7" in sector "B" gives "7%B"; a later slope with the same
	 * pair replaces the earlier one.
	 */
	public HashMap<String, BaseMetierSlope> slopes = new HashMap<String, BaseMetierSlope>();

	private BaseMetierSlope slope = null;
	private BaseMetierSubPath subSlope = null;
	private BaseMetierGPSPoint gpsPoint = null;
	private Point point = null;
	/**
	 * Set between gps start and end; position and location start tags open a buffer only while it
	 * is true.
	 */
	private boolean isGps = false;
	private StringBuffer sb;

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals(SLOPE)) {
			slope = new BaseMetierSlope();

			if (atts.getLength() > 0) {
				for (int i = 0; i < atts.getLength(); i++) {
					// Both the qualified and the local name are tested, so the match holds whether
					// or not the parser reports namespaces.
					if (atts.getQName(i).equals(SLOPE_ID)
							|| atts.getLocalName(i).equals(SLOPE_ID)) {
						slope.id = atts.getValue(i);
					} else if (atts.getQName(i).equals(SLOPE_SECTOR)
							|| atts.getLocalName(i).equals(SLOPE_SECTOR)) {
						slope.sector = atts.getValue(i);
					} else if (atts.getQName(i).equals(SLOPE_NAME)
							|| atts.getLocalName(i).equals(SLOPE_NAME)) {
						slope.name = atts.getValue(i);
					} else if (atts.getQName(i).equals(COLOR)
							|| atts.getLocalName(i).equals(COLOR)) {
						slope.color = atts.getValue(i);
					}else if (atts.getQName(i).equals(STATUS_POS)
							|| atts.getLocalName(i).equals(STATUS_POS)) {
						//Detecion des positions
						String pos = atts.getValue(i);
						String[] pos_tab = pos.split(",");
						// Only a two-part "x,y" value is used: any other count leaves both
						// coordinates at their default 0, and an unparsable number resets them to
						// 0.
						if(pos_tab!=null && pos_tab.length==2){
							try {
								slope.statusPosX = Double.parseDouble(pos_tab[0]);
								slope.statusPosY = Double.parseDouble(pos_tab[1]);
							}catch (NumberFormatException e) {
								e.printStackTrace();
								slope.statusPosX = 0;
								slope.statusPosY = 0;
							}
						}
					}
				}
			}

			// The slope is stored at its start tag, and its later sub-paths still appear because
			// the map holds the same object. A slope lacking id or sector still receives sub-paths
			// but is never stored.
			if (slope.id != null && slope.sector != null)
				slopes.put(slope.id + "%" + slope.sector, slope);

		} else if (localName.equals(SUBPAPTH)) {
			subSlope = new BaseMetierSubPath();
			// Attaches to the last opened slope, so subPath must sit inside a slope; a non-integer
			// id throws NumberFormatException out of the parse.
			slope.listSubPath.add(subSlope);

			if (atts.getLength() > 0) {
				for (int i = 0; i < atts.getLength(); i++) {
					if (atts.getQName(i).equals(SUBPATH_ID)
							|| atts.getLocalName(i).equals(SUBPATH_ID)) {
						subSlope.id = Integer.parseInt(atts.getValue(i));
					}
				}
			}
		} else if (localName.equals(POINTS)) {
			sb = new StringBuffer();
		} else if (localName.equals(GPS)) {
			isGps = true;
			gpsPoint = new BaseMetierGPSPoint();
			subSlope.listGps.add(gpsPoint);
		} else if (isGps && localName.equalsIgnoreCase(POSITION)) {
			sb = new StringBuffer();
		}else if (isGps && localName.equalsIgnoreCase(LOCATION)) {
			sb = new StringBuffer();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals(SLOPE) || localName.equals(SUBPAPTH)) {

		} else if (localName.equals(POINTS)) {
			// Points are separated by ';' and coordinates by ','. Each coordinate is multiplied by
			// WIDTH_100 or HEIGHT_100 and truncated, so "0.5,0.25;1,1" with 800 and 600 adds
			// (400,150) and (800,600). Text with neither separator adds nothing.
			String str = sb.toString();
			if (str.contains(";")) {
				String[] points = str.split(";");
				for (String s : points) {
					String[] spoints = s.split(",");
					double x = Double.parseDouble(spoints[0]);
					double y = Double.parseDouble(spoints[1]);
					point = new Point();
					point.x = (int) (x * BasePistesConfig.curConf.WIDTH_100);
					point.y = (int) (y * BasePistesConfig.curConf.HEIGHT_100);
					subSlope.listPoint.add(point);
				}
			} else if (str.contains(",")) {
				String[] strPoint = str.split(",");
				double x = Double.parseDouble(strPoint[0]);
				double y = Double.parseDouble(strPoint[1]);

				point = new Point();
				point.x = (int) (x * BasePistesConfig.curConf.WIDTH_100);
				point.y = (int) (y * BasePistesConfig.curConf.HEIGHT_100);
				subSlope.listPoint.add(point);
			}
			// Stops buffering, so text after the element is not appended.
			sb = null;
		} else if (localName.equals(GPS)) {
			isGps = false;
		} else if (localName.equals(LOCATION)) {
			String position = sb.toString();
			// Location text "a,b" fills latitude, then longitude, of the current GPS point.
			gpsPoint.latitude = Double.parseDouble(position.split(",")[0]);
			gpsPoint.longitude = Double.parseDouble(position.split(",")[1]);
			sb = null;
		} else if (localName.equals(POSITION)) {
			String location = sb.toString();
			// Position text "a,b" fills locationX, then locationY.
			gpsPoint.locationX = Double.parseDouble(location.split(",")[0]);
			gpsPoint.locationY = Double.parseDouble(location.split(",")[1]);
			sb = null;
		} 
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver one text node in several calls, hence appending rather than
		// assigning.
		String lecture = new String(ch, start, length);
		if (sb != null) {
			sb.append(lecture);
		}
	}
}
