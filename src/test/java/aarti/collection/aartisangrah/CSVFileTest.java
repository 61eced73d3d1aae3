/*
 * Feeds text to CSVFile as UTF-8 bytes and checks that each line becomes one comma-split row in
 * file order, and that empty input gives no rows.
 */
package aarti.collection.aartisangrah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class CSVFileTest {
    /**
     * Wraps the text in an in-memory stream, so no raw resource is needed to exercise the parser.
     */
    private static List<String[]> read(String text) {
        return new CSVFile(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).read();
    }

    @Test
    public void readsOneRowALineInFileOrder() {
        List<String[]> rows = read("Ram Aarti,ram\nGanga Aarti\n");
        assertEquals(2, rows.size());
        assertArrayEquals(new String[] {"Ram Aarti", "ram"}, rows.get(0));
        assertArrayEquals(new String[] {"Ganga Aarti"}, rows.get(1));

        assertTrue(read("").isEmpty());
    }
}
