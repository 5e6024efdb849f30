package unnamed;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.ScreenManager;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's Headless mode, and drives it the way the
 * emulator does: keys and commands go in through the MIDlet's display.
 */
final class Emulator
{
	static MainMidlet midlet;
	/** Whether the loading screen, with the company logo, was up when the MIDlet had started. */
	static boolean loadingSeen;

	/** Starts the MIDlet and waits for the main menu. */
	static MainMidlet start()
	{
		if (midlet == null)
		{
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "unnamed.MainMidlet" });
			midlet = (MainMidlet) ScreenManager.midlet;
			loadingSeen = (midlet.splashScreen.phase == 0) && (midlet.logoImage != null);
			waitFor("the main menu", () -> (midlet.splashScreen.phase == 1) && (current() == midlet.splashScreen));
		}
		return midlet;
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static Displayable current()
	{
		return midlet.display.getCurrent();
	}

	/** Presses a key, and lets it go once the screen has seen it. */
	static void press(int key, BooleanSupplier seen)
	{
		display().keyPressed(key);
		waitFor("key " + key + " to act", seen);
		display().keyReleased(key);
	}

	/** The Cancel command of the MIDlet's lists. */
	static Command cancel() throws Exception
	{
		Field field = MainMidlet.class.getDeclaredField("cancelCommand");
		field.setAccessible(true);
		return (Command) field.get(midlet);
	}

	/** Picks an item of a list, as its select key does. */
	static void select(List list, int index)
	{
		list.setSelectedIndex(index, true);
		display().commandAction(List.SELECT_COMMAND, list);
	}

	/** Enter in the main list: a new game on the game screen. */
	static GameWorld newGame()
	{
		midlet.display.setCurrent(midlet.mainList);
		waitFor("the main list", () -> current() == midlet.mainList);
		select(midlet.mainList, 0);
		waitFor("the game screen", () -> (current() == midlet.gameScreen) && !GameWorld.paused);
		return midlet.gameScreen;
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				Assert.fail("timed out waiting for " + what + " current=" + current() + " paused=" + GameWorld.paused);
			}
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
