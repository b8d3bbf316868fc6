import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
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
        waitFor(new Condition() {
            public boolean holds() {
                MIDlet midlet = MIDletBridge.getCurrentMIDlet();
                return midlet != null && Display.getDisplay(midlet).getCurrent() != null;
            }
        });
        return (FlowerBeeGame) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    // Starts the game, chooses English and waits for the menu
    static FlowerBeeGame menu() throws Exception {
        final FlowerBeeGame game = start();
        waitFor(new Condition() {
            public boolean holds() {
                return game.state == 11;
            }
        });
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor(new Condition() {
            public boolean holds() {
                return game.state == 9;
            }
        });
        return game;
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
