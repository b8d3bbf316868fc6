import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    private static FlowerBeeGame game;

    @BeforeClass
    public static void startTheGame() throws Exception {
        game = Phone.menu();
    }

    @Before
    public void backToTheMenu() {
        game.state = 9;
        game.menuIndex = 0;
    }

    @Test
    public void helpScrollsWithTouchAndTwoEight() throws Exception {
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(1, game.state);
        Phone.shot(game);
        assertTrue((Integer) Phone.get(game, "lineCount") > (Integer) Phone.get(game, "linesPerPage") + 1);
        game.pointerPressed(120, 390);
        assertEquals(1, Phone.get(game, "scrollOffset"));
        game.keyPressed(Canvas.KEY_NUM8);
        assertEquals(2, Phone.get(game, "scrollOffset"));
        game.keyPressed(Canvas.KEY_NUM2);
        game.pointerPressed(120, 10);
        assertEquals(0, Phone.get(game, "scrollOffset"));
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(9, game.state);
    }
}
