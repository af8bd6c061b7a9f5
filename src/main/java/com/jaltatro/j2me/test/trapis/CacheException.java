/*
 * Checked exception carrying an optional message for cache storage failures.
 */
package com.jaltatro.j2me.test.trapis;

public class CacheException extends Exception {
	public CacheException() {
	}

	public CacheException(String message) {
		super(message);
	}
}
