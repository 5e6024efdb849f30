/*
 * Tests the game rules by building sprites and calling SpriteWorld.collide, update and ScoreStore
 * directly, with no timer tick driving them. The game's statics are shared with the running
 * MIDlet, so freshLevel resets score, lives, firepower, fire readiness, the base and the shield
 * before each test. A new Level gives an unchanged copy of the map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game rules: collisions, shells against tiles, pickups and respawn, scores, sprite order. */
public class RulesTest
{
	/**
	 * Rebuilt by freshLevel around the same Level whose map is GameWorld.tileMap, so the sprites
	 * and the world see one map.
	 */
	private SpriteWorld world;

	@BeforeClass
	public static void loadTheGame()
	{
		// The sprites need the images that the game loads.
		Emulator.start();
	}

	@Before
	public void freshLevel()
	{
		Level level = new Level();
		GameWorld.tileMap = level.map;
		GameWorld.score = 0;
		GameWorld.playerLives = 3;
		GameWorld.firePower = 1;
		// Starting at 0 lets a test see whether a finished player shell set it back to 1.
		GameWorld.fireReady = 0;
		GameWorld.baseDestroyed = false;
		PlayerTank.shieldTicks = 0;
		this.world = new SpriteWorld(level);
	}

	/**
	 * The last argument is the frame; the expectations below treat frames below 3 as the player's
	 * shells and 3 as an enemy's.
	 */
	private static Bullet shell(int x, int y, int velocityX, int velocityY, int frame)
	{
		return new Bullet(x, y, 120, 104, 4, velocityX, velocityY, frame);
	}

	private static PlayerTank tank(int x, int y, int velocityX, int velocityY)
	{
		PlayerTank player = new PlayerTank(x, y, 120, 104, 14);
		player.setVelocity(velocityX, velocityY);
		return player;
	}

	@Test
	public void tanksThatMeetTurnBackAndTheHeroIsPutBack()
	{
		EnemyTank enemy = new EnemyTank(48, 80, 120, 104, 10, 2, 1);
		EnemyTank other = new EnemyTank(48, 72, 120, 104, 10, 2, 1);
		this.world.insertSorted(enemy);
		this.world.insertSorted(other);
		this.world.insertSorted(tank(56, 80, -4, 0));

		assertTrue(this.world.collide(2, 0));
		// Meeting reverses the enemy's vertical speed, here from 2 (down) to -2 (up).
		assertEquals(-2, enemy.getVelocityY());
		assertFalse(this.world.collide(1, 0));
		assertEquals(-2, other.getVelocityY());
		assertTrue(this.world.collide(0, 2));
		assertEquals(2, enemy.getVelocityY());
	}

	@Test
	public void playerShellDamagesAnEnemyOrTurnsATenLifeEnemyIntoAPickup()
	{
		EnemyTank enemy = new EnemyTank(40, 32, 120, 104, 10, 2, 3);
		Bullet shell = shell(43, 35, 0, -8, 1);
		this.world.insertSorted(enemy);
		this.world.insertSorted(shell);
		// Firepower 2 takes two of the enemy's three lives in one hit, leaving 1.
		GameWorld.firePower = 2;
		this.world.collide(1, 0);
		assertEquals(1, enemy.getLives());
		assertEquals(0, shell.getLives());
		assertEquals(1, GameWorld.fireReady);

		EnemyTank carrier = new EnemyTank(16, 8, 120, 104, 10, 2, 10);
		// A 10-life enemy, as sendEnemy brings in every fourth time, loses all its lives at once
		// and leaves tile 6 or 7 in its cell: (16, 8) is row 1, column 2.
		this.world.setElementAt(carrier, 0);
		this.world.collide(1, 0);
		assertEquals(0, carrier.getLives());
		int pickup = GameWorld.tileMap[1][2];
		assertTrue("pickup tile " + pickup, (pickup == 6) || (pickup == 7));
	}

	@Test
	public void enemyShellCostsALifeUnlessTheTankIsShielded()
	{
		PlayerTank player = tank(56, 88, 4, 0);
		GameWorld.player = player;
		GameWorld.firePower = 3;
		this.world.insertSorted(shell(59, 91, 0, 8, 3));
		this.world.insertSorted(player);

		// A positive shieldTicks makes collide report no hit, and all lives stay.
		PlayerTank.shieldTicks = 5;
		assertFalse(this.world.collide(0, 1));
		assertEquals(3, GameWorld.playerLives);

		PlayerTank.shieldTicks = 0;
		this.world.collide(0, 1);
		assertEquals(2, GameWorld.playerLives);
		// A hit also drops firepower to 1 and stops the tank.
		assertEquals(1, GameWorld.firePower);
		assertEquals(0, player.getVelocityX());
		assertTrue(player.hit);
	}

	@Test
	public void shellsThatMeetBothStopAndThePlayerMayFireAgain()
	{
		Bullet mine = shell(43, 35, 0, -8, 0);
		Bullet theirs = shell(43, 35, 0, 8, 3);
		this.world.insertSorted(mine);
		this.world.insertSorted(theirs);
		this.world.collide(0, 1);
		assertEquals(0, mine.getLives());
		assertEquals(0, theirs.getLives());
		assertEquals(1, GameWorld.fireReady);
	}

