/*
 * Starts the MIDlet in a fresh headless emulator before each test, with record storage kept in
 * memory, and gives subclasses the started instance plus polling helpers.
 */
package talnerel;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * starts the suite in MicroEmulator without a window, as a phone starts it,
 * and presses the phone's keys
 */
public abstract class PhoneTest {
	main mama;

	@Before
	public void starten() {
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "talnerel.main"});
		warte(() -> MIDletBridge.getCurrentMIDlet() instanceof main);
		mama = (main) MIDletBridge.getCurrentMIDlet();
		warte(() -> shows(main.canvas1));
	}

	@After
	public void beenden() {
		// stoppen runs only while this test's MIDlet is still current, so it is skipped when a
		// test has already quit it.
		if (MIDletBridge.getCurrentMIDlet() == mama) mama.stoppen();
	}

	static boolean shows(Displayable screen) {
		return main.d.getCurrent() == screen;
	}

	static void warte(BooleanSupplier bedingung) {
		// Polls every 20 ms and fails with timed out once 10 seconds pass without the condition
		// holding.
		long ende = System.currentTimeMillis() + 10000;
		while (!bedingung.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < ende);
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
	}
}
