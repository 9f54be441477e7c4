/*
 * Launches the app's launcher activity under Robolectric, after writing a StubServer's address
 * into the "newurl" preferences, then prints its visible view tree and draws the screen to
 * target/screen.png.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host, standing in for a device: starts the stub server, points the app's
 * server setting at it, launches the launcher activity under Robolectric, prints what its screen
 * shows and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Starts the launcher activity as a device does, with the app's server at server. */
	public static Activity launch(StubServer server) throws ClassNotFoundException {
		RuntimeEnvironment.getApplication().getSharedPreferences("newurl", 0).edit().putString("url", server.url())
				.commit();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		Activity activity = launch(server);
		System.out.println("App server: " + server.url() + "\nScreen of " + activity.getClass().getName() + ":");
		View screen = activity.getWindow().getDecorView();
		print(screen, "  ");
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
		server.stop();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// Names only ids of the app's own resource package, 0x7f; other ids print bare.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			line += text.length() > 0 ? " \"" + text + "\"" : hint != null ? " (hint \"" + hint + "\")" : "";
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			line += " [image]";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
