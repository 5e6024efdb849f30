package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.GameScreen;
import app.ScreenManager;

/**
 * The game screen. It lays the level, runs the sprites on a timer tick, brings the enemy tanks in,
 * reads the keys and draws the map with a status line. The statics are the game state that the
 * sprites read and change.
 */
public class GameWorld extends GameScreen
{
	public static BaseSoundPlayer soundPlayer;
	/** The tile sheet: 8 by 8 tiles side by side, tile n at x = n * 8. */
	public static Image tileSheet;
	/** The current level's map, rows then columns. */
	public static int[][] tileMap;
	/** Cells around the player, the enemies and the bullets, marked 20 anew on every tick. */
	public static int[][] playerZone = new int[13][15];
	public static int[][] occupancyMap = new int[13][15];
	public static int[][] bulletTrail = new int[13][15];
	public static PlayerTank player;
	public static int playerLives;
	public static int firePower;
	/** Above 0 while the player may fire. */
	public static int fireReady;
	public static int score;
	public static int killCount;
	public static boolean statusChanged;
	public static boolean scoreChanged;
	/** True while the game screen is hidden. */
	public static boolean paused;
	/** The level clock: below 970 while a level is played, then counting the pause before the next. */
	public static int levelTime;
	public static boolean muted;
	public static boolean baseDestroyed;

	/** Milliseconds between two ticks. */
	private static final int TICK = 100;
	/** Ticks between two enemies coming in. */
	private static final int ENEMY_DELAY = 25;
	/** Level clock value at which the cleared level is laid again. */
	private static final int NEXT_LEVEL_TIME = 990;

	public Timer timer = new Timer();
	public MainMidlet midlet;
	public SpriteWorld world;
	public boolean gameOver;
	/** True while the fire key is held; a tap still fires on the next tick. */
	private boolean fireHeld;
	private int enemiesSent;
	private int enemyDelay;

	public GameWorld(MainMidlet midlet)
	{
		this.midlet = midlet;
	}

	/**
	 * Loads the tile sheet, the sprite images and the sounds, and starts the tick.
	 */
	public void init()
	{
		try
		{
			tileSheet = Image.createImage("/Tiles.png");
			PlayerTank.loadImages();
			Bullet.loadImage();
		}
		catch (IOException e)
		{
			System.out.println("Image not found\n" + e);
		}
		EnemyTank.loadEnemyImage(1);

		new SoundBank();
		soundPlayer = new SoundPlayer();
		soundPlayer.load(SoundBank.sounds);

		this.timer.schedule(new TimerTask()
		{
			public void run()
			{
				tick();
			}
		}, TICK, TICK);
	}

	/**
	 * Starts a game: three lives, no score, firepower 1, and the first level.
	 */
	public synchronized void newGame()
	{
		score = 0;
		playerLives = 3;
		firePower = 1;
		this.gameOver = false;
		this.layLevel();
	}

	/**
	 * Lays the map afresh with the player tank at (56, 88) and no enemies; score, lives and
	 * firepower are kept.
	 */
	private void layLevel()
	{
		Level level = new Level();
		tileMap = level.map;
		this.world = new SpriteWorld(level);
		player = new PlayerTank(56, 88, level.getMapWidth(), level.getMapHeight(), 14);
		this.world.insertSorted(player);
		killCount = 0;
		levelTime = 0;
		fireReady = 1;
		baseDestroyed = false;
		this.enemiesSent = 0;
		this.enemyDelay = ENEMY_DELAY;
	}

	/**
	 * One step of the game: the sprites move, enemies come in while the game is shown, and the game
	 * or the level ends when its time comes.
	 */
	public synchronized void tick()
	{
		if ((this.world == null) || this.gameOver)
		{
			return;
		}

		for (int row = 0; row < 13; row++)
		{
			for (int column = 0; column < 15; column++)
			{
				playerZone[row][column] = 0;
				occupancyMap[row][column] = 0;
				bulletTrail[row][column] = 0;
			}
		}

		this.world.updateAll();
		player.firing = this.fireHeld;

		if (baseDestroyed || ((playerLives <= 0) && !this.world.contains(player)))
		{
			MainMidlet.scoreStore.saveHighScore(score);
			this.gameOver = true;
		}
		else if (levelTime >= 970)
		{
			levelTime++;
			if (levelTime >= NEXT_LEVEL_TIME)
			{
				this.layLevel();
			}
		}
		else if (!paused)
		{
			this.sendEnemy();
		}

		this.repaint();
	}

