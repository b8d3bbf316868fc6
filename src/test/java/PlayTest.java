/*
 * Plays the game through its falling sprites, with one game shared by the class. Most tests keep
 * the timer loop stopped, clear paused and draw single frames by hand, placing a sprite just above
 * the bee so that each frame catches exactly what the test chose. The other tests resume with *
 * and wait on the loop's own movement when holding keys, pausing, hiding and returning to the
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    private static FlowerBeeGame game;

    @BeforeClass
    public static void startTheGame() throws Exception {
        game = Phone.menu();
    }

    @Before
    public void openPlay() throws Exception {
        // Each test starts visible and from the menu, with Play opened paused and every falling
        // sprite placed far off screen.
        game.hidden = false;
        game.state = 9;
        Phone.play(game);
    }

    @Test
    public void theBeeMovesWhileHeldAndTheGameDrawsAndCatchesOn() throws Exception {
        // * resumes the loop, which moves the bee while 6 is held.
        game.keyPressed(Canvas.KEY_STAR);
        int x = game.beeSprite.getX();
        game.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor(() -> game.beeSprite.getX() > x);
        game.keyReleased(Canvas.KEY_NUM6);
        Thread.sleep(200);
        int stopped = game.beeSprite.getX();
        // A touch at the left edge moves the bee left until the touch is released.
        game.pointerPressed(20, 200);
        Phone.waitFor(() -> game.beeSprite.getX() < stopped);
        game.pointerReleased(20, 200);
        // The first pause lets a last step finish; the bee must then hold still over the next 300
        // ms.
        Thread.sleep(200);
        int left = game.beeSprite.getX();
        Thread.sleep(300);
        assertEquals(left, game.beeSprite.getX());

        Phone.pause(game);
        game.paused = false;
        Sprite red = Phone.sprite(game, "redFlowerSprites", 0);
        Phone.onBee(game, red);
        Sprite spider = Phone.sprite(game, "spiderSprite", 0);
        // The spider starts below the 400-pixel screen; after one frame its y must be above the
        // top.
        spider.setPosition(100, 495);
        Phone.draw(game, 1);
        // The first flower caught fills the first slot of the hand as R.
        assertEquals('R', ((char[]) Phone.get(game, "collected"))[0]);
        assertFalse(red.isVisible());
        assertTrue(spider.getY() < 0);
    }

    @Test
    public void beatingTheBestScoreFlashesItsTextAndSavesIt() throws Exception {
        game.paused = false;
        // A frame at score 1 comes first, then one above the best: with a best of 3, a score of 4
        // must set newBest for one tick, become the best and be stored as 4.
        Phone.set(game, "currentScore", 1);
        Phone.draw(game, 1);
        int best = game.bestScore;
        Phone.set(game, "currentScore", best + 1);
        Phone.draw(game, 1);
        assertTrue(game.newBest);
        assertEquals(1, game.newBestTicks);
        assertEquals(best + 1, game.bestScore);
        assertEquals("" + (best + 1), Phone.stored().elementAt(0));
    }

    @Test
    public void threeFlowersOfOneColourScoreAPointResetTheComboAndTheOneRises() throws Exception {
        game.paused = false;
        Sprite red = Phone.sprite(game, "redFlowerSprites", 0);
        // Catching the same red sprite in three frames fills the hand; the third catch scores a
        // point and empties the hand to three spaces, after which one more frame shows the +1
        // sprite and moves it up.
        for (int i = 0; i < 3; i++) {
            Phone.onBee(game, red);
            Phone.draw(game, 1);
        }
        assertEquals(1, Phone.get(game, "currentScore"));
        assertEquals(0, Phone.get(game, "collectCount"));
        assertEquals("   ", new String((char[]) Phone.get(game, "collected")));
        Sprite one = Phone.sprite(game, "plusOneSprite", 0);
        int y = one.getY();
        Phone.draw(game, 1);
        assertTrue(one.isVisible());
        assertTrue(one.getY() < y);
    }

    @Test
    public void threeMixedColoursCountOneFaultAndEmptyTheHandAndTheFifthFaultEndsTheGame() throws Exception {
        game.paused = false;
        // Each round catches red, yellow and blue, then draws one frame more; failCounter reads 1
        // to 4 and then 0 on the fifth round, when gameOver is set.
        for (int fault = 1; fault <= 5; fault++) {
            assertFalse(game.gameOver);
            for (String flowers : new String[] {"redFlowerSprites", "yellowFlowerSprites", "blueFlowerSprites"}) {
                Phone.onBee(game, Phone.sprite(game, flowers, 0));
                Phone.draw(game, 1);
            }
            Phone.draw(game, 1);
            assertEquals(fault % 5, Phone.get(game, "failCounter"));
            assertEquals(0, Phone.get(game, "collectCount"));
        }
        assertTrue(game.gameOver);
        assertEquals(0, Phone.get(game, "currentScore"));
    }

    @Test
    public void theScissorsTakeBackAFlowerAndItsColourOnlyWhenTwoAreHeld() throws Exception {
        game.paused = false;
        Sprite red = Phone.sprite(game, "redFlowerSprites", 0);
        Sprite scissors = Phone.sprite(game, "cutSprite", 0);
        Phone.onBee(game, red);
        Phone.draw(game, 1);
        // With only one flower held, the scissors take nothing and stay visible.
        Phone.onBee(game, scissors);
        Phone.draw(game, 1);
        assertEquals(1, Phone.get(game, "collectCount"));
        assertTrue(scissors.isVisible());
        // The scissors are moved off so the red sprite is caught again, giving two held; now they
        // take one back and disappear.
        scissors.setPosition(-1000, -1000);
        Phone.onBee(game, red);
        Phone.draw(game, 1);
        Phone.onBee(game, scissors);
        Phone.draw(game, 1);
        assertEquals(1, Phone.get(game, "collectCount"));
        assertFalse(scissors.isVisible());
        // Yellow then red make a mixed hand of three, which counts one fault and gives no point.
        Phone.onBee(game, Phone.sprite(game, "yellowFlowerSprites", 0));
        Phone.draw(game, 1);
        Phone.onBee(game, red);
        Phone.draw(game, 1);
        assertEquals(0, Phone.get(game, "currentScore"));
        assertEquals(1, Phone.get(game, "failCounter"));
    }

    @Test
    public void theMulticolourFlowerRepeatsTheColourCaughtBeforeIt() throws Exception {
        game.paused = false;
        Phone.onBee(game, Phone.sprite(game, "blueFlowerSprites", 0));
        Phone.draw(game, 1);
        // The multicolour flower caught after blue is stored as B.
        Phone.onBee(game, Phone.sprite(game, "multicolorSprite", 0));
        Phone.draw(game, 1);
        assertEquals("BB ", new String((char[]) Phone.get(game, "collected")));
        assertEquals(2, Phone.get(game, "collectCount"));
    }

    @Test
    public void theSpiderOrTheCactusEndTheGameAndFiveRestartsOnlyAfterTheDelay() throws Exception {
        game.paused = false;
        Phone.onBee(game, Phone.sprite(game, "spiderSprite", 0));
        Phone.draw(game, 1);
        assertTrue(game.gameOver);
        // At game over the pixel in the lower left corner reads purple.
        assertEquals(0x6A1B9A, Phone.pixel(Phone.shot(game), 10, 390));
        // 5 pressed straight away is ignored; after 20 frames it restarts the game.
        game.keyPressed(Canvas.KEY_NUM5);
        assertTrue(game.gameOver);
        Phone.draw(game, 20);
        game.keyPressed(Canvas.KEY_NUM5);
        assertFalse(game.gameOver);

        Phone.onBee(game, Phone.sprite(game, "cactusSprites", 1));
        Phone.draw(game, 1);
        assertTrue(game.gameOver);
        Phone.draw(game, 21);
        game.keyPressed(Canvas.KEY_POUND);
        assertEquals(9, game.state);
    }

    @Test
    public void starAndThePauseButtonPauseAndResumeAndPoundSavesToTheMenu() throws Exception {
        game.keyPressed(Canvas.KEY_STAR);
        assertFalse(game.paused);
        Sprite spider = Phone.sprite(game, "spiderSprite", 0);
        int y = spider.getY();
        Phone.waitFor(() -> spider.getY() > y + 100);
        // The button in the lower left corner pauses: paused and pauseRequested are set and the
        // timer is dropped.
        game.pointerPressed(10, 390);
        assertTrue(game.paused && game.pauseRequested);
        assertEquals(null, game.timer);
        // After 200 ms for the last frame, the spider must not move for 300 ms.
        Thread.sleep(200);
        int still = spider.getY();
        Thread.sleep(300);
        assertEquals(still, spider.getY());
        game.pointerPressed(10, 390);
        assertFalse(game.paused || game.pauseRequested);
        Phone.waitFor(() -> spider.getY() > still + 100);
        game.keyPressed(Canvas.KEY_POUND);
        assertEquals(9, game.state);
    }

    @Test
    public void whenHiddenTheGamePausesAndShowsItsScreenUntilStarResumes() throws Exception {
        game.keyPressed(Canvas.KEY_STAR);
        // Hiding the canvas must pause the loop as the button does.
        game.hideNotify();
        assertTrue(game.hidden && game.pauseRequested);
        assertEquals(null, game.timer);
        Thread.sleep(200);
        javax.microedition.lcdui.Image screen = Phone.shot(game);
        // The paused screen shows white text across the middle and in both halves of the bottom
        // strip.
        assertTrue(white(screen, 0, 190, 240, 20) && white(screen, 0, 380, 120, 20) && white(screen, 120, 380, 120, 20));
        game.keyPressed(Canvas.KEY_STAR);
        assertFalse(game.hidden || game.pauseRequested);
        Sprite spider = Phone.sprite(game, "spiderSprite", 0);
        int y = spider.getY();
        Phone.waitFor(() -> spider.getY() > y + 100);
    }

    // Some text is drawn in white in that part of the screen
    private static boolean white(javax.microedition.lcdui.Image screen, int x, int y, int width, int height) {
        // Returns at the first white pixel; Phone.pixel drops alpha, so only the RGB is compared.
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (Phone.pixel(screen, i, j) == 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }
}
