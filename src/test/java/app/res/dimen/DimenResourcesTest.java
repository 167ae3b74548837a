/*
 * Reads every declared field of DimenResources by reflection and checks each value against the
 * app's resource table.
 */
package app.res.dimen;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id DimenResources holds names that same dimen in the resource table the app ships. */
@RunWith(RobolectricTestRunner.class)
public class DimenResourcesTest {
    @Test
    public void everyIdResolvesToItsOwnDimen() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Field[] fields = DimenResources.class.getDeclaredFields();
        // Pins the field count, so adding or removing a field fails here until this number is
        // changed.
        assertEquals(344, fields.length);
        for (Field field : fields) {
            // getInt(null) reads a static int; an instance field would make it throw.
            int id = field.getInt(null);
            assertEquals("dimen", resources.getResourceTypeName(id));
            assertEquals(field.getName(), resources.getResourceEntryName(id));
        }
    }
}
