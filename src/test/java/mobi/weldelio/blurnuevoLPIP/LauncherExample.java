/*
 * Stands in for the home-screen launcher that this icon pack plugs into: no registry serves such a
 * launcher, so this example, run on Robolectric's Android host, does the launcher's part and no more.
 * Run it with: mvn -q test -Dtest=LauncherExample -Dapps=package/class,...
 */
package mobi.weldelio.blurnuevoLPIP;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    private static final String ICONPACK_ACTION = "com.fede.launcher.THEME_ICONPACK";

    @Test
    public void run() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();

        // As the home screen: start this package's MAIN/LAUNCHER activity.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        // get(0) throws if no activity answers the home intent, and the class it names must be on
        // the test classpath for Class.forName below.
        ActivityInfo info = packageManager.queryIntentActivities(home, 0).get(0).activityInfo;
        home.setClassName(info.packageName, info.name);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), home).setup();
        Activity activity = controller.get();
        System.out.println("home screen: started " + info.name + ", label \"" + info.loadLabel(packageManager)
                + "\", title \"" + activity.getTitle() + "\", resumed: " + activity.isResumed());
        // Calling finish() before tearing down marks the activity as finishing, as a real close
        // would.
        activity.finish();
        controller.pause().stop().destroy();

        // As a launcher that uses icon packs: find the packs and open this one's resources.
        for (ResolveInfo pack : packageManager.queryIntentActivities(new Intent(ICONPACK_ACTION), 0)) {
            System.out.println("icon pack: " + pack.activityInfo.packageName + "/" + pack.activityInfo.name);
        }
        // A launcher reads the pack through the pack's own Resources, not through its own, which
        // is why this looks up by package name.
        Resources pack = packageManager.getResourcesForApplication(packageName);
        String[] icons = pack.getStringArray(pack.getIdentifier("theme_iconpack", "array", packageName));
        System.out.println("theme_iconpack lists " + icons.length + " icons");
        for (String folder : new String[] {"ic_launcher_folder", "ic_launcher_folder_open"}) {
            describe(pack, packageName, folder);
        }

        // With no -Dapps, split gives a single empty string, which the isEmpty check below skips,
        // so only the hint is printed.
        String apps = System.getProperty("apps", "");
        if (apps.isEmpty()) {
            System.out.println("no apps given: add -Dapps=package/class,... to theme them");
        }
        for (String app : apps.split(",")) {
            if (!app.isEmpty()) {
                // unflattenFromString takes package/class and expands a class that starts with a
                // dot, such as pkg/.Main, to pkg.Main.
                ComponentName component = ComponentName.unflattenFromString(app.trim());
                System.out.print(component.flattenToShortString() + " -> ");
                // This applies the same naming rule as IconPackTest.iconName: lower case, with
                // dots replaced by underscores.
                describe(pack, packageName, component.getClassName().toLowerCase().replace('.', '_'));
            }
        }
    }

    private static void describe(Resources pack, String packageName, String name) {
        int id = pack.getIdentifier(name, "drawable", packageName);
        // getIdentifier returns 0 when there is no drawable of that name, so getDrawable is never
        // called with a missing id.
        if (id == 0) {
            System.out.println(name + ": the pack has no icon for it");
            return;
        }
        Drawable icon = pack.getDrawable(id, null);
        // %08x pads the id to eight hex digits, so the package, type and entry bytes of the id
        // show in place.
        System.out.printf("%s: id 0x%08x, %dx%d%n", name, id, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }
}
