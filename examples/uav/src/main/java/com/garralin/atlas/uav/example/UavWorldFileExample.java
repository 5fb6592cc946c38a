package com.garralin.atlas.uav.example;

import com.garralin.atlas.uav.MapSS;
import com.garralin.atlas.uav.PairDD;
import com.garralin.atlas.uav.UAVWorldFileHelper;
import com.garralin.atlas.uav.VectorSS;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

/**
 * Example host of the UAV world-file library: loads the native library (the stand-in from stubs/
 * here), makes a JPEG in a new folder, lists the folder's JPEGs and calls the world-file functions
 * on it, printing what comes back.
 */
public class UavWorldFileExample {

    public static void main(String[] args) throws Exception {
        System.loadLibrary("atlasghpc_uav_worldfile");
        File dir = Files.createTempDirectory("uav").toFile();
        File jpg = new File(dir, "DJI_0001.JPG");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpg);

        VectorSS files = UAVWorldFileHelper.findJpgFiles(dir.getPath(), ".jpg");
        System.out.println("findJpgFiles(" + dir + ") -> " + files);

        MapSS exif = new MapSS();
        System.out.println("GetUAVEXIF -> " + UAVWorldFileHelper.GetUAVEXIF(jpg.getPath(), exif) + ", exif " + exif);

        PairDD res = UAVWorldFileHelper.GetLngLatRes(114.06, 22.54, 640, 480, 0.05, -0.05);
        System.out.println("GetLngLatRes -> " + res.getFirst() + ", " + res.getSecond());

        System.out.println("CreateWorldFile -> " + UAVWorldFileHelper.CreateWorldFile(jpg.getPath(), false, 100));
    }
}
