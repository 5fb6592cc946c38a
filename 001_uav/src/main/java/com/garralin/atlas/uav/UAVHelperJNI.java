/*
 * Declares the static native entry points that the wrapper classes call, one for each native
 * constructor, destructor, field accessor and method. Native objects travel as raw addresses in
 * long values. Entries that act on an existing object take its address followed by the wrapper
 * itself, which keeps the wrapper reachable, and so unfinalized, for the whole call. Constructors
 * and functions that create objects return a fresh address. The shown callers wrap that address
 * with ownership, so it later reaches the matching delete_ entry.
 */
package com.garralin.atlas.uav;

public class UAVHelperJNI {
  /**
   * The _0, _1 and _2 entries back PairDD's default, two-value and copy constructors.
   */
  public final static native long new_PairDD__SWIG_0();
  public final static native long new_PairDD__SWIG_1(double jarg1, double jarg2);
  public final static native long new_PairDD__SWIG_2(long jarg1, PairDD jarg1_);
  public final static native void PairDD_first_set(long jarg1, PairDD jarg1_, double jarg2);
  public final static native double PairDD_first_get(long jarg1, PairDD jarg1_);
  public final static native void PairDD_second_set(long jarg1, PairDD jarg1_, double jarg2);
  public final static native double PairDD_second_get(long jarg1, PairDD jarg1_);
  public final static native void delete_PairDD(long jarg1);
  /**
   * These entries back VectorSS. capacity and reserve use long counts, while sizes and indexes are
   * int to fit the java.util.List methods.
   */
  public final static native long new_VectorSS__SWIG_0();
  public final static native long new_VectorSS__SWIG_1(long jarg1, VectorSS jarg1_);
  public final static native long VectorSS_capacity(long jarg1, VectorSS jarg1_);
  public final static native void VectorSS_reserve(long jarg1, VectorSS jarg1_, long jarg2);
  public final static native boolean VectorSS_isEmpty(long jarg1, VectorSS jarg1_);
  public final static native void VectorSS_clear(long jarg1, VectorSS jarg1_);
  /**
   * Backs the VectorSS(count, value) constructor, which builds the vector in a single native call.
   */
  public final static native long new_VectorSS__SWIG_2(int jarg1, String jarg2);
  public final static native int VectorSS_doSize(long jarg1, VectorSS jarg1_);
  public final static native void VectorSS_doAdd__SWIG_0(long jarg1, VectorSS jarg1_, String jarg2);
  public final static native void VectorSS_doAdd__SWIG_1(long jarg1, VectorSS jarg1_, int jarg2, String jarg3);
  public final static native String VectorSS_doRemove(long jarg1, VectorSS jarg1_, int jarg2);
  public final static native String VectorSS_doGet(long jarg1, VectorSS jarg1_, int jarg2);
  public final static native String VectorSS_doSet(long jarg1, VectorSS jarg1_, int jarg2, String jarg3);
  public final static native void VectorSS_doRemoveRange(long jarg1, VectorSS jarg1_, int jarg2, int jarg3);
  public final static native void delete_VectorSS(long jarg1);
  /**
   * These entries back MapSS. Map iterators are separate native objects addressed by long, with
   * their own delete entry.
   */
  public final static native long new_MapSS__SWIG_0();
  public final static native long new_MapSS__SWIG_1(long jarg1, MapSS jarg1_);
  /**
   * Each iterator entry takes the iterator's address plus its wrapper. isNot takes two such pairs.
   */
  public final static native long MapSS_Iterator_getNextUnchecked(long jarg1, MapSS.Iterator jarg1_);
  public final static native boolean MapSS_Iterator_isNot(long jarg1, MapSS.Iterator jarg1_, long jarg2, MapSS.Iterator jarg2_);
  public final static native String MapSS_Iterator_getKey(long jarg1, MapSS.Iterator jarg1_);
  public final static native String MapSS_Iterator_getValue(long jarg1, MapSS.Iterator jarg1_);
  public final static native void MapSS_Iterator_setValue(long jarg1, MapSS.Iterator jarg1_, String jarg2);
  public final static native void delete_MapSS_Iterator(long jarg1);
  public final static native boolean MapSS_isEmpty(long jarg1, MapSS jarg1_);
  public final static native void MapSS_clear(long jarg1, MapSS jarg1_);
  /**
   * find, begin and end return iterator addresses as long, not booleans or values. A plain
   * presence check goes through containsImpl instead.
   */
  public final static native long MapSS_find(long jarg1, MapSS jarg1_, String jarg2);
  public final static native long MapSS_begin(long jarg1, MapSS jarg1_);
  public final static native long MapSS_end(long jarg1, MapSS jarg1_);
  public final static native int MapSS_sizeImpl(long jarg1, MapSS jarg1_);
  public final static native boolean MapSS_containsImpl(long jarg1, MapSS jarg1_, String jarg2);
  public final static native void MapSS_putUnchecked(long jarg1, MapSS jarg1_, String jarg2, String jarg3);
  /**
   * Removal takes an iterator rather than a key, so the caller must locate the entry first.
   */
  public final static native void MapSS_removeUnchecked(long jarg1, MapSS jarg1_, long jarg2, MapSS.Iterator jarg2_);
  public final static native void delete_MapSS(long jarg1);
  /**
   * None of the world-file entries take a helper object address. GetUAVEXIF is the only one here
   * that takes an object, and that object is a map's address plus its wrapper.
   */
  public final static native int UAVWorldFileHelper_CreateWorldFile__SWIG_0(String jarg1, boolean jarg2, double jarg3);
  public final static native int UAVWorldFileHelper_CreateWorldFile__SWIG_1(String jarg1, boolean jarg2);
  public final static native int UAVWorldFileHelper_CreateWorldFile__SWIG_2(String jarg1);
  public final static native int UAVWorldFileHelper_GetUAVEXIF(String jarg1, long jarg2, MapSS jarg2_);
  public final static native void UAVWorldFileHelper_UpdateRotatedWorldFileParam(double[] jarg1, double[] jarg2, double[] jarg3, double[] jarg4, double[] jarg5, double[] jarg6, int jarg7, int jarg8, double jarg9);
  public final static native long UAVWorldFileHelper_findJpgFiles(String jarg1, String jarg2);
  /**
   * findJpgFiles and GetLngLatRes return addresses of new native objects, which UAVWorldFileHelper
   * wraps as owning VectorSS and PairDD instances.
   */
  public final static native long UAVWorldFileHelper_GetLngLatRes(double jarg1, double jarg2, int jarg3, int jarg4, double jarg5, double jarg6);
  /**
   * A native constructor and destructor exist for the instance wrapper, even though every helper
   * entry above is static.
   */
  public final static native long new_UAVWorldFileHelper();
  public final static native void delete_UAVWorldFileHelper(long jarg1);
}
