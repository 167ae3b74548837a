/*
 * Checks parseRecord on comma-separated records, where the name and number come from the part
 * before the first flag field.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** RecordParser.parseRecord on the examples in its comments. */
public class RecordParserTest {
    private final RecordParser parser = new RecordParser();

    @Test
    public void nameAndNumberComeFromTheTextBeforeTheFirstFlag() {
        RecordParser detail = parser.parseRecord("Ann Lee,5550100,1,x");
        assertEquals("Ann Lee", detail.name);
        assertEquals("5550100", detail.number);

        // The flag "1" comes before the number, so only the name precedes it and the number falls
        // back to "Unknown".
        detail = parser.parseRecord("Ann Lee Jones,1,5550100");
        assertEquals("Ann Lee Jones", detail.name);
        assertEquals("Unknown", detail.number);

        detail = parser.parseRecord("Ann Lee,5550100");
        assertEquals("Ann Lee", detail.name);
        assertEquals("5550100", detail.number);
    }

    @Test
    public void recordsOfTenCharactersOrFewerGiveNull() {
        // This record is exactly ten characters long, the longest length that still gives null.
        assertNull(parser.parseRecord("Ann,555,1,"));
    }
}
