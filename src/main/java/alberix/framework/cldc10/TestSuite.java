/*
 * Runs each added test case's numbered tests in order on a thread started from startApp. As it
 * runs, it tallies completions, failures, errors and elapsed time, which Screen reads through the
 * GuiListener getters. The total that getNumberTests reports grows only through add. Each finished
 * test repaints the screen, so the counts advance while the suite runs.
 */
package alberix.framework.cldc10;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * A MIDlet that runs every added test case on a thread of its own and shows the counts on a Screen.
 */
public abstract class TestSuite extends MIDlet implements GuiListener, Runnable {
    private final String title;
    private final Vector cases = new Vector();
    private Screen screen;

    private int tests;
    private int completed;
    private int failures;
    private int errors;
    private long time;

    public TestSuite(String title) {
	this.title = title;
    }

    public void add(TestCase testCase) {
	cases.addElement(testCase);
	// The total is the sum of the case counts, so cases of 2, 3 and 1 tests give 6.
	tests += testCase.count;
    }

    protected void startApp() {
	// MIDP may call startApp again after pauseApp, and the null check keeps a resume from starting
	// a second runner thread.
	if (screen == null) {
	    screen = new Screen(title, this);
	    Display.getDisplay(this).setCurrent(screen);
	    new Thread(this).start();
	}
    }

    public void run() {
	long start = System.currentTimeMillis();
	for (int i = 0; i < cases.size(); i++) {
	    TestCase testCase = (TestCase) cases.elementAt(i);
	    for (int n = 0; n < testCase.count; n++) {
		try {
		    testCase.test(n);
		} catch (TestCase.Failure e) {
		    failures++;
		    System.out.println(testCase.name + " " + n + " failed: " + e.getMessage());
		} catch (Throwable e) {
		    errors++;
		    System.out.println(testCase.name + " " + n + " error: " + e);
		}
		// Every test is counted whatever its outcome, so completed equals failures plus errors
		// plus successes.
		completed++;
		time = System.currentTimeMillis() - start;
		screen.repaint();
	    }
	}
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public int getNumberTests() {
	return tests;
    }

    public int getNumberCompletedTests() {
	return completed;
    }

    public int getNumberSuccessful() {
	// With 3 completed, 1 failure and 1 error, this gives 1.
	return completed - failures - errors;
    }

    public int getNumberFailures() {
	return failures;
    }

    public int getNumberErrors() {
	return errors;
    }

    public long getRunningTime() {
	return time;
    }
}
