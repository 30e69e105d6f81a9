/*
 * Main menu canvas. buildMenu picks one of four main-menu layouts from AdManager's ready and
 * ad-showing states, and records the choice in hasExtraItem and hasRemoveAds so keyPressed can map
 * the selected index to an action. Choosing Play calls loadSavedGame, which reads the saved level
 * and, through buildSubMenu, swaps in a submenu; while resuming is true, keyPressed routes select
 * keys to the submenu branch instead. New Game with a save goes through a Yes/No alert whose
 * answer commandAction handles, either wiping the save and starting level one or rebuilding the
 * submenu. startTimer schedules a TickTask every 1000 ms and stopTimer cancels it, so at most one
 * refresh Timer exists; onTick repaints and, with ads on, calls AdManager.checkBackground on its
 * interval.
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

/**
 * Also the CommandListener for the delete-confirmation alert built in confirmDelete.
 */
public final class MenuCanvas extends Canvas implements CommandListener{
	
	/**
	 * Null whenever no refresh is scheduled. startTimer creates a Timer only when this is null.
	 */
	private Timer refreshTimer;	
	/**
	 * Draws the item list and holds selectedItem. The item arrays below decide what each index
	 * means.
	 */
	private MenuPanel menu;
	
	/**
	 * Created once in the constructor and reused for every game start, resume and new game.
	 */
	public GameCanvas gameScreen;
	public static Font regularFont;	
	public static Font boldFont;	
	
	public SplashScreen splashScreen;
	
	private HelpScreen infoScreen;	
	private LevelScreen levelScreen;	
	
	/**
	 * True when the main menu has the ad-link item at index 2. That item pushes every later item
	 * down by one.
	 */
	private boolean hasExtraItem;	
	/**
	 * True when the main menu has a Remove Ads item. That item pushes About, Help and Exit down by
	 * one. With both flags true, Exit is index 6; with neither, it is index 4.
	 */
	private boolean hasRemoveAds;
	
	/**
	 * Set by loadSavedGame when the saved level is neither 0 nor 5. It decides whether the submenu
	 * lists Resume, which also shifts the indices of New Game and Back.
	 */
	public boolean resumeAvailable;
	
	/**
	 * Set by sizeChanged. While it is true, keyPressed ignores every key.
	 */
	private boolean smallScreen = false;

	/**
	 * The last list passed to menu.setItems, either a main-menu layout or a submenu layout.
	 */
	private String[] menuItems;
	
	 /**
	  * True while the submenu is in use. keyPressed then reads select keys as Resume, New Game or
	  * Back instead of main-menu items.
	  */
	 public boolean resuming = false;
	 /**
	  * The alert and its two commands are recreated on every confirmDelete call.
	  */
	 private Alert confirmAlert;
	 private Command yesCommand;
	 private Command noCommand;

	 /**
	  * Counts onTick calls since the last AdManager.checkBackground. It is reset only when that
	  * check runs.
	  */
	 private int idleTicks = 0;
	 /**
	  * Static copy of DBHandler.level taken by loadSavedGame. The Resume switch reads this copy.
	  */
	 public static int savedLevel;
	 
	 
	 public final void sizeChanged(int w, int h) {
		 
		 // smallScreen needs both sides to differ from 240 and 320, plus an app id of exactly
		 // "J205". For example, 176x208 sets it, while 240x400 or 360x320 clear it because one
		 // side still matches.
		 if((w != 240) && (h != 320) && AdManager.getAppId().equals("J205")) {
			 smallScreen = true;
		 } else  {
			 smallScreen = false;
		 }
		 	 
		 repaint();	
	}
	 
	public final void hideNotify() {
		 // The phone also hides the menu when it is set current again: the refresh then runs on.
		 if(AdManager.isEnabled() && !isShown()) {
			 // Stops the refresh only when ads are enabled.
			 stopTimer();
		 }
	 }
	 
	 public final void showNotify() {
		 // Restarts the refresh only with ads enabled. startTimer does nothing if a Timer is
		 // already running.
		 if(AdManager.isEnabled()) {
			 startTimer();
		 }
	 }
	 
