import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone the tests hold: starts EMidlet in MicroEmulator's Headless and reads the game's fields.
 */
final class Phone {

    interface Condition {
        boolean holds() throws Exception;
    }

    // Starts the suite's MIDlet and returns the game once the Display shows it
    static FlowerBeeGame start() throws Exception {
        Headless.main(new String[] {"--resizableDevice", "240", "400", "--usesystemclassloader", "EMidlet"});
        waitFor(() -> {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            return midlet != null && Display.getDisplay(midlet).getCurrent() != null;
        });
        return (FlowerBeeGame) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    // Starts the game, chooses English and waits for the menu
    static FlowerBeeGame menu() throws Exception {
        FlowerBeeGame game = start();
        waitFor(() -> game.state == 11);
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor(() -> game.state == 9);
        return game;
    }

    // From the menu into play; then * pauses the loop and the timer, and paused is cleared so that
    // the test draws each frame itself, with every falling sprite far above the screen
    static FlowerBeeGame play() throws Exception {
        FlowerBeeGame game = menu();
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor(() -> (Boolean) get(game, "layoutPlaced"));
        game.keyPressed(Canvas.KEY_STAR);
        Thread.sleep(200);
        game.paused = false;
        for (String name : new String[] {"hazardSprite", "cutSprite", "multicolorSprite"}) {
            ((Sprite) get(game, name)).setPosition(-1000, -1000);
        }
        for (String name : new String[] {"flowerSprites1", "flowerSprites2", "flowerSprites3", "flowerSprites4", "cactusSprites"}) {
            for (Sprite sprite : (Sprite[]) get(game, name)) {
                sprite.setPosition(-1000, -1000);
            }
        }
        return game;
    }

    // Sets a sprite so that it falls onto the bee in the next frame
    static void onBee(FlowerBeeGame game, Sprite sprite) {
        sprite.setPosition(game.sprite.getX(), game.sprite.getY() - 20);
        sprite.setVisible(true);
    }

    static Image draw(FlowerBeeGame game) {
        Image image = Image.createImage(240, 400);
        game.drawGame(image.getGraphics());
        return image;
    }

    static void waitFor(Condition condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.holds(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        for (Class c = target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    // What paint draws, as an Image
    static Image shot(GameMenuCanvas game) {
        Image image = Image.createImage(240, 400);
        game.paint(image.getGraphics());
        return image;
    }
}
