package stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host stand-in: an empty shadow, so that TabHost's real code starts the tabs' content. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {

	/** The same for TabHost.TabSpec. */
	@Implements(TabHost.TabSpec.class)
	public static class ShadowTabSpec {
	}
}
