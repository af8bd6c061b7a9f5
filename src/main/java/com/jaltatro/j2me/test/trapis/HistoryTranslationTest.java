/*
 * Exercises HistoryTranslation against the device record store: load, add past the ten-entry cap,
 * save, and reload. Only testLoad, testSave and testPrintAll are reached through test(). All cases
 * share the stored history, so a later case loads what an earlier one saved.
 */
package com.jaltatro.j2me.test.trapis;

import alberix.framework.cldc10.TestCase;

public class HistoryTranslationTest extends TestCase {

    public HistoryTranslationTest() {
        // The count 3 matches the three cases that test() dispatches.
        super(3, "HistoryTranslationTest");
    }

    public void test(int testNumber) {
        switch (testNumber) {
            case 0:
                testLoad();
                break;
            case 1:
                testSave();
                break;
            case 2:
                testPrintAll();
                break;
        }
    }

    public void testRemoveElementAt() {
        HistoryTranslation ht = new HistoryTranslation();
        if (ht.data != null){
            ht.data.removeElementAt(0);
        }
        fail("The test case is a prototype.");
    }

    public void testPrintAll() {
        HistoryTranslation ht = new HistoryTranslation();
        try{
            // The unreachable throw lets the catch clause compile. load declares no
            // CacheException, though CacheClient can throw one through rethrow.
            if (false) {
                // CacheClient throws CacheException without declaring it
                throw new CacheException();
            }
            ht.load();
            for (int i=0;ht.data !=null && i<ht.data.size(); i++){
            }
        }catch(CacheException ce){
            System.err.println(ce.getMessage());
            fail(ce.getMessage());
        }
    }

    public void testAdd() {
        HistoryTranslation ht = new HistoryTranslation();
        ht.add(null);
        fail("The test case is a prototype.");
    }

    public void testLoad() {
        HistoryTranslation ht = new HistoryTranslation();
        try{
            if (false) {
                // CacheClient throws CacheException without declaring it
                throw new CacheException();
            }
            ht.load();
        }catch(CacheException ioe){
            System.out.println(ioe.getMessage());
        }
        // load replaces data only when a stored record with a non-null response exists, so on an
        // empty store data stays the initial empty Vector.
        assertNotNull(ht.data);

        // Each add at size 10 drops index 0. Starting from an empty history, hello1 and hello2 are
        // dropped and hello3 to hello12 remain.
        ht.add(new HistoryTranslationRecord("hello1", "bonjour1"));
        ht.add(new HistoryTranslationRecord("hello2", "bonjour2"));
        ht.add(new HistoryTranslationRecord("hello3", "bonjour3"));
        ht.add(new HistoryTranslationRecord("hello4", "bonjour4"));
        ht.add(new HistoryTranslationRecord("hello5", "bonjour5"));
        ht.add(new HistoryTranslationRecord("hello6", "bonjour6"));
        ht.add(new HistoryTranslationRecord("hello7", "bonjour7"));
        ht.add(new HistoryTranslationRecord("hello8", "bonjour8"));
        ht.add(new HistoryTranslationRecord("hello9", "bonjour9"));
        ht.add(new HistoryTranslationRecord("hello10", "bonjour10"));
        ht.add(new HistoryTranslationRecord("hello11", "bonjour11"));
        ht.add(new HistoryTranslationRecord("hello12", "bonjour12"));

        try {
            if (false) {
                // CacheClient throws CacheException without declaring it
                throw new CacheException();
            }
            // save deletes the store first, so one record keyed "history-translation" remains
            // afterwards.
            ht.save();
        } catch (CacheException ioe) {
            System.out.println(ioe.getMessage());
        }
    }

    public void testSave() {
        System.out.println("save");
        HistoryTranslation ht = new HistoryTranslation();
        // Round-trips whatever an earlier case stored by writing the loaded history back as a
        // single record.
        ht.load();
        ht.save();
    }

}
