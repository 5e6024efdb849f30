package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.current;
import static unnamed.Emulator.midlet;
import static unnamed.Emulator.waitFor;

import org.junit.Before;
import org.junit.Test;

/** Play, game end with the high score, level clear and the in-game list. */
public class GameTest
{
	private GameWorld game;

	@Before
	public void startAGame()
	{
		Emulator.start();
		this.game = Emulator.newGame();
	}

	/** Whether a sprite of this kind, other than the one named, is on the map. */
	private boolean onMap(Class kind, Sprite except)
	{
		for (int i = 0; i < this.game.world.size(); i++)
		{
			Object sprite = this.game.world.elementAt(i);
			if (kind.isInstance(sprite) && (sprite != except))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void playMovesTheTankBreaksABrickShootsATankAndEnemiesComeIn()
	{
		PlayerTank player = GameWorld.player;
		assertEquals(56, player.getPosX());
		assertEquals(88, player.getPosY());
		assertEquals(3, GameWorld.playerLives);
		assertEquals(0, GameWorld.score);
		assertEquals(8, GameWorld.tileMap[12][7]);

		// 8 drives the tank up until the brick in row 9 stops it, the key still held.
		Emulator.display().keyPressed('8');
		waitFor("the tank stopped by the brick", () -> (player.getPosY() == 80) && (player.getVelocityY() == 0));
		Emulator.display().keyReleased('8');
		assertEquals(0, player.facing);

		// A tap on 5 fires one shell, which breaks the brick and scores 5.
		Emulator.display().keyPressed('5');
		Emulator.display().keyReleased('5');
		waitFor("the brick broken", () -> (GameWorld.tileMap[9][7] == 0) && !this.onMap(Bullet.class, null));
		assertEquals(5, GameWorld.score);

		EnemyTank enemy;
		synchronized (this.game)
		{
			enemy = new EnemyTank(56, 72, 120, 104, 10, 0, 1);
			this.game.world.insertSorted(enemy);
		}
		Emulator.display().keyPressed('5');
		Emulator.display().keyReleased('5');
		waitFor("the tank destroyed", () -> GameWorld.killCount == 1);
		assertEquals(55, GameWorld.score);

		waitFor("an enemy coming in", () -> this.onMap(EnemyTank.class, enemy));
	}

	@Test
	public void lastLifeOrBaseLostEndsTheGameAndOnlyAHigherScoreIsKept()
	{
		synchronized (this.game)
		{
			GameWorld.score = 120;
			GameWorld.playerLives = 1;
			// An enemy shell coming down on the tank.
			this.game.world.insertSorted(new Bullet(59, 75, 120, 104, 4, 0, 8, 3));
		}
		waitFor("game over", () -> this.game.gameOver);
		assertEquals(0, GameWorld.playerLives);
		assertEquals(120, MainMidlet.scoreStore.getHighScore());
		// What a restart of the MIDlet reads back from the record store.
		assertEquals(120, new ScoreStore().getHighScore());

		this.game = Emulator.newGame();
		synchronized (this.game)
		{
			GameWorld.score = 40;
			// An enemy shell on the base's left, heading right.
			this.game.world.insertSorted(new Bullet(51, 99, 120, 104, 4, 8, 0, 3));
		}
		waitFor("game over", () -> this.game.gameOver);
		assertTrue(GameWorld.baseDestroyed);
		assertEquals(120, new ScoreStore().getHighScore());
	}

	@Test
	public void twentyKillsClearTheLevelAndPlayGoesOnWithScoreAndLives()
	{
		int[][] firstMap = GameWorld.tileMap;
		synchronized (this.game)
		{
			GameWorld.tileMap[9][7] = 0;
			GameWorld.playerLives = 2;
			GameWorld.killCount = 19;
			// The twentieth tank, already hit.
			this.game.world.insertSorted(new EnemyTank(16, 8, 120, 104, 10, 0, 0));
		}
		waitFor("the level cleared", () -> GameWorld.levelTime >= 970);
		assertEquals(20, GameWorld.killCount);

		waitFor("the next level", () -> GameWorld.levelTime < 970);
		assertNotSame(firstMap, GameWorld.tileMap);
		assertEquals(1, GameWorld.tileMap[9][7]);
		assertEquals(0, GameWorld.killCount);
		assertEquals(50, GameWorld.score);
		assertEquals(2, GameWorld.playerLives);
		assertEquals(88, GameWorld.player.getPosY());
		assertFalse(this.game.gameOver);
	}

	@Test
	public void softKeyShowsTheInGameListWhereCancelResumesSoundSwitchesNewRestartsAndBackLeaves() throws Exception
	{
		// Screen 3 of the help canvas is a route back to the game, taken at the right soft key.
		midlet.helpScreen.setScreen(3);
		midlet.display.setCurrent(midlet.helpScreen);
		waitFor("the help canvas", () -> current() == midlet.helpScreen);
		Thread.sleep(500);
		Emulator.press(-7, () -> current() == this.game);
		waitFor("the game resumed", () -> !GameWorld.paused);

		Emulator.press(-6, () -> current() == midlet.optionsList);
		waitFor("the game paused", () -> GameWorld.paused);
		int sprites = this.game.world.size();
		Thread.sleep(3000);
		assertEquals("no enemy came in while the list was up", sprites, this.game.world.size());
		Emulator.display().commandAction(Emulator.cancel(), midlet.optionsList);
		waitFor("the game resumed", () -> (current() == this.game) && !GameWorld.paused);
		waitFor("an enemy coming in again", () -> this.game.world.size() > sprites);

		BaseSoundPlayer sound = GameWorld.soundPlayer;
		Emulator.press(-7, () -> current() == midlet.optionsList);
		Emulator.select(midlet.optionsList, 1);
		waitFor("sound off, back in the game", () -> !sound.enabled && (current() == this.game));
		sound.enabled = true;

		GameWorld.score = 30;
		Emulator.press(-7, () -> current() == midlet.optionsList);
		Emulator.select(midlet.optionsList, 0);
		waitFor("a new game", () -> (current() == this.game) && (GameWorld.score == 0));

		Emulator.press(-7, () -> current() == midlet.optionsList);
		Emulator.select(midlet.optionsList, 2);
		waitFor("the menu", () -> current() == midlet.splashScreen);
	}
}
