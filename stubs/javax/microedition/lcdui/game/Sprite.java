/*
 * Stand-in for one class of the host, MicroEmulator 2.0.4: its Sprite's pixel-level collidesWith reads
 * below the image for any frame but 0 of a one-row sheet, which ends the game's loop. This replacement
 * has only the members Flower Bee calls, after the MIDP 2.0 rules, and no transforms. It is compiled
 * with the game and put before the emulator's jar on the class path; the MIDlet jar leaves it out.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {
    private final Image image;
    private final int columns;
    private final int frameCount;
    private int frame;
    private int collisionX;
    private int collisionY;
    private int collisionWidth;
    private int collisionHeight;

    public Sprite(Image image) {
        this(image, image.getWidth(), image.getHeight());
    }

    // Frames are cut from the image left to right, top to bottom
    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        columns = image.getWidth() / frameWidth;
        frameCount = columns * (image.getHeight() / frameHeight);
        defineCollisionRectangle(0, 0, frameWidth, frameHeight);
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public final int getFrame() {
        return frame;
    }

    public void nextFrame() {
        frame = (frame + 1) % frameCount;
    }

    public void defineCollisionRectangle(int x, int y, int width, int height) {
        collisionX = x;
        collisionY = y;
        collisionWidth = width;
        collisionHeight = height;
    }

    // The collision rectangles must overlap; at pixel level, some pixel of the overlap must be opaque in both frames.
    // Positions are read once: the emulator's paint and the game's loop move the sprites from two threads.
    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (!isVisible() || !other.isVisible()) {
            return false;
        }
        int x = getX();
        int y = getY();
        int otherX = other.getX();
        int otherY = other.getY();
        int left = Math.max(x + collisionX, otherX + other.collisionX);
        int top = Math.max(y + collisionY, otherY + other.collisionY);
        int right = Math.min(x + collisionX + collisionWidth, otherX + other.collisionX + other.collisionWidth);
        int bottom = Math.min(y + collisionY + collisionHeight, otherY + other.collisionY + other.collisionHeight);
        if (left >= right || top >= bottom) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = pixels(left - x, top - y, right - left, bottom - top);
        int[] theirs = other.pixels(left - otherX, top - otherY, right - left, bottom - top);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    // The ARGB pixels of a rectangle of the current frame
    private int[] pixels(int x, int y, int width, int height) {
        int shown = frame;
        int[] argb = new int[width * height];
        image.getRGB(argb, 0, width, frameLeft(shown) + x, frameTop(shown) + y, width, height);
        return argb;
    }

    private int frameLeft(int frame) {
        return frame % columns * getWidth();
    }

    private int frameTop(int frame) {
        return frame / columns * getHeight();
    }

    public final void paint(Graphics g) {
        int shown = frame;
        if (isVisible()) {
            g.drawRegion(image, frameLeft(shown), frameTop(shown), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
