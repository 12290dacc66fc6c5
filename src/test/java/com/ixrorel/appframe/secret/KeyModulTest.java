/*
 * Pins down KeyModul's behavior: initKeyData keeps one entry per key except the last. Both
 * generate methods return the empty-key output with the key inserted after its first third, yet
 * their outputs differ from each other.
 */
package com.ixrorel.appframe.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Map;

import org.junit.Test;

public class KeyModulTest {

    @Test
    public void initKeyDataMapsAllButTheLastKeyToItsCode() {
        Map<String, Integer> data = KeyModul.initKeyData(new String[]{"a", "b", "c"});
        assertEquals(2, data.size());
        assertEquals(Integer.valueOf(53), data.get("a"));
        assertEquals(Integer.valueOf(1), data.get("b"));
    }

    private static void assertKeyInsertedAtThird(String empty, String withKey, String key) {
        // Integer division: an empty-key output of length 10 gives 3, so the key goes after the
        // first three characters.
        int at = empty.length() / 3;
        assertEquals(empty.substring(0, at) + key + empty.substring(at), withKey);
    }

    @Test
    public void generateDataPutsTheKeyAfterTheFirstThird() {
        assertKeyInsertedAtThird(KeyModul.generateData("").toString(), KeyModul.generateData("app").toString(), "app");
        assertKeyInsertedAtThird(KeyModul.generateData1("").toString(), KeyModul.generateData1("app").toString(), "app");
        assertNotEquals(KeyModul.generateData("app").toString(), KeyModul.generateData1("app").toString());
    }
}
