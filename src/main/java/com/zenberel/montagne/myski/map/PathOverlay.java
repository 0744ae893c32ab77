/*
 * Draws a route on a map from a text track, stroking only the stretches where altitude does not
 * rise. The constructor parses the track once into parallel lists of points and altitudes. Each
 * draw call projects these to screen pixels, rebuilds the path and records the first point in
 * start.
 */
package com.zenberel.montagne.myski.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class PathOverlay extends Overlay{
	ArrayList<Integer> altitudes;
	String path;
	public ArrayList<GeoPoint> points;
	public GeoPoint start;
	
	public PathOverlay(String path){
		this.path = path;
		points = new ArrayList<GeoPoint>();
		altitudes = new ArrayList<Integer>();
		Log.d("PATH", "Chemin : " + path);

	    // The track is read as semicolon-separated points, each with latitude, longitude and
	    // altitude separated by commas. "null" text is stripped first, and entries with fewer than
	    // three fields are skipped, so points and altitudes keep the same length.
	    String[] strTmp = path.replace("null", "").split(";");
	    for(String strPoint : strTmp){
	    	
	    	String[] coord = strPoint.split(",");
		    if(coord.length >= 3){
	    		// Degrees are scaled by a million to the integer microdegrees that GeoPoint takes,
	    		// so 45.5 becomes 45500000. A non-numeric field throws NumberFormatException.
	    		points.add(new GeoPoint((int) (Double.parseDouble(coord[0])*1E6), (int) (Double.parseDouble(coord[1])*1E6)));
	    		altitudes.add((int) (Double.parseDouble(coord[2])*1E6));
	    	}
	    }
	}
	
	 @Override
	 public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		
	     Projection projection = mapView.getProjection();
	        
	     ArrayList<GeoPoint> _points = points;
	     // Only the non-shadow pass draws, so the route is painted once per frame.
	     if (shadow == false && _points != null) {
	     
	       Path path = new Path();

	       int alti=0;
	       for (int i=0; i<_points.size(); i++) {
	            GeoPoint gPointA = _points.get(i);

	            Point pointA = new Point();

	            projection.toPixels(gPointA, pointA);
	            
	            if(i==0){
	            	path.moveTo(pointA.x, pointA.y);
	            	this.start = gPointA;
	            	alti = altitudes.get(0);
	            }
	            else{
	            	// only draw segments where the value does not increase
	            	if (alti >= altitudes.get(i)){
	            		path.lineTo(pointA.x, pointA.y);
	            	}
	            	else{
	            		// A climb breaks the line, because the pen jumps to the new point without
	            		// drawing. For example, altitudes 100, 90, 95 draw the first segment and
	            		// skip the second.
	            		path.moveTo(pointA.x, pointA.y);
	            	}
	            	alti = altitudes.get(i);
	            }
	            
	        }
	       
	        Paint paint = new Paint();

	        paint.setAntiAlias(true);
	        paint.setColor(Color.GREEN);       
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeWidth(5.0f);
	        paint.setAlpha(90);
	        
	        if(!path.isEmpty())
	        	canvas.drawPath(path, paint);
	     }
	   
	   
	   
	   	return super.draw(canvas, mapView, shadow, when);
	 }
}