	/**
	 * Brings an enemy in at a top corner, taking turns, when its delay is over, fewer than four are
	 * on the map, fewer than 20 have come, and the corner cell is free. Every fourth has 10 lives
	 * and leaves a pickup.
	 */
	private void sendEnemy()
	{
		if ((--this.enemyDelay > 0) || (this.enemiesSent >= 20) || (this.enemiesSent - killCount >= 4))
		{
			return;
		}

		int column = (this.enemiesSent % 2) * 14;
		if ((playerZone[0][column] == 20) || (occupancyMap[0][column] == 20) || (bulletTrail[0][column] == 20))
		{
			return;
		}

		boolean bonus = (this.enemiesSent % 4) == 3;
		EnemyTank.loadEnemyImage(bonus ? 2 : 1);
		this.world.insertSorted(new EnemyTank(column * 8, 0, 120, 104, 10, 2, bonus ? 10 : 1));
		this.enemiesSent++;
		this.enemyDelay = ENEMY_DELAY;
	}

	/**
	 * Draws one tile of the sheet at (x, y).
	 */
	public static void drawTile(Graphics g, Image sheet, int x, int y, int transform, int tile)
	{
		g.drawRegion(sheet, tile * 8, 0, 8, 8, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void paint(Graphics g)
	{
		g.setClip(0, 0, this.getWidth(), this.getHeight());
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		if (this.world == null)
		{
			return;
		}
		this.world.render(g);

		g.setClip(0, 0, this.getWidth(), this.getHeight());
		g.setColor(0, 0, 0);
		g.drawLine(0, 104, 128, 104);
		g.drawLine(120, 0, 120, 104);
		TextRenderer.setColor(255, 255, 255);
		TextRenderer.drawText(g, "Score " + score, 2, 106, 1, 0);
		TextRenderer.drawText(g, "Lives " + playerLives, 126, 106, 1, 2);
		TextRenderer.drawText(g, "High " + MainMidlet.scoreStore.getHighScore(), 2, 117, 1, 0);

		if (this.gameOver)
		{
			TextRenderer.setColor(255, 0, 0);
			TextRenderer.drawText(g, "Game Over", 60, 46, 2, 1);
		}
	}

	/**
	 * A soft key shows the in-game list; 8, 4, 6, 2 or the navigator turn and move the tank, 5 or
	 * fire shoots.
	 */
	public void keyPressed(int key)
	{
		if ((key == -6) || (key == -7))
		{
			ScreenManager.showScreen(this.midlet.display, this.midlet.optionsList);
			return;
		}

		// The tank takes no orders after the game or while it explodes (frames 8 and 9).
		if (this.gameOver || (player == null) || (player.getFrame() == 8) || (player.getFrame() == 9))
		{
			return;
		}

		int action = this.getGameAction(key);
		if ((key == Canvas.KEY_NUM8) || (action == Canvas.UP))
		{
			this.steer(0, -4, 0, 0);
		}
		else if ((key == Canvas.KEY_NUM6) || (action == Canvas.RIGHT))
		{
			this.steer(4, 0, 2, 1);
		}
		else if ((key == Canvas.KEY_NUM2) || (action == Canvas.DOWN))
		{
			this.steer(0, 4, 4, 2);
		}
		else if ((key == Canvas.KEY_NUM4) || (action == Canvas.LEFT))
		{
			this.steer(-4, 0, 6, 3);
		}
		else if ((key == Canvas.KEY_NUM5) || (action == Canvas.FIRE))
		{
			player.firing = true;
			this.fireHeld = true;
		}
	}

	/**
	 * Letting go of fire stops firing after the next tick; letting go of any other key stops the
	 * tank.
	 */
	public void keyReleased(int key)
	{
		if (player == null)
		{
			return;
		}

		if ((key == Canvas.KEY_NUM5) || (this.getGameAction(key) == Canvas.FIRE))
		{
			this.fireHeld = false;
		}
		else
		{
			player.setVelocity(0, 0);
		}
	}

	private void steer(int velocityX, int velocityY, int frame, int facing)
	{
		player.setVelocity(velocityX, velocityY);
		player.setFrame(frame);
		player.facing = facing;
	}

	protected void showNotify()
	{
		paused = false;
	}

	protected void hideNotify()
	{
		paused = true;
	}
}
