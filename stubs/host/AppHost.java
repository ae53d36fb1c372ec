/*
 * Stand-in for the Android device, the app's host: it runs the app in Robolectric. It starts the
 * data-feed stand-in (DataFeedServer), then the application class and the launcher activity that
 * the manifest names, lets the first load finish and prints what the screen shows: each text in
 * screen order ([x] or [ ] before a check box, radio or toggle button), <name> for an image from
 * the app's resources, and a line for each item of a list or strip, marked * when selected.
 * Started by the README's run command: mvn -q test-compile exec:exec
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import datafeed.DataFeedServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppHost.class, "show"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        DataFeedServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        // On a device the window gains focus after resume.
        controller.windowFocusChanged(true);
        // The answer reaches the app through the main looper, which Robolectric runs when told.
        long end = System.currentTimeMillis() + 60000;
        while (DataFeedServer.queries() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> line = new ArrayList<>();
        print(controller.get().getWindow().getDecorView(), line);
        System.out.println(String.join("\n", line));
    }

    /**
     * Adds what view shows to the current line; an item of a list or strip gets a line of its own.
     */
    private static void print(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean item = view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView;
        List<String> out = item ? new ArrayList<String>() : lines;
        if (view instanceof TextView) {
            String mark = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            String text = mark + ((TextView) view).getText();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (id != -1 && id != 0) {
                out.add("<" + view.getResources().getResourceEntryName(id) + ">");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
        if (item && !out.isEmpty()) {
            lines.add((view.isSelected() ? "* " : "  ") + String.join(" | ", out));
        }
    }
}
