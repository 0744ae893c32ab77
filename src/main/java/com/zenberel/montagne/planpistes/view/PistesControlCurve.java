/*
 * Draws one trail sub-path as a smooth natural cubic spline. paintCanvas fits one spline to the X
 * coordinates and one to the Y coordinates that the sub-path gives for the division. It then
 * samples each segment at STEPS+1 points and draws the result with the caller's paint.
 */
package com.zenberel.montagne.planpistes.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenberel.montagne.base.pistes.BaseMetierSubPath;

public class PistesControlCurve {
	
	   public static final int STEPS = 12;
	   
	   public static final int EPSILON = 36;
	   
	   public int color = Color.BLACK;

	   public boolean selected = false;

	   private BaseMetierSubPath subSlope;
	   
	   public PistesControlCurve(BaseMetierSubPath subSlope) {
	      this.subSlope = subSlope;
	   }

	   public void paintCanvas(Canvas urCanvasserious, Paint urPaint, int division) {

		  Path path = new Path();

	      // With fewer than two points there is no segment, and calcNaturalCubic would read x[1]
	      // past the end of the array, so nothing is drawn.
	      if (subSlope.listPoint.size() < 2)
	         return;

	      // calculate cubic coefficents
	      PistesCubic[] X = calcNaturalCubic(subSlope.listPoint.size() - 1, subSlope.getPointsX(division));
	      PistesCubic[] Y = calcNaturalCubic(subSlope.listPoint.size() - 1, subSlope.getPointsY(division));
	      
	      path.moveTo(Math.round(X[0].eval(0.0f)),Math.round(Y[0].eval(0.0f)));
	      // interpolate
	      for (int i = 0; i < X.length; i++) {  // just over each curve section  
	         for (int j = 0; j <= STEPS; j++) { // over the steps of each
	            // u goes from 0 to 1 in steps of 1/12, so each segment's last sample lands on the
	            // next segment's first.
	            float u = j / (float)STEPS;
	            path.lineTo(Math.round(X[i].eval(u)), Math.round(Y[i].eval(u)));
	            // Each moveTo after a lineTo starts a new contour, so the final close() has no
	            // edge to add back to the start.
	            path.moveTo(Math.round(X[i].eval(u)), Math.round(Y[i].eval(u)));
	         }
	         
	      }
	      
	      path.close();
	      
	      urCanvasserious.drawPath(path, urPaint);
	   }

	   /**
	    * Solves the tridiagonal system for the derivatives D with a forward sweep into gamma and
	    * delta, then back substitution. It returns n cubics, and the four coefficients of segment
	    * i sum to x[i+1].
	    */
	   private static PistesCubic[] calcNaturalCubic(int n, int[] x) {
	      float[] gamma = new float[n+1];
	      float[] delta = new float[n+1];
	      float[] D = new float[n+1];
	      int i;

	      /* We solve the equation `[D]{x} = {b}' */

	      gamma[0] = 1.0f / 2.0f;
	      // Interior rows have diagonal 4 and the end rows 2, which sets a zero second derivative
	      // at both ends.
	      for (i = 1; i < n; i++) {
	         gamma[i] = 1 / (4 - gamma[i-1]);
	      }
	      gamma[n] = 1 / (2 - gamma[n-1]);

	      delta[0] = 3 * (x[1] - x[0]) * gamma[0];
	      for (i = 1; i < n; i++) {
	         delta[i] = (3 * (x[i+1] - x[i-1]) - delta[i-1]) * gamma[i];
	      }
	      delta[n] = (3 * (x[n] - x[n-1]) - delta[n-1]) * gamma[n];

	      D[n] = delta[n];
	      for (i = n-1; i >= 0; i--) {
	         D[i] = delta[i] - gamma[i] * D[i+1];
	      }

	      /* now compute the coefficients of the cubics  */
	      PistesCubic[] C = new PistesCubic[n];
	      for (i = 0; i < n; i++) {
	         // Example: x={0,3} and n=1 give D={3,3} and the coefficients 0, 3, 0, 0, a straight
	         // line from 0 to 3.
	         C[i] = new PistesCubic(x[i],
	            D[i],
	            3 * (x[i+1] - x[i]) - 2 * D[i] - D[i+1],
	            2 * (x[i] - x[i+1]) + D[i] + D[i+1]);
	      }
	      return C;
	   }
	  	

}
