/*
 * Splash canvas that advances one frame per paint while a Timer repaints it. Frames 0 to 3 show
 * the logo and a footer line, and later frames show the background image. On frame 4 it builds the
 * main menu, and from the eighth paint on it cancels the Timer, runs AdManager's registration
 * check and, with ads enabled, starts the menu refresh.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class SplashScreen extends Canvas {
	public StartMidlet midlet;	
	private Image background;
	private Timer timer;	
	private int frame = 0;
	private Font font;	
	private String footerText;
	
	
	public SplashScreen(StartMidlet m) {	

		setFullScreenMode(true);
		this.midlet = m;		
		try{	
			// A failed load is only printed, and background stays null.
			background = Image.createImage("/BACK-GROUND.jpg");		
		}catch (Exception ex) {
			System.out.println("Prob in Welcome Image Load="+ex);
		}		
		timer = new Timer();
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);		
		footerText= "www.gamestudio.example";
		// The first repaint comes after 700 ms, then one every 500 ms.
		timer.schedule(new RepaintTask(this), 700, 500);		
		new ImageLoader();
	}	
	
	public final void paint(Graphics g) {
		
	//	 logo screen		
		g.setFont(font);
		g.setColor(0x00000000);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());		
		if (frame <= 3) {			
			g.drawImage(midlet.logo, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>");
			g.setColor(255, 255, 255);			
			g.drawString(footerText,getWidth() / 2,getHeight()-50,Graphics.TOP | Graphics.HCENTER);			
		}else if(frame > 3) {			
			if(frame == 4) {				
				midlet.menuCanvas.buildMenu();				
			}	
			 
			g.drawImage(background, g.getClipWidth() / 2, g.getClipHeight() / 2, 
					Graphics.HCENTER | Graphics.VCENTER);
		}
		frame++;
		// frame is already incremented at this point, so this first holds on the eighth paint.
		if (midlet.menuCanvas != null && frame > 7) {

			if (timer != null) {

				timer.cancel();
			}

			AdManager.checkRegistration();
			
			if(AdManager.isEnabled()) {
				
				 midlet.menuCanvas.startTimer();	
			
			}		
		}			
	}	
}
