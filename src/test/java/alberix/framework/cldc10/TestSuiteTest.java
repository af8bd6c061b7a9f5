/*
 * Boots the emulator on a suite of three tests and polls its counters until all three complete. It
 * then checks that a fail call and a thrown exception land in separate tallies.
 */
package alberix.framework.cldc10;

import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class TestSuiteTest {

	/** A suite of three tests: one passes, one fails, one breaks. */
	public static class Cases extends TestSuite {
		public Cases() {
			super("Cases");
			add(new TestCase(3, "Cases") {
				public void test(int testNumber) {
					if (testNumber == 1) {
						fail("fails");
					} else if (testNumber == 2) {
						throw new IllegalStateException("breaks");
					}
				}
			});
		}
	}

	@Test
	public void failuresAndErrorsAreCountedApart() {
		boot(Cases.class.getName());
		start();
		GuiListener suite = (GuiListener) MIDletBridge.getCurrentMIDlet();
		// Polls at most 100 times at 50 ms, about 5 s, before asserting.
		for (int i = 0; i < 100 && suite.getNumberCompletedTests() < 3; i++) {
			pause(50);
		}
		assertEquals(3, suite.getNumberCompletedTests());
		assertEquals(1, suite.getNumberSuccessful());
		assertEquals(1, suite.getNumberFailures());
		assertEquals(1, suite.getNumberErrors());
	}
}
