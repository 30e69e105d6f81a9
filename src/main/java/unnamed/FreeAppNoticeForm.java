/*
 * A form titled "Note" that tells the user the app needs connectivity and makes itself the current
 * display when constructed. Its Ok command destroys the midlet.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class FreeAppNoticeForm extends Form
  implements CommandListener
{
  private Command okCommand = new Command("Ok", Command.OK, 5);
  private String  text      = "This is a free application, it can run only when a proper connectivity is found.";

  public FreeAppNoticeForm()
  {
    super("Note");
    this.text = "This is a free application, it can run only when a proper connectivity is found.";
    append(this.text);
    try
    {
      // The form is cleared and the command removed before the text is appended again and Ok is
      // added, so the text appears only once.
      removeCommand(this.okCommand);
      deleteAll();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    append(this.text);
    addCommand(this.okCommand);
    setCommandListener(this);
    AdManager.midlet.display.setCurrent(this);
  }

  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    if (paramCommand == this.okCommand)
    {
      // Commands other than Ok are ignored.
      AdManager.midlet.destroyApp(true);
    }
  }
}
