package com.zenberel.montagne;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backoffice.BackOffice;

import com.zenberel.montagne.base.activity.BaseActivity;

/**
 * Small driver of the app in its host: starts the back office stand-in and an activity, taps views by
 * their label, lets background work finish, starts the activities the app asks for, and prints and
 * saves each screen.
 */
public class Driver {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private int shot;
	private Canvas canvas;

	public Driver() {
		BackOffice.start();
	}

	/** Starts an activity as the launcher or the host would, and waits until its work settles. */
	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		// A new start is a new process: no module is being opened.
		BaseActivity.activityInProgress = false;
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		stack.push(c);
		settle();
		return c.get();
	}

	public Activity current() {
		return stack.peek().get();
	}

	/** Runs the main looper and lets worker threads and delayed work run until nothing is pending. */
	public void settle() {
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		int animating = 0;
		while (System.currentTimeMillis() < end && quiet < 8) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			frame();
			boolean working = progressShowing() | followIntents();
			// Looper work due soon (intro, animations) counts for 8 s of screen time: a blinking
			// view never ends.
			animating = working ? 0 : soon() ? animating + 1 : 0;
			boolean busy = working || animating > 0 && animating <= 16;
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(busy ? 50 : 25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Draws the current screen as the display would, which also moves view animations on. */
	private void frame() {
		View root = current().getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			if (canvas == null || canvas.getWidth() != root.getWidth() || canvas.getHeight() != root.getHeight()) {
				canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
			}
			draw(root, canvas);
		}
	}

	/** Draws with the current time as the frame time, as the display's renderer would. */
	private static void draw(View root, Canvas c) {
		Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
		if (attachInfo != null) {
			ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		}
		root.draw(c);
	}

	/** True while the main looper holds work due within ten seconds (intro, animations, delayed posts). */
	private static boolean soon() {
		Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
		return next.toMillis() != 0 && next.toMillis() - SystemClock.uptimeMillis() < 10000;
	}

	private boolean progressShowing() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof android.app.ProgressDialog) {
				return true;
			}
		}
		return false;
	}

	/** Starts the activity the current one asked for, and closes finished ones with their result. */
	private boolean followIntents() {
		boolean moved = false;
		Activity a = current();
		ShadowActivity sa = shadowOf(a);
		Intent next = sa.getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				stack.peek().pause().stop();
				stack.push(Robolectric.buildActivity(cls, next).setup());
				moved = true;
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		} else if (next != null) {
			System.out.println("[intent to another app] " + next);
		}
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (service != null) {
			if (service.getComponent() != null) {
				startService(service);
			}
			moved = true;
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		while (stack.size() > 1 && current().isFinishing()) {
			ActivityController<? extends Activity> done = stack.pop();
			ShadowActivity sd = shadowOf(done.get());
			done.pause();
			shadowOf(current()).receiveResult(new Intent(current(), done.get().getClass()), sd.getResultCode(), sd.getResultIntent());
			stack.peek().restart().resume();
			done.stop().destroy();
			moved = true;
		}
		return moved;
	}

	/** Runs a service the app started (Robolectric only records the request), as Android would. */
	@SuppressWarnings("unchecked")
	public static void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the view whose text (or drawable resource name, for image buttons) is the label, then settles. */
	public void tap(String label) {
		List<View> found = new ArrayList<>();
		find(topWindow(), label, found);
		if (found.isEmpty()) {
			throw new AssertionError("nothing labelled '" + label + "' on " + current().getClass().getSimpleName() + ":\n" + texts());
		}
		View v = found.get(0);
		for (View f : found) {
			if (target(f) != null || adapterOf(f) != null) {
				v = f;
				break;
			}
		}
		View t = target(v);
		AdapterView<?> list = adapterOf(v);
		if (list != null && (t == null || adapterOf(t) == null)) {
			View row = v;
			while (row.getParent() != list) {
				row = (View) row.getParent();
			}
			int pos = list.getPositionForView(row);
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		} else {
			if (t == null && v.getParent() instanceof ViewGroup) {
				ViewGroup p = (ViewGroup) v.getParent();
				int i = p.indexOfChild(v);
				if (i > 0 && p.getChildAt(i - 1).isClickable()) {
					t = p.getChildAt(i - 1);
				}
			}
			touch(t != null ? t : v);
		}
		settle();
	}

	/** The view itself or its nearest ancestor that takes taps (clickable or with a touch listener), below any list. */
	private static View target(View v) {
		for (Object p = v; p instanceof View && !(p instanceof AdapterView); p = ((View) p).getParent()) {
			View x = (View) p;
			if (x.isClickable() || shadowOf(x).getOnTouchListener() != null) {
				return x;
			}
		}
		return null;
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		boolean handled = v.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(up);
		if (!handled && v.isClickable()) {
			v.performClick();
		}
	}

	private static AdapterView<?> adapterOf(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof AdapterView) {
				return (AdapterView<?>) p;
			}
		}
		return null;
	}

	/** The newest dialog shown by the current activity, else the activity's window. */
	private View topWindow() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && owner(d) == current()) {
				return d.getWindow().getDecorView();
			}
		}
		return current().getWindow().getDecorView();
	}

	private static Object owner(Dialog d) {
		Object c = d.getContext();
		while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return c;
	}

	private static void find(View v, String label, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText())
				|| v.getContentDescription() != null && label.contentEquals(v.getContentDescription())
				|| v instanceof ImageView && label.equals(drawableName((ImageView) v))) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				find(g.getChildAt(i), label, found);
			}
		}
	}

	private static String drawableName(ImageView v) {
		if (v.getDrawable() == null) {
			return null;
		}
		int id = shadowOf(v.getDrawable()).getCreatedFromResId();
		return id <= 0 ? null : v.getResources().getResourceEntryName(id);
	}

	/** The texts on screen, one a line: labels, buttons, images by resource name, then open dialogs. */
	public String texts() {
		StringBuilder sb = new StringBuilder();
		collect(current().getWindow().getDecorView(), sb);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && owner(d) == current()) {
				sb.append("[dialog]\n");
				collect(d.getWindow().getDecorView(), sb);
			}
		}
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				sb.append(v instanceof android.widget.Button ? "[" + t + "]" : t).append('\n');
			}
		} else if (v instanceof android.widget.ImageButton) {
			String n = drawableName((ImageView) v);
			if (n != null) {
				sb.append("[").append(n).append("]\n");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** Prints the screen's texts and saves it as target/screens/NN-Name.png. */
	public String show() {
		Activity a = current();
		String t = texts();
		System.out.println("=== " + a.getClass().getSimpleName() + " ===\n" + t);
		View root = a.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1);
		int h = Math.max(root.getHeight(), 1);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.WHITE);
		draw(root, c);
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return t;
	}
}
