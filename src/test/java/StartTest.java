/*
 * Starts on the six-pack language list, where moving the highlight loads that pack at once: 2
 * wraps to the last pack (Gioca), 8 returns to English and the next 8 moves to German; 5 keeps
 * German and passes through state 8, then 10, then the menu, 9.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsOnTheLanguageListWhichWrapsAndLoadsTheChosenPackBeforeTheSplashesAndTheMenu() throws Exception {
        FlowerBeeGame game = Phone.start();
        assertEquals(6, Phone.get(game, "langCount"));
        game.keyPressed(Canvas.KEY_NUM2);
        assertEquals("Gioca", GameMenuCanvas.texts[0]);
        game.keyPressed(Canvas.KEY_NUM8);
        assertEquals("Play", GameMenuCanvas.texts[0]);
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals("Spielen", GameMenuCanvas.texts[0]);
        assertEquals(8, game.state);
        Phone.waitFor(() -> game.state == 10);
        Phone.waitFor(() -> game.state == 9);
    }
}
