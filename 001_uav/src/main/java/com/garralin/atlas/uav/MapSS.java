/*
 * A java.util.Map of strings to strings backed by a native map reached through a pointer. get, put
 * and remove each call find and test the result against a fresh end() iterator, then read,
 * overwrite, insert with putUnchecked or erase with removeUnchecked. Native memory is freed by
 * delete, which is called directly or from finalize, and only when this object owns the map. The
 * nested Iterator wraps native iterator handles the same way, and entrySet builds its snapshot
 * from a chain of them.
 */
package com.garralin.atlas.uav;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Java Map view of a native map of strings to strings, in the shape of VectorSS; every operation
 * is a native call through UAVHelperJNI.
 */
public class MapSS extends AbstractMap<String, String> {
  /**
   * Native address of the map; delete sets it to zero.
   */
  private transient long swigCPtr;
  /**
   * True when delete must free the native map; both public constructors pass true.
   */
  protected transient boolean swigCMemOwn;

  protected MapSS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MapSS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and finalize cannot both free the map. Ownership is cleared
   * before the native free, and the pointer is zeroed even when the map is not owned, so any later
   * call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        UAVHelperJNI.delete_MapSS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return sizeImpl();
  }

  /**
   * Keys other than String answer false without a native call, since containsImpl only takes a
   * String.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    return containsImpl((String) key);
  }

  public String get(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    Iterator itr = find((String) key);
    return itr.isNot(end()) ? itr.getValue() : null;
  }

  /**
   * Example: on an empty map, put("k", "a") finds no entry, inserts, and returns null. put("k",
   * "b") then finds the entry, overwrites it in place and returns "a".
   */
  public String put(String key, String value) {
    Iterator itr = find(key);
    if (itr.isNot(end())) {
      String oldValue = itr.getValue();
      itr.setValue(value);
      return oldValue;
    }
    putUnchecked(key, value);
    return null;
  }

  public String remove(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    Iterator itr = find((String) key);
    // The old value is read before removeUnchecked is given the iterator, while the entry still
    // exists.
    if (itr.isNot(end())) {
      String oldValue = itr.getValue();
      removeUnchecked(itr);
      return oldValue;
    }
    return null;
  }

  /**
   * A snapshot set whose entries read and write the native map through their own iterators.
   */
  public Set<Map.Entry<String, String>> entrySet() {
    // The anonymous entries keep Object's identity equality, so the HashSet holds one element per
    // native entry. Adding to or removing from the set leaves the native map unchanged, but
    // setValue on an entry writes through to it.
    Set<Map.Entry<String, String>> setToReturn = new HashSet<Map.Entry<String, String>>();
    Iterator itr = begin();
    final Iterator end = end();
    while (itr.isNot(end)) {
      // Captured per entry. getNextUnchecked returns a new Iterator instead of moving this one, so
      // each entry keeps its own position.
      final Iterator iterator = itr;
      setToReturn.add(new Map.Entry<String, String>() {
        public String getKey() {
          return iterator.getKey();
        }

        public String getValue() {
          return iterator.getValue();
        }

        public String setValue(String newValue) {
          String oldValue = iterator.getValue();
          iterator.setValue(newValue);
          return oldValue;
        }
      });
      itr = itr.getNextUnchecked();
    }
    return setToReturn;
  }

  public MapSS() {
    this(UAVHelperJNI.new_MapSS__SWIG_0(), true);
  }

  /**
   * Copies the other map natively; the tests show that a later removal from one side is not seen
   * in the other.
   */
  public MapSS(MapSS other) {
    this(UAVHelperJNI.new_MapSS__SWIG_1(MapSS.getCPtr(other), other), true);
  }

  /**
   * Handle to a native map iterator; each one owns its native pointer.
   */
  protected static class Iterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          UAVHelperJNI.delete_MapSS_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Call this only on an iterator that is not at end; the entrySet loop ensures this by testing
     * isNot first.
     */
    private Iterator getNextUnchecked() {
      return new Iterator(UAVHelperJNI.MapSS_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    /**
     * Compares native positions, not Java objects, which is why each freshly made end() result
     * works as the comparison target.
     */
    private boolean isNot(Iterator other) {
      return UAVHelperJNI.MapSS_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

    private String getKey() {
      return UAVHelperJNI.MapSS_Iterator_getKey(swigCPtr, this);
    }

    private String getValue() {
      return UAVHelperJNI.MapSS_Iterator_getValue(swigCPtr, this);
    }

    private void setValue(String newValue) {
      UAVHelperJNI.MapSS_Iterator_setValue(swigCPtr, this, newValue);
    }
  }

  public boolean isEmpty() {
    return UAVHelperJNI.MapSS_isEmpty(swigCPtr, this);
  }

  public void clear() {
    UAVHelperJNI.MapSS_clear(swigCPtr, this);
  }

  private Iterator find(String key) {
    return new Iterator(UAVHelperJNI.MapSS_find(swigCPtr, this, key), true);
  }

  private Iterator begin() {
    return new Iterator(UAVHelperJNI.MapSS_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(UAVHelperJNI.MapSS_end(swigCPtr, this), true);
  }

  private int sizeImpl() {
    return UAVHelperJNI.MapSS_sizeImpl(swigCPtr, this);
  }

  private boolean containsImpl(String key) {
    return UAVHelperJNI.MapSS_containsImpl(swigCPtr, this, key);
  }

  private void putUnchecked(String key, String value) {
    UAVHelperJNI.MapSS_putUnchecked(swigCPtr, this, key, value);
  }

  /**
   * The iterator must come from find and differ from end, as remove checks before calling.
   */
  private void removeUnchecked(Iterator itr) {
    UAVHelperJNI.MapSS_removeUnchecked(swigCPtr, this, Iterator.getCPtr(itr), itr);
  }

}
