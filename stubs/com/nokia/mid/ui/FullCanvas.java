/*
 * Stand-in for the Nokia UI API's FullCanvas, which MicroEmulator lacks and no registry serves:
 * a Canvas that takes the whole screen, so that the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		this.setFullScreenMode(true);
	}
}
