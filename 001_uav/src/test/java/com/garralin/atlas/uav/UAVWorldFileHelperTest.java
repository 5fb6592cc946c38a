package com.garralin.atlas.uav;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The wrappers' containers and findJpgFiles, through the native stand-in library in stubs/.
 */
class UAVWorldFileHelperTest {

    @BeforeAll
    static void load() {
        System.loadLibrary("atlasghpc_uav_worldfile");
    }

    @Test
    void containers() {
        VectorSS v = new VectorSS(new String[]{"a", "b"});
        v.add(1, "x");
        assertEquals("a", v.set(0, "z"));
        assertEquals("b", v.remove(2));
        VectorSS copy = new VectorSS(v);
        v.subList(0, 1).clear();
        assertEquals(Arrays.asList("x"), v);
        assertEquals(Arrays.asList("z", "x"), copy);
        assertThrows(IndexOutOfBoundsException.class, () -> v.get(1));

        MapSS m = new MapSS();
        assertNull(m.put("Make", "DJI"));
        assertEquals("DJI", m.put("Make", "dji"));
        m.put("GpsLatitude", "30.5");
        MapSS mapCopy = new MapSS(m);
        assertEquals("30.5", m.remove("GpsLatitude"));
        Map<String, String> expected = new HashMap<>();
        expected.put("Make", "dji");
        assertEquals(expected, m);
        expected.put("GpsLatitude", "30.5");
        assertEquals(expected, mapCopy);

        PairDD p = new PairDD(1.5, 2.5);
        PairDD pairCopy = new PairDD(p);
        p.setFirst(3);
        assertEquals(1.5, pairCopy.getFirst());
        assertEquals(2.5, pairCopy.getSecond());
    }

    @Test
    void findJpgFiles(@TempDir Path dir) throws Exception {
        for (String name : new String[]{"b.jpg", "A.JPG", "c.png", "jpg"}) {
            Files.createFile(dir.resolve(name));
        }
        Files.createDirectory(dir.resolve("sub.jpg"));
        assertEquals(Arrays.asList(dir + File.separator + "A.JPG", dir + File.separator + "b.jpg"),
                UAVWorldFileHelper.findJpgFiles(dir.toString(), ".jpg"));
    }
}
