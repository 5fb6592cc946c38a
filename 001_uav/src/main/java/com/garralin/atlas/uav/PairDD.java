/*
 * Wraps a native pair of two doubles behind a raw address held as a long. Every constructor and
 * accessor calls into UAVHelperJNI. delete, whether called directly or from finalize, frees the
 * native pair only while this wrapper owns it, and afterwards the pointer is 0.
 */
package com.garralin.atlas.uav;

public class PairDD {
  /**
   * Native address of the pair. It becomes 0 once the wrapper is deleted or released, and
   * accessors called after that pass 0 to native code.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native pair. A wrapper built with false just drops
   * the pointer in delete.
   */
  protected transient boolean swigCMemOwn;

  protected PairDD(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null, so native calls receive a zero address instead of the call failing in Java.
   */
  protected static long getCPtr(PairDD obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands ownership to the caller. It throws if this wrapper never owned the pair. Otherwise it
   * clears the flag so that delete zeroes the field without freeing, then returns the old address.
   * A null argument yields 0.
   */
  protected static long swigRelease(PairDD obj) {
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

  /**
   * Frees the native pair if the wrapper is collected without delete having been called. This may
   * run on another thread, which the synchronized delete covers.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Repeated calls do nothing, because the pointer is zeroed on the first call, so a later
   * finalize cannot free the pair twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UAVHelperJNI.delete_PairDD(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PairDD() {
    this(UAVHelperJNI.new_PairDD__SWIG_0(), true);
  }

  public PairDD(double first_, double second_) {
    this(UAVHelperJNI.new_PairDD__SWIG_1(first_, second_), true);
  }

  /**
   * Passes other together with its address, which keeps other reachable during the copy. A null
   * other sends address 0 to native code.
   */
  public PairDD(PairDD other) {
    this(UAVHelperJNI.new_PairDD__SWIG_2(PairDD.getCPtr(other), other), true);
  }

  public void setFirst(double value) {
    UAVHelperJNI.PairDD_first_set(swigCPtr, this, value);
  }

  public double getFirst() {
    return UAVHelperJNI.PairDD_first_get(swigCPtr, this);
  }

  public void setSecond(double value) {
    UAVHelperJNI.PairDD_second_set(swigCPtr, this, value);
  }

  public double getSecond() {
    return UAVHelperJNI.PairDD_second_get(swigCPtr, this);
  }

}
