/*
 * Drives the menus through the shared Emulator, starting the MIDlet only on the first call in the
 * JVM, so state carries from one test to the next. Each test begins at the splash screen, then
 * checks what loading left behind, the main list's opening and cancel, the instruction lines'
 * width and scrolling, and the sound item's switch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.current;
import static unnamed.Emulator.midlet;
import static unnamed.Emulator.waitFor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import app.ScreenManager;

/** The start, the main list, the instructions and the sound switch. */
public class MenusTest
{
	@Before
	public void startAtTheMenu()
	{
		Emulator.start();
		// This holds only if the test before left the splash screen current; the tests here return
		// to it.
		assertSame(midlet.splashScreen, current());
	}

	@Test
	public void startLoadsTheGameThenShowsTheMenu()
	{
		assertTrue(Emulator.loadingSeen);
		// The menu's first paint drops the loading screen's company logo.
		waitFor("the menu painted", () -> midlet.logoImage == null);
		assertNotNull(MenuCanvas.logoImage);
		assertNotNull(midlet.gameScreen);
		assertNotNull(GameWorld.tileSheet);
		assertTrue(GameWorld.soundPlayer.enabled);
	}

	@Test
	public void leftSoftKeyOpensTheMainListAndCancelReturns() throws Exception
	{
		// A pop with nothing pushed leaves the screens shown at once.
		ScreenManager.popScreen();
		Emulator.press(-6, () -> current() == midlet.mainList);
		assertEquals(0, midlet.mainList.getSelectedIndex());

		// Cancel is sent straight to the display as a command, read by reflection from the
		// MIDlet's private field.
		Emulator.display().commandAction(Emulator.cancel(), midlet.mainList);
		waitFor("the menu", () -> current() == midlet.splashScreen);
	}

	@Test
	public void instructionsFitTheScreenPageDownAndUpThenBackToTheMenu()
	{
		HelpCanvas help = midlet.helpScreen;
		// The list need not be shown: select sets the index and hands SELECT_COMMAND to the
		// display's command handler.
		Emulator.select(midlet.mainList, 1);
		waitFor("the instructions", () -> current() == help);
		assertEquals(1, help.screen);
		assertEquals("Instructions", help.lines[2]);

		// Each line, drawn as HelpCanvas draws it, keeps its ink inside the 128-pixel screen.
		Image image = Image.createImage(160, 20);
		int[] pixels = new int[160 * 20];
		for (int i = 0; i < help.lines.length; i++)
		{
			Graphics g = image.getGraphics();
			g.setColor(0xffffff);
			g.fillRect(0, 0, 160, 20);
			// A line counts as a heading when it is the first or follows an empty line, and is
			// then drawn at size 2.
			boolean heading = (i == 0) || help.lines[i - 1].equals("");
			// Centred (align 1) on 16 + halfWidth, a line that fits spans x = 16 to 16 + 2 *
			// halfWidth; the 16-pixel margin catches ink spilling left, outline included.
			TextRenderer.drawText(g, help.lines[i], 16 + help.halfWidth, 4, heading ? 2 : 1, 1);
			image.getRGB(pixels, 0, 160, 0, 0, 160, 20);
			for (int p = 0; p < pixels.length; p++)
			{
				// The alpha byte is masked off; any pixel that is not pure white, black outline or
				// letter colour, counts as ink.
				boolean ink = (pixels[p] & 0xffffff) != 0xffffff;
				assertTrue(help.lines[i], !ink || ((p % 160 >= 16) && (p % 160 < 16 + 2 * help.halfWidth)));
			}
		}

		// One DOWN press is expected to move the page by 88 pixels, and one UP press to bring it
		// back to 0.
		Emulator.press(help.getKeyCode(Canvas.DOWN), () -> help.scrollOffset == -88);
		Emulator.press(help.getKeyCode(Canvas.UP), () -> help.scrollOffset == 0);
		Emulator.press(-7, () -> current() == midlet.splashScreen);
	}

	@Test
	public void soundItemSwitchesTheSoundOffAndOn()
	{
		BaseSoundPlayer player = GameWorld.soundPlayer;
		Emulator.select(midlet.mainList, 2);
		waitFor("sound off", () -> !player.enabled);
		assertSame(midlet.splashScreen, current());

		Emulator.select(midlet.mainList, 2);
		waitFor("sound on", () -> player.enabled);
	}
}
