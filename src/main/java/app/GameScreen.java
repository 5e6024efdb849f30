package app;

import javax.microedition.lcdui.Canvas;

/**
 * Base of the game's own screen: a canvas that asks for the full screen, so that the soft keys
 * reach keyPressed, and that ScreenManager holds as its gameScreen.
 */
public abstract class GameScreen extends Canvas
{
	public GameScreen()
	{
		ScreenManager.enableFullScreen(this);
		ScreenManager.gameScreen = this;
	}
}
