package com.jaltatro.j2me.test.trapis;

import java.io.IOException;

/**
 * Common interface for objects that provide persistent storage using a byte array.
 */
public interface Persistent {
	
	/**
	 * Persists the object to a byte array.
	 * 
	 * @return
	 * @throws IOException
	 */
	public byte[] persist() throws IOException;
	
	/**
	 * Creates an object from its byte array representation.
	 * 
	 * @param bytes
	 * @throws IOException
	 */
	public void resurrect(byte[] bytes) throws IOException;
	
}
