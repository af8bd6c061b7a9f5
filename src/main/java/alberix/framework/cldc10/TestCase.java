package alberix.framework.cldc10;

/**
 * A numbered group of tests: the suite calls test(0) to test(count - 1).
 */
public abstract class TestCase {
    final int count;
    final String name;

    public TestCase(int count, String name) {
	this.count = count;
	this.name = name;
    }

    public abstract void test(int testNumber);

    public void assertNotNull(Object object) {
	if (object == null) {
	    fail("null");
	}
    }

    public void fail(String message) {
	throw new Failure(message);
    }

    /**
     * Thrown by fail: the suite counts it as a failure, anything else thrown as an error.
     */
    static final class Failure extends RuntimeException {
	Failure(String message) {
	    super(message);
	}
    }
}
