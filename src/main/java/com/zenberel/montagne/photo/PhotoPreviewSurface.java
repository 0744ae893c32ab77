/*
 * Camera preview surface that joins a camera handed in from outside with its own SurfaceHolder
 * callbacks. mSurfaceReady records whether the surface exists. The preview is started only when
 * there is both a camera and a ready surface, whichever of the two arrives last. The orientation
 * is read once, when the view is created.
 */
package com.zenberel.montagne.photo;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview. The activity opens and releases the camera and hands it over with setCamera;
 * the preview is turned 90 degrees while orientation is portrait.
 */
public class PhotoPreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Configuration orientation at creation: portrait makes startPreview turn the preview 90
	 * degrees, any other value 0.
	 */
	public int orientation;

	private SurfaceHolder mHolder;
	private Camera mCamera;
	private boolean mSurfaceReady = false;

	@SuppressWarnings("deprecation")
	public PhotoPreviewSurface(Context context) {
		super(context);
		orientation = context.getResources().getConfiguration().orientation;
		mHolder = getHolder();
		mHolder.addCallback(this);
		// The push-buffers type is what camera previews need on older Android releases.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setCamera(Camera camera) {
		// The previous camera's preview is stopped before it is replaced; passing null only stops
		// it.
		if (mCamera != null && mSurfaceReady)
			mCamera.stopPreview();
		mCamera = camera;
		if (mSurfaceReady)
			startPreview();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
	}

	/**
	 * On a size or format change the preview is stopped and started again, so the camera uses the
	 * changed surface.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		mSurfaceReady = true;
		if (mCamera != null) {
			mCamera.stopPreview();
			startPreview();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview is stopped as the surface goes away, because the camera can no longer draw
		// into it.
		mSurfaceReady = false;
		if (mCamera != null)
			mCamera.stopPreview();
	}

	private void startPreview() {
		if (mCamera == null)
			return;
		try {
			mCamera.setDisplayOrientation(orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			// If the surface cannot be attached, the error is only printed and the preview stays
			// off.
			e.printStackTrace();
		}
	}
}
