package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The playfield: 15 columns by 13 rows of 8-pixel tiles. Each new Level holds a fresh copy of the
 * layout, which play then changes as bricks break and pickups appear. Tiles: 0 open, 1 brick, 2
 * and 3 stronger bricks, 5 steel, 8 the base, 9 and 10 stop tanks but not bullets, 11 the enemies'
 * entry corners.
 */
public class Level
{
	private static final int[][] LAYOUT =
	{
		{ 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11 },
		{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 0, 1, 1, 0, 1, 1, 0, 5, 0, 1, 1, 0, 1, 1, 0 },
		{ 0, 1, 1, 0, 1, 1, 0, 5, 0, 1, 1, 0, 1, 1, 0 },
		{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 5, 0, 2, 2, 0, 9, 9, 0, 10, 10, 0, 3, 3, 0, 5 },
		{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 0, 1, 1, 0, 1, 1, 0, 1, 0, 1, 1, 0, 1, 1, 0 },
		{ 0, 1, 1, 0, 1, 1, 0, 1, 0, 1, 1, 0, 1, 1, 0 },
		{ 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0 },
		{ 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0 },
		{ 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 0, 0, 1, 0, 0 },
		{ 0, 0, 0, 0, 0, 2, 1, 8, 1, 2, 0, 0, 0, 0, 0 }
	};

	/** The map, rows then columns. */
	public int[][] map;

	public Level()
	{
		this.map = new int[LAYOUT.length][];
		for (int row = 0; row < LAYOUT.length; row++)
		{
			this.map[row] = new int[LAYOUT[row].length];
			System.arraycopy(LAYOUT[row], 0, this.map[row], 0, LAYOUT[row].length);
		}
	}

	public int getMapWidth()
	{
		return this.map[0].length * 8;
	}

	public int getMapHeight()
	{
		return this.map.length * 8;
	}

	public void paint(Graphics g)
	{
		for (int row = 0; row < this.map.length; row++)
		{
			for (int column = 0; column < this.map[row].length; column++)
			{
				GameWorld.drawTile(g, GameWorld.tileSheet, column * 8, row * 8, 0, this.map[row][column]);
			}
		}
	}
}
