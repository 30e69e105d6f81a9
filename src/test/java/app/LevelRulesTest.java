/*
 * Checks the level rules: the level record store, each level's block count and red-digit penalty,
 * and the white digit after a wrong key.
 */
package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LevelRulesTest {

    @Test
    public void theStoreKeepsOneRecordHoldingTheLastLevelWritten() throws Exception {
        Phone.toMenu();
        Phone.midlet.dbHandler.writeLevel(3);
        Phone.midlet.dbHandler.writeLevel(4);
        // Opened without creating, so a missing store fails the test; two writes must leave one
        // record.
        RecordStore store = RecordStore.openRecordStore("SettingRMS_1#$$%", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
        // A fresh handler must bring the stored level back into the static field.
        new DBHandler();
        assertEquals(4, DBHandler.level);
    }

    @Test
    public void eachLevelAsksForItsShareOfBlocksAndItsRedDigitCoversOneMoreBlock() throws Exception {
        String[] asked = { "25 blocks", "28 blocks", "32 blocks", "all the blocks" };
        int[] threshold = { 5, 5, 7, 9 };
        Phone.toMenu();
        for (int level = 2; level <= 5; level++) {
            Phone.midlet.dbHandler.writeLevel(level - 1);
            Phone.press("DOWN", "SELECT", "DOWN", "SELECT"); // Play, Resume
            // Keeps the text between " open " and " to ", for example "25 blocks" from the second
            // level's alert.
            assertEquals(asked[level - 2], Phone.waitFor(Alert.class).getString().replaceAll(".* open (.*?) to .*", "$1"));
            GameCanvas game = Phone.play();
            Phone.openBlocks(game, threshold[level - 2] + 1);
            int open = Phone.open(game);
            Phone.pressShown(game, true);
            // The red digit closes as many blocks as the level's number, so at level 3 the open
            // count drops by 3.
            assertEquals(open - level, Phone.open(game));
            Phone.press("SOFT2", "SOFT2"); // Back, Yes
            Phone.waitFor(MenuCanvas.class);
        }
    }

    @Test
    public void belowTheRedThresholdAfterAWrongKeyTheWhiteDigitOpensItsBlock() throws Exception {
        Phone.toMenu();
        Phone.press("DOWN", "SELECT", "DOWN", "SELECT"); // Play, New Game
        GameCanvas game = Phone.play();
        Phone.openBlocks(game, 5);
        do {
            Phone.tick(game);
        } while (!Phone.get(game, "specialCell").equals(Boolean.TRUE));
        // (randomValue + 1) % 10 is never the shown digit (9 gives 0), so the key is wrong and one
        // block closes: 5 becomes 4.
        Phone.press(String.valueOf((((Integer) Phone.get(game, "randomValue")).intValue() + 1) % 10));
        assertEquals(4, Phone.open(game));
        Phone.tick(game);
        Phone.press(String.valueOf(Phone.get(game, "randomValue")));
        assertEquals(5, Phone.open(game));
    }
}
