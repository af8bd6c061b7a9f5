package com.jaltatro.j2me.test.trapis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Class used to save and restore objects in a vector. 
 *
 */
public class VectorHelper {
	
	
	/**
	 * Persists a vector to an array of bytes. Assumes all elements in the vector are null, String, 
	 * Integer or implement the Persistent interface.
	 * 
	 * @param v
	 * @return
	 * @throws IOException
	 */
	public static byte[] persist(Vector v) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream outs = new DataOutputStream(baos);
		
		// Layout: int count, then per element a tag byte (0 null, 1 Integer, 2 String, 3
		// Persistent) followed by its data.
		int size = v.size();
		
		outs.writeInt(size);
		
		for (int i = 0; i < size; i++) {
			Object x = v.elementAt(i);

	      // These tags must match the ones read in resurrect().
	      if (x instanceof String) {
	    	  outs.writeByte(2);
	    	  outs.writeUTF((String)x);
	      } else if (x instanceof Integer) {
	    	  outs.writeByte(1);
	    	  outs.writeInt(((Integer)x).intValue());
	      } else if (x instanceof Persistent) {
	        Persistent p = (Persistent)x;
	        
	        outs.writeByte(3);
	        // write the class name
	        outs.writeUTF(x.getClass().getName());
	        // write model 
	        byte[] bytes = p.persist();
	        // The length prefix lets resurrect() read exactly this many bytes before building the
	        // object.
	        outs.writeInt(bytes.length);
	        if (bytes.length > 0) {
	        	outs.write(bytes);
	        }
	      } else if (x == null) {
	        outs.writeByte(0);
	      } else {
	    	  throw new IOException("Cannot persist object of type " + x.getClass().getName());
	      }
	    }

		// flush
		outs.flush();
		
		// return bytes
		return baos.toByteArray();
	}


	/**
	 * Resurrects persisted objects from the binary stream.
	 * 
	 * @param bytes
	 * @return
	 */
	public static Vector resurrect(byte[] bytes) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DataInputStream ins = new DataInputStream(bais);

			Vector result = new Vector();

			int size = ins.readInt();

			for (int i = 0; i < size; i++) {
				Object x = null;

				int type = ins.readByte();

				if (type == 0) {
					result.addElement(x);
				} else if (type == 1) {
					result.addElement(new Integer(ins.readInt()));
				} else if (type == 2) {
					result.addElement(ins.readUTF());
				} else if (type == 3) {

					// read model class name
					String className = ins.readUTF();

					// read model
					int len = ins.readInt();
					byte[] b = new byte[len];
					ins.readFully(b);

					try {
						// instantiate
						Class clazz = Class.forName(className);
						// A Persistent class needs a public no-argument constructor; renaming it
						// breaks records already stored under the old name.
						Persistent p = (Persistent) clazz.newInstance();

						// load attributes
						p.resurrect(b);
						result.addElement(p);
					} catch (IOException e) {
						// IOException passes through as is; other failures are wrapped so callers
						// see one exception type.
						throw e;
					} catch (Exception e) {
						throw new IOException("Exception " + e.toString());
					}

				} else {
					throw new IOException("Unknown type " + type);
				}
			}
			return result;
		} catch (IOException ioe) {
			// resurrect() declares no exceptions, so the IOException escapes unchecked.
			throw rethrow(ioe);
		}
	}

	// Throws the checked IOException without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
