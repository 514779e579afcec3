/*
 * Checks, under Robolectric, that this package looks right both to a home screen and to launchers
 * that use icon packs, and that its packaged resources match the generated R class. Each test asks
 * the shared PackageManager for activities or resources, and the tests do not depend on one
 * another's order. Icons are found by name, the way a launcher finds them, and R's ids are
 * compared with the packaged resources through reflection.
 */
package mobi.weldelio.blurnuevoLPIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IconPackTest {
    private static final String PACKAGE = "mobi.weldelio.blurnuevoLPIP";

    private final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();

    private Resources packResources() throws PackageManager.NameNotFoundException {
        return packageManager.getResourcesForApplication(PACKAGE);
    }

    @Test
    public void homeScreenStartsIconPack() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        List<ResolveInfo> found = packageManager.queryIntentActivities(intent, 0);
        // Exactly one MAIN/LAUNCHER activity must resolve, so the get(0) below cannot pick an
        // arbitrary match.
        assertEquals(1, found.size());
        ActivityInfo activity = found.get(0).activityInfo;
        assertEquals(IconPack.class.getName(), activity.name);

        ActivityController<IconPack> controller =
                Robolectric.buildActivity(IconPack.class, intent.setClassName(PACKAGE, activity.name)).setup();
        IconPack iconPack = controller.get();
        assertTrue(iconPack.isResumed());
        assertEquals(iconPack.getString(R.string.app_name), iconPack.getTitle().toString());
        // The pause, stop, destroy order matches the real lifecycle, and isDestroyed() only turns
        // true after destroy().
        controller.pause().stop().destroy();
        assertTrue(iconPack.isDestroyed());
    }

    @Test
    public void launcherFindsThePack() {
        List<ResolveInfo> packs = packageManager.queryIntentActivities(new Intent("com.fede.launcher.THEME_ICONPACK"), 0);
        assertEquals(1, packs.size());
        assertEquals(PACKAGE, packs.get(0).activityInfo.packageName);
        assertEquals(IconPack.class.getName(), packs.get(0).activityInfo.name);
    }

    @Test
    public void launcherLoadsIconsByName() throws Exception {
        Resources pack = packResources();
        String[] icons = pack.getStringArray(pack.getIdentifier("theme_iconpack", "array", PACKAGE));
        // The array must name every drawable in R.drawable but one.
        assertEquals(R.drawable.class.getFields().length - 1, icons.length);
        for (String name : icons) {
            int id = pack.getIdentifier(name, "drawable", PACKAGE);
            // An id of 0 means the name is missing from the pack, and the name is used as the
            // failure message.
            assertTrue(name, id != 0);
            assertNotNull(name, pack.getDrawable(id, null));
        }
        assertEquals(R.drawable.com_android_browser_browseractivity,
                pack.getIdentifier(iconName("com.android.browser.BrowserActivity"), "drawable", PACKAGE));
        // A class with no drawable of its own yields 0 rather than an exception.
        assertEquals(0, pack.getIdentifier(iconName("com.example.NoSuchActivity"), "drawable", PACKAGE));
    }

    /** The launcher's name for a component's icon. */
    private static String iconName(String className) {
        // For example, com.android.browser.BrowserActivity becomes
        // com_android_browser_browseractivity.
        return className.toLowerCase().replace('.', '_');
    }

    @Test
    public void everyIdOfRNamesItsPackagedResource() throws Exception {
        Resources pack = packResources();
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // The fields of R's nested classes are static, so the null receiver is allowed.
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), pack.getResourceTypeName(id));
                // getResourceName returns package:type/entry, for example
                // mobi.weldelio.blurnuevoLPIP:drawable/<field name>.
                assertEquals(PACKAGE + ":" + type.getSimpleName() + "/" + field.getName(), pack.getResourceName(id));
            }
        }
    }
}
