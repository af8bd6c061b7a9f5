/*
 * Pairs a request string with a response vector and converts both to and from one byte array for
 * record store entries.
 */
package com.jaltatro.j2me.test.trapis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Persistent object for storing the Cache element.
 * 
 */
public class CacheRecord implements Persistent {
	public String request;
	public Vector response;

	public CacheRecord() {
	}

	public CacheRecord(String request, Vector response) {
		this.request = request;
		this.response = response;
	}

	public byte[] persist() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream outs = new DataOutputStream(baos);

		// The layout is the UTF request, then a four-byte length, then the VectorHelper bytes. The
		// length prefix lets resurrect size its buffer before decoding the vector.
		outs.writeUTF(request);

		byte[] bytes = VectorHelper.persist(response);

		outs.writeInt(bytes.length);
		outs.write(bytes);
		outs.flush();

		return baos.toByteArray();
	}

	public void resurrect(byte[] data) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream ins = new DataInputStream(bais);

		request = ins.readUTF();

		int len = ins.readInt();
		byte[] bytes = new byte[len];

		// The response is only replaced when read does not report end of stream; otherwise the
		// field keeps its previous value.
		if (ins.read(bytes) != -1) {
			response = VectorHelper.resurrect(bytes);
		}
	}
}
