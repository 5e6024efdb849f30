package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the phone's small font with a black outline, so that light text reads on any
 * background. Size 1 is plain, size 2 (headings) bold; align 0 puts the text right of x, 1 centres
 * it on x, 2 ends it at x. Capitals stand 7 pixels high from y, on a baseline at y + 7.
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
		int anchor = Graphics.BASELINE | Graphics.LEFT;
		if (align == 1)
		{
			anchor = Graphics.BASELINE | Graphics.HCENTER;
		}
		else if (align == 2)
		{
			anchor = Graphics.BASELINE | Graphics.RIGHT;
		}
		y += 7;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, (size == 2) ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));

		g.setColor(0, 0, 0);
		for (int dx = -1; dx <= 1; dx++)
		{
			for (int dy = -1; dy <= 1; dy++)
			{
				g.drawString(text, x + dx, y + dy, anchor);
			}
		}

		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
