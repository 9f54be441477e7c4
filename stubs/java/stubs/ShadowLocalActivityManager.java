package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in for android.app.LocalActivityManager under Robolectric, where its own
 * startActivity (through ActivityThread.startActivityNow) fails. It runs the embedded activities
 * of the app's tabs and tab groups with Robolectric's activity controller, each with the manager's
 * parent as its parent, following LocalActivityManager's rules: one child resumed at a time, and
 * an id already there kept for the same intent without FLAG_ACTIVITY_CLEAR_TOP, else restarted.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	@RealObject
	private LocalActivityManager realManager;

	private final Map<String, ActivityController<? extends Activity>> children = new HashMap<>();
	private String currentId;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> current = children.get(currentId);
		ActivityController<? extends Activity> child = children.get(id);
		boolean keep = child != null && child.getIntent().filterEquals(intent)
				&& (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0;
		if (current != null && (current != child || !keep)) {
			current.pause();
		}
		if (keep) {
			if (current != child) {
				child.resume();
			}
		} else {
			if (child != null) {
				child.stop().destroy();
			}
			Activity parent = ReflectionHelpers.getField(realManager, "mParent");
			child = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			shadowOf(child.get()).setParent(parent);
			child.create();
			ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
			child.start().postCreate(null).resume();
			children.put(id, child);
		}
		currentId = id;
		return child.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> child = children.get(id);
		return child == null ? null : child.get();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return getActivity(currentId);
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		ActivityController<? extends Activity> child = children.remove(id);
		if (child == null) {
			return null;
		}
		if (id.equals(currentId)) {
			child.pause();
			currentId = null;
		}
		if (finish) {
			child.get().finish();
		}
		child.stop().destroy();
		return child.get().getWindow();
	}
}
