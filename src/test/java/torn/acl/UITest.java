/*
 * Checks UI's shared preferences and its message dialog style. The first test loads a fresh copy
 * of UI through its own class loader and calls it by reflection, to see that its static setup
 * prints nothing and yields both icons. The other two tests set values on the ordinary UI, which
 * is shared across the whole JVM, so what they set stays in place for later code in the same run.
 */
package torn.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ListResourceBundle;

import org.junit.Test;

import torn.gui.customize.MessageDialogStyle;

public class UITest {

    @Test
    public void theIconsLoadWithoutAWarning() throws Exception {
        // A class loader of its own, so that UI's static initializer runs here, whatever ran before.
        URL classes = UI.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent skips the application class loader, which already holds UI, so this loader
        // defines torn.acl.UI anew from the classes location. The result is a different class from
        // the UI seen here, which is why reflection is used.
        ClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getSystemClassLoader().getParent());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush puts output into the buffer before it is read, and the finally restores
        // System.out even if the load throws.
        System.setOut(new PrintStream(printed, true));
        Object preferences;
        try {
            preferences = Class.forName("torn.acl.UI", true, loader).getMethod("getPreferences").invoke(null);
        } finally {
            System.setOut(out);
        }
        assertEquals("", printed.toString());
        for (String key : new String[] {"icon.wait", "icon.error"})
            assertNotNull(key, preferences.getClass().getMethod("getIcon", String.class).invoke(preferences, key));
    }

    @Test
    public void stringsComeFromALoadedResourceBundle() {
        UI.getPreferences().loadFromResourceBundle(new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] {{"title.wait", "Loading"}, {"title.error", "Failed"}};
            }
        });
        assertEquals("Loading", UI.getPreferences().getString("title.wait"));
        assertEquals("Failed", UI.getPreferences().getString("title.error"));
    }

    @Test
    public void theMessageDialogStyleFallsBackToTheGlobalInstance() {
        MessageDialogStyle style = new MessageDialogStyle();
        UI.setMessageDialogStyle(style);
        assertSame(style, UI.getMessageDialogStyle());
        // Null clears the style that was set, and the getter then returns the global instance.
        UI.setMessageDialogStyle(null);
        assertSame(MessageDialogStyle.getGlobalInstance(), UI.getMessageDialogStyle());
    }
}
