/*
 * Presents a native list of strings as a java.util.List. It extends AbstractList and forwards
 * size, get, set, add, remove and removeRange to private do* methods that call UAVHelperJNI. add,
 * remove and removeRange bump modCount before the native call, which lets iterators and subList
 * views inherited from AbstractList detect concurrent changes. Native ownership follows the same
 * address, flag and delete rules as the other wrappers. The array and Iterable constructors start
 * from an empty native vector and add elements one at a time.
 */
package com.garralin.atlas.uav;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorSS extends AbstractList<String> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorSS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorSS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected static long swigRelease(VectorSS obj) {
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
        UAVHelperJNI.delete_VectorSS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Asks native code to reserve initialElements.length slots before adding. A null array throws
   * NullPointerException after the empty native vector already exists.
   */
  public VectorSS(String[] initialElements) {
    this();
    reserve(initialElements.length);
    for (String element : initialElements) {
    add(element);
    }
  }

  /**
   * There is no reserve here, because the size of an Iterable is not known in advance.
   */
  public VectorSS(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }

  public String get(int index) {
    return doGet(index);
  }

  public String set(int index, String e) {
    return doSet(index, e);
  }

  /**
   * Returns true as List.add requires, since the native append returns nothing.
   */
  public boolean add(String e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, String e) {
    modCount++;
    doAdd(index, e);
  }

  /**
   * Returns the element that native code reports as removed.
   */
  public String remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached through subList(...).clear() in AbstractList. fromIndex is inclusive and toIndex
   * exclusive, per the List contract.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public VectorSS() {
    this(UAVHelperJNI.new_VectorSS__SWIG_0(), true);
  }

  public VectorSS(VectorSS other) {
    this(UAVHelperJNI.new_VectorSS__SWIG_1(VectorSS.getCPtr(other), other), true);
  }

  /**
   * capacity and reserve count in long, unlike the int size and indexes used by the List methods.
   */
  public long capacity() {
    return UAVHelperJNI.VectorSS_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    UAVHelperJNI.VectorSS_reserve(swigCPtr, this, n);
  }

  /**
   * Asks native code directly rather than comparing size() to 0.
   */
  public boolean isEmpty() {
    return UAVHelperJNI.VectorSS_isEmpty(swigCPtr, this);
  }

  public void clear() {
    UAVHelperJNI.VectorSS_clear(swigCPtr, this);
  }

  /**
   * Builds the native vector from count and value in one call instead of adding element by
   * element.
   */
  public VectorSS(int count, String value) {
    this(UAVHelperJNI.new_VectorSS__SWIG_2(count, value), true);
  }

  /**
   * Native code returns the size as an int, which matches List.size.
   */
  private int doSize() {
    return UAVHelperJNI.VectorSS_doSize(swigCPtr, this);
  }

  private void doAdd(String x) {
    UAVHelperJNI.VectorSS_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, String x) {
    UAVHelperJNI.VectorSS_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private String doRemove(int index) {
    return UAVHelperJNI.VectorSS_doRemove(swigCPtr, this, index);
  }

  private String doGet(int index) {
    return UAVHelperJNI.VectorSS_doGet(swigCPtr, this, index);
  }

  private String doSet(int index, String val) {
    return UAVHelperJNI.VectorSS_doSet(swigCPtr, this, index, val);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    UAVHelperJNI.VectorSS_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
