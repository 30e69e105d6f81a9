/*
 * Shows the screen after a level is cleared: the game background, soft-key labels and, once
 * levelFinished is set, a box naming the cleared level or the whole game. paint picks the labels
 * on each call, and keyPressed and pointerReleased act on whichever labels the last paint chose.
 * They either move on through advanceLevel, restart after a confirmation alert, or return to the
 * menu. A timer started in showNotify runs a CounterTask for this screen every 500 ms and is
 * stopped on leaving. tick repaints and periodically asks AdManager to refresh ads.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class LevelCompleteScreen extends Canvas implements CommandListener {

    private GameCanvas gameModel;
    private String leftLabel = "";
    private String rightLabel = "";
    private Timer timer;
    /**
     * paint resets this to 1 and sets levelFinished whenever it reaches a multiple of 10; nothing
     * in this class increments it.
     */
    int blinkCounter = 1;
    private Font font;
    /**
     * Until this is true, the congratulations box stays hidden and keyPressed ignores every key.
     */
    public boolean levelFinished;
    /**
     * topNext and bottomNext hold the up key's toggle state, and topPending and bottomPending hold
     * the down key's. Each pair starts with its top flag set.
     */
    private boolean topNext;
    private boolean bottomNext;
    private boolean leftPressed;
    private boolean rightPressed;
    private boolean bottomPending;
    private boolean topPending;
    /**
     * Set when the player leaves the final level through Menu; nothing here clears it.
     */
    public boolean returnToMenu;
    private Alert confirmAlert;
    private Command yesCommand;
    private Command noCommand;
    /**
     * Counts ticks since the last ad refresh and is compared with AdManager.getInterval in tick.
     */
    private int adCounter;
    private int pointerX;
    private int pointerY;
    private String title;
    private String clearedPrefix;
    private String gameText;

    private String levelName ;
    public LevelCompleteScreen(GameCanvas model) {
        topNext = true;
        bottomNext = false;
        bottomPending = false;
        topPending = true;
        adCounter = 0;
        this.gameModel =model;
        font = Font.getFont(Font.FACE_MONOSPACE,  Font.STYLE_BOLD, Font.SIZE_SMALL);
        setFullScreenMode(true);
       
    }
   
    protected final void paint(Graphics pLgraphics) {
        // Wide screens on this device model only get a notice instead of the screen
        if (getWidth() > 260 && AdManager.getAppId().equalsIgnoreCase("J205")) {
            pLgraphics.setColor(0);
            pLgraphics.fillRect(0, 0, getWidth(), getHeight());
            pLgraphics.setColor(255, 255, 255);
            pLgraphics.setFont(MenuCanvas.boldFont);
            pLgraphics.fillRoundRect(0, getHeight() / 2 - (MenuCanvas.boldFont.getHeight() << 1), getWidth(), MenuCanvas.boldFont.getHeight() << 2, 10, 10);
            pLgraphics.setColor(0);

            int pPositionY;
            int pPositionX;
            String pText = "Not supported in this mode";
            pPositionX = getWidth() / 2 - MenuCanvas.boldFont.stringWidth(pText) / 2;
            pPositionY = getHeight() / 2 - MenuCanvas.boldFont.getHeight();
            pLgraphics.drawString(pText, pPositionX, pPositionY, Graphics.LEFT | Graphics.TOP);
            pText = "Please turn into Normal mode";
            pPositionX = getWidth() / 2 - MenuCanvas.boldFont.stringWidth(pText) / 2;
            pPositionY = getHeight() / 2;
            pLgraphics.drawString(pText, pPositionX, pPositionY, Graphics.LEFT | Graphics.TOP);
            return;
        }
        pLgraphics.setFont(font);
        // Re-read on every paint, so the named level follows the model's current status text.
        levelName = gameModel.statusText;
        System.out.println("count=>>>>>>>" + blinkCounter);
        System.out.println("isLvlFinsh==" + levelFinished);
        pLgraphics.setColor(255, 105, 180);
        pLgraphics.fillRect(0, 0, getWidth(), getHeight());
        // The final level, with the fifth level flag set and levelNumber 5, switches the labels to
        // Play Again and Menu and names the whole game. Every other case offers Next Level and
        // Back.
        if(gameModel.levelFive && gameModel.levelNumber == 5){
            leftLabel = "Play Again";
            rightLabel = "Menu";
            title = "Congratulations!!!";
            clearedPrefix = "You have cleared ";
            gameText = "the game";
        }else{
            leftLabel = "Next Level";
            rightLabel = "Back";
            title = "Congratulations!!!";
            clearedPrefix = "You have cleared ";
            gameText = levelName ;
        }
        pLgraphics.setColor(255, 255, 255);
        pLgraphics.setClip(0, 0, getWidth(), getHeight());
        pLgraphics.drawImage(gameModel.background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        pLgraphics.drawString(leftLabel, 0, getHeight() - font.getHeight(), 0);
        pLgraphics.drawString(rightLabel, getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        // Once the counter reaches a multiple of 10, the box stays shown, since within this class
        // only the Next Level key clears levelFinished.
        if (blinkCounter % 10 == 0) {
            blinkCounter = 1;
            levelFinished =true;
        }
        if(levelFinished){
        	 pLgraphics.setFont(font);
             // setColor(255) is pure blue. The box is padded by half a font height on each side:
             // with a 13 pixel font, h / 2 is 6, so the box is 12 pixels wider than the title. It
             // is 4 heights tall and starts 2 heights above the centre.
             pLgraphics.setColor(255);
             pLgraphics.fillRoundRect(
                 getWidth() / 2 - font.stringWidth(title) / 2 - font.getHeight() / 2,
                 getHeight() / 2 - 2 * font.getHeight(),
                 font.stringWidth(title) + 2 * font.getHeight() / 2,
                 4 * font.getHeight(),
                 15, 15);
             pLgraphics.setColor(255, 255, 255);
             // The three lines start 1.5 heights above the centre, half a height above it, and
             // half a height below it, each centred by its own string width.
             pLgraphics.drawString(title, getWidth() / 2 - font.stringWidth(title) / 2, getHeight() / 2 - 2 * font.getHeight() + font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
             pLgraphics.drawString(clearedPrefix, getWidth() / 2 - font.stringWidth(clearedPrefix) / 2, getHeight() / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
             pLgraphics.drawString(gameText, getWidth() / 2 - font.stringWidth(gameText) / 2, getHeight() / 2 + font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        if (AdManager.isEnabled()) {
            pLgraphics.setClip(0, 0, getWidth(), getHeight());
            // The ad y offset is half a font height plus 10 above the bottom, so a 16 pixel font
            // on 320 pixels gives 302. Both ads are capped at 30 pixels.
            AdManager.setAdBounds(getWidth(), getHeight(), 3, getHeight() - MenuCanvas.regularFont.getHeight() / 2 - 10);
            if (AdManager.getTopHeight() > 30) {
                AdManager.resizeTop(AdManager.getTopWidth(), 30);
            }
            if (AdManager.getBottomHeight() > 30) {
                AdManager.resizeBottom(AdManager.getBottomWidth(), 30);
            }
            AdManager.paintTop(pLgraphics);
            AdManager.paintBottom(pLgraphics);
        } else {
            // Without ads, the hint image is centred horizontally and vertically within the
            // model's top margin. For example, margin 60 and image height 20 give y = 20.
            pLgraphics.drawImage(gameModel.hintImage, getWidth() / 2 - gameModel.hintImage.getWidth() / 2, gameModel.topMargin / 2 - gameModel.hintImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    // Moves on to the next of the five levels, wrapping back to the first after the last
    private void advanceLevel() {
        // Each branch leaves exactly one flag set: level four moves to five, and level five wraps
        // to one with levelNumber reset to 0.
        if (gameModel.levelOne) {
            gameModel.levelOne = false;
            gameModel.levelTwo = true;
            gameModel.levelThree =  false;
            gameModel.levelFour =  false;
            gameModel.levelFive =  false;
        } else if (gameModel.levelTwo) {
            gameModel.levelOne = false;
            gameModel.levelTwo = false;
            gameModel.levelThree =  true;
            gameModel.levelFour =  false;
            gameModel.levelFive =  false;
        } else if (gameModel.levelThree) {
            gameModel.levelOne = false;
            gameModel.levelTwo = false;
            gameModel.levelThree =false;
            gameModel.levelFour = true;
            gameModel.levelFive =false;
        } else if (gameModel.levelFour) {
        	gameModel.levelOne = false;
        	gameModel.levelTwo = false;
        	gameModel.levelThree =false;
        	gameModel.levelFour =false;
        	gameModel.levelFive =true;
        } else if (gameModel.levelFive) {
        	gameModel.levelOne = true;
        	gameModel.levelTwo = false;
        	gameModel.levelThree =false;
        	gameModel.levelFour =false;
        	gameModel.levelFive =false;
        	gameModel.levelNumber =0;
        }
        // startGame resets the board and play state and builds the new level; only then is the
        // game shown.
        gameModel.startGame();
        gameModel.midlet.display.setCurrent(gameModel);
    }

    protected final void keyPressed(int key) {
        if (levelFinished) {
            // The same key means Next Level or Play Again, depending on which labels the last
            // paint chose.
            if (key == -6) {
                if (leftLabel.equals("Next Level")) {
                    // Cleared before advancing, so the next time this screen is shown it hides the
                    // box and ignores keys until the counter condition is met again.
                    levelFinished = false;
                    advanceLevel();
                } else if (leftLabel.equals("Play Again")) {
                    showConfirmDialog();
                }
            } else if (key == -7) {
                if (rightLabel.equals("Back")) {
                    // The timer is stopped before leaving, so tick no longer repaints this screen.
                    // Back leaves the model's level flags untouched.
                    stopTimer();
                    gameModel.midlet.menuCanvas.buildMenu();
                    gameModel.midlet.display.setCurrent(gameModel.midlet.menuCanvas);
                } else if (rightLabel.equals("Menu")) {
                    // Menu clears the fifth level flag and restarts the game before the menu is
                    // rebuilt.
                    returnToMenu = true;
                    gameModel.levelFive = false;
                    stopTimer();
                    gameModel.startGame();
                    gameModel.midlet.menuCanvas.buildMenu();
                    gameModel.midlet.display.setCurrent(gameModel.midlet.menuCanvas);
                }
            } else if (key == -1 || key == KEY_NUM2) {
                if (AdManager.isEnabled()) {
                    // Up toggles between top and bottom ads: topNext and bottomNext are never both
                    // set.
                    if (topNext) {
                        AdManager.setTopVisible(true);
                        AdManager.setBottomVisible(false);
                        topNext = false;
                        bottomNext = true;
                    } else if (bottomNext) {
                        topNext = true;
                        bottomNext = false;
                        AdManager.setTopVisible(false);
                        AdManager.setBottomVisible(true);
                    }
                }
            } else if (key == -2 || key == KEY_NUM8) {
                System.out.println(">>>>>>>>>>>>>adsdown>>>>>>>>......");

                if (AdManager.isEnabled()) {
                    // Down alternates bottom then top, but switches only when the ad it would show
                    // is loaded; otherwise the state stays as it is.
                    if (topPending) {
                        if (AdManager.isBottomLoaded()) {
                            AdManager.setBottomVisible(true);
                            AdManager.setTopVisible(false);
                            topPending = false;
                            bottomPending = true;
                        }
                    } else if (bottomPending && AdManager.isTopLoaded()) {
                        AdManager.setBottomVisible(false);
                        AdManager.setTopVisible(true);
                        topPending = true;
                        bottomPending = false;
                    }
                }
            } else if (key == -5 || key == KEY_NUM5) {
                if (AdManager.isEnabled()) {
                	System.out.println("........................Check there...........................");

                    // One ad is clicked per press. When hasTopAd is true, the bottom ad is not
                    // tried, even if the top one is not loaded.
                    if (AdManager.hasTopAd()) {
                        if (AdManager.isTopLoaded()) {
                            System.out.println("----------TOP ADD HIT----------");

                            AdManager.clickTopAd();
                        }
                    } else if (AdManager.hasBottomAd()) {
                        if (AdManager.isBottomLoaded()) {
                            System.out.println("----------BOTTOM ADD HIT----------");

                            AdManager.clickBottomAd();
                        }
                    }
                }
            }
            repaint();
        }
    }
    private void showConfirmDialog() {
        // New commands and a new alert are built on each call. The alert has no timeout, so it
        // stays until Yes or No is chosen.
        yesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.BACK, 2);
        confirmAlert = new Alert("Information",
                "Game History will be deleted Do You want to continue!", null,
                AlertType.CONFIRMATION);
        confirmAlert.setTimeout(Alert.FOREVER);
        confirmAlert.addCommand(yesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandListener(this);
        gameModel.midlet.display.setCurrent(confirmAlert);
    }
    public final void commandAction(Command c, Displayable d) {
          // Commands are matched by label text, so the labels must stay Yes and No as created in
          // showConfirmDialog.
          if (c.getLabel().equals("Yes")) {
        	  // Setting the fifth level flag makes advanceLevel wrap to level one with levelNumber
        	  // 0, after the stored level is written as 0.
        	  gameModel.levelFive =true ;
        	  gameModel.midlet.dbHandler.writeLevel(0);
      	  System.out.println("all level stored are deleted");
              advanceLevel();
          } else if (c.getLabel().equals("No")) {
              // The timer is cancelled and this screen is shown again; showNotify then finds no
              // timer and starts a fresh one.
              stopTimer();
              gameModel.midlet.display.setCurrent(this);
          } else {
              System.out.println("Not  matched with case");
          }
    }
    public final void tick() {
    	// The count grows on every tick but triggers a refresh only when ads are on. With an
    	// interval of 20, the refresh runs on every 20th tick and the count restarts at 0.
    	adCounter++;
    	if(AdManager.isEnabled()) {
    		System.out.println("@@@@@@@@@@@@adsCount==="+adCounter);
    		if (adCounter >= AdManager.getInterval()) {    
    			AdManager.checkBackground(false);
    			adCounter = 0;
    		}
    	}
        repaint();
    }
    protected final void showNotify() {
        // Only one timer runs; hideNotify cancels it once another screen is shown, and the next
        // showNotify starts a fresh one.
        if (timer == null) {
            timer = new Timer();
            // The first run comes after 10 ms, then one every 500 ms.
            timer.schedule(new CounterTask(this), 10L, 500L);
        }
    }
    protected final void hideNotify() {
        // The phone hides the current screen when it is set current again: the timer then runs on.
        if (!isShown()) {
            stopTimer();
        }
    }
    private void stopTimer() {
        // Nulling the field lets showNotify create a new Timer, since a cancelled Timer cannot
        // take new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    protected final void pointerPressed(int pXVal,int pYVal) {
        pointerX = pXVal;
        pointerY = pYVal;
        // The left zone runs from x 0 to the left label's width, within the bottom 40 pixels. The
        // right zone starts 10 pixels before the right label, so with width 240 and a 30 pixel
        // label it covers x 201 to 239. Presses count whether or not levelFinished is set.
        if ((pointerX > 0) && (pointerX < font.stringWidth(leftLabel))
          && (pointerY < getHeight() && pointerY > getHeight() - 40)) {
            leftPressed = true;
            repaint();
        } else if ((pointerX > getWidth() - font.stringWidth(rightLabel) - 10) && (pointerX < getWidth())
           && (pointerY < getHeight() && pointerY > getHeight() - 40)) {
            rightPressed = true;
            repaint();
        }
    }

    protected final void pointerReleased(int x,int y) {
        System.out.println("xx  =" + pointerX + "   yy=" + pointerY);
        System.out.println("islsk =" + leftPressed + "  isrsk= " + rightPressed);
        // The action happens on release, driven by the flags the matching press set.
        if (leftPressed) {
            if (leftLabel.equals("Play Again")) {
                showConfirmDialog();
            }else if (leftLabel.equals("Next Level")) {
                advanceLevel();
                repaint();
            }
        } else if (rightPressed) {
            if (rightLabel.equals("Menu")) {
                returnToMenu = true;
                gameModel.levelFive = false;
                gameModel.startGame();
            }
            stopTimer();
            gameModel.midlet.menuCanvas.buildMenu();
            gameModel.midlet.display.setCurrent(gameModel.midlet.menuCanvas);
        }
        // Both flags are cleared after every release, so each tap needs its own press inside a
        // zone.
        leftPressed = false;
        rightPressed = false;
    }

	
}
