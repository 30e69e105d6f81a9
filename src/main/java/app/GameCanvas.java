/*
 * Runs a digit-reaction game on a grid of covering tiles drawn over a level picture. A timer calls
 * onTimer, which draws a new digit from 0 to 9 and repaints; paint picks a random still-covered
 * cell, draws the digit there, and checkAnswer judges the next number key against it. A right
 * answer uncovers that cell, a wrong one re-covers the oldest uncovered cell, and a right answer
 * to a digit drawn in red re-covers several instead. grid, pendingCells, doneCells and emptyCount
 * hold the board state together and must change together; once emptyCount reaches the level's
 * share of cells, paint stores the level and shows the level-complete screen.
 */
package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AdManager;

/**
 * The level flags are tested in order from one to five by startGame, paint, getThreshold and
 * restoreCells, and the first true one wins, so if several are set the lowest level applies.
 */
public final class GameCanvas extends Canvas implements CommandListener {
	StartMidlet midlet;
	Image background;
	private TiledLayer tiles;
	private Random random;
	private int randomValue;
	private Image tileImage;
	private int screenWidth;
	private int screenHeight;
	private int tileWidth;
	private int tileHeight;
	private int rows;
	private int cols;
	private Font font;
	private Timer timer;
	private String input = "";
	private boolean answered = false;
	private int cursorX;
	private int cursorY;
	/**
	 * Board state indexed by row, then column. 1 is the covering tile and 0 is an uncovered cell,
	 * which TiledLayer leaves empty so the background shows through.
	 */
	private int[][] grid;

	private boolean awaitingAnswer = false;

	private int originX;
	private int originY;
	
	/**
	 * Cell numbers that are still covered; a number n stands for row n / cols and column n % cols.
	 * doneCells holds uncovered numbers in the order they were opened, so its index 0 is the
	 * oldest.
	 */
	private Vector pendingCells ;
	private Vector doneCells;
	/**
	 * chosenIndex indexes pendingCells and chosenValue is the cell number found there; paint
	 * derives chosenRow and chosenCol from it, and checkAnswer acts on this last choice.
	 */
	private int chosenIndex;
	private int chosenValue;
	private int chosenRow;
	private int chosenCol;

	/**
	 * Tick period in tenths of a second: startTimer schedules every 100 * tickInterval ms, so 14
	 * gives 1400 ms on level one and 8 gives 800 ms on level five.
	 */
	private int tickInterval ;
	private Alert infoAlert;
	private Command okCommand;
	private Command backCommand;
	private Command yesCommand;
	private Command noCommand;

	/**
	 * Count of uncovered cells; it rises and falls alongside the moves between pendingCells and
	 * doneCells, and paint compares it to requiredCount.
	 */
	private int emptyCount;
	/**
	 * Percentage of all cells that must be uncovered; paint overwrites it for each level with 60,
	 * 70, 80, 90 or 100.
	 */
	private int cutoffPercent = 1;
	public   static int currentLevel;
	public boolean levelOne = true;
	public boolean levelTwo = false;
	public boolean levelThree = false;
	public boolean levelFour = false;
	public boolean levelFive = false;
	public String statusText = "";
	LevelCompleteScreen levelCompleteScreen ;
	private int levelIndex=0;
	private  Font smallFont;

	private Image frameImage;
	public Image hintImage ;
	private boolean levelDone = false;
	private boolean highlight;

	private boolean specialCell;
	
	private String alertText;
	private boolean menuShown = false;
	/**
	 * True while play runs: the digit is placed and keys are judged only then, and the soft label
	 * then reads Pause. The key -6 toggles it.
	 */
	private boolean paused = true;
	private String pauseLabel;
	private String levelLabel = "" ;
	private int adCounter = 0;

	private int rowTemp;
	private int colTemp;
	private int requiredCount;
	public int levelNumber;
	private Alert alert;
	
	/**
	 * Toggle state for the two ad-switching keys: topNext and bottomNext choose which banner -1
	 * shows next, topPending and bottomPending which one -2 shows next, and each pair flips only
	 * when a switch happens.
	 */
	private boolean topNext = true ;
	private boolean bottomNext = false ;
	private boolean bottomPending = false;
	private boolean topPending = true ;
	
