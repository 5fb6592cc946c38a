/*
 * Loads the native library once, then checks the wrapped containers, JPEG file listing, and EXIF
 * reading and world-file writing for a generated drone photo. Every test depends on load
 * succeeding.
 */
package com.garralin.atlas.uav;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.uav.DroneJpeg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The wrappers' containers, findJpgFiles and the world file of a drone photo, through the native stand-in library in stubs/.
 */
class UAVWorldFileHelperTest {

    @BeforeAll
    static void load() {
        // The library must be on java.library.path, or loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("atlasghpc_uav_worldfile");
    }

    @Test
    void containers() {
        // Trace: [a, b]; add(1, "x") gives [a, x, b]; set(0, "z") returns "a" and gives [z, x, b];
        // remove(2) returns "b" and gives [z, x]. The copy is taken at that point, and clearing
        // subList(0, 1) drops "z" from v only.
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
        // The first put on a new key returns null and the second returns the replaced value.
        // Comparing with a HashMap works because MapSS is an AbstractMap.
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
        // Changing p after the copy leaves pairCopy at 1.5 and 2.5.
        p.setFirst(3);
        assertEquals(1.5, pairCopy.getFirst());
        assertEquals(2.5, pairCopy.getSecond());
    }

    @Test
    void findJpgFiles(@TempDir Path dir) throws Exception {
        // Only b.jpg and A.JPG match ".jpg" case-insensitively; "jpg" lacks the dot, and the
        // directory sub.jpg is excluded. A.JPG comes first, as in a character-code sort.
        for (String name : new String[]{"b.jpg", "A.JPG", "c.png", "jpg"}) {
            Files.createFile(dir.resolve(name));
        }
        Files.createDirectory(dir.resolve("sub.jpg"));
        assertEquals(Arrays.asList(dir + File.separator + "A.JPG", dir + File.separator + "b.jpg"),
                UAVWorldFileHelper.findJpgFiles(dir.toString(), ".jpg"));
    }

    @Test
    void createWorldFile(@TempDir Path dir) throws Exception {
        File jpg = dir.resolve("DJI_0001.JPG").toFile();
        // Writes a 400 by 300 image at latitude 22.54 and longitude -114.06, with the relative
        // altitude 100 and yaw 90 that are read back below.
        DroneJpeg.write(jpg, 400, 300, 22.54, -114.06, 100, 90);
        MapSS exif = new MapSS();
        // GetUAVEXIF returns 0 on success and fills the map with string values; on the .jgw text
        // file at the end it returns -1.
        assertEquals(0, UAVWorldFileHelper.GetUAVEXIF(jpg.getPath(), exif));
        assertEquals(Arrays.asList("-114.06", "22.54", "150", "24", "400", "100.0", "90.0"), Arrays.asList(exif.get("GPSLongitude"),
                exif.get("GPSLatitude"), exif.get("GPSAltitude"), exif.get("FocalLengthIn35mmFilm"), exif.get("ImageWidth"),
                exif.get("RelativeAltitude"), exif.get("FlightYawDegree")));

        // 100 m x 36 mm / 24 mm over 400 pixels: 0.375 m a pixel, the photo's centre at its GPS position
        PairDD res = UAVWorldFileHelper.GetLngLatRes(-114.06, 22.54, 400, 300, 0.375, 0.375);
        // The true argument marks the photo as an orthoimage; the world file is written beside the
        // photo with a .jgw extension.
        assertEquals(0, UAVWorldFileHelper.CreateWorldFile(jpg.getPath(), true));
        List<String> jgw = Files.readAllLines(dir.resolve("DJI_0001.jgw"));
        // World-file lines: 0 is the x pixel size, 1 a rotation term, 3 the negative y pixel size,
        // and 4 and 5 the upper-left x and y.
        assertEquals(res.getFirst(), Double.parseDouble(jgw.get(0)), 1e-12);
        assertEquals(-res.getSecond(), Double.parseDouble(jgw.get(3)), 1e-12);
        // The upper-left corner lies half the image away from the centre: 200 pixels west of
        // -114.06 and 150 pixels north of 22.54.
        assertEquals(-114.06 - 200 * res.getFirst(), Double.parseDouble(jgw.get(4)), 1e-9);
        assertEquals(22.54 + 150 * res.getSecond(), Double.parseDouble(jgw.get(5)), 1e-9);
        // not an orthoimage: turned by the yaw, 90 degrees, so a pixel to the right goes south
        assertEquals(0, UAVWorldFileHelper.CreateWorldFile(jpg.getPath()));
        assertEquals(-res.getFirst(), Double.parseDouble(Files.readAllLines(dir.resolve("DJI_0001.jgw")).get(1)), 1e-12);
        assertEquals(-1, UAVWorldFileHelper.GetUAVEXIF(dir.resolve("DJI_0001.jgw").toString(), new MapSS()));
    }
}
