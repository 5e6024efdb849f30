/*
 * Keeps sprites sorted by ascending range and draws the level first, then each sprite in list
 * order, skipping any whose paint throws, so higher-range sprites land on top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DepthSortedList extends Vector
{
	public Level level;

	public DepthSortedList(Level level)
	{
		super(20, 5);
		this.level = level;
	}

	public void render(Graphics g)
	{
		level.paint(g);
		
		for (int i = 0; i < this.size(); i++)
		{
			try
			{
				((Sprite)elementAt(i)).paint(g);
			}
			catch (Exception e)
			{
			}
		}
	}

	public int insertSorted(Sprite s)
	{
		int low = 0;
		int high = this.size();
		int mid = 0;
		int range = s.getRange();
		
		// Binary search over sprites kept in ascending range order
		int cachedRange = range + 1;
		// On an empty list the loop never runs and cachedRange keeps range + 1, so the sprite goes
		// in at index 0.
		while (high > low)
		{
			mid = (low + high) / 2;
			cachedRange = ((Sprite)elementAt(mid)).getRange();
			if (range < cachedRange)
			{
				high = mid;
			}
			else
			{
				low = mid + 1;
			}
			if (range == cachedRange)
			{
				break;
			}
		}
		
		// Insert after the last compared sprite when not below it
		if (range >= cachedRange)
		{
			mid++; 
		}

		this.insertElementAt(s, mid);
		return mid;
	}
}
