/*
 * Checks that Exit ends the MIDlet, stops its timer and keeps the best score: a first run scores 3
 * in one hand-drawn frame, leaves Play with # and exits, then a second run must read 3 back, and
 * after it exits the store holds that one record.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitEndsTheMidletAndTheBestScoreIsKeptOnceAndReadBackWhenItStartsAgain() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        FlowerBeeGame game = Phone.menu("--rms", "file");
        Phone.play(game);
        game.paused = false;
        Phone.set(game, "currentScore", 3);
        Phone.draw(game, 1);
        game.keyPressed(Canvas.KEY_POUND);
        // From the menu's first row, 2 wraps up to the last row, Exit.
        game.keyPressed(Canvas.KEY_NUM2);
        assertEquals(4, game.menuIndex);
        Phone.exit(game);
        assertFalse((Boolean) Phone.get(game, "running"));
        assertEquals(null, game.timer);

        FlowerBeeGame again = Phone.menu("--rms", "file");
        assertTrue(again != game);
        Phone.waitFor(() -> again.bestScore == 3);
        again.keyPressed(Canvas.KEY_NUM2);
        Phone.exit(again);
        Vector records = Phone.stored();
        assertEquals(1, records.size());
        assertEquals("3", records.elementAt(0));
    }
}
