/*
 * Holds the help page text as one static string, which MenuCanvas.showHelp passes to
 * HelpScreen.loadHelp.
 */
package app;

import unnamed.AdManager;

public final class HelpText {

    /**
     * This is not a compile-time constant because it calls AdManager.getAppKey(). The key is
     * therefore read once, when HelpText is first initialized, and kept from then on. The " > "
     * markers and the spacing reach loadHelp unchanged.
     */
    public static final String text = " >     " + AdManager.getAppKey() + " Help :   > -   Numbers will appear on the screen, you need to press those numbers on your keypad to uncover the image. " + " >       > -   Each correct number will clear a block on the screen." + " >       > -   If you press a wrong digit, one opened block will be closed again." + " >       > -  You must not press a red coloured number, it will cover one opened block in the first level. " + " >       > -   Number of block covered by red digit will increase by one with each passing level. " + " >       > -  You need to uncover 60% area of the image to clear the first level, likewise you need to clear 70% , 80%, 90%, & 100% area respectively in the next four levels." + " >       > -  Religious images of Gods & Goddesses will be added to the 'Gallery' in the main menu, once you have cleared the respective level. " + "  > -     > -   ";

}
