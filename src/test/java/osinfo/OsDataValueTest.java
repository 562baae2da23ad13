/*
 * Checks that OsDataValue compares equal to any EnvironmentData.OsData with the same release, code
 * name and rooted flag, including another implementation. It also checks that its hash and text
 * follow those three values and that a null release is refused.
 */
package osinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class OsDataValueTest {

    @Test
    public void equalsAnyOsDataWithTheSameValues() {
        OsDataValue value = new OsDataValue("14", "UpsideDownCake", false);
        // An anonymous OsData shows that equality does not depend on the concrete class.
        EnvironmentData.OsData other = new EnvironmentData.OsData() {
            @Override public String getOsRelease() { return "14"; }
            @Override public String getOsCodeName() { return "UpsideDownCake"; }
            @Override public boolean isRooted() { return false; }
        };

        assertEquals(value, other);
        assertEquals(new OsDataValue("14", "UpsideDownCake", false).hashCode(), value.hashCode());
        assertNotEquals(new OsDataValue("14", "UpsideDownCake", true), value);
        // The test needs isRooted to change the hash, not only equality.
        assertNotEquals(new OsDataValue("14", "UpsideDownCake", true).hashCode(), value.hashCode());
        assertEquals("OsData{osRelease=14, osCodeName=UpsideDownCake, isRooted=false}", value.toString());
        // A null release must throw at construction.
        assertThrows(NullPointerException.class, () -> new OsDataValue(null, "x", false));
    }
}
