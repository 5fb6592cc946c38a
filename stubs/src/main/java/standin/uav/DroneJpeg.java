package standin.uav;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A drone photo for the native UAV world-file stand-in (src/main/native/uav_worldfile.cpp), made for
 * 001_uav's test and examples/uav: a black JPEG with the APP1 segments a drone camera writes, EXIF
 * (focal length 4.5 mm, 24 mm in 35 mm film, GPS position, altitude 50 m above the take-off point)
 * and DJI's XMP (relative altitude, flight yaw).
 */
public class DroneJpeg {

    public static void write(File file, int width, int height, double lat, double lon, double relativeAltitude, double yaw) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // big-endian TIFF after "Exif\0\0": IFD0 at 8, Exif IFD at 38, GPS IFD at 68, their rationals from 134
        ByteBuffer exif = ByteBuffer.allocate(6 + 198);
        exif.put("Exif\0\0MM".getBytes(StandardCharsets.US_ASCII)).putShort((short) 42).putInt(8);
        ifd(exif, new int[][]{{0x8769, 4, 1, 38}, {0x8825, 4, 1, 68}});
        ifd(exif, new int[][]{{0x920A, 5, 1, 134}, {0xA405, 3, 1, 24 << 16}});
        ifd(exif, new int[][]{{1, 2, 2, (lat < 0 ? 'S' : 'N') << 24}, {2, 5, 3, 142}, {3, 2, 2, (lon < 0 ? 'W' : 'E') << 24},
                {4, 5, 3, 166}, {6, 5, 1, 190}});
        exif.putInt(45).putInt(10);
        for (double deg : new double[]{Math.abs(lat), Math.abs(lon)}) {
            exif.putInt((int) Math.round(deg * 1e6)).putInt(1000000).putInt(0).putInt(1).putInt(0).putInt(1);
        }
        exif.putInt((int) Math.round((relativeAltitude + 50) * 100)).putInt(100);
        // The XMP holds only RelativeAltitude and FlightYawDegree; photos from a DJI camera also
        // carry gimbal angles and further drone-dji fields, which readers of this file will not
        // find.
        String xmp = "http://ns.adobe.com/xap/1.0/\0<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description xmlns:drone-dji=\"http://www.dji.com/drone-dji/1.0/\" drone-dji:RelativeAltitude=\"" + relativeAltitude
                + "\" drone-dji:FlightYawDegree=\"" + yaw + "\"/></rdf:RDF></x:xmpmeta>";
        byte[] jpg = jpeg.toByteArray();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(jpg, 0, 2);
            for (byte[] app1 : new byte[][]{exif.array(), xmp.getBytes(StandardCharsets.UTF_8)}) {
                out.writeShort(0xFFE1);
                out.writeShort(app1.length + 2);
                out.write(app1);
            }
            out.write(jpg, 2, jpg.length - 2);
        }
    }

    private static void ifd(ByteBuffer b, int[][] entries) {
        b.putShort((short) entries.length);
        for (int[] e : entries) {
            b.putShort((short) e[0]).putShort((short) e[1]).putInt(e[2]).putInt(e[3]);
        }
        b.putInt(0);
    }
}
