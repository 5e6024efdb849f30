package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the phone's small font with a black outline, so that light text reads on any
 * background. Letters stand one pixel closer than the font sets them, so that a help line of 29
 * letters fits the 128-pixel screen. Size 1 is plain, size 2 (headings) bold; align 0 puts the text
 * right of x, 1 centres it on x, 2 ends it at x. Capitals stand 7 pixels high from y, on a baseline
 * at y + 7.
 */
public class TextRenderer
{
	private static int color = 0xffffff;

	public static void setColor(int r, int g, int b)
	{
		color = (r << 16) | (g << 8) | b;
	}

	public static void drawText(Graphics g, String text, int x, int y, int size, int align)
	{
		Font font = Font.getFont(Font.FACE_SYSTEM, (size == 2) ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);
		int width = 0;
		for (int i = 0; i < text.length(); i++)
		{
			width += font.charWidth(text.charAt(i)) - 1;
		}
		if (align == 1)
		{
			x -= width / 2;
		}
		else if (align == 2)
		{
			x -= width;
		}
		y += 7;

		g.setColor(0, 0, 0);
		for (int dx = -1; dx <= 1; dx++)
		{
			for (int dy = -1; dy <= 1; dy++)
			{
				drawLetters(g, font, text, x + dx, y + dy);
			}
		}

		g.setColor(color);
		drawLetters(g, font, text, x, y);
	}

	private static void drawLetters(Graphics g, Font font, String text, int x, int y)
	{
		for (int i = 0; i < text.length(); i++)
		{
			g.drawChar(text.charAt(i), x, y, Graphics.BASELINE | Graphics.LEFT);
			x += font.charWidth(text.charAt(i)) - 1;
		}
	}
}
