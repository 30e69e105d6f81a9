/*
 * Full-screen touch and key menu that offers the registration choices and turns the chosen row
 * into a call on RegistrationClient or AdManager.checkUpdate. Labels and descriptions come in two
 * sets from MenuStrings, chosen by setAlternate. paint lays the rows out by screen height and
 * stores rowHeight, which pointerPressed then uses to map a tap to a row, so touch selection
 * follows the most recent paint. Keys move selectedIndex around a ring of three rows on screens
 * taller than 240 pixels and two rows otherwise, and select, fire or a soft key hands the index to
 * activate.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ImageLoader;

public final class RegistrationCanvas extends Canvas{
    
    protected AdEngine engine;
    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    protected RegistrationClient client;
    /**
     * Button backgrounds for the selected row and the other rows; both stay null if loading fails,
     * after the error is printed.
     */
    private Image selectedImage;
    private Image normalImage;
    private boolean alternate = false;
    private int selectedIndex = 0;
    private String labels[];
    private String descriptions[];
    /**
     * Bottom edge of the row being drawn; paint resets it and advances it by rowHeight per row.
     */
    private int rowY = 0;
    /**
     * Set only by paint; it stays 0 before the first paint, so pointerPressed matches no row until
     * then.
     */
    private int rowHeight = 0;
    
    
    
    RegistrationCanvas(AdEngine engine){
        this.engine = engine;
        setFullScreenMode(true);
        
        try{
            selectedImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
            normalImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
            // On screens wider than 330 pixels the buttons are stretched to width 300 and made 5
            // pixels taller.
            if (getWidth()>330){
                selectedImage =  ImageLoader.scaleImage(selectedImage, 300, (selectedImage.getHeight()+5)); 
                normalImage =  ImageLoader.scaleImage(normalImage, 300, (normalImage.getHeight()+5));
            }
        } catch(IOException ioerror) {
            System.out.println(" In Reg page image loading : " + ioerror);
        } catch(Exception error) {
            System.out.println(" In Reg page image loading : " + error);
        }
        
        client = new RegistrationClient(this);
        labels = MenuStrings.normalLabels;
        descriptions = MenuStrings.normalDescriptions;
        
        rowY = 0;
        
    }
    
    /**
     * serviceRepaints makes the new label set appear before this method returns.
     */
    public final void setAlternate(boolean alternate){    
        this.alternate = alternate;
        if(this.alternate){
            labels = MenuStrings.alternateLabels;
            descriptions = MenuStrings.alternateDescriptions;
        }else{
            labels = MenuStrings.normalLabels;
            descriptions = MenuStrings.normalDescriptions;
        } 
        repaint();
        serviceRepaints();
    }
    
    
    protected final void paint(Graphics g) {
        
        g.setColor(0xffffff);
        g.setFont(smallFont);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x333333);
        g.fillRoundRect(2, 2, getWidth() - 4, getHeight() - 4, 20, 20);
        g.setColor(0xffffff);  
        
        
        // Tall screens get three equal rows, e.g. height 320 gives rowHeight 106, so row 0 holds
        // its description from the top, its button from y 53, and a separator at y 106.
        if(getHeight() > 240){
            rowHeight = getHeight()/3;
           
             rowY = rowHeight;
            for(int i = 0 ; i < labels.length ; i++ ){
                
                g.setColor(0xffffff);
                g.setFont(boldFont);
                
                // Description lines stack from the top of row i, half a font height down, one bold
                // font height apart.
                String str[] = wrapText(descriptions[i], boldFont, this.getWidth() - 4);
                for(int j = 0 ; j < str.length ; j++){
                    g.drawString(str[j],getWidth()/2, (i*rowHeight) + j*boldFont.getHeight() + boldFont.getHeight()/2, Graphics.HCENTER|Graphics.TOP);
                }
                
                if(selectedIndex == i){
                    g.drawImage(selectedImage,getWidth()/2,rowY - rowHeight/2,Graphics.HCENTER|Graphics.TOP);
                }else{
                    g.drawImage(normalImage,getWidth()/2,rowY - rowHeight/2,Graphics.HCENTER|Graphics.TOP);
                }
                g.setFont(smallFont);
                g.setColor(0xffffff);
                
                // Centres the label vertically inside the button image by offsetting half the
                // image height minus half the font height.
                g.drawString(labels[i],getWidth()/2,rowY - rowHeight/2 + (selectedImage.getHeight()/2 - smallFont.getHeight()/2),Graphics.HCENTER|Graphics.TOP);
                
                g.drawLine(0,rowY,getWidth(),rowY);
                rowY += rowHeight;
                
            }
            
            
        }else{
            
            // Short screens get two rows and leave the rest for soft key text, e.g. height 240
            // gives 120 minus 26, so rows of 94 with separators at 94 and 188.
            rowHeight = getHeight()/2 - getHeight()/9;
            rowY = rowHeight;
 
            

            // With three labels only the first two get rows; with two labels both do; any other
            // count draws no rows.
            if(labels.length==3){
                for(int i = 0 ; i < labels.length-1 ; i++){
                
                g.setColor(0xffffff);
                g.setFont(boldFont);
                String str[] = wrapText(descriptions[i], boldFont, this.getWidth() - 4);
                for(int j = 0 ; j < str.length ; j++){
                    g.drawString(str[j],getWidth()/2, (i*rowHeight) + j*boldFont.getHeight() + boldFont.getHeight()/2, Graphics.HCENTER|Graphics.TOP);
                }
                
                if(selectedIndex == i){
                    g.drawImage(selectedImage,getWidth()/2,rowY - rowHeight/2,Graphics.HCENTER|Graphics.TOP);
                }else{
                    g.drawImage(normalImage,getWidth()/2,rowY - rowHeight/2,Graphics.HCENTER|Graphics.TOP);
                }
                g.setFont(smallFont);
                g.setColor(0xffffff);
                
           
                g.drawString(labels[i],getWidth()/2,rowY - rowHeight/2 + (selectedImage.getHeight()/2 - smallFont.getHeight()/2),Graphics.HCENTER|Graphics.TOP);
               
                   
                
                g.drawLine(0,rowY,getWidth(),rowY);
                rowY += rowHeight;
            }
                g.setColor(0xffffff);
                // the third label is drawn in the bottom right corner (right soft key)
                g.drawString(labels[2],getWidth() - 4,getHeight() - 4,Graphics.RIGHT|Graphics.BOTTOM);
                
                }else{
                    
           if(labels.length ==2){             
  for(int i = 0 ; i < labels.length ; i++){
                
                g.setColor(0xffffff);
                g.setFont(boldFont);
                    String str[] = wrapText(descriptions[i], boldFont, this.getWidth() - 4);
                for(int j = 0 ; j < str.length ; j++){
                    g.drawString(str[j],getWidth()/2, (i*rowHeight) + j*boldFont.getHeight() + boldFont.getHeight()/2, Graphics.HCENTER|Graphics.TOP);
                }         
                
                
                
                if(selectedIndex == i){
                    g.drawImage(selectedImage,getWidth()/2,rowY - rowHeight/2,Graphics.HCENTER|Graphics.TOP);
                }else{
                    g.drawImage(normalImage,getWidth()/2,rowY - rowHeight/2,Graphics.HCENTER|Graphics.TOP);
                }
                g.setFont(smallFont);
                g.setColor(0xffffff);
                
           
                g.drawString(labels[i],getWidth()/2,rowY - rowHeight/2 + (selectedImage.getHeight()/2 - smallFont.getHeight()/2),Graphics.HCENTER|Graphics.TOP);
                   
                
                g.drawLine(0,rowY,getWidth(),rowY);
                rowY += rowHeight;
            }
                
}
                        }    
                }
    }
    
    
    protected final void  showDialog(boolean flag, String emailID, String category){
        AppState.showDialog(true, emailID, category);
    }
    
    /**
     * AppState.prepare runs on each call before statusFlag is read, and
     * AdManager.checkRegistration may call this twice in one check.
     */
    protected final boolean getStatusFlag(){
        AppState.prepare();
        return AppState.statusFlag;
    }
       
    /**
     * Tests three row bands whatever the screen height; the bounds are exclusive, so a tap exactly
     * on a separator or within 2 pixels of either side selects nothing.
     */
    protected final void pointerPressed(int x, int y) {
        for(int i = 0 ; i < 3 ; i++){
            if((x > 2 && x < this.getWidth()-2) && (y > i* rowHeight && y < (i*rowHeight + rowHeight))){
                selectedIndex = i;
            }
        }
        repaint();
        
    }
    
    /**
     * Activates the current selection, which is the previous one when the press hit no row.
     */
    protected final void  pointerReleased(int x, int y){
        
        activate(selectedIndex);
        repaint();
    }
    
    
    protected final void pointerDragged(int x, int y) {}
    
    
    /**
     * In the alternate set rows 0 and 1 call applyRegistration with true and false and row 2 runs
     * the update check; in the normal set row 0 registers and row 1 runs the update check. Other
     * indices do nothing.
     */
    private void activate(int index){
        if(alternate){
            if(index == 0){
                client.applyRegistration(true);
            }else
            if(index == 1){
                client.applyRegistration(false);
            }else
            if(index==2){
                AdManager.checkUpdate();
            }  
        }else{           
            if(index == 0){
                client.applyRegistration(true);
            }else
            if(index == 1){
                AdManager.checkUpdate();
            }            
        }  
    }
    
    protected final void keyPressed(int keyCode){
        switch (keyCode) {
            case -1://up
            case Canvas.KEY_NUM2:
                // On tall screens up wraps from 0 to 2, on short screens from 0 to 1; down wraps
                // the other way.
                if(getHeight() > 240){
                    selectedIndex--;
                    if(selectedIndex < 0 ){
                        selectedIndex = 2;
                    }
                }else{
                     selectedIndex--;
                    if(selectedIndex < 0 ){
                        selectedIndex = 1;
                    }
                }
                break;
            case -2://down
            case Canvas.KEY_NUM8:
                if(getHeight() > 240){
                    selectedIndex++;
                    if(selectedIndex > 2 ){
                        selectedIndex = 0;
                    }
                }else{
                     selectedIndex++;
                    if(selectedIndex > 1 ){
                        selectedIndex = 0;
                    }
                }
                break;
            case Canvas.KEY_NUM5://selected
            case -6://left soft
            case -5://fire
                activate(selectedIndex);
                break;
                
            // The right soft key triggers the third action only on screens no taller than 240,
            // where paint draws the third label over it, and when three labels are set.
            case -7://right soft
                if(getHeight() <= 240){
                    if(labels.length == 3){
                       activate(2);
    
                    }
                }
            
        }    
           // Every key, including unhandled ones, triggers a repaint.
           repaint();
               
    }
    
    
    /**
     * Greedy word wrap on single spaces: each word adds its width, plus a space width when the
     * line is not empty, and once the total exceeds maxWidth the line is flushed and the word
     * starts a new one. E.g. with maxWidth 100, words 40 wide and a space 5 wide, "aaa bbb ccc"
     * gives 40, then 85, then 130, so the result is "aaa bbb" and "ccc". Text must not be null.
     */
    public static String[] wrapText(String text, Font font, int maxWidth){
      String str[] = new String[1];
      StringBuffer sbuf = new StringBuffer();
      Vector vect = new Vector();
      str[0] = text;
    
      // Texts of five characters or fewer come back unsplit as a one-element array.
      if((text).length() > 5){
    
      int beginIndex, endIndex;
            endIndex = text.indexOf(' ');
            if(endIndex == -1){
                endIndex = (text).length();
            }
            beginIndex = 0;
          

      String tmpStr;
      int buffLen = 0;
      int tmpLen;
      int spaceLength =0;
      spaceLength += font.stringWidth(" ");
    
    
            while (true){
                tmpStr = (text).substring(beginIndex,endIndex);
                tmpLen = font.stringWidth(tmpStr);
                if(tmpStr.equals(">")){ 
                    // a lone ">" word ends the current line
                    tmpStr = (text).substring(beginIndex+1,endIndex);
                    endIndex+=3;
                    vect.addElement(sbuf.toString());
                    sbuf.setLength(0);
                    buffLen = 0;
                }
                buffLen+=tmpLen;
                if(sbuf.length() > 0){
                    buffLen += spaceLength;
                }
    
                // A word wider than maxWidth on an empty line is kept whole and may overflow.
                if ((sbuf.length() > 0) && (buffLen > maxWidth)) {
                    vect.addElement(sbuf.toString());
                    sbuf.setLength(0);
                    sbuf.append(tmpStr);
                    buffLen = tmpLen;
                 }
                else{
                    if (sbuf.length() > 0) {
                        sbuf.append(' ');
                    }
                    sbuf.append(tmpStr);
    
                }
                if (endIndex == ((text).length())) {
                    break ;
                }
                beginIndex = (endIndex + 1);
                endIndex = ((text).indexOf(' ', beginIndex));
                if (endIndex == -1){
                         endIndex= ((text).length());
                    }
                 }
    
                // Adds the last partial line, which the loop leaves in sbuf.
                if (sbuf.length() > 0){
                    vect.addElement(sbuf.toString());
                }
                str = new String[vect.size()];
                vect.copyInto(str);
      }
      return str;
    }
    

}
