/*
 * Robolectric tests that load the app's built resources and check them against the manifest, the
 * themes and fixed expected values. The themed helper builds a fresh theme from one style and
 * reads one attribute without following references, so tests can compare raw resource ids.
 * Reflection over the generated resource classes lets the last two tests cover every drawable, raw
 * file and id.
 */
package ke.co.solfit.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    private int themed(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedValue value = new TypedValue();
        // Passing false keeps a reference unresolved, so value.data holds the referenced id, for
        // example R.color.colorPrimary instead of its color value.
        theme.resolveAttribute(attr, value, false);
        return value.data;
    }

    @Test
    public void appIdentity() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("Shop", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
        assertEquals(R.color.colorPrimary, themed(info.theme, android.R.attr.colorPrimary));
        assertNotNull(res.getDrawable(R.mipmap.ic_launcher_foreground, null));
    }

    @Test
    public void splashScreen() {
        int splash = R.style.Theme_App_SplashScreen;
        assertEquals(R.color.splashscreen_background, themed(splash, android.R.attr.windowBackground));
        assertEquals(R.color.colorPrimary, themed(splash, android.R.attr.colorPrimary));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    }

    @Test
    public void runTimeSettings() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
    }

    @Test
    public void bundledImagesAndFonts() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // The field name is the failure message, so a broken drawable is named in the report.
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
        for (Field field : R.raw.class.getFields()) {
            // Opening fails the test if the raw file cannot be read, and closing releases the
            // stream.
            res.openRawResource(field.getInt(null)).close();
        }
    }

    @Test
    public void everyIdNamesItsOwnResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Style entries use dots where their generated fields use underscores, so
                // Theme_App_SplashScreen is compared as Theme.App.SplashScreen.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // Resource names take the form package:type/entry, so each field must map back to
                // its own type and name.
                assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + name,
                        res.getResourceName(field.getInt(null)));
            }
        }
    }
}