	/**
	 * Height in pixels of the band above the grid. The grid gets the screen height minus two of
	 * these, the tile layer is placed this far down, and the hint image is centred in it.
	 */
	int topMargin=40;
	/**
	 * Set by startGame when a level flag is on and cleared by the first paint after it, so the
	 * level's information alert shows once per start.
	 */
	boolean gameStarted=false;

	public GameCanvas(StartMidlet app) {
		setFullScreenMode(true);
		midlet = app;
		// The level-complete screen is built before startGame, because paint hands control to it
		// when the level is done.
		levelCompleteScreen = new LevelCompleteScreen(this);// shown after a level is completed
		// go to that canvas
		tickInterval = 14;
		startGame();
	}

	/**
	 * Re-initialises a level from the current flags: sets its number, image index and tick speed,
	 * loads images, sizes the grid, resets emptyCount and rebuilds both cell lists. The Yes
	 * command calls it again to restart the board.
	 */
	public void startGame() {
		if(levelOne)
		{  currentLevel=1; 
		levelIndex = 0;
		tickInterval = 14;
		 gameStarted=true;
		}
		else if(levelTwo)
		{ currentLevel=2;
		levelIndex =1;
		tickInterval = 12;
		 gameStarted=true;
		}
		else if(levelThree)
		{ currentLevel=3;
		levelIndex = 2;
		tickInterval = 10;
		 gameStarted=true;
		}
		else if(levelFour)
		{  currentLevel=4; 
		levelIndex=3;
		tickInterval = 9;
		 gameStarted=true;
		}
		else if(levelFive)
		{   currentLevel=5;
		levelIndex =4;
		tickInterval = 8;
		 gameStarted=true;
		}

		try {
			tileImage = Image.createImage("/1.png");
			// The level picture is chosen by levelIndex, which is one less than currentLevel.
			background = Image.createImage("/image/" + levelIndex + ".jpg");
			frameImage = Image.createImage("/frame.png");
			hintImage = Image.createImage("/fast_check_text.png");
		} catch (IOException e) {
			System.out.println("**********Image Can not load********");
			e.printStackTrace();
		}

		emptyCount = 0;
		tileWidth = tileImage.getWidth();
		tileHeight = tileImage.getHeight();

		// Grid size comes from these fixed dimensions rather than getWidth and getHeight, while
		// most drawing in paint uses the canvas size.
		screenWidth = 240;
		screenHeight = 320;
		
		// Worked example: with a 40 by 40 tile, rows = (320 - 80) / 40 = 6 and cols = 240 / 40 =
		// 6, giving 36 cells; integer division drops any partial tile.
		rows = (screenHeight - 2*topMargin) / tileHeight;
		
		cols = screenWidth / tileWidth;

		tiles = new TiledLayer(cols, rows, tileImage, tileWidth, tileHeight);

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		okCommand = new Command("Ok", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 2);
		yesCommand = new Command("Yes", Command.OK, 3);
		noCommand = new Command("No", Command.BACK, 4);

			// Centres one digit inside a tile, and with a monospace font any digit has the same
			// width. This call also creates the Random that onTimer reuses, so it has to run
			// before the timer's first tick.
			originX = tileWidth / 2 - font.stringWidth(String.valueOf(nextRandom(10))) / 2;
			originY = tileHeight / 2 - font.getHeight() / 2;

		cursorX = originX;
		cursorY = originY;

		System.out.println(" width =" + screenWidth + "\theight =" + screenHeight);
		System.out.println("tile w =" + tileWidth + "\ttile  h =" + tileHeight);
		System.out.println("Max Row =" + rows + "\tMax Col =" + cols);
		// Both lists must exist before any paint, because paint picks the next cell from
		// pendingCells.
		fillIndexList();
		initGrid();
	}

