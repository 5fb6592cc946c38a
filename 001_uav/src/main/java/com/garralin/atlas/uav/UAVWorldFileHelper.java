/*
 * Exposes native world-file operations as static methods that forward straight to UAVHelperJNI.
 * Map arguments are converted to address-plus-wrapper pairs, and returned native objects are
 * wrapped as owning Java objects. The class can also be instantiated, which allocates a native
 * object under the same ownership rules as the other wrappers, but none of the static methods use
 * that instance.
 */
package com.garralin.atlas.uav;

public class UAVWorldFileHelper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UAVWorldFileHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UAVWorldFileHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected static long swigRelease(UAVWorldFileHelper obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UAVHelperJNI.delete_UAVWorldFileHelper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The three overloads map to three separate native entries. Omitted arguments are not filled in
   * here, and the int result is returned unchanged.
   */
  public static int CreateWorldFile(String imagefile, boolean isOrthoimage, double relativeAltitude) {
    return UAVHelperJNI.UAVWorldFileHelper_CreateWorldFile__SWIG_0(imagefile, isOrthoimage, relativeAltitude);
  }

  public static int CreateWorldFile(String imagefile, boolean isOrthoimage) {
    return UAVHelperJNI.UAVWorldFileHelper_CreateWorldFile__SWIG_1(imagefile, isOrthoimage);
  }

  public static int CreateWorldFile(String imagefile) {
    return UAVHelperJNI.UAVWorldFileHelper_CreateWorldFile__SWIG_2(imagefile);
  }

  /**
   * A null map becomes address 0, because getCPtr maps null to 0. The map wrapper is still passed
   * alongside its address.
   */
  public static int GetUAVEXIF(String filepath, MapSS uav_exif) {
    return UAVHelperJNI.UAVWorldFileHelper_GetUAVEXIF(filepath, MapSS.getCPtr(uav_exif), uav_exif);
  }

  /**
   * The arrays are handed to native code as they are, and no length check is made on the Java
   * side.
   */
  public static void UpdateRotatedWorldFileParam(double[] pixelSizeX, double[] rotationX, double[] rotationY, double[] pixelSizeY, double[] upperLeftX, double[] upperLeftY, int width, int height, double angle) {
    UAVHelperJNI.UAVWorldFileHelper_UpdateRotatedWorldFileParam(pixelSizeX, rotationX, rotationY, pixelSizeY, upperLeftX, upperLeftY, width, height, angle);
  }

  /**
   * The returned VectorSS owns its native list, so deleting or collecting it passes the address to
   * delete_VectorSS. Do not use it after delete.
   */
  public static VectorSS findJpgFiles(String directory, String fileext) {
    return new VectorSS(UAVHelperJNI.UAVWorldFileHelper_findJpgFiles(directory, fileext), true);
  }

  /**
   * Returns an owned PairDD built from the native result. Its two halves are filled on the native
   * side.
   */
  public static PairDD GetLngLatRes(double centerx, double centery, int xsize, int ysize, double projectxRes, double projectyRes) {
    return new PairDD(UAVHelperJNI.UAVWorldFileHelper_GetLngLatRes(centerx, centery, xsize, ysize, projectxRes, projectyRes), true);
  }

  public UAVWorldFileHelper() {
    this(UAVHelperJNI.new_UAVWorldFileHelper(), true);
  }

}
