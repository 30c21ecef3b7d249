package torn.acl.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import torn.acl.Version;

/**
 * Runs in verify, against the packaged jar, whose manifest holds the version entries. It lies
 * outside torn.acl, so that package is defined from the jar and not from the test classes.
 */
public class VersionIT {

    @Test
    public void theJarCarriesThePomsVersionAndBuildNumber() {
        int build = Integer.parseInt(System.getProperty("acl.build"));

        assertEquals(System.getProperty("acl.version"), Version.getLibrarySpecification());
        assertEquals(String.valueOf(build), Version.getLibraryBuildNumber());
        assertTrue(Version.isCompatibleWith(build));
        assertTrue(Version.isCompatibleWith(build - 1));
        assertFalse(Version.isCompatibleWith(build + 1));
    }
}
