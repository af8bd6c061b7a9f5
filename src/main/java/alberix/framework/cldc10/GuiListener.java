package alberix.framework.cldc10;

/**
 * The counts that Screen shows while a suite runs.
 */
public interface GuiListener {

    int getNumberTests();

    int getNumberCompletedTests();

    int getNumberSuccessful();

    int getNumberFailures();

    int getNumberErrors();

    long getRunningTime();
}
