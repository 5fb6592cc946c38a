package com.garralin.atlas.uav.example;

import com.garralin.atlas.uav.MapSS;
import com.garralin.atlas.uav.UAVWorldFileHelper;
import com.garralin.atlas.uav.VectorSS;
import standin.uav.DroneJpeg;

import java.io.File;
import java.nio.file.Files;

/**
 * Example host of the UAV world-file library: loads the native library (the stand-in from stubs/
 * here), lists the JPEGs of the folder given as argument and, for each, prints its EXIF, the return
 * code of CreateWorldFile and the world file written beside it. Without an argument it does so on a
 * geotagged sample JPEG in a folder of its own, which it deletes afterwards.
 */
public class UavWorldFileExample {

    public static void main(String[] args) throws Exception {
        // Must run before any UAVWorldFileHelper call; the name is mapped to the platform's file,
        // such as libatlasghpc_uav_worldfile.so, on java.library.path.
        System.loadLibrary("atlasghpc_uav_worldfile");
        // An empty first argument counts as no argument and also selects the sample.
        boolean sample = args.length == 0 || args[0].isEmpty();
        File dir = sample ? Files.createTempDirectory("uav").toFile() : new File(args[0]);
        if (sample) {
            DroneJpeg.write(new File(dir, "DJI_0001.JPG"), 640, 480, 22.54, 114.06, 100, 30);
        }
        try {
            VectorSS files = UAVWorldFileHelper.findJpgFiles(dir.getPath(), ".jpg");
            System.out.println("findJpgFiles(" + dir + ") -> " + files);
            for (String jpg : files) {
                MapSS exif = new MapSS();
                // The call runs before exif is appended to the text, so the printed map is the one
                // it filled.
                System.out.println(jpg + ": GetUAVEXIF -> " + UAVWorldFileHelper.GetUAVEXIF(jpg, exif) + ", exif " + exif);
                int code = UAVWorldFileHelper.CreateWorldFile(jpg);
                System.out.println("CreateWorldFile -> " + code);
                // The world file is only read when the call answers 0; DJI_0001.JPG gives
                // DJI_0001.jgw beside it.
                if (code == 0) {
                    System.out.print(new String(Files.readAllBytes(new File(jpg.substring(0, jpg.lastIndexOf('.')) + ".jgw").toPath())));
                }
            }
        } finally {
            // Only the sample's own folder is removed; a folder given as argument keeps its world
            // files.
            if (sample) {
                for (File f : dir.listFiles()) {
                    f.delete();
                }
                // The folder must be empty before this delete can succeed, hence the loop first.
                dir.delete();
            }
        }
    }
}
