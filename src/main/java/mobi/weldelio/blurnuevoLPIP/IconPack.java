/*
 * Declares an Activity subclass that adds no fields or methods, so it behaves exactly as Activity
 * does.
 */
package mobi.weldelio.blurnuevoLPIP;

import android.app.Activity;

public class IconPack extends Activity {
}
