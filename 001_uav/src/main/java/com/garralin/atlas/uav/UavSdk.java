/*
 * Declares a JNA binding to a native library, loaded once into the constant uavSdk when the
 * interface is first initialized. The path is built from the process working directory plus a
 * backslash-separated subpath, so it resolves only when the process starts in the directory
 * holding that folder. A failed load throws at that first initialization. Each method is matched
 * by name to an exported function, mirrors the same-named entry in UAVHelperJNI, and uses the
 * stdcall convention from StdCallLibrary.
 */
package com.garralin.atlas.uav;

import com.sun.jna.Native;
import com.sun.jna.win32.StdCallLibrary;

public interface UavSdk extends StdCallLibrary {
    /**
     * Interface fields are implicitly public static final, so this runs once. user.dir is read at
     * that moment, and changing it later has no effect.
     */
    UavSdk uavSdk = (UavSdk) Native.load(System.getProperty("user.dir") + "\\gdal_env\\libatlasghpc_uav_worldfile", UavSdk.class);

    /**
     * Every long parameter here is a native address. A wrapper object passed beside it follows the
     * same address-plus-wrapper layout used by UAVHelperJNI.
     */
    long new_PairDD__SWIG_0();
    long new_PairDD__SWIG_1(double first_, double second_);
    long new_PairDD__SWIG_2(long otherCptr, PairDD other);
    void PairDD_first_set(long cptr, PairDD obj, double value);
    double PairDD_first_get(long cptr, PairDD obj);
    void PairDD_second_set(long cptr, PairDD obj, double value);
    double PairDD_second_get(long cptr, PairDD obj);
    void delete_PairDD(long cptr);
    long new_VectorSS__SWIG_0();
    long new_VectorSS__SWIG_1(long otherCptr, VectorSS other);
    long VectorSS_capacity(long cptr, VectorSS obj);
    void VectorSS_reserve(long cptr, VectorSS obj, long n);
    boolean VectorSS_isEmpty(long cptr, VectorSS obj);
    void VectorSS_clear(long cptr, VectorSS obj);
    long new_VectorSS__SWIG_2(int count, String value);
    int VectorSS_doSize(long cptr, VectorSS obj);
    void VectorSS_doAdd__SWIG_0(long cptr, VectorSS obj, String x);
    void VectorSS_doAdd__SWIG_1(long cptr, VectorSS obj, int index, String x);
    String VectorSS_doRemove(long cptr, VectorSS obj, int index);
    String VectorSS_doGet(long cptr, VectorSS obj, int index);
    String VectorSS_doSet(long cptr, VectorSS obj, int index, String val);
    void VectorSS_doRemoveRange(long cptr, VectorSS obj, int fromIndex, int toIndex);
    void delete_VectorSS(long cptr);
    long new_MapSS__SWIG_0();
    long new_MapSS__SWIG_1(long otherCptr, MapSS other);
    long MapSS_Iterator_getNextUnchecked(long cptr, MapSS.Iterator obj);
    boolean MapSS_Iterator_isNot(long cptr, MapSS.Iterator obj, long otherCptr, MapSS.Iterator other);
    String MapSS_Iterator_getKey(long cptr, MapSS.Iterator obj);
    String MapSS_Iterator_getValue(long cptr, MapSS.Iterator obj);
    void MapSS_Iterator_setValue(long cptr, MapSS.Iterator obj, String value);
    void delete_MapSS_Iterator(long cptr);
    boolean MapSS_isEmpty(long cptr, MapSS obj);
    void MapSS_clear(long cptr, MapSS obj);
    long MapSS_find(long cptr, MapSS obj, String key);
    long MapSS_begin(long cptr, MapSS obj);
    long MapSS_end(long cptr, MapSS obj);
    int MapSS_sizeImpl(long cptr, MapSS obj);
    boolean MapSS_containsImpl(long cptr, MapSS obj, String key);
    void MapSS_putUnchecked(long cptr, MapSS obj, String key, String value);
    void MapSS_removeUnchecked(long cptr, MapSS obj, long iterCptr, MapSS.Iterator iter);
    void delete_MapSS(long cptr);
    /**
     * The world-file functions take strings, numbers and arrays, with no object address, except
     * GetUAVEXIF, which takes a map.
     */
    int UAVWorldFileHelper_CreateWorldFile__SWIG_0(String imagefile, boolean isOrthoimage, double relativeAltitude);
    int UAVWorldFileHelper_CreateWorldFile__SWIG_1(String imagefile, boolean isOrthoimage);
    int UAVWorldFileHelper_CreateWorldFile__SWIG_2(String imagefile);
    int UAVWorldFileHelper_GetUAVEXIF(String filepath, long uavExif, MapSS obj);
    /**
     * JNA passes each double[] as a pointer to a copy of its contents and copies the contents back
     * after the call, so native writes reach the Java arrays.
     */
    void UAVWorldFileHelper_UpdateRotatedWorldFileParam(double[] pixelSizeX, double[] rotationX, double[] rotationY, double[] pixelSizeY, double[] upperLeftX, double[] upperLeftY, int width, int height, double angle);
    long UAVWorldFileHelper_findJpgFiles(String directory, String fileext);
    long UAVWorldFileHelper_GetLngLatRes(double centerx, double centery, int xsize, int ysize, double projectxRes, double projectyRes);
    /**
     * An address returned by new_UAVWorldFileHelper should reach delete_UAVWorldFileHelper exactly
     * once.
     */
    long new_UAVWorldFileHelper();
    void delete_UAVWorldFileHelper(long cptr);

}