	/**
	 * Puts every cell number from 0 to rows*cols - 1 into pendingCells and starts doneCells empty;
	 * the console print breaks the line after every sixth number.
	 */
	private void fillIndexList() {
		pendingCells = new Vector();
		doneCells = new Vector();
		for(int i = 0; i < rows*cols; i++) {
			pendingCells.addElement(new Integer(i));
			System.out.print(pendingCells.elementAt(i) + "\t");
			if(i == 5|| i == 11 ||i ==17 ||i==23 ||i ==29) {
				System.out.println();
			}
		}
	}

	/**
	 * Every call re-arms awaitingAnswer, including the calls from startGame and paint. After a
	 * correct answer clears it, the next repaint lets a key be judged again.
	 */
	private int nextRandom(int limit) {
		awaitingAnswer = true;
		random = new Random();
		return random.nextInt(limit);
	}

	

	/**
	 * Allocates a fresh grid with every cell covered and pushes it into the tile layer.
	 */
	private void initGrid() {

		grid = new int[rows][cols];
		// Cover every cell with tile 1
		for(int row = 0; row < rows; row++) {
			for(int col = 0; col < cols; col++) {
				grid[row][col] = 1;
			}
		}
		for(int b = 0; b < rows; b++) {
			for(int n = 0; n < cols; n++) {
				tiles.setCell(n, b, grid[b][n]);
			}
		}
	} 

	/**
	 * Copies the whole grid into the tile layer before drawing. This is how cells re-covered by
	 * checkAnswer and restoreCells reappear, since those methods change only grid.
	 */
	private void paintCells(Graphics g) {

		// Copy the grid into the tiled layer before painting
		for(int b = 0; b < rows; b++) {
			for(int n = 0; n < cols; n++) {
				tiles.setCell(n, b, grid[b][n]);
			}
		}
		tiles.paint(g);

	} 

