/*
 * Draws an exit-confirmation dialog: a rounded box centred vertically, holding the app title, the
 * prompt and a row of buttons. The buttons are Ok and Cancel, plus a third labelled with
 * AdManager.getAdUrl() when AdManager is ready. setCommands must run before paint or any input,
 * because options is null until it does. paint computes the layout fields that the pointer
 * handlers read, so hit tests use the geometry of the last painted frame. The static selected
 * index is moved by keys and pointer presses, and activate runs the chosen button.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ExitConfirmCanvas extends Canvas
{
  private AdEngine engine;
  /**
   * Set in the constructor: 160 when the screen is taller than 360 pixels, otherwise 110.
   */
  private int        boxHeight            = 0;
  private Font       mediumFont           = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  private Font       smallFont            = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private Font       boldFont             = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  private String     promptLine1          = "Do you really ";
  private String     promptLine2          = "want to exit?";
  /**
   * Static, so the highlight carries over between instances. It is reset to 0 only on Cancel.
   */
  protected static int          selected             = 0;
  private String[]   options;
  /**
   * buttonHeight, buttonWidth, startX and cursorY are written by paint. After paint, cursorY is
   * the top of the button text row.
   */
  private int        buttonHeight;
  private int        buttonWidth;
  private int        startX;
  private int        cursorY;

  public ExitConfirmCanvas(AdEngine engine)
  {
    this.engine = engine;
    setFullScreenMode(true);
    try
    {
      if (getHeight() > 360)
        this.boxHeight = 160;
      else
        this.boxHeight = 110;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Rebuilds options on each call, so calling it again after the ads become ready adds the third
   * button. It does not touch selected.
   */
  public final void setCommands()
  {
    System.out.println("In set Command");
    if (AdManager.isReady())
    {
      this.options = new String[3];
      this.options[0] = "Ok";
      this.options[1] = "Cancel";
      // The third button's label is the ad URL text. Activating index 2 opens the free apps link.
      this.options[2] = AdManager.getAdUrl();
    }
    else
    {
      this.options = new String[2];
      this.options[0] = "Ok";
      this.options[1] = "Cancel";
    }
  }

  public final void paint(Graphics paramGraphics)
  {
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, getWidth(), getHeight());
    
    // Below 160 pixels wide, the layout uses the bold font for the title, always splits the prompt
    // over two lines, and sizes each button to its own text.
    if (getWidth() < 160)
    {
      this.cursorY = (getHeight() / 2 - this.boxHeight / 2);
      paramGraphics.setColor(7631216);
      paramGraphics.fillRoundRect(0, this.cursorY, getWidth(), this.boxHeight, 20, 20);
      paramGraphics.setColor(0);
      paramGraphics.setFont(this.boldFont);
      this.cursorY += 2;
      paramGraphics.drawString(AdEngine.appTitle, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
      paramGraphics.setColor(255, 255, 255);
      paramGraphics.drawLine(0, this.cursorY + this.boldFont.getHeight() + 1, getWidth(), this.cursorY + this.boldFont.getHeight() + 1);
      paramGraphics.setColor(0);
      this.cursorY += this.boldFont.getHeight() + 2;
      this.cursorY += this.boldFont.getHeight() / 2;
      paramGraphics.setFont(this.boldFont);
      paramGraphics.drawString(this.promptLine1, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
      this.cursorY += this.boldFont.getHeight();
      paramGraphics.drawString(this.promptLine2, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
      this.cursorY += this.smallFont.getHeight() / 2;
      paramGraphics.setColor(255, 255, 255);
      paramGraphics.drawLine(0, this.cursorY + this.smallFont.getHeight() + 1, getWidth(), this.cursorY + this.smallFont.getHeight() + 1);
      // The button row sits two small-font heights above the bottom edge of the box.
      this.cursorY = (getHeight() / 2 + this.boxHeight / 2 - (this.smallFont.getHeight() << 1));
      this.buttonHeight = (this.smallFont.getHeight() + 4);
      // Button widths, used to place each button after the previous ones.
      int[] widths;
      // The widths array must match options in length, so it follows the options setCommands built,
      // even if the ads have become ready since.
      if (this.options.length == 3)
      {
        widths = new int[3];
        widths[0] = (this.boldFont.stringWidth(this.options[0]) + 6);
        widths[1] = (this.boldFont.stringWidth(this.options[1]) + 6);
        widths[2] = (this.boldFont.stringWidth(this.options[2]) + 6);
        
        
        // Three buttons start 2 pixels from the left edge to fit; two buttons start a tenth of the
        // width in.
        this.startX = 2;
      }
      else
      {
        widths = new int[2];
        widths[0] = (this.boldFont.stringWidth(this.options[0]) + 6);
        widths[1] = (this.boldFont.stringWidth(this.options[1]) + 6);
        
        this.startX = (getWidth() / 10);
      }
      for (int i = 0; i < this.options.length; i++)
        if (selected == i)
        {
          paramGraphics.setFont(this.smallFont);
          paramGraphics.setColor(255, 255, 255);
          this.buttonWidth = (this.smallFont.stringWidth(this.options[i]) + 6);
          int j = 0;
          // x = startX + the sum of earlier widths + 2 pixels per preceding gap. With widths {20,
          // 30}, startX 2 and i = 2, that gives 2 + 50 + 4 = 56.
          for (int k = 0; k < i; k++)
            j += widths[k];
          // The selected button is filled white with black text; the others are filled dark with
          // white text.
          paramGraphics.fillRoundRect(this.startX + j + (i << 1), this.cursorY - 2, this.buttonWidth, this.buttonHeight, 5, 5);
          paramGraphics.setColor(0);
          int textX = this.buttonWidth / 2 - this.smallFont.stringWidth(this.options[i]) / 2;
          paramGraphics.drawString(this.options[i], textX + this.startX + j + (i << 1), this.cursorY, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          paramGraphics.setFont(this.smallFont);
          paramGraphics.setColor(3355443);
          this.buttonWidth = (this.boldFont.stringWidth(this.options[i]) + 6);
          int j = 0;
          for (int k = 0; k < i; k++)
            j += widths[k];
          paramGraphics.fillRoundRect(this.startX + j + (i << 1), this.cursorY - 2, this.buttonWidth, this.buttonHeight, 5, 5);
          paramGraphics.setColor(255, 255, 255);
          int textX = this.buttonWidth / 2 - this.smallFont.stringWidth(this.options[i]) / 2;
          paramGraphics.drawString(this.options[i], textX + this.startX + j + (i << 1), this.cursorY, Graphics.TOP | Graphics.LEFT);
        }
      // Returning here skips the wide layout below. pointerReleased ignores taps in this narrow
      // layout.
      return;
    }
    this.cursorY = (getHeight() / 2 - this.boxHeight / 2);
    paramGraphics.setColor(7631216);
    paramGraphics.fillRoundRect(0, this.cursorY, getWidth(), this.boxHeight, 20, 20);
    paramGraphics.setColor(0);
    paramGraphics.setFont(this.mediumFont);
    this.cursorY += 2;
    paramGraphics.drawString(AdEngine.appTitle, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawLine(0, this.cursorY + this.mediumFont.getHeight() + 1, getWidth(), this.cursorY + this.mediumFont.getHeight() + 1);
    paramGraphics.setColor(0);
    this.cursorY += this.mediumFont.getHeight() + 2;
    this.cursorY += this.boldFont.getHeight() / 2;
    paramGraphics.setFont(this.boldFont);
    // Above 220 pixels wide, the prompt fits on one line. At exactly 220 it still takes two.
    if (getWidth() > 220)
    {
      paramGraphics.drawString(this.promptLine1 + this.promptLine2, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
    }
    else
    {
      paramGraphics.drawString(this.promptLine1, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
      this.cursorY += this.boldFont.getHeight();
      paramGraphics.drawString(this.promptLine2, getWidth() / 2, this.cursorY, Graphics.TOP | Graphics.HCENTER);
    }
    this.cursorY += this.smallFont.getHeight() / 2;
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawLine(0, this.cursorY + this.smallFont.getHeight() + 1, getWidth(), this.cursorY + this.smallFont.getHeight() + 1);
    // In this layout the button row sits one and a half small-font heights above the bottom edge
    // of the box.
    this.cursorY = (getHeight() / 2 + this.boxHeight / 2 - (this.smallFont.getHeight() + this.smallFont.getHeight() / 2));
    this.buttonHeight = (this.smallFont.getHeight() + 4);
    // Both branches size the button from the last option's text. Only the left inset differs:
    // width/22 below 220 pixels, width/15 from 220 up.
    if (getWidth() < 220)
    {
      this.buttonWidth = (this.smallFont.stringWidth(this.options[(this.options.length - 1)]) + 4);
      this.startX = (getWidth() / 22);
    }
    else
    {
      this.buttonWidth = (this.smallFont.stringWidth(this.options[(this.options.length - 1)]) + 4);
      this.startX = (getWidth() / 15);
    }
    // With only two buttons, the row shifts right by half the small-font width of "Free Apps".
    if (this.options.length < 3)
      this.startX += this.smallFont.stringWidth("Free Apps") / 2;
    // Every button shares one width of at least a quarter of the screen. For example, at 240 wide
    // with a last label 40 wide: 44 < 60, so the width becomes 60, startX is 16, and button 1
    // starts at 16 + 60 + 2 = 78.
    int i = getWidth() / 4;
    if (this.buttonWidth < i)
      this.buttonWidth = i;
    for (int k = 0; k < this.options.length; k++)
      if (selected == k)
      {
        paramGraphics.setFont(this.boldFont);
        paramGraphics.setColor(255, 255, 255);
        paramGraphics.fillRoundRect(this.startX + this.buttonWidth * k + (k << 1), this.cursorY - 2, this.buttonWidth, this.buttonHeight, 5, 5);
        paramGraphics.setColor(0);
        // Centres the label inside its button.
        int textX = this.buttonWidth / 2 - this.boldFont.stringWidth(this.options[k]) / 2;
        paramGraphics.drawString(this.options[k], textX + this.startX + this.buttonWidth * k + (k << 1), this.cursorY, Graphics.TOP | Graphics.LEFT);
      }
      else
      {

        paramGraphics.setFont(this.smallFont);
        paramGraphics.setColor(3355443);
        paramGraphics.fillRoundRect(this.startX + this.buttonWidth * k + (k << 1), this.cursorY - 2, this.buttonWidth, this.buttonHeight, 5, 5);
        paramGraphics.setColor(255, 255, 255);
        int textX = this.buttonWidth / 2 - this.smallFont.stringWidth(this.options[k]) / 2;
        paramGraphics.drawString(this.options[k], textX + this.startX + this.buttonWidth * k + (k << 1), this.cursorY, Graphics.TOP | Graphics.LEFT);
      }
  }

  /**
   * Index 0 exits, 1 cancels and resumes, and 2 opens the Free Apps link.
   */
  private void activate(int paramInt)
  {
    // Ok calls prepareExit first. For exitStatus 0 or 2, the app exits only when AdManager is not
    // registered; otherwise the dialog stays open. Any other status, or any exception, exits.
    if (paramInt == 0)
    {
      try
      {
        AppState.prepareExit();
        if ((AppState.exitStatus == 0) || (AppState.exitStatus == 2))
        {
          if (!AdManager.isRegistered())
          {
            AdEngine.exitApp();
          }

        }
        else
        {
          AdEngine.exitApp();
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        AdEngine.exitApp();
      }
    }
    else if (paramInt == 1)
    {
      try
      {
        // Resetting the highlight makes the next showing start on Ok.
        selected = 0;
        this.engine.resumeApp();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else if (paramInt == 2)
    {
      try
      {
        // A failure here is only printed, and the dialog stays open.
        AdManager.openFreeApps();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  protected final void pointerReleased(int paramInt1, int paramInt2)
  {
    // Taps are handled only from 160 pixels wide, where paint draws the wide layout, and the hit
    // test uses that layout's uniform button width.
    if (getWidth() >= 160)
      for (int i = 0; i < this.options.length; i++)
        if ((paramInt1 >= this.startX + this.buttonWidth * i + (i << 1)) && (paramInt1 < this.startX + this.buttonWidth * i + (i << 1) + this.buttonWidth) && (paramInt2 >= this.cursorY) && (paramInt2 < this.cursorY + this.buttonHeight))
        {
          // selected is updated before activate so the repaint highlights the tapped button.
          selected = i;
          activate(i);
        }
    repaint();
  }

  protected final void pointerPressed(int paramInt1, int paramInt2)
  {
    // A press only moves the highlight, and there is no width check here. The action waits for the
    // release.
    for (int i = 0; i < this.options.length; i++)
      if ((paramInt1 >= this.startX + this.buttonWidth * i + (i << 1)) && (paramInt1 < this.startX + this.buttonWidth * i + (i << 1) + this.buttonWidth) && (paramInt2 >= this.cursorY) && (paramInt2 < this.cursorY + this.buttonHeight))
      {
        selected = i;
      }
    repaint();
  }

  protected final void keyPressed(int paramInt)
  {
    switch (paramInt)
    {
    // These keys step the selection back and wrap around: with three options, 0 becomes 2. The
    // keys in the next group step forward, wrapping 2 back to 0.
    case -3:
    case -1:
    case KEY_NUM2:
    case KEY_NUM4:
      if (--selected < 0)
        selected = (this.options.length - 1);
      break;
    case -4:
    case -2:
    case KEY_NUM6:
    case KEY_NUM8:
      if (++selected > this.options.length - 1)
        selected = 0;
      break;
    // These keys activate the highlighted button. Any other key only triggers the repaint.
    case -6:
    case KEY_NUM5:
    case -5:
      activate(selected);
    }
    repaint();
  }
}
