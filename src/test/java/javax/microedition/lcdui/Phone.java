package javax.microedition.lcdui;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Test helper: MicroEmulator in process, as org.microemu.app.Headless starts it, and a user's
 * hands on the current screen. It lies in javax.microedition.lcdui to reach the commands and
 * listeners that MicroEmulator keeps package-private.
 */
public final class Phone {
	private static Common emulator;

	/**
	 * Readies the emulator for midlet, with the record stores in memory; extra arguments such as
	 * "--resizableDevice", "240", "320" go first. The MIDlet starts with start().
	 */
	public static void boot(String midlet, String... extra) {
		new Headless();
		emulator = (Common) MIDletBridge.getMicroEmulator();
		ArrayList<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
		args.addAll(Arrays.asList(extra));
		args.add(midlet);
		emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
	}

	/**
	 * Starts the MIDlet, again after it exits, with the record stores that it left.
	 */
	public static void start() {
		emulator.initMIDlet(true);
	}

	public static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/**
	 * All the text of d: title, items, entries.
	 */
	public static String text(Displayable d) {
		if (d == null) {
			return "nothing";
		}
		StringBuffer s = new StringBuffer(String.valueOf(d.getTitle()));
		if (d instanceof Form) {
			Form f = (Form) d;
			for (int i = 0; i < f.size(); i++) {
				Item item = f.get(i);
				s.append('\n').append(item.getLabel());
				if (item instanceof StringItem) {
					s.append(((StringItem) item).getText());
				} else if (item instanceof ChoiceGroup) {
					s.append(entries((Choice) item));
				}
			}
		} else if (d instanceof Alert) {
			s.append('\n').append(((Alert) d).getString());
		} else if (d instanceof TextBox) {
			s.append('\n').append(((TextBox) d).getString());
		} else if (d instanceof List) {
			s.append(entries((Choice) d));
		}
		if (d.getTicker() != null) {
			s.append('\n').append(d.getTicker().getString());
		}
		return s.toString();
	}

	private static String entries(Choice c) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < c.size(); i++) {
			s.append('\n').append(c.getString(i));
		}
		return s.toString();
	}

	/**
	 * Waits up to 15 s for a screen whose text holds fragment, and returns it.
	 */
	public static Displayable waitFor(String fragment) {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; pause(50)) {
			Displayable d = current();
			if (d != null && text(d).indexOf(fragment) >= 0) {
				return d;
			}
		}
		fail("no screen with \"" + fragment + "\"; the screen shows:\n" + text(current()));
		return null;
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Chooses the command labelled label, waiting up to 15 s for a screen that has it.
	 */
	public static void press(String label) {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; pause(50)) {
			Displayable d = current();
			Vector commands = d == null ? new Vector() : d.getCommands();
			for (int i = 0; i < commands.size(); i++) {
				Command c = (Command) commands.elementAt(i);
				if (c.getLabel().equals(label)) {
					d.getCommandListener().commandAction(c, d);
					return;
				}
			}
		}
		fail("no command " + label + " on:\n" + text(current()));
	}

	/**
	 * Follows the link, the string item that shows text, on the current form.
	 */
	public static void link(String text) {
		Form f = (Form) waitFor(text);
		for (int i = 0; i < f.size(); i++) {
			Item item = f.get(i);
			if (item instanceof StringItem && text.equals(((StringItem) item).getText())) {
				Command c = item.defaultCommand != null ? item.defaultCommand : (Command) item.commands.elementAt(0);
				item.getItemCommandListener().commandAction(c, item);
				return;
			}
		}
	}

	/**
	 * Dismisses the current alert.
	 */
	public static void dismiss() {
		Alert a = (Alert) waitFor(Alert.class);
		a.getCommandListener().commandAction((Command) a.getCommands().elementAt(0), a);
	}

	/**
	 * Picks the entry that starts with entry: in a List, as its select key does; in a Form's
	 * ChoiceGroup, as a change of its state.
	 */
	public static void select(String entry) {
		Displayable d = waitFor("\n" + entry);
		Choice c = d instanceof List ? (Choice) d : null;
		for (int i = 0; c == null; i++) {
			if (((Form) d).get(i) instanceof ChoiceGroup) {
				c = (Choice) ((Form) d).get(i);
			}
		}
		for (int i = 0; i < c.size(); i++) {
			if (c.getString(i).startsWith(entry)) {
				c.setSelectedIndex(i, true);
				if (d instanceof List) {
					d.getCommandListener().commandAction(List.SELECT_COMMAND, d);
				} else {
					((Form) d).itemStateListener.itemStateChanged((Item) c);
				}
				return;
			}
		}
	}

	/**
	 * Writes text into the text box, or the first text field of the form, that shows within 15 s.
	 */
	public static void type(String text) {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; pause(50)) {
			Displayable d = current();
			if (d instanceof TextBox) {
				((TextBox) d).setString(text);
				return;
			}
			for (int i = 0; d instanceof Form && i < ((Form) d).size(); i++) {
				if (((Form) d).get(i) instanceof TextField) {
					((TextField) ((Form) d).get(i)).setString(text);
					return;
				}
			}
		}
		fail("nowhere to type; the screen shows:\n" + text(current()));
	}

	/**
	 * Waits up to 15 s for a screen of kind, and returns it.
	 */
	public static Displayable waitFor(Class kind) {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; pause(50)) {
			if (kind.isInstance(current())) {
				return current();
			}
		}
		fail("no " + kind.getName() + "; the screen shows:\n" + text(current()));
		return null;
	}

	/**
	 * Presses the key of keyCode on the canvas that shows within 15 s.
	 */
	public static void key(int keyCode) {
		((Canvas) waitFor(Canvas.class)).keyPressed(keyCode);
	}

	/**
	 * The colour (0xRRGGBB) at x, y of what the current canvas paints.
	 */
	public static int pixel(int x, int y) {
		Canvas c = (Canvas) current();
		Image image = Image.createImage(c.getWidth(), c.getHeight());
		c.paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
