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
        game.hidden = false;
        game.state = 9;
        Phone.play(game);
    }

    @Test
    public void theBeeMovesWhileHeldAndTheGameDrawsAndCatchesOn() throws Exception {
        game.keyPressed(Canvas.KEY_STAR);
        int x = game.sprite.getX();
        game.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor(() -> game.sprite.getX() > x);
        game.keyReleased(Canvas.KEY_NUM6);
        Thread.sleep(200);
        int stopped = game.sprite.getX();
        game.pointerPressed(20, 200);
        Phone.waitFor(() -> game.sprite.getX() < stopped);
        game.pointerReleased(20, 200);
        Thread.sleep(200);
        int left = game.sprite.getX();
        Thread.sleep(300);
        assertEquals(left, game.sprite.getX());

        game.keyPressed(Canvas.KEY_STAR);
        Thread.sleep(200);
        game.paused = false;
        Sprite red = Phone.sprite(game, "flowerSprites1", 0);
        Phone.onBee(game, red);
        Sprite spider = Phone.sprite(game, "hazardSprite", 0);
        spider.setPosition(100, 495);
        Phone.draw(game, 1);
        assertEquals('R', ((char[]) Phone.get(game, "collected"))[0]);
        assertFalse(red.isVisible());
        assertTrue(spider.getY() < 0);
    }

    @Test
    public void beatingTheBestScoreFlashesItsTextAndSavesIt() throws Exception {
        game.paused = false;
        Phone.set(game, "score2", 1);
        Phone.draw(game, 1);
        int best = game.score;
        Phone.set(game, "score2", best + 1);
        Phone.draw(game, 1);
        assertTrue(game.active);
        assertEquals(1, game.counter);
        assertEquals(best + 1, game.score);
        assertEquals("" + (best + 1), Phone.stored().elementAt(0));
    }
}