	@Test
	public void shellsAgainstEachTileKind()
	{
		// tile ahead, shell frame, tile after, score, stopped
		int[][] cases =
		{
			{ 0, 0, 0, 0, 0 }, { 1, 0, 0, 5, 1 }, { 1, 3, 0, 0, 1 }, { 2, 0, 2, 0, 1 }, { 2, 1, 0, 10, 1 },
			{ 3, 1, 3, 0, 1 }, { 3, 2, 0, 20, 1 }, { 5, 2, 5, 0, 1 }, { 9, 0, 9, 0, 0 }, { 10, 3, 10, 0, 0 }
		};
		for (int i = 0; i < cases.length; i++)
		{
			int[] c = cases[i];
			this.freshLevel();
			// The shell at x 35 moving 8 reaches x 43, inside column 5 (x 40 to 47) of row 1.
			GameWorld.tileMap[1][5] = c[0];
			Bullet shell = shell(35, 11, 8, 0, c[1]);
			int result = shell.update();
			String name = "tile " + c[0] + ", frame " + c[1];
			assertEquals(name, c[2], GameWorld.tileMap[1][5]);
			assertEquals(name, c[3], GameWorld.score);
			// Bit 0 of update's result is 1 when the shell stops.
			assertEquals(name, c[4], result & 1);
			// Only a shell that removes its tile stays where it was.
			assertEquals(name, (c[0] != c[2]) ? 35 : 43, shell.getPosX());
			// Only a stopped shell of frame below 3 is expected to set fireReady back to 1.
			assertEquals(name, ((c[4] == 1) && (c[1] < 3)) ? 1 : 0, GameWorld.fireReady);
		}

		this.freshLevel();
		// (51, 99) lies in row 12, column 6; 8 pixels to the right is column 7, the base tile 8.
		Bullet shell = shell(51, 99, 8, 0, 3);
		assertEquals(1, shell.update() & 1);
		assertTrue(GameWorld.baseDestroyed);
		assertEquals(0, GameWorld.tileMap[12][7]);
	}

	@Test
	public void tankPicksUpFirepowerOrPointsAndLivesAndStopsAtWalls()
	{
		// The tank at x 8 moving 4 reaches x 12 and overlaps column 2, where pickup tile 6 raises
		// firepower from 1 to 2.
		GameWorld.tileMap[1][2] = 6;
		PlayerTank player = tank(8, 8, 4, 0);
		player.update();
		assertEquals(2, GameWorld.firePower);
		assertEquals(0, GameWorld.tileMap[1][2]);
		assertEquals(12, player.getPosX());

		GameWorld.firePower = 3;
		GameWorld.tileMap[1][2] = 6;
		tank(8, 8, 4, 0).update();
		assertEquals(3, GameWorld.firePower);
		// With firepower already 3, tile 6 gives 100 points and firepower stays at 3.
		assertEquals(100, GameWorld.score);

		// A pickup in a top corner leaves the corner tile.
		GameWorld.tileMap[0][0] = 7;
		tank(8, 0, -4, 0).update();
		// Tile 7 raises lives from 3 to 4.
		assertEquals(4, GameWorld.playerLives);
		assertEquals(11, GameWorld.tileMap[0][0]);

		player = tank(8, 8, 4, 0);
		GameWorld.tileMap[1][2] = 1;
		player.update();
		// A brick ahead keeps the tank at x 8 and sets its speed to zero.
		assertEquals(8, player.getPosX());
		assertEquals(0, player.getVelocityX());
	}

	@Test
	public void hitTankComesBackShieldedAtTheStartOrLeavesWithNoLivesLeft()
	{
		PlayerTank player = tank(24, 8, 0, 0);
		// Frames 8 and 9 are the explosion; after frame 9, update puts the tank back at the start
		// (56, 88) with 30 shield ticks.
		player.setFrame(9);
		assertEquals(0, player.update() & 1);
		assertEquals(56, player.getPosX());
		assertEquals(88, player.getPosY());
		assertEquals(30, PlayerTank.shieldTicks);
		assertEquals(0, player.getFrame());

		PlayerTank.shieldTicks = 0;
		GameWorld.playerLives = 0;
		player.setFrame(9);
		// With no lives left, bit 0 reports that the tank leaves the world.
		assertEquals(1, player.update() & 1);
	}

	@Test
	public void scoreStoreKeepsOnlyAHigherScore()
	{
		// A new ScoreStore reads back what an earlier one saved, and a lower score does not
		// replace a higher one.
		ScoreStore store = new ScoreStore();
		store.saveHighScore(50);
		store.saveHighScore(30);
		assertEquals(50, store.getHighScore());
		assertEquals(50, new ScoreStore().getHighScore());
		store.saveHighScore(80);
		assertEquals(80, new ScoreStore().getHighScore());
	}

	@Test
	public void insertSortedKeepsRangesAscendingAndPutsEqualOnesAfter()
	{
		DepthSortedList list = new DepthSortedList(new Level());
		// Insertion returns 0, 0, 2, 2, 0: the second 40 goes after the first 40, at index 2,
		// ahead of 50.
		int[] ranges = { 40, 30, 50, 40, 10 };
		int[] expected = { 0, 0, 2, 2, 0 };
		Sprite[] sprites = new Sprite[ranges.length];
		for (int i = 0; i < ranges.length; i++)
		{
			sprites[i] = new Sprite();
			sprites[i].range = ranges[i];
			assertEquals(expected[i], list.insertSorted(sprites[i]));
		}
		// Equal ranges keep their insertion order, so sprite 0 comes before sprite 3.
		int[] order = { 4, 1, 0, 3, 2 };
		for (int i = 0; i < order.length; i++)
		{
			assertSame(sprites[order[i]], list.elementAt(i));
		}
	}
}
