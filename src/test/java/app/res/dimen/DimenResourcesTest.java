package app.res.dimen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/** J28: the dimen ids keep the layout their comment gives: type 0x7F07, ascending with the names, unique. */
public class DimenResourcesTest {
    @Test
    public void idsAreDimenIdsAscendingWithTheirNames() throws Exception {
        Field[] fields = DimenResources.class.getDeclaredFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        assertEquals(344, fields.length);
        int previous = 0;
        for (Field field : fields) {
            assertTrue(Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()));
            int id = field.getInt(null);
            assertEquals(field.getName(), 0x7F07, id >>> 16);
            assertTrue(field.getName(), id > previous);
            previous = id;
        }
    }
}
