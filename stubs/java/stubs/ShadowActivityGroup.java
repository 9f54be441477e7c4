package stubs;

import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host stand-in: an empty shadow, so that ActivityGroup's real code runs its LocalActivityManager.
 */
@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends ShadowActivity {

	/** The same for TabActivity, whose real code sets up its TabHost. */
	@Implements(TabActivity.class)
	public static class ShadowTabActivity extends ShadowActivityGroup {
	}
}
