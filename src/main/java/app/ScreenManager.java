package app;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.MainMidlet;

/**
 * Static screen stack, lifecycle flags and platform helpers shared by all classes; `midlet` must
 * be set before any Display call here.
 */
public class ScreenManager
{
	/** MIDlet instance, global for all classes. */
	public static MIDlet midlet;
	public static int timeoutMs = 2460;
	public static GameScreen gameScreen;
	/** Screen stack, only used in push/pop case. */
	private static Stack        screenStack = new Stack();
	/** Singleton instance. */
	public static ScreenManager instance    = new ScreenManager();
	/** Did we run the start method? */
	public static boolean       started     = false;
	/** Has endOnce run its hook? */
	public static boolean       ended       = false;
	
	/**
	 * Runs the lifecycle load hook.
	 */
	public static void load()
	{
		GameLifecycle.load();
	}

	/**
	 * Runs the lifecycle start hook.
	 */
	public static void begin()
	{
		GameLifecycle.begin();
	}

	/**
	 * Runs the lifecycle end hook once, and only after start.
	 */
	public static synchronized void endOnce()
	{
		// The end hook runs at most once and only after start(); the exit path calls this twice,
		// and `ended` makes the second call do nothing.
		if (started && !ended)
		{
			ended = true;
			GameLifecycle.end();
		}
	}

	/** Current screen. */
	private static Displayable currentScreen;
	/** Depth of screen stack. */
	private static int screenDepth;
	/** Set once a screen has been requested. */
	private static boolean screenShown;

	/**
	 * Set screen depth == 0, current screen = null, and clear the stack.
	 */
	public static void reset()
	{
		screenDepth = 0;
		currentScreen = null;
		screenStack.removeAllElements();
	}

	/**
	 * Pop screen.
	 */
	public static void popScreen()
	{
		Display d = Display.getDisplay(midlet);
		currentScreen = null;
		if (!screenStack.empty())
		{
			currentScreen = (Displayable) screenStack.pop();
			if (currentScreen instanceof Alert)
			{
				Alert alert = (Alert) currentScreen;
				// An Alert must be pushed right after the screen to show when it closes. A lone
				// Alert on the stack makes this second pop throw EmptyStackException.
				currentScreen = (Displayable) screenStack.pop();
				d.setCurrent(alert, currentScreen);
			}
			else
			{
				d.setCurrent(currentScreen);
			}
			// Decremented only when a screen was popped, so the depth never drops below zero, where
			// showScreen would only push.
			screenDepth--;
		}
	}

	/**
	 * Show screen, if we are in a push/pop case, we may choose to push.
	 */
	public static void showScreen(Display d, Displayable dis)
	{
		screenShown = true;
		// At depth zero the screen is shown at once. Otherwise it is only pushed and appears on a
		// later popScreen.
		if (screenDepth == 0)
		{
			currentScreen = dis;
			Display.getDisplay(midlet).setCurrent(dis);
		}
		else
		{
			screenStack.push(dis);
		}
	}

	/**
	 * Enables full screen mode, except on the Nokia 6600.
	 * @param canvas the canvas
	 */
	public static boolean enableFullScreen(Canvas canvas)
	{
		// Check for Nokia 6600
		String platform = System.getProperty("microedition.platform");
		if (platform != null)
		{
			if (platform.indexOf("Nokia6600") != -1)
			{
				return false;
			}
		}
		try {
			canvas.setFullScreenMode(true);
			return true;
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean openUrl(String url)
	{
		try
		{
			// platformRequest returns true when the MIDlet has to exit before the request is
			// handled. On SonyEricsson devices it exits in every case. False is returned only when
			// the call throws.
			if (midlet.platformRequest(url) || isSonyEricsson)
			{
				midlet.notifyDestroyed();
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static void showError(String title, Throwable t)
	{
		Alert a = new Alert("error", title, null, AlertType.ERROR);
		a.setTimeout(Alert.FOREVER);
		Display.getDisplay(midlet).setCurrent(a);
	}

	public static DataInputStream openDataStream(byte[] array, int offset, int length)
	{
		return new DataInputStream(new ByteArrayInputStream(array, offset, length));
	}

	/** This method gets invoked by the main midlet when this class is active. */
	public void start()
	{
		if (!started)
		{
			started = true;
			load();
			begin();
		}
	}

	public void launch()
	{
		MainMidlet aMidlet = (MainMidlet) midlet;
		
		try
		{
			aMidlet.startGame();
		}
		catch (Throwable e)
		{
			showError(e.getMessage(), e);
		}
	}

	/**
	 * Reads in chunks of at most 32 bytes, for example 70 bytes as 32, 32 and 6. A zero or
	 * negative n reads nothing. A short stream makes readFully throw EOFException.
	 */
	public static final void skipBytes(DataInput dataInput, int n) throws IOException
	{
		while (n > 0)
		{
			int k = Math.min(n, readBuffer.length);
			dataInput.readFully(readBuffer, 0, k);
			n -= k;
		}
	};

	/** Dummy byte array for skipping data in streams. */
	private static byte[] readBuffer = new byte[32];

	/** Flag to indicate whether we are on a SonyEricsson J2ME device. */
	private static boolean isSonyEricsson;
	/**
	 * The platform string is read once, at class load.
	 */
	static
	{
		String platform = System.getProperty("microedition.platform");
		if (platform != null)
		{
			if (platform.startsWith("SonyEricsson"))
			{
				isSonyEricsson = true;
			};
		}
	}
	
		/** Character array used for Base 64 encoding. */
		public static final char[] base64Alphabet = new char[64];
		static
		{
			int index = 0;
			for (char c = 'A'; c <= 'Z'; c++)
				base64Alphabet[index++] = c;
			for (char c = 'a'; c <= 'z'; c++)
				base64Alphabet[index++] = c;
			for (char c = '0'; c <= '9'; c++)
				base64Alphabet[index++] = c;
			base64Alphabet[index++] = '+';
			base64Alphabet[index++] = '/';
		}

		/** Table used for Base 64 decoding. */
		public static final byte[] base64Decode = new byte[128];
		/**
		 * Static initializers run in textual order, so the alphabet is already filled here.
		 * Characters outside the alphabet map to -1, and 'a' maps to 26.
		 */
		static
		{
			for (int i = 0; i < base64Decode.length; i++)
				base64Decode[i] = -1;
			for (int i = 0; i < 64; i++)
				base64Decode[base64Alphabet[i]] = (byte) i;
		}
}
