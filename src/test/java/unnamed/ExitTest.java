/*
 * Presses the right soft key at the menu, expects the help canvas on its screen 2 before
 * ScreenManager reports the end, then waits until the emulator's current MIDlet is no longer this
 * one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.current;
import static unnamed.Emulator.midlet;
import static unnamed.Emulator.waitFor;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.ScreenManager;

/** Exit thanks the player, and two seconds later the MIDlet ends. */
public class ExitTest
{
	@Test
	public void exitThanksThePlayerThenEndsTheMidlet()
	{
		Emulator.start();
		// Taken before the press, so the two-second check counts from the key going down and
		// includes the wait inside press.
		long pressed = System.currentTimeMillis();
		Emulator.press(-7, () -> current() == midlet.helpScreen);
		assertEquals(2, midlet.helpScreen.screen);
		assertFalse(ScreenManager.ended);

		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertTrue(System.currentTimeMillis() - pressed >= 2000);
		assertTrue(ScreenManager.ended);
	}
}
