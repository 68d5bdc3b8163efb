/*
 * Keeps one player's state across rounds and games: display name, avatar and checker colour
 * indexes, AI flag, board side, win and round counters, score, and the Checker list. initBalls
 * builds that list as a single row whose length shrinks by one for each game won. Its vertical
 * position depends on the board side and on level. When no checkers remain to place, the player is
 * flagged as having won the game.
 */
package com.evneno.checkersbattler.world;

import android.graphics.Paint;
import android.graphics.Rect;

import at.emini.physics2D.Body;

import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.world.objects.Checker;

import java.util.ArrayList;

public class Player
{
	private byte							typeAvatar;
	private byte							typeBall;
	private boolean							ai;
	private String							name;
	private String							trimmedName;
	private int								startBall;
	private ArrayList<Checker>				balls;
	private int								level;
	private int								roundsTotal;
	private int								gameWin;
	private int								games;
	private int								id;
	private int								countDeleted;

	private int								scores;

	private boolean							first;
	private boolean							winRound;
	private boolean							winGame;

	/**
	 * The first flag selects the board side in initBalls: true places the row at the rect's
	 * bottom, false at its top.
	 */
	public Player(final boolean first, final boolean ai)
	{
		this.setAi(ai);
		this.setFirst(first);
	}

	public void trimmName(final Paint font, final int WIDTH)
	{
		this.setTrimmedName(TextRender.trimTextWidth(this.getName(), WIDTH, font));
	}
	
	/**
	 * The whole row is rebuilt each call, replacing any previous list. collisionID is a local
	 * copy, so the caller's counter does not advance.
	 */
	public void initBalls(final Rect rect, int collisionID)
	{
		int x = rect.left + rect.width() / 2;
		int y = rect.top;
		if(isFirst())
			y = rect.bottom;
		// With 0 games won there are 8 checkers; with 3 wins there are 5. At 8 or more wins the
		// count is zero or negative and the else branch runs.
		setStartBall(8 - getGameWin());
		// The gap is spread from the rect width left after eight checkers at 96% of their image
		// width. For a width of 800 and a checker width of 100: (800 - 96*8) / 8 = 4.
		final int shiftX = (rect.width() - (int)(Resources.gameCheckers[0].getWidth() * 0.96) * 8) / 8;
		balls = new ArrayList<Checker>();

		if(getStartBall() > 0)
		{
			for(int i = 0; i < getStartBall(); i++)
			{
				Checker ball;

				ball = new Checker(this.getTypeBall());

				// Each step along the row is width plus gap. With width 100, gap 4 and 8 checkers,
				// ball 0 sits at centre + 50 - 416 = centre - 366, and each next ball is 104
				// further right.
				ball.setX(x + ball.getWidth() / 2 - getStartBall() * (ball.getWidth() + shiftX) / 2
						+ (ball.getWidth() + shiftX) * i);

				// The top-side row moves down by one checker height per level, and the bottom-side
				// row moves up. With height 100 and level 2, the top row's y is top + 250 and the
				// bottom row's y is bottom - 250.
				if(!isFirst())
					ball.setY(y + ball.getHeight() / 2 + ball.getHeight() * getLevel());
				else
					ball.setY(y + ball.getHeight() / 2 - ball.getHeight() * getLevel() - ball.getHeight());

				final Body body = ball.getBody();
				// Each checker gets its own consecutive collision layer, starting at the value
				// passed in.
				body.addCollisionLayer(collisionID++);

				balls.add(ball);
			}
		}
		else
		{
			// The list stays empty here, because no checkers are left to place.
			this.setWinGame(true);
		}
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(final int level)
	{
		this.level = level;
	}

	public void incLevel()
	{
		this.level++;
	}

	public int getRoundsTotal()
	{
		return roundsTotal;
	}

	public void setRoundsTotal(final int roundsTotal)
	{
		this.roundsTotal = roundsTotal;
	}

	public void incRoundsTotal()
	{
		this.roundsTotal++;
	}

	public int getGameWin()
	{
		return gameWin;
	}

	public void setGameWin(final int gameWin)
	{
		this.gameWin = gameWin;
	}

	public void incGameWins()
	{
		this.gameWin++;
	}

	public int getScores()
	{
		return scores;
	}

	public void setScores(final int scores)
	{
		this.scores = scores;
	}

	public boolean isAi()
	{
		return ai;
	}

	public void setAi(final boolean ai)
	{
		this.ai = ai;
	}

	public int getCountDeleted()
	{
		return countDeleted;
	}

	public void setCountDeleted(final int countDelete)
	{
		this.countDeleted = countDelete;
	}

	public boolean isFirst()
	{
		return first;
	}

	public void setFirst(final boolean first)
	{
		this.first = first;
	}

	public ArrayList<Checker> getBalls()
	{
		return balls;
	}

	public void setBalls(final ArrayList<Checker> balls)
	{
		this.balls = balls;
	}

	public boolean isWinRound()
	{
		return winRound;
	}

	public void setWinRound(final boolean winRound)
	{
		this.winRound = winRound;
	}

	public boolean isWinGame()
	{
		return winGame;
	}

	public void setWinGame(final boolean winGame)
	{
		this.winGame = winGame;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public byte getTypeAvatar()
	{
		return typeAvatar;
	}

	public void setTypeAvatar(int typeAvatar)
	{
		// Out-of-range avatars are clamped to the nearest valid index.
		if (typeAvatar < 0)
			typeAvatar = 0;
		else if (typeAvatar >= Consts.AVATARS.length)
			typeAvatar = Consts.AVATARS.length - 1;
		this.typeAvatar = (byte)typeAvatar;
	}

	public byte getTypeBall()
	{
		return typeBall;
	}

	public void setTypeBall(int typeBall)
	{
		// Unlike avatars, an out-of-range ball type is reset to 0 instead of being clamped.
		if (typeBall < 0 || typeBall >= Consts.GAME_SCREEN_BALLS.length)
			typeBall = 0;
		this.typeBall = (byte)typeBall;
	}

	public int getGames()
	{
		return games;
	}

	public void setGames(final int games)
	{
		this.games = games;
	}

	public int getId()
	{
		return id;
	}

	public void setId(final int id)
	{
		this.id = id;
	}

	public String getTrimmedName()
	{
		// The untrimmed name is used until trimmName or setTrimmedName runs. Once cached, a later
		// setName does not change it.
		if(trimmedName == null)
			trimmedName = name;
		return trimmedName;
	}

	public void setTrimmedName(final String trimmedName)
	{
		this.trimmedName = trimmedName;
	}

	public int getStartBall() {
		return startBall;
	}

	public void setStartBall(int startBall) {
		this.startBall = startBall;
	}
}