	//====================================
	// @See javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	// @param g Graphics context to paint to
	//====================================
	protected void paint(Graphics g) {

		// When the canvas is wider than 260 pixels and AdManager reports the app id J205, only
		// this message is drawn and the rest of paint, including the level-complete check, does
		// not run.
		if(getWidth() > 260 && AdManager.getAppId().equalsIgnoreCase("J205")) {
			
					g.setColor(0x0);
					g.fillRect(0, 0, getWidth(), getHeight());
					g.setColor(255, 255, 255);
					g.setFont(MenuCanvas.boldFont);
					g.fillRoundRect(0, getHeight()/2-(MenuCanvas.boldFont.getHeight()<<1), getWidth(), MenuCanvas.boldFont.getHeight()<<2, 10, 10);
					g.setColor(0x0);
					g.drawString("Not supported in this mode", getWidth()/2-(MenuCanvas.boldFont.stringWidth("Not supported in this mode")/2), getHeight()/2-(MenuCanvas.boldFont.getHeight()), Graphics.TOP|Graphics.LEFT);
					g.drawString("Please turn into Normal mode", getWidth()/2-(MenuCanvas.boldFont.stringWidth("Please turn into Normal mode")/2), getHeight()/2, Graphics.TOP|Graphics.LEFT);
			return;
		}

		// The label names the action the -6 key would take, so while play runs it reads Pause.
		if(paused) {
			pauseLabel = "Pause";
		} else {
			pauseLabel = "Resume";
		}
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		System.out.println("************************GameCanvas***************************");
		System.out.println("Levcount from mainmnu ==" + MenuCanvas.savedLevel);

		System.out.println("islevel 1==" + levelOne);
		System.out.println("islevel 2==" + levelTwo);
		System.out.println("islevel 3==" + levelThree);
		System.out.println("islevel 4==" + levelFour);
		System.out.println("islevel 5==" + levelFive);
		System.out.println("isGameStart==" + gameStarted);
		System.out.println("GameOver==" + midlet.menuCanvas.gameScreen.levelCompleteScreen.returnToMenu);
		g.setFont(font);
		g.setColor(0xFF, 0x69, 0xB4);
		int totalCell = rows*cols;
		// Level settings are chosen here rather than in startGame, so the cutoff follows the flags
		// on every repaint.
		if(levelOne) {
		   	levelNumber = 1;
			cutoffPercent = 60;
			statusText = "first level";
			levelLabel = "Level 1";
		}else if(levelTwo) {
			levelNumber = 2;
			statusText = "second level";
			levelLabel = "Level 2";
			cutoffPercent = 70;

		} else if(levelThree) {
			levelNumber = 3;
			statusText = "third level";
			levelLabel = "Level 3";
			cutoffPercent = 80;
		}else if(levelFour) {
			levelNumber = 4;
			statusText = "fourth level";
			levelLabel = "Level 4";
			cutoffPercent = 90;
		}else if(levelFive) {
			levelNumber = 5;
			statusText = "fifth level";
			levelLabel = "Level 5";
			cutoffPercent = 100;
		}
		
		// Integer division rounds down: 60 percent of 36 cells is 2160 / 100 = 21.
		requiredCount = ((cutoffPercent*totalCell)/100);
		if(emptyCount >= requiredCount) {
			levelDone = true;
		} else {
			levelDone = false;
		}
		if(!levelDone) {

			g.setFont(font);
			g.setColor(0xFF, 0x69, 0xB4);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.drawImage(background, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			// The first paint after startGame stops the timer and shows the goal in an alert. Its
			// Ok command restarts the timer and sets paused; its Back command returns to the menu.
			if(gameStarted) {
				stopTimer();				
				midlet.dbHandler.readLevel();
				// DBHandler.level is static and is refreshed by readLevel just before; a stored
				// value of 4 switches to the open-everything message.
				if(DBHandler.level == 4)
				alertText = "You are required to open all the blocks to complete the game !";
				else
				alertText = "You are required to open "+ requiredCount + " blocks to go to the next level !";
				
				infoAlert = new Alert("Information", alertText, null, AlertType.CONFIRMATION);
				infoAlert.addCommand(okCommand);
				infoAlert.addCommand(backCommand);
				
				infoAlert.setCommandListener(this);
				midlet.display.setCurrent(infoAlert);
				gameStarted = false;
			}

			// The layer sits below the top band, which is why the digit is drawn at cursorY +
			// topMargin.
			tiles.setPosition(0, topMargin);
			// Special cells can only appear once at least getThreshold() cells are open. That is 5
			// on levels one to three, 7 on level four and 9 on level five. Below that the digit is
			// drawn white and is not special.
			specialCell = false;
			if(emptyCount >= getThreshold()) {
				// The digit turns red only when limit, a fresh draw from 0 to 9, equals
				// randomValue minus an odd number from 1 to 9. For example, randomValue 7 with
				// limit 4 matches (7 - 3), but limit 5 does not. The inner test also needs
				// doneCells to hold at least the threshold, so restoreCells has cells to take
				// back.
				int limit = nextRandom(10);
					
				if( emptyCount>=getThreshold() && doneCells.size()>= getThreshold())
					{
						 if((limit == (randomValue-1)) ||
						 (limit == (randomValue-3)) ||
						 (limit == (randomValue-5)) ||
						 (limit == (randomValue-7)) ||
						 (limit == (randomValue-9))) {	
							 highlight = true;
							 specialCell = true;
						 }  
					}
				else { highlight = false; }
				
				

				// highlight is cleared once used, so the red colour lasts for this paint only,
				// while specialCell carries the state on to checkAnswer.
				if(highlight) {
					g.setColor(255, 0, 0);
					highlight = false;
				} else
					g.setColor(255, 255, 255);
			} else {
				g.setColor(255, 255, 255);
			}

			paintCells(g);

			if(paused) {
				System.out.println("\nlevel cutof percent " + cutoffPercent + "  no of cells  " + requiredCount);
				
				 // Picks a covered cell at random and turns its number into tile coordinates. With
				 // 6 columns, cell 14 gives row 2 and column 2, so cursorX = 2 * tileWidth +
				 // originX. With no covered cell left, the timer stops.
				 if(pendingCells.size()!=0){
					chosenIndex =  nextRandom(pendingCells.size());
					
						chosenValue  = Integer.parseInt(pendingCells.elementAt(chosenIndex).toString());
						chosenRow = chosenValue/cols;
						chosenCol = chosenValue % cols;
						cursorX = (chosenCol*tileWidth ) + originX;
						cursorY = (chosenRow*tileHeight ) + originY;
						System.out.println(">>>>>>>>>>level " + currentLevel + "  running>>>>>>>>>>");
				}	
				else {					
					stopTimer();
				}
			

				System.out.println("\nEmpty Cells= " + emptyCount );
				System.out.println("redOffsetValue==" + getThreshold());
				System.out.println("\nCounter =" + tickInterval + "\n");
				System.out.println("level image =" + (levelIndex+1));
				System.out.println("level saved "+ currentLevel);
				// After a right answer this paint draws nothing at the old spot and clears
				// answered, so the next paint shows a digit again.
				if(answered) {
					answered = false;
					g.drawString("", cursorX, cursorY,0);
				} else if(!answered) {
					g.drawString(String.valueOf(randomValue), cursorX, cursorY + topMargin,0);
				}
				System.out.println("\n--------------------------------------------------");
			}
			 
			g.setFont(smallFont);
			g.setColor(0x0);
			g.setClip(0, 0, getWidth(), getHeight());
			g.drawImage(frameImage,0,0,0); 
			g.drawString(levelLabel, getWidth()/2 - (smallFont.stringWidth(levelLabel)/2), getHeight()-smallFont.getHeight(), 0);
			// The pause label appears only after the alert's Ok has set menuShown.
			if(menuShown)
				g.drawString(pauseLabel,0, getHeight() , Graphics.LEFT | Graphics.BOTTOM);
			// Back is drawn in the bottom-right corner, the same area that pointerPressed treats
			// as a tap on it.
			g.drawString("Back",getWidth(),getHeight(),Graphics.RIGHT|Graphics.BOTTOM);
		} else {
			// Level complete: the timer stops, the complete screen's fields are reset before it is
			// shown, and currentLevel is written to storage.
			menuShown = false;
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			stopTimer();			
			levelCompleteScreen.levelFinished = false;
			levelCompleteScreen.blinkCounter = 1;
			System.out.println(">>>>>>>>>>>>>>>level before saved ==" + currentLevel + "  saved");
			System.out.println("Levcount from gamecanvas ==" + MenuCanvas.savedLevel);						
						midlet.dbHandler.writeLevel(currentLevel);
			midlet.display.setCurrent(levelCompleteScreen);
		}
		// With ads on, each banner is capped at 30 pixels high before it is painted; otherwise the
		// hint image is centred in the top band.
		if(AdManager.isEnabled()) {
			g.setClip(0, 0, getWidth(), getHeight());
			AdManager.setAdBounds(getWidth(), getHeight(), 3, getHeight() - (midlet.logo.getHeight() / 2) - 10);
			if(AdManager.getTopHeight() > 30) {
				AdManager.resizeTop(AdManager.getTopWidth(),30);
			}

			if(AdManager.getBottomHeight() > 30) {
			   AdManager.resizeBottom(AdManager.getBottomWidth(),30);
			}

			AdManager.paintTop(g);
			AdManager.paintBottom(g);
		} else {
			g.drawImage(hintImage, this.getWidth()/2 - (hintImage.getWidth()/2), topMargin / 2 - (hintImage.getHeight()/2), Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Number of uncovered cells, and of doneCells entries, needed before a red digit can appear;
	 * it is 0 when no level flag is set.
	 */
	private int getThreshold() {
		int threshold = 0;
		if(levelOne || levelTwo || levelThree ) {
			threshold = 5;
		}
				
		else if(levelFour) {
			threshold = 7;
		}else if(levelFive) {
			threshold = 9;
		}
		return threshold;
	}

	//====================================
	// Called on every timer tick
	//====================================
	public final void onTimer() {
		// Counts ticks; with ads on, every AdManager.getInterval() ticks it calls checkBackground
		// and restarts the count.
		adCounter++;

		if(AdManager.isEnabled()) {
			System.out.println("@@@@@@@@@@@@adsCount===" + adCounter );
			if((adCounter) >= AdManager.getInterval()) {
				AdManager.checkBackground(false);
				adCounter = 0;
			}
		}
		// A fresh digit is drawn each tick, and it is the answer checkAnswer compares against. It
		// leaves awaitingAnswer alone: only paint, once it has picked the digit's cell, re-arms it.
		randomValue = random.nextInt(10);
		repaint();
	}

	/**
	 * Re-covers cells after a right answer to a red digit. Each pass moves the doneCells entry at
	 * the current index back to pendingCells, sets its grid cell to 1 and lowers emptyCount; level
	 * one stops after index 0, and each later level allows one more index, up to 4. Each removal
	 * shifts the later entries down, so on level three with done cells a, b, c, d, e it takes a,
	 * then c, then e, and stops once the index reaches the shrunken size.
	 */
	private void restoreCells() {

		for(int rstIndex = 0; rstIndex < doneCells.size(); rstIndex++) {

			if(rstIndex <= 0 && levelOne) {
				int currVal = Integer.parseInt(doneCells.elementAt(rstIndex).toString());

				pendingCells.addElement(doneCells.elementAt(rstIndex));
				doneCells.removeElementAt(rstIndex);
				rowTemp = currVal/cols;
				colTemp = currVal % cols;
				grid[rowTemp][colTemp] = 1;
				emptyCount--;

			} else if(rstIndex < 2 && levelTwo) {
				int currVal = Integer.parseInt(doneCells.elementAt(rstIndex).toString());

				pendingCells.addElement(doneCells.elementAt(rstIndex));
				doneCells.removeElementAt(rstIndex);
				rowTemp = currVal/cols;
				colTemp = currVal % cols;
				grid[rowTemp][colTemp] = 1;
				emptyCount--;
			} else if(rstIndex < 3 && levelThree) {
				int currVal = Integer.parseInt(doneCells.elementAt(rstIndex).toString());

				pendingCells.addElement(doneCells.elementAt(rstIndex));
				doneCells.removeElementAt(rstIndex);
				rowTemp = currVal/cols;
				colTemp = currVal % cols;
				grid[rowTemp][colTemp] = 1;
				emptyCount--;
			} else if(rstIndex < 4 && levelFour ) {
				int currVal = Integer.parseInt(doneCells.elementAt(rstIndex).toString());

				pendingCells.addElement(doneCells.elementAt(rstIndex));
				doneCells.removeElementAt(rstIndex);
				rowTemp = currVal/cols;
				colTemp = currVal % cols;
				grid[rowTemp][colTemp] = 1;
				emptyCount--;
			} else if(rstIndex < 5 && levelFive ) {
				int currVal = Integer.parseInt(doneCells.elementAt(rstIndex).toString());

				pendingCells.addElement(doneCells.elementAt(rstIndex));
				doneCells.removeElementAt(rstIndex);
				rowTemp = currVal/cols;
				colTemp = currVal % cols;
				grid[rowTemp][colTemp] = 1;
				emptyCount--;
			} else
				break;
		}


	}

	/**
	 * Asks before leaving for the menu; the alert stays until Yes or No is chosen, and
	 * commandAction handles both.
	 */
	private void confirmMainMenu() {

		alert = new Alert("Information", "Do you really want to go Main Menu !", null, AlertType.CONFIRMATION);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(yesCommand);
		alert.addCommand(noCommand);
		alert.setCommandListener(this);
		midlet.display.setCurrent(alert);

	}

	/**
	 * Judges input against randomValue only while play runs and a digit is armed. A right answer
	 * to a normal digit uncovers the chosen cell and moves it to doneCells; a right answer to a
	 * red digit uncovers nothing and calls restoreCells instead. Either way awaitingAnswer drops,
	 * so further presses wait for the next paint.
	 */
	private void checkAnswer() {
		if(paused && awaitingAnswer) {
			if(input.equals("" + randomValue)) {
				answered = true;
				if(!specialCell && answered) {
					tiles.setCell(chosenCol, chosenRow, 0);
					grid[chosenRow][chosenCol] = 0;
					emptyCount++;
				}

				// chosenIndex was set by the last paint, so the entry moved here is the cell just
				// uncovered.
				if(pendingCells.size() > 0 && answered && !specialCell) {
					doneCells.addElement(pendingCells.elementAt(chosenIndex));
					pendingCells.removeElementAt(chosenIndex);
				}
				if(specialCell && answered) {
					specialCell = false;
					restoreCells();
				}
				awaitingAnswer = false;
			} else {
				// A wrong key re-covers the oldest uncovered cell. awaitingAnswer stays set, so
				// each further wrong press re-covers one more.
				answered = false;
				if(doneCells.size() > 0) {
					int currVal;
					currVal = Integer.parseInt(doneCells.elementAt(0).toString());
					System.out.println(currVal + " ");
					pendingCells.addElement(doneCells.elementAt(0));
					doneCells.removeElementAt(0);
					rowTemp = currVal/cols;
					colTemp = currVal % cols;
					grid[rowTemp][colTemp] = 1;
					emptyCount--;
				}
			}

		}
	}


	//====================================
	// @see javax.microedition.lcdui.Canvas#keyPressed(int)
	// @param keyCode key code of the pressed key
	//====================================
	protected void keyPressed(int keyCode) {

		// Number keys set input and go through checkAnswer; -7 and a tap on Back both open the
		// menu confirmation.
		switch(keyCode) {
			case -7:
				confirmMainMenu();
				break;
			case KEY_NUM0:
				input = Integer.toString(0);
				checkAnswer();
				break;
			case KEY_NUM1:
				input = Integer.toString(1);
				checkAnswer();
				break;
			case KEY_NUM2:
				input = Integer.toString(2);
				checkAnswer();
				break;
			case KEY_NUM3:
				input = Integer.toString(3);
				checkAnswer();
				break;
			case KEY_NUM4:
				input = Integer.toString(4);
				checkAnswer();
				break;
			case KEY_NUM5:
				input = Integer.toString(5);
				checkAnswer();
				break;
			case KEY_NUM6:
				input = Integer.toString(6);
				checkAnswer();
				break;
			case KEY_NUM7:
				input = Integer.toString(7);
				checkAnswer();
				break;
			case KEY_NUM8:
				input = Integer.toString(8);
				checkAnswer();
				break;
			case KEY_NUM9:
				input = Integer.toString(9);
				checkAnswer();
				break;
			case -6:
				System.out.println("left softkey is pressed");
				if(paused) {
					paused = false;
				} else {
					paused = true;
				}
				repaint();
				break;

			case -5:
				// Opens the top ad when one exists and is loaded; the bottom ad is tried only when
				// no top ad exists. After a click the method returns at once.
				if(AdManager.isEnabled()) {
					System.out.println("........................Check there...........................");
					if(AdManager.hasTopAd()) {
						if(AdManager.isTopLoaded()) {
							System.out.println("----------TOP ADD HIT----------");
							AdManager.clickTopAd();
							return;
						}
					}else if(AdManager.hasBottomAd()) {
						if(AdManager.isBottomLoaded()) {
							System.out.println("----------BOTTOM ADD HIT----------");
							AdManager.clickBottomAd();
							return;
						}
					}

				}
				break;
			case -1:
				// Alternates which ad banner is visible on each press while ads are on.
				if(AdManager.isEnabled()) {
					if(topNext) {
						AdManager.setTopVisible(true);
						AdManager.setBottomVisible(false);
						topNext=false;
						bottomNext = true; 
					} else if(bottomNext){
						topNext = true;
						bottomNext = !bottomNext;
						AdManager.setTopVisible(false);
						AdManager.setBottomVisible(true);
					}
				}
				System.out.println(">>>>>>>>>>>saragma>>>>>>>>>>");
				break;
			case -2:
				// Swaps to the other banner only when that banner is loaded; otherwise nothing
				// changes.
				if(AdManager.isEnabled()) {
					if(topPending) {
						if(AdManager.isBottomLoaded()) {
							AdManager.setBottomVisible(true);
							AdManager.setTopVisible(false);
							topPending =false;
							bottomPending =true;
						}
					}else if(bottomPending){
						if(AdManager.isTopLoaded()) {
							AdManager.setBottomVisible(false);
							AdManager.setTopVisible(true);
							topPending =true;
							bottomPending =false;
						}
					}
				}
				break;
			default:
				break;
		}
	}

	//====================================
	// @see javax.microedition.lcdui.Canvas#showNotify()
	//====================================
	protected void showNotify() {
		startTimer();
	}

	//====================================
	// @see javax.microedition.lcdui.Canvas#hideNotify()
	//====================================
	protected void hideNotify() {
		System.out.println("hide notify called");
		// Leaving the canvas after the alert's Ok clears paused, so on return no digit is placed
		// until -6 is pressed. The timer always stops here.
		if(menuShown && paused){
		paused = false;
		}
		stopTimer();
	}

	/**
	 * Start the screen animation timer
	 */
	final void startTimer() {
		// Only one timer runs at a time. The period is taken from tickInterval when the timer is
		// created, so a changed tickInterval takes effect only after stopTimer and then
		// startTimer.
		if(timer == null) {
			timer = new Timer();
			timer.schedule(new GameTickTask(this), 0, 100 * tickInterval);
		}
	}

	/**
	 * Stop the screen animation timer
	 */
	final void stopTimer() {
		// A cancelled Timer cannot schedule again, so it is dropped here and startTimer builds a
		// new one.
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	//====================================
	// @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command,
	// javax.microedition.lcdui.Displayable)
	// @param c Command to act upon
	// @param d Display that holds the command
	//====================================
	public void commandAction(Command c, Displayable d) {
		// Commands are told apart by their labels, so Ok and Back from the information alert and
		// Yes and No from the confirmation must keep these exact labels.
		System.out.println("DBHandler.LEVEL==" + DBHandler.level);
		if(c.getLabel().equals("Ok")) {
			midlet.display.setCurrent(this);
			startTimer();
			menuShown = true;
			paused = true;
		} else if(c.getLabel().equals("Back")) {
			// Back leaves play paused and makes the menu's resume entry available only when a
			// saved level other than 0 exists.
			menuShown = false;
			paused = false;
			
			midlet.dbHandler.readLevel();
			MenuCanvas.savedLevel = DBHandler.level;
					System.out.println("DBHandler.LEVEL==" + DBHandler.level);
			if(DBHandler.level == 0) {
			System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
		midlet.menuCanvas.resumeAvailable = false;
				midlet.menuCanvas.resuming = true;
				midlet.menuCanvas.buildSubMenu();
				midlet.display.setCurrent(midlet.menuCanvas);
			}else{
				midlet.menuCanvas.resumeAvailable = true;
				midlet.menuCanvas.buildSubMenu();
				midlet.menuCanvas.resuming = true;
				midlet.display.setCurrent(midlet.menuCanvas);
			}
		} else if(c.getLabel().equals("Yes")) {
			// Yes rebuilds the current level through startGame, so returning to it later starts it
			// fresh.
			System.out.println("--------------Go to menu canvas-----------------------");
			stopTimer();
			startGame();
			midlet.menuCanvas.buildMenu();
			midlet.display.setCurrent(midlet.menuCanvas);
		} else if(c.getLabel().equals("No")) {
			// No returns to the board and restarts the timer if it had been stopped.
			startTimer();
			midlet.display.setCurrent(this);
		}

	}

	protected void pointerPressed(int x, int y) {
		// Hit area: from the Back label's width plus 10 pixels in from the right edge, within the
		// bottom 40 pixels.
		if(x > (this.getWidth() - smallFont.stringWidth("Back") - 10) && x < this.getWidth() && y < this.getHeight() && y > this.getHeight() - 40) {
			confirmMainMenu();
		}
	}

	protected void pointerReleased(int x, int y) {

	}

}