	 /**
	  * Picks the layout from two AdManager flags: isReady adds the ad URL as item 2, and
	  * isAdShowing adds Remove Ads after it. The enabled and disabled branches build the same four
	  * layouts, of 5, 6, 6 or 7 items. An exception is printed, and the refresh is still started
	  * afterwards.
	  */
	 public final void buildMenu() {
		 
		 try {			 
			 if(AdManager.isEnabled()) {				 
				 if(!AdManager.isReady()) {		
					 
					if(AdManager.isAdShowing()){
						
						// Six items with Remove Ads at index 2 and Exit at index 5.
						hasExtraItem = false;
						hasRemoveAds = true;
						  menuItems = new String[] { "Play", "Gallery", "Remove Ads", "About", "Help", "Exit" };					 
						  
						  this.menu.setItems(" ", this.menuItems, " ", " ");
					}else if(!AdManager.isAdShowing()) {
						
						// The shortest layout: five items with Exit at index 4.
						hasExtraItem = false;	
						hasRemoveAds = false;
						  menuItems = new String[] { "Play", "Gallery", "About", "Help", "Exit" };					 
						  
						  this.menu.setItems(" ", this.menuItems, " ", " ");
					}				 
				 }else if(AdManager.isReady()) {
					 
					 if(AdManager.isAdShowing()) {
						 
						 hasExtraItem = true;
						 hasRemoveAds = true;						 
						 // Index 2 holds the ad URL as the label. Choosing it opens the Free Apps link in
						 // keyPressed.
						 menuItems =  new String[] { "Play", "Gallery",AdManager.getAdUrl(), "Remove Ads", "About", "Help", "Exit" };	
								
						 this.menu.setItems(" ", this.menuItems, " ", " "); 
						 
					 }else if(!AdManager.isAdShowing()) {
						 // Ad link but no Remove Ads, so About moves to index 3 and Exit to index
						 // 5.
						 hasExtraItem = true;
						 hasRemoveAds = false;						 
						 menuItems =   new String[] { "Play", "Gallery",AdManager.getAdUrl(), "About", "Help", "Exit" };							
							 
						 this.menu.setItems(" ", this.menuItems, " ", " ");
					 }					
				 }				 
			 } else if(!AdManager.isEnabled()) {
				 
				 // The same four layouts as the enabled branch. keyPressed's disabled-ads branch
				 // maps them to the same indices.
				 if(!AdManager.isReady()) {
					 if(AdManager.isAdShowing()){
							
							hasExtraItem = false;
							hasRemoveAds = true;
							  menuItems = new String[] { "Play", "Gallery", "Remove Ads", "About", "Help", "Exit" };					 
							  
							  this.menu.setItems(" ", this.menuItems, " ", " ");
						}else if(!AdManager.isAdShowing()) {
							
							hasExtraItem = false;	
							hasRemoveAds = false;
							  menuItems = new String[] { "Play", "Gallery", "About", "Help", "Exit" };					 
							  
							  this.menu.setItems(" ", this.menuItems, " ", " ");
						}	
				 }else if(AdManager.isReady()) {
					 
					 if(AdManager.isAdShowing()) {
						 
						 hasExtraItem = true;
						 hasRemoveAds = true;						 
						 menuItems =  new String[] { "Play", "Gallery",AdManager.getAdUrl(), "Remove Ads", "About", "Help", "Exit" };							 					 
						 this.menu.setItems(" ", this.menuItems, " ", " "); 
						 
					 }else if(!AdManager.isAdShowing()) {
						 hasExtraItem = true;
						 hasRemoveAds = false;						 
						 menuItems =  new String[] { "Play", "Gallery",AdManager.getAdUrl(), "About", "Help", "Exit" };							 
						 this.menu.setItems(" ", this.menuItems, " ", " ");
					 }					
				 }				 
			 } 			 
		 }catch (Exception e){
			 // Whatever items MenuPanel last received stay on screen, and the refresh below still
			 // starts.
			 e.printStackTrace();
			 System.out.println("..............Error in CreateMenu....................");
		 }	
		 
		 // Reached after the catch as well, so returning to the main menu through buildMenu
		 // restarts a refresh that keyPressed stopped.
		 startTimer();	
	 }
	 
	 
	/**
	 * splashScreen.midlet must already be set, because the GameCanvas is built from it here. The
	 * fonts are static and are assigned on every construction. HelpScreen and LevelScreen both
	 * receive this canvas.
	 */
	public MenuCanvas(SplashScreen m) {			
		this.splashScreen = m;	
		menu = new MenuPanel();		
		gameScreen = new GameCanvas(this.splashScreen.midlet);	
		
		// Set before any sizing, so getWidth and getHeight in paint and sizeChanged cover the
		// whole display.
		setFullScreenMode(true);
		int sw = getWidth();
		int sh = getHeight();	
		
		regularFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);		
		boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);		
		
		infoScreen = new HelpScreen(this);
		levelScreen = new LevelScreen(this);		
	}	
	
	protected final void paint(Graphics g) {
		
		// Wide screens with app id "J205", in any letter case, get only a notice. Every other case
		// draws the menu and, with ads on, the banners over it.
		if(getWidth() > 260 && AdManager.getAppId().equalsIgnoreCase("J205")) {		
	
		    g.setColor(0x000000);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());

			g.setColor(0xffffff);
			g.setFont(boldFont);

			// The box is four bold-line heights tall and centred vertically. With a 12-pixel font
			// and a height of 320, it spans y 136 to 184, and the two text lines start at 148 and
			// 160, each centred by its own string width.
			g.fillRoundRect(0, (getHeight() / 2)- ((boldFont.getHeight()) << 1), this.getWidth(), boldFont.getHeight() << 2, 10, 10);
			g.setColor(0x00000000);
			g.drawString("Not supported in this mode", (getWidth() / 2) - (boldFont.stringWidth("Not supported in this mode") / 2), (getHeight() / 2) - (boldFont.getHeight()), Graphics.TOP | Graphics.LEFT);
			g.drawString("Please turn into Normal mode", (getWidth() / 2) - (boldFont.stringWidth("Please turn into Normal mode") / 2), getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		
		}
	
		else {		
				

			menu.paintMenu(g);

			// Resets the clip to the full canvas after paintMenu, so the banners are not cut by
			// any clip it left on g.
			g.setClip(0, 0, getWidth(), getHeight());
		if(AdManager.isEnabled()) {
                        // The bounds are set again on every paint, so they follow size changes.
                        AdManager.setAdBounds(getWidth(), getHeight(), 3, getHeight() - 3);
			// Banners taller than 30 pixels are shrunk to 30 at their current width. For example,
			// a 50-pixel top banner becomes 30 high, while one of 30 or less is left alone.
			if(AdManager.getTopHeight() > 30) AdManager.resizeTop(AdManager.getTopWidth(), 30);
			if(AdManager.getBottomHeight() > 30) AdManager.resizeBottom(AdManager.getBottomWidth(), 30);
            
			// paint
            AdManager.paintTop(g);
            AdManager.paintBottom(g); 
		}	
	  }		
	}
	
	/*
	 * load Game
	 */
	
	private void loadSavedGame() {
		// resuming is set first so the next select press goes to the submenu branch. A save of 5
		// sets returnToMenu, and any save other than 0 or 5 offers Resume. For example, a save of
		// 3 gives Resume, New Game, Back, while 0 or 5 gives only New Game, Back.
		resuming = true;				
		splashScreen.midlet.dbHandler.readLevel();		
		savedLevel = DBHandler.level;
		
		if(savedLevel == 5){
			gameScreen.levelCompleteScreen.returnToMenu = true;
		}else {
			gameScreen.levelCompleteScreen.returnToMenu = false;
		}		
		if((savedLevel != 5) && (savedLevel !=0)){
			resumeAvailable = true;
		}else {
			resumeAvailable = false;			
		}

		buildSubMenu();
	}
	

	/**
	 * With Resume, New Game is index 1 and Back is 2; without it, New Game is 0 and Back is 1,
	 * matching the two submenu branches of keyPressed. Only the no-resume branch starts the
	 * refresh here.
	 */
	final void buildSubMenu( ) {

		System.out.println("DBHandler.LEVEL in create submenu"+DBHandler.level);
 

		if(resumeAvailable) {
			System.out.println("isResume"+resumeAvailable);

			System.out.println("....................Create Sub Menu get Called .......................");			
			menuItems = new String[] { "Resume", "New Game", "Back" };
			this.menu.setItems(" ", this.menuItems, " ", " ");
		}
		else{

			System.out.println("....................Create Sub Menu get Called .......................");

			menuItems = new String[] { "New Game", "Back" };
			this.menu.setItems(" ", this.menuItems, " ", " ");
			startTimer();
		}
	}
	
	private void showHelp() {		
		// Resets the static TextPage position so help opens at its first page and line, whatever
		// was read before.
		TextPage.pageIndex = 0;
		TextPage.lineIndex = 0;		
		if(AdManager.isEnabled()) AdManager.setTopVisible(true);
		infoScreen.loadHelp(HelpText.text);
		splashScreen.midlet.show(infoScreen);
	}
	
	/*
	 * showLevelSelect
	 */
	private void showLevelSelect(){
		// The save is read again here, because the starting index below depends on
		// DBHandler.level.
		if(AdManager.isEnabled()) AdManager.setTopVisible(true);
		splashScreen.midlet.dbHandler.readLevel();
		// currentIndex is 0 (the lock image) only when no level is saved.
		if(DBHandler.level == 0) {
			 levelScreen.currentIndex = 0;
			}
		else {
			levelScreen.currentIndex = 1;
		}
		
		System.out.println("level no from rms is (resume data) = "+DBHandler.level);
		splashScreen.midlet.display.setCurrent(levelScreen);	
	}
	
	
	/**
	 * Builds a fresh Yes/No alert on each call, with this canvas as its listener, so the answer
	 * reaches commandAction.
	 */
	private void confirmDelete() {

		yesCommand = new Command("Yes", Command.OK, 1);
		noCommand = new Command("No", Command.BACK, 2);
		confirmAlert = new Alert("Information", "Game History will be deleted Do You want to continue!", null, AlertType.CONFIRMATION);
		// FOREVER keeps the alert up until a command is chosen, so it never dismisses itself.
		confirmAlert.setTimeout(Alert.FOREVER);
		confirmAlert.addCommand(yesCommand);
		System.out.println("22222222222222222222222");		
		confirmAlert.addCommand(noCommand);		
		System.out.println("?????????????????????????????????????????????????");
		confirmAlert.setCommandListener(this);
		splashScreen.midlet.display.setCurrent(confirmAlert);		
	}
	
	/**
	 * Commands are matched by label text, so any command titled Yes or No on a screen that uses
	 * this listener takes these paths. Yes clears the save to level 0 and starts level one. No
	 * rebuilds the submenu, listing Resume only when returnToMenu is false.
	 */
	public final void commandAction(Command c, Displayable d) {
		
		if(c.getLabel().equals("Yes")) {

			// Level 0 is the value that loadSavedGame and both New Game checks treat as no save.
			splashScreen.midlet.dbHandler.writeLevel(0);
			System.out.println("all level stored are deleted");
			gameScreen.levelOne = true;		
			gameScreen.startGame();				

			splashScreen.midlet.display.setCurrent(gameScreen);	
			
		} else if(c.getLabel().equals("No")) {
			
			// resuming stays true on both paths, so the next select press is still handled as a
			// submenu choice.
			if(gameScreen.levelCompleteScreen.returnToMenu){
				splashScreen.midlet.menuCanvas.resumeAvailable = false;
				splashScreen.midlet.menuCanvas.resuming = true;
				splashScreen.midlet.menuCanvas.buildSubMenu();
				splashScreen.midlet.display.setCurrent(this);
			}else {
				// Set before buildSubMenu, so the rebuilt list shows Resume, New Game and Back.
				splashScreen.midlet.menuCanvas.resumeAvailable = true;
				splashScreen.midlet.menuCanvas.buildSubMenu();
				splashScreen.midlet.menuCanvas.resuming = true;				
				splashScreen.midlet.display.setCurrent(splashScreen.midlet.menuCanvas);
			}			

		} else {
			System.out.println("Not  matched with case");

		}	
	}
	
	
	
	/**
	 * Only the three select codes run an action, and every key, select keys included, then reaches
	 * menu.handleKey and a repaint. While resuming is false, hasExtraItem and hasRemoveAds choose
	 * one of four index maps. While it is true, resumeAvailable chooses between the two submenu
	 * maps.
	 */
	public final void keyPressed(int keyCode) {

		// Returns before handleKey as well, so on a small screen the selection cannot move.
		if(smallScreen) return;

		if(keyCode == -5 || keyCode == -6 || keyCode == KEY_NUM5) {
			
			// OK key or middle

			int index = menu.selectedItem;
			
			MenuCanvas me = this;
			
			// if any Advertisement is enabeled
			if(AdManager.isEnabled()) {

				System.out.println("........................Check there...........................");
                // With ads enabled, a select press also clicks a loaded banner, and the menu
                // action below still runs. The bottom banner is tried only when there is no top ad
                // at all; a top ad that has not loaded yet blocks it.
                if (AdManager.hasTopAd()) {
                	
                   	if (AdManager.isTopLoaded()) {
                   		System.out.println("----------TOP ADD HIT----------");
                        AdManager.clickTopAd();
                	
                	}
                }else if (AdManager.hasBottomAd()) {
                    if (AdManager.isBottomLoaded()) {
                    	System.out.println("----------BOTTOM ADD HIT----------");
                    	AdManager.clickBottomAd();
                    }
                }			
			}
					
			
					System.out.println(".........................start ok key pressed   index............................="+index);


				// Main-menu dispatch. Exit is index 4 with neither extra item, 5 with one and 6
				// with both. Index 2 means About, Remove Ads or the ad link, depending on the
				// layout.
				if(!me.resuming) {

					if(AdManager.isEnabled()) {
							if(hasExtraItem == false) {
								// Six-item layout: Play, Gallery, Remove Ads, About, Help, Exit.
								if(hasRemoveAds == true) {
									System.out.println("...................Ok Keyy Pressed  1..........");										

									if (me.menu.selectedItem == 0) {
										me.loadSavedGame();

									}  else if (me.menu.selectedItem == 1) {
										
										me.showLevelSelect();
										
									} else if(me.menu.selectedItem == 2){  // Add Remove											
										 StartMidlet.removeAds(); 
									}
									else if (me.menu.selectedItem == 3) { // About												
										me.splashScreen.midlet.showAbout(); 

									}else if (me.menu.selectedItem == 4) { // Help												
										me.showHelp();										

									}else if (me.menu.selectedItem == 5) { // GO Add

										// Whichever branch shows it, the exit dialog comes from
										// AdManager.exitDialog.
										if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
										else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());									
									}																					
								}else if(hasRemoveAds == false) {

									// Five-item layout, with nothing between Gallery and About.
									System.out.println("...................Ok Keyy Pressed  2..........");

									if (me.menu.selectedItem == 0) {
										me.loadSavedGame();
										
									} else if(me.menu.selectedItem == 1){
										me.showLevelSelect();
	
									}else if (me.menu.selectedItem == 2) { // About												
										me.splashScreen.midlet.showAbout(); 

									}else if (me.menu.selectedItem == 3) { // Help												
										me.showHelp();
										

									}else if (me.menu.selectedItem == 4) { // GO Add

										if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
										else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());																	

									}											
								}	
							}else if(hasExtraItem == true) {										

									// Seven-item layout: ad link at 2, Remove Ads at 3, Exit at 6.
									if(hasRemoveAds == true) {

										System.out.println("...................Ok Keyy Pressed  3..........");

										if (me.menu.selectedItem == 0) { // the Game
											me.loadSavedGame();																					

										}  else if (me.menu.selectedItem == 1) {
                                            me.showLevelSelect();

										} else if (me.menu.selectedItem == 2) {																										

											// Index 2 is the item that buildMenu labels with the
											// ad URL.
											AdManager.openFreeApps();
										}
										else if (me.menu.selectedItem == 3) {																												
											
											StartMidlet.removeAds(); 
										}
										else if (me.menu.selectedItem == 4) { // About												
											me.splashScreen.midlet.showAbout(); 

										}else if(me.menu.selectedItem == 5) {// Help												
											me.showHelp();

										}else if (me.menu.selectedItem == 6) { // GO Add

											if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
											else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());
										}																					
									}else if(hasRemoveAds == false) {

										// Six-item layout with the ad link but no Remove Ads.
										System.out.println("...................Ok Keyy Pressed  4..........");																		

										if (me.menu.selectedItem == 0) { // the Game												
											me.loadSavedGame();
										}
                                        else if (me.menu.selectedItem == 1) {
                                        me.showLevelSelect();
                                        } 
										else if (me.menu.selectedItem == 2) {

											AdManager.openFreeApps();																			
										}
										else if (me.menu.selectedItem == 3)																			
											me.splashScreen.midlet.showAbout(); // about												
										else if (me.menu.selectedItem == 4)	
											me.showHelp();	// help										
										else if (me.menu.selectedItem == 5) { // GO Add

											if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
											else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());
										}																								
									}														
							} 

						}else if(AdManager.isEnabled() != true) {
							// Same layouts and indices as the enabled branch, except that Remove
							// Ads calls the midlet's removeAds instead of the static
							// StartMidlet.removeAds.
							if(hasExtraItem == false) {

								if(hasRemoveAds == true) {

									System.out.println("...................Ok Keyy Pressed  5..........");

									System.out.println("selectedItem  "+me.menu.selectedItem);										

									if (me.menu.selectedItem == 0) { // the Game
										me.loadSavedGame();
										
									}
                                    else if (me.menu.selectedItem == 1) {
                                    me.showLevelSelect();
                                    }
									else if (me.menu.selectedItem == 2) {
										me.splashScreen.midlet.removeAds();
									}
									else if (me.menu.selectedItem == 3){ // About												
										me.splashScreen.midlet.showAbout(); 

									}else if (me.menu.selectedItem == 4){ // Help												
										me.showHelp();
										

									}else if (me.menu.selectedItem == 5) { // GO Add

										if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
										else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());
										
									}																					
								}else if(hasRemoveAds == false) {

									System.out.println("...................Ok Keyy Pressed  6..........");

									if (me.menu.selectedItem == 0) {
										me.loadSavedGame();
									}
                                    else if (me.menu.selectedItem == 1) {
                                    me.showLevelSelect();
                                    }
									else if (me.menu.selectedItem == 2) { // About												
										me.splashScreen.midlet.showAbout(); 

									}else if (me.menu.selectedItem == 3){ // Help												
										me.showHelp();
										

									}else if (me.menu.selectedItem == 4){ // GO Add

										if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
										else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());
										
									}											
								}	
							}else if(hasExtraItem == true) {										

								if(hasRemoveAds == true) {

									System.out.println("...................Ok Keyy Pressed  7..........");

									if (me.menu.selectedItem == 0){ // the Game
										me.loadSavedGame();																			

									}
                                    else if (me.menu.selectedItem == 1) {                                   
                                    me.showLevelSelect();                                  
                                    }
                                    else if (me.menu.selectedItem == 2) {																										

										AdManager.openFreeApps();
									}
									else if (me.menu.selectedItem == 3){																														
										me.splashScreen.midlet.removeAds();
									}
									else if (me.menu.selectedItem == 4){ // About												
										me.splashScreen.midlet.showAbout(); 

									}else if(me.menu.selectedItem == 5){// Help												
										me.showHelp();
										

									}else if (me.menu.selectedItem == 6){ // GO Add

										if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
										else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());
										
									}																					
								}else if(hasRemoveAds == false) {

									System.out.println("...................Ok Keyy Pressed  8..........");																		

									if (me.menu.selectedItem == 0){ // the Game												
										me.loadSavedGame();
									}
                                    else if (me.menu.selectedItem == 1) {
                                    me.showLevelSelect();
                                    }
                                    else if (me.menu.selectedItem == 2) {

										AdManager.openFreeApps();																			
									}
									else if (me.menu.selectedItem == 3) {																			
                                   me.splashScreen.midlet.showAbout(); 													
                                    }
									else if (me.menu.selectedItem == 4) {																			
                                    me.showHelp(); 
                                    }
									else if (me.menu.selectedItem == 5) { // GO Add

										if(AdManager.isEnabled()) AdManager.show(AdManager.exitDialog());
										else me.splashScreen.midlet.display.setCurrent(AdManager.exitDialog());				
									}																								
								}														
						    } 	
					   }

					// Runs after every main-menu action, including those that open another screen.
					if(AdManager.isEnabled()) AdManager.setTopVisible(true);

				}
				else if(me.resumeAvailable){

                        // Resume starts the level after the save: a save of n from 1 to 4 sets the
                        // flag for level n+1 and clears the others, and 5 wraps to levelOne. For
                        // example, a save of 2 sets levelThree. Each case also clears gameStarted.
                        if (me.menu.selectedItem == 0) {

                                me.resuming = false;						
                                if(AdManager.isEnabled()) AdManager.setTopVisible(true);	  
                                // The switch below reads savedLevel from loadSavedGame, not this
                                // new read.
                                me.splashScreen.midlet.dbHandler.readLevel();								

                                        System.out.println("777777777Click On Resume888888888888");

                                        if(savedLevel != 0) {

                                            switch (savedLevel) {
                                            case 1:
                                                System.out.println("case 1 -----in----------");
                                                me.gameScreen.levelOne = false;    
                                                me.gameScreen.levelTwo = true;
                                                me.gameScreen.levelThree = false;
                                                me.gameScreen.levelFour = false;
                                                me.gameScreen.levelFive = false;
                                                me.gameScreen.gameStarted = false;										
                                                System.out.println("ddddddddddddddddddddddddddddddddd");

                                                break;

                                            case 2:			
                                                System.out.println("case 2 -----in----------");
                                                me.gameScreen.levelOne = false;    
                                                me.gameScreen.levelTwo = false;
                                                me.gameScreen.levelThree = true;
                                                me.gameScreen.levelFour = false;
                                                me.gameScreen.levelFive = false;
                                                me.gameScreen.gameStarted = false;
                                                break;

                                            case 3:			
                                                System.out.println("case 3 -----in----------");
                                                me.gameScreen.levelOne = false;    
                                                me.gameScreen.levelTwo = false;
                                                me.gameScreen.levelThree = false;
                                                me.gameScreen.levelFour = true;
                                                me.gameScreen.levelFive = false;
                                                me.gameScreen.gameStarted = false;									    
                                                break;

                                            case 4:			
                                                System.out.println("case 4 -----in----------");
                                                me.gameScreen.levelOne = false;    
                                                me.gameScreen.levelTwo = false;
                                                me.gameScreen.levelThree = false;
                                                me.gameScreen.levelFour = false;
                                                me.gameScreen.levelFive = true;
                                                System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^6");
                                                me.gameScreen.gameStarted = false;
                                                break;

                                            case 5:			
                                                System.out.println("case 5-----in----------");
                                                me.gameScreen.levelOne = true;    
                                                me.gameScreen.levelTwo = false;
                                                me.gameScreen.levelThree = false;
                                                me.gameScreen.levelFour = false;
                                                me.gameScreen.levelFive = false;
                                                me.gameScreen.gameStarted = false;
                                                break;
                                            };
                                        }else {
                                            //it's begin of the game
                                            GameCanvas.currentLevel = 0;
                                            // With a save of 0, no level flag is changed here, so
                                            // startGame runs with whatever flags the game screen
                                            // already holds.
                                            me.resumeAvailable = false;								
                                        }

                                        // Runs for every save value, 0 included.
                                        me.gameScreen.startGame(); 
                                        me.splashScreen.midlet.display.setCurrent(me.gameScreen);                                          

                        }
                        else if (me.menu.selectedItem == 1) {  // new Game	

                                // With a save, New Game goes through the confirmation alert; with
                                // DBHandler.level at 0, this branch does nothing else.
                                me.resuming = false;

                                if(DBHandler.level != 0) me.confirmDelete();

                        }else if(menu.selectedItem == 2) {// Back	

                                // Back calls gameScreen.stopTimer and gameScreen.startGame, then
                                // rebuilds the main menu, and that rebuild restarts the menu
                                // refresh.
                                me.gameScreen.stopTimer();
                                me.resuming = false;

                                me.gameScreen.startGame(); 
                                me.splashScreen.midlet.menuCanvas.buildMenu();												
                                me.splashScreen.midlet.display.setCurrent(me.splashScreen.midlet.menuCanvas);					
                                ;

                        }									                                            				     
                }else{

                                if (me.menu.selectedItem == 0) { // new GAme

									me.resuming = false;

									// With a save, deletion must be confirmed first. Without one,
									// the same steps as commandAction's Yes run here directly.
									if(DBHandler.level != 0 ) me.confirmDelete();			
									else {											
										me.splashScreen.midlet.dbHandler.writeLevel(0);
										System.out.println("all level stored are deleted");
										me.gameScreen.levelOne = true;		
										me.gameScreen.startGame();				

										me.splashScreen.midlet.display.setCurrent(me.gameScreen);												
									}
									
                                }else if(me.menu.selectedItem == 1) {// Back	

                                        // Stopped before buildMenu, so startTimer builds a fresh
                                        // Timer instead of keeping the old one.
                                        me.stopTimer();
                                        me.resuming = false;

                                        me.gameScreen.startGame(); 
                                        me.splashScreen.midlet.menuCanvas.buildMenu();												
                                        me.splashScreen.midlet.display.setCurrent(me.splashScreen.midlet.menuCanvas);					
                                }					
                }					

                // Also runs after submenu actions and after select presses that matched no index.
                if(AdManager.isEnabled()) AdManager.setTopVisible(true);	        

                // Stops the menu refresh after an OK action that has left the menu. It restarts
                // through showNotify or buildMenu. With ads on, hideNotify stops it once the menu
                // is hidden.
                if(!AdManager.isEnabled() || !me.isShown()) me.stopTimer();
		}
			                 
		// Receives every key after any action above, select keys included.
		menu.handleKey(keyCode);
		repaint();	
	}	

	
	public final void onTick() {
		// With ads enabled, the background check runs every getInterval() calls. For example, an
		// interval of 30 runs it on calls 30, 60 and 90. While ads are off, the counter grows
		// without a reset.
		idleTicks++;

		if(AdManager.isEnabled() && idleTicks >= AdManager.getInterval()) {

			AdManager.checkBackground(false);

			idleTicks = 0;
		}

		repaint();
		// Makes the pending repaint finish before onTick returns.
		serviceRepaints();
	}
	
	public final void startTimer() {

		// Does nothing while a Timer exists, so repeated calls from buildMenu, showNotify and the
		// splash screen keep a single refresh. A new TickTask bound to this canvas runs at once
		// and then every 1000 ms.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			TickTask refreshTask = new TickTask(this);
			refreshTimer.schedule(refreshTask, 0, 1000);

		}
	}
	
	
	private void stopTimer() {

		if (refreshTimer != null) {
			// The field is nulled after cancel because a cancelled java.util.Timer cannot accept
			// new tasks; startTimer then builds a new one.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}		
}
