import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone the tests hold: starts EMidlet in MicroEmulator's Headless, drives it and reads the game's fields.
 */
final class Phone {

    /**
     * Like Runnable but allowed to throw, so conditions can read fields through get.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    // Starts the suite's MIDlet and waits for the language screen
    static FlowerBeeGame start(String... options) throws Exception {
        // The 240x400 screen matches the images the tests draw into and compare. Caller options go
        // before these arguments.
        String[] args = {"--resizableDevice", "240", "400", "--usesystemclassloader", "EMidlet"};
        String[] all = new String[options.length + args.length];
        System.arraycopy(options, 0, all, 0, options.length);
        System.arraycopy(args, 0, all, options.length, args.length);
        Headless.main(all);
        waitFor(() -> {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            return midlet instanceof EMidlet && Display.getDisplay(midlet).getCurrent() != null;
        });
        FlowerBeeGame game = (FlowerBeeGame) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        // 11 is the language screen.
        waitFor(() -> game.state == 11);
        return game;
    }

    // Starts it, chooses English and waits until the menu is drawn
    static FlowerBeeGame menu(String... options) throws Exception {
        FlowerBeeGame game = start(options);
        game.keyPressed(Canvas.KEY_NUM5);
        // Waits until the menu state is reached with all five entries, past the splash screens.
        waitFor(() -> game.state == 9 && (Integer) get(game, "menuCount") == 5);
        return game;
    }

    // Opens Play from the menu, pauses it with * and puts every falling sprite far above the screen.
    // A test then resumes with *, or clears paused and draws each frame itself while the loop rests.
    static void play(FlowerBeeGame game) throws Exception {
        game.menuIndex = 0;
        game.keyPressed(Canvas.KEY_NUM5);
        // Sprites are moved only after play has placed its layout, or the layout would put them
        // back.
        waitFor(() -> (Boolean) get(game, "layoutPlaced"));
        pause(game);
        // Everything that falls starts far off screen, so nothing reaches the bee unless a test
        // places it with onBee.
        for (String name : new String[] {"spiderSprite", "cutSprite", "multicolorSprite"}) {
            ((Sprite) get(game, name)).setPosition(-1000, -1000);
        }
        for (String name : new String[] {"redFlowerSprites", "yellowFlowerSprites", "blueFlowerSprites", "purpleFlowerSprites", "cactusSprites"}) {
            for (Sprite sprite : (Sprite[]) get(game, name)) {
                sprite.setPosition(-1000, -1000);
            }
        }
    }

    // Pauses play with * and lets the last frames the loop and the host's paint were drawing finish
    static void pause(FlowerBeeGame game) throws Exception {
        game.keyPressed(Canvas.KEY_STAR);
        // Gives a frame still running time to end. serviceRepaints flushes a pending paint so it
        // cannot land after the test's own drawing.
        Thread.sleep(200);
        game.serviceRepaints();
    }

    // Presses 5 on the menu's Exit and waits until the MIDlet has ended and its last paint, on the host's
    // event thread, has finished: after that nothing of the game writes the record store
    static void exit(FlowerBeeGame game) throws Exception {
        CompletableFuture<Thread> host = new CompletableFuture<>();
        // callSerially runs on the host's event thread, which is captured here so it can be joined
        // after the MIDlet ends.
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> host.complete(Thread.currentThread()));
        Thread painter = host.get(10, TimeUnit.SECONDS);
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof EMidlet));
        // Bounded to 10 s so a thread that keeps running cannot hang the test.
        painter.join(10000);
    }

    // Sets a sprite where it falls onto the bee in the next frame
    static void onBee(FlowerBeeGame game, Sprite sprite) {
        // 20 pixels above the bee, so the next frame's fall brings it onto the bee.
        sprite.setPosition(game.beeSprite.getX(), game.beeSprite.getY() - 20);
        sprite.setVisible(true);
    }

    static Sprite sprite(FlowerBeeGame game, String name, int index) throws Exception {
        Object sprites = get(game, name);
        // For a single-sprite field the index is ignored.
        return sprites instanceof Sprite ? (Sprite) sprites : ((Sprite[]) sprites)[index];
    }

    static void draw(FlowerBeeGame game, int frames) {
        for (int i = 0; i < frames; i++) {
            // Each frame is drawn into a new offscreen image that is never shown. Only the game's
            // state advances.
            game.drawGame(Image.createImage(240, 400).getGraphics());
        }
    }

    // What paint draws
    static Image shot(FlowerBeeGame game) {
        Image image = Image.createImage(240, 400);
        game.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops alpha so pixels compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    // The records of the store "BestScore"
    static Vector stored() {
        // A separate GameData opens the store and closes it again, so the game's own next open is
        // not affected.
        GameData data = new GameData();
        data.openRecordStore("BestScore");
        Vector records = data.readRecords();
        data.closeRecordStore();
        return records;
    }

    static void waitFor(Condition condition) throws Exception {
        // Polls every 20 ms and fails with "timed out" after 10 s.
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
        // Walks up the superclasses, since getDeclaredField sees only the class's own fields. It
        // rethrows once no superclass is left.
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
}
