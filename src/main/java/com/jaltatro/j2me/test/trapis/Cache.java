/*
 * Declares a request-keyed record cache with bulk retrieval of records.
 */
package com.jaltatro.j2me.test.trapis;

import java.util.Vector;

public interface Cache {

  void put(CacheRecord cacheRecord);

  void put(String request, Vector response);

  Vector get();

  boolean contains(String request);
}
