/*
 * Checks that a type captured by an anonymous TypeToken subclass reports its raw class and a
 * readable name. Tokens must be equal and hash alike when they denote the same type, whether
 * captured, rebuilt from a Type or made from a Class.
 */
package app.typeref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TypeTokenTest {

    @Test
    public void capturedTypesCompareByType() {
        TypeToken<List<String>> captured = new TypeToken<List<String>>() {};
        TypeToken rebuilt = TypeToken.fromType(captured.getType());

        assertEquals(List.class, captured.getRawType());
        assertEquals("java.util.List<java.lang.String>", captured.toString());
        assertEquals(rebuilt, captured);
        assertEquals(rebuilt.hashCode(), captured.hashCode());
        assertEquals(TypeToken.fromClass(String.class), new TypeToken<String>() {});
        assertNotEquals(new TypeToken<List<Integer>>() {}, captured);
        assertEquals(Map.class, new TypeToken<Map<String, List<Integer>>>() {}.getRawType());
    }
}
