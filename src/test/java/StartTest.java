import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void startsOnTheLanguageScreenAndLeadsThroughTheSplashesToTheMenu() throws Exception {
        FlowerBeeGame game = Phone.start();
        Phone.waitFor(() -> game.state == 11);
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals("Spielen", GameMenuCanvas.texts[0]);
        assertEquals(8, game.state);
        Phone.waitFor(() -> game.state == 10);
        Phone.waitFor(() -> game.state == 9);
    }
}
