/*
 * Shows a full-screen black canvas with three centred lines of text from setLines, and a white
 * soft-key bar at the bottom whose labels depend on the static AdEngine flags backMode,
 * downloadMode, detailsMode, exitOnSkip and continueOnSkip. Key presses, and taps that
 * pointerReleased turns into key codes, run the matching action on the engine: open the download
 * or details link, go back, resume the app, or exit. paint and keyPressed test the flags in the
 * same order, so a change to one must be made in the other or the labels will not match the
 * actions.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class DownloadCanvas extends Canvas
{
  /**
   * Receives the link-opening, back and resume calls made from keyPressed.
   */
  private AdEngine engine;
  private Font    font        = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /**
   * The lines start empty so paint can run before setLines is called, since drawString rejects a
   * null string.
   */
  private String  topLine     = "";
  private String  bottomLine  = "";
  private String  middleLine  = "";

  protected DownloadCanvas(AdEngine engine)
  {
    this.engine = engine;
    setFullScreenMode(true);
  }

  protected final void paint(Graphics paramGraphics)
  {
    paramGraphics.setFont(this.font);
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, getWidth(), getHeight());
    paramGraphics.setColor(255, 255, 255);
    // Anchored at their top centre, the three lines stack one font height apart around the vertical
    // centre.
    paramGraphics.drawString(this.topLine, 
      getWidth() / 2, getHeight() / 2 - this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
    paramGraphics.drawString(this.middleLine, 
      getWidth() / 2, getHeight() / 2 , Graphics.TOP | Graphics.HCENTER);
    paramGraphics.drawString(this.bottomLine, 
      getWidth() / 2, getHeight() / 2 + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
    // backMode is tested first. If neither downloadMode nor detailsMode is set, no soft-key bar is
    // drawn at all.
    if (AdEngine.backMode)
    {
      if (AdEngine.downloadMode)
      {

        drawSoftKeys(paramGraphics, "Download", "Back");

      }
      else if (AdEngine.detailsMode)
      {

        drawSoftKeys(paramGraphics, " More Details", "Back");

      }
    }
    else
      if (AdEngine.downloadMode)
      {
        // The right label mirrors keyPressed. It reads Exit only when exitOnSkip is set and
        // launchMode is not 2.
        if ((AdEngine.exitOnSkip) && (AppState.launchMode != 2))

          drawSoftKeys(paramGraphics, "Download", "Exit");
        else
          drawSoftKeys(paramGraphics, "Download", "Continue");
      }
      else if (AdEngine.detailsMode)
        if (AdEngine.continueOnSkip)
        {
          drawSoftKeys(paramGraphics, " More Details", "Continue");
        }
        else
          drawSoftKeys(paramGraphics, " More Details", "Exit");
  }

  /**
   * The arguments are the top, middle and bottom lines in that order. No repaint is requested
   * here, so new text appears only at the next paint.
   */
  protected final void setLines(String paramString1, String paramString2, String paramString3)
  {
    this.topLine = paramString1;
    this.bottomLine = paramString3;
    this.middleLine = paramString2;
  }

  private void drawSoftKeys(Graphics paramGraphics, String paramString1, String paramString2)
  {
    // When both labels are empty, the bar itself is skipped.
    if ((paramString1.length() > 0) || (paramString2.length() > 0))
    {
      paramGraphics.setColor(255, 255, 255);
      paramGraphics.fillRect(0, getHeight() - this.font.getHeight(), getWidth(), this.font.getHeight());
      paramGraphics.setColor(0);
      paramGraphics.setFont(this.font);
      // Above 320 pixels wide, each label is centred in its own half. For a width of 360 and a
      // label 40 wide, the left label starts at 90 - 20 = 70 and the right at 180 + 90 - 20 = 250.
      // Only the left position is clamped at 0.
      if (getWidth() > 320)
      {
        int i = getWidth() / 4 - this.font.stringWidth(paramString1) / 2;
        if (i < 0)
          i = 0;
        if (paramString1.length() > 0)
          paramGraphics.drawString(paramString1, i, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        int j = getWidth() / 2 + getWidth() / 4 - this.font.stringWidth(paramString2) / 2;
        if (paramString2.length() > 0)
          paramGraphics.drawString(paramString2, j, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
      }
      else
      {
        // On narrower screens, the left label is inset 2 pixels and the right label is anchored
        // flush to the right edge.
        if (paramString1.length() > 0)
          paramGraphics.drawString(paramString1, 2, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        if (paramString2.length() > 0)
          paramGraphics.drawString(paramString2, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
      }
      paramGraphics.setFont(this.font);
    }
  }

  // Taps on the soft-key bar act as the left or right soft key.
  protected final void pointerReleased(int paramInt1, int paramInt2)
  {
    // The tap band is two font heights tall, twice the drawn bar. All bounds are strict, so x = 0
    // and x = width/2 (120 on a 240-wide screen) match neither side.
    if ((paramInt1 > 0) && (paramInt1 < getWidth() / 2) && (paramInt2 > getHeight() - (this.font.getHeight() << 1)) && (paramInt2 < getHeight()))
    {
      // Calling keyPressed directly gives a tap exactly the same actions as the soft keys.
      keyPressed(-6);
    }
    else if ((paramInt1 > getWidth() / 2) && (paramInt1 < getWidth()) && (paramInt2 > getHeight() - (this.font.getHeight() << 1)) && (paramInt2 < getHeight()))
    {
      keyPressed(-7);
    }
  }

  protected final void keyPressed(int paramInt)
  {
    switch (paramInt)
    {
    case -6:
    case -5:
      // The event is sent on every left-key or -5 press, even when neither mode flag is set and so
      // no link is opened.
      AppState.sendEvent(false, "null", 15, 0, 1L);
      if (AdEngine.downloadMode)
        this.engine.openLink(this.engine.downloadLink);
      else if (AdEngine.detailsMode)
        this.engine.openLink(this.engine.detailsLink);
      break;
    // The right key follows the same flag precedence that paint uses for the right label.
    case -7:
      if (AdEngine.backMode)
      {
         this.engine.goBack();

      }
      else if (AdEngine.downloadMode)
      {
        if ((AdEngine.exitOnSkip) && (AppState.launchMode != 2))
        {
          AdEngine.exitApp();
        }
        else
        {

          this.engine.resumeApp();
        }
      }
      else if (AdEngine.detailsMode)
        if (AdEngine.continueOnSkip)
        {
          this.engine.resumeApp();
        }
        else
        {
          AdEngine.exitApp();
        }
      break;
    }
  }
}
