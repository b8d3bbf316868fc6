import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class PlayTest {

    @Test
    public void theBeeMovesWhileSixIsHeldAndCatchesAFlowerAndTheGameDrawsOn() throws Exception {
        FlowerBeeGame game = Phone.menu();
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(0, game.state);
        int x = game.sprite.getX();
        game.keyPressed(Canvas.KEY_NUM6);
        Phone.waitFor(() -> game.sprite.getX() > x);
        game.keyReleased(Canvas.KEY_NUM6);
        Thread.sleep(200);
        int stopped = game.sprite.getX();
        Thread.sleep(300);
        assertEquals(stopped, game.sprite.getX());

        game.keyPressed(Canvas.KEY_STAR);
        Thread.sleep(200);
        game.paused = false;
        Sprite red = ((Sprite[]) Phone.get(game, "flowerSprites1"))[0];
        Phone.onBee(game, red);
        Phone.draw(game);
        assertEquals('R', ((char[]) Phone.get(game, "collected"))[0]);
        assertFalse(red.isVisible());

        game.paused = true;
        game.keyPressed(Canvas.KEY_STAR);
        Sprite spider = (Sprite) Phone.get(game, "hazardSprite");
        int y = spider.getY();
        Phone.waitFor(() -> spider.getY() != y);
    }
}
