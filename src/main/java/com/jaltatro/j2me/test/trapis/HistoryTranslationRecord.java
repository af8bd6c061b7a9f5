/*
 * Holds one phrase with its translation and serializes both as two consecutive UTF strings, which
 * resurrect reads back in the same order.
 */
package com.jaltatro.j2me.test.trapis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persistent object for storing the data.
 * Element of cache 
 *
 */
public class HistoryTranslationRecord  implements Persistent {
    public String text;//phrase
    public String translation;//response

    /**
     * Needed because VectorHelper creates records through Class.newInstance and only then calls
     * resurrect.
     */
    public HistoryTranslationRecord() {
    }

    public HistoryTranslationRecord(String text, String translation) {
        this.text = text;
        this.translation = translation;
    }

    /**
     * The field order here must match resurrect. VectorHelper stores this payload after the class
     * name and a length prefix.
     */
    public byte[] persist() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream outs = new DataOutputStream(baos);

        outs.writeUTF(text);
        outs.writeUTF(translation);
        outs.flush();

        return baos.toByteArray();
    }

    public void resurrect(byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream ins = new DataInputStream(bais);

        text = ins.readUTF();
        translation = ins.readUTF();
    }

    /**
     * HistoryTranslationForm shows this as one entry, for example "hello1 - bonjour1".
     */
    public String toString() {
        return text + " - " + translation;
    }
}
