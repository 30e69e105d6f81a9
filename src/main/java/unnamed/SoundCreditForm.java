/*
 * Builds and shows a Form listing sound credits parsed from a "#"-separated string, and returns to
 * the previous screen through AdEngine.goBack when Back is pressed.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SoundCreditForm implements CommandListener {
    
    private AdEngine engine;
    
     private Form form;
          private Command backCommand;
   
    
     public SoundCreditForm(AdEngine e){
         this.engine = e;
    
    }
    
    /**
     * Each call strips the previous form of its command and items, then builds a fresh form and
     * command, so commandAction always compares against the latest Back command.
     */
    protected final void showCredits(String credits){
         try{
           if(form != null){
               form.removeCommand(backCommand);
               form.deleteAll();
           }
          }catch(Exception ex){
              System.out.println("In Sound Credit Form");
              ex.printStackTrace();
        }      
       
        try{
            form = new Form("Sound Credits");
            backCommand = new Command("Back", Command.EXIT, 2);
            // An empty string shows a form with no entries.
            if(credits.length() > 0){
                appendCredits(credits);
            }
    
            form.addCommand(backCommand);
            form.setCommandListener(this);
            AdEngine.showScreen(form);
        }catch(Exception ex){
           System.out.println("In Sound Credit Form");
           ex.printStackTrace();
        }
     }
    
      public final void commandAction(Command c, Displayable d){
        if (c ==  backCommand) {
            engine.goBack();
        }
    }
       
    
    private void appendCredits(String credits){        
        String str[] = AdEngine.split(credits, "#");
        for(int i = 0; i < str.length; i++){
            String tmp = str[i];
            // Each entry needs "->"; without it substring throws, the catch in showCredits prints
            // the error, and the form is not shown. E.g. "Rain->Studio A" appends "1: Rain" and "
            // Provided by: Studio A".
            String soundName = tmp.substring(0, tmp.indexOf("->"));
            String providerName = tmp.substring(tmp.indexOf("->") + 2, tmp.length());
            form.append("\n\n" + (i+1) + ": " + soundName + "\n Provided by: " + providerName);
        }
    }
    
}
