/*
 * Drives the main menu of one game started for the whole class: key wrapping, opening screens by 5
 * and by touch, scrolling the Help text, the About lines and the volume control.
 */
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
        // The game is shared, so each test starts from the menu, state 9, on the first row,
        // whatever the previous test left behind.
        game.state = 9;
        game.menuIndex = 0;
    }

    @Test
    public void theMenuWrapsBothWaysAndOpensItsScreensByKeyAndTouch() {
        game.keyPressed(Canvas.KEY_NUM2);
        assertEquals(4, game.menuIndex);
        // 8 on the last row wraps back to the first; the next 8 and 5 open the second row's
        // screen, state 1.
        game.keyPressed(Canvas.KEY_NUM8);
        assertEquals(0, game.menuIndex);
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(1, game.state);
        game.keyPressed(Canvas.KEY_POUND);
        assertEquals(9, game.state);
        game.pointerPressed(120, 240);
        assertEquals(2, game.state);
    }

    @Test
    public void helpAndAboutWrapAtAmpersandsScrollWithTouchAndTwoEightAndReturn() throws Exception {
        game.keyPressed(Canvas.KEY_NUM8);
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(1, game.state);
        Phone.shot(game);
        // The paint wraps the text and counts its lines; more than a page plus one is needed so
        // that two steps down are possible.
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

        game.menuIndex = 3;
        game.keyPressed(Canvas.KEY_NUM5);
        Phone.shot(game);
        String[] lines = (String[]) Phone.get(game, "wrappedLines");
        // The text splits at ampersands, so the third line is empty.
        assertEquals("Flower Bee|Version 1.0|", lines[0] + "|" + lines[1] + "|" + lines[2]);
        game.pointerPressed(235, 395);
        assertEquals(9, game.state);
    }

    @Test
    public void soundSetsTheVolumeFromZeroToFiveShowsItOnTheBarAndZeroTurnsSoundOff() throws Exception {
        game.menuIndex = 2;
        game.keyPressed(Canvas.KEY_NUM5);
        game.keyPressed(Canvas.KEY_NUM6);
        assertEquals(5, Phone.get(game, "volume"));
        // Six presses of 4 take the volume from 5 down to 0, and the last press shows it stays at
        // 0.
        for (int i = 0; i < 6; i++) {
            game.keyPressed(Canvas.KEY_NUM4);
        }
        assertEquals(0, Phone.get(game, "volume"));
        assertEquals(false, Phone.get(game, "soundEnabled"));
        // The bar pixel is grey at volume 0 and green once a touch on the right raises the volume
        // to 1.
        assertEquals(0x616161, Phone.pixel(Phone.shot(game), 110, 200));
        game.pointerPressed(230, 210);
        assertEquals(1, Phone.get(game, "volume"));
        assertEquals(true, Phone.get(game, "soundEnabled"));
        assertEquals(0x76FF03, Phone.pixel(Phone.shot(game), 110, 200));
        game.keyPressed(Canvas.KEY_POUND);
        assertEquals(9, game.state);
    }
}
