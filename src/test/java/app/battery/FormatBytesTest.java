/*
 * A unit is used only for values strictly above one of it. 1073741824 is exactly 1024 times
 * 1048576, so it stays "1024 MB", while 1536 is 1.5 times 1024 and gives "1.5 KB".
 */
package app.battery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MemoryStorageFragment.formatBytes on the examples in its comment (strict thresholds). */
@RunWith(RobolectricTestRunner.class)
public class FormatBytesTest {
    @Test
    public void unitsSwitchOnlyAboveOneWholeUnit() {
        assertEquals("1024 MB", MemoryStorageFragment.formatBytes(1073741824d));
        assertEquals("1.5 GB", MemoryStorageFragment.formatBytes(1610612736d));
        assertEquals("1.5 KB", MemoryStorageFragment.formatBytes(1536d));
    }
}
