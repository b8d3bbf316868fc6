/*
 * Builds the game screen on the first start and shows it on every start or resume.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 *
 *  The MIDlet of the suite: shows the game.
 */
public class EMidlet extends MIDlet {
    private FlowerBeeGame game;

    protected void startApp() {
        // Reuses the existing game after a pause, so resuming keeps the same game object.
        if (game == null) {
            game = new FlowerBeeGame(this);
        }
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
