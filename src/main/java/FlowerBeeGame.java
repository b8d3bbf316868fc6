/*
 * Runs a falling-flowers game on a MIDP canvas. The bee moves along the bottom of the screen, and
 * the world shifts sideways when the player scrolls. Flowers, obstacles and power-ups fall from
 * above, and the bee collects flower colours into three slots. A run of three matching colours
 * scores a point; three mixed colours count as a failure, and the fifth failure ends the run, as
 * does touching a spider or cactus. The constructor loads the images, and resetGame positions
 * every sprite before play. drawGame then does all per-frame work (movement, collisions, scoring,
 * painting) and saves the best score to the "BestScore" record store. The key handlers only set
 * flags that drawGame reads, and resumeGame and pauseGame start and stop the 100 ms timer task.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public final class FlowerBeeGame extends GameMenuCanvas {
    private EMidlet midlet;
    private int screenWidth;
    private int screenHeight;
    private Image background;
    private Image flowerImageOne;
    private Image flowerImageTwo;
    private Image flowerImageThree;
    private Image flowerImageFour;
    private Image spiderImage;
    private Image cactusImage;
    private Image cupImage;
    private Image plusOneImage;
    private Image waterImage;
    private Image bottomImage;
    private Image multicolorImage;
    private Image cutImage;
    private Sprite bgSprite;
    private Sprite bgSpriteLeft;
    private Sprite bgSpriteRight;
    private Sprite bgSpriteFarRight;
    private Sprite spiderSprite;
    private Sprite bottomSprite;
    private Sprite plusOneSprite;
    private Sprite multicolorSprite;
    private Sprite cutSprite;
    /**
     * Each colour keeps three flowers, and every loop indexes all four colour arrays with
     * redFlowerSprites.length, so the four arrays must stay the same length.
     */
    private Sprite redFlowerSprites[] = new Sprite [3];
    private Sprite yellowFlowerSprites[] = new Sprite [3];
    private Sprite blueFlowerSprites[] = new Sprite [3];
    private Sprite purpleFlowerSprites[] = new Sprite [3];
    /**
     * drawGame moves cactusSprites[i] inside the loop over waterSprites.length, so these two
     * arrays must keep equal lengths.
     */
    private Sprite cactusSprites[] = new Sprite[2];
    private Sprite waterSprites[] = new Sprite[2];
    private Random random;
    /**
     * Holds the colours caught in order, one per slot: 'R', 'Y', 'B' or 'P' as written by
     * checkCatches and the multicolour pickup, or a space when the slot is empty.
     */
    private char collected[] = {' ', ' ', ' '};
    private int accumulatedScore;
    /**
     * Points in the current run; drawAndScoreCollected adds one per matching triple, and resetGame
     * zeroes it.
     */
    private int currentScore;
    private int roundFlag;
    /**
     * Counts frames drawn while the game is over; handleKey accepts a restart only once this
     * passes 20.
     */
    private int gameOverTicks;
    private int lastRandomX;
    /**
     * Width of the whole flower sheet, which holds four frames, not the width of one flower.
     */
    private int flowerWidth;
    /**
     * Counts mixed triples; drawAndScoreCollected ends the game on the fifth one and zeroes the
     * count.
     */
    private int failCounter;
    /**
     * Next write index into collected, capped at 3 by checkCatches so the slot array is never
     * overrun. collectCount is the separate counter that decides drawing and scoring.
     */
    private int collectedCount;
    /**
     * Horizontal shift applied to flowers per frame when scrolling left; resetGame sets it to 4.
     */
    private int scrollSpeed;
    /**
     * Set by handleKey and cleared by onKeyReleased and resetGame; each press sets one flag and
     * clears the other, so the two are never true together.
     */
    private boolean scrollingLeft;
    private boolean scrollingRight;
    /**
     * False until placeSprites has laid out the flowers for the current run; resetGame clears it
     * so the next frame lays them out again.
     */
    private boolean layoutPlaced;
    private boolean progressPending;
    /**
     * Per-slot colour flags that the scoring checks read. A slot's flag is set only when
     * drawAndScoreCollected draws that slot or the multicolour pickup fills it.
     */
    private boolean redCollected[] = new boolean[3];
    private boolean blueCollected[] = new boolean[3];
    private boolean yellowCollected[] = new boolean[3];
    private boolean purpleCollected[] = new boolean[3];
    /**
     * Stays false until the first catch of a run, and drawAndScoreCollected does nothing while it
     * is false.
     */
    private boolean anyCollected;
    /**
     * While true, moveSprites lifts the +1 marker each frame and drawGame stops dragging it
     * sideways with the bee.
     */
    private boolean plusOneRising;
    /**
     * Set when the cut sprite knocks the combo back to one catch; it hides the slot-1 bar until
     * the next catch, or until collectCount drops below 2.
     */
    private boolean comboReset;
    /**
     * Number of catches toward the current triple. It drives which bars are drawn, whether the cut
     * and multicolour sprites reappear, and when a triple is judged (at 3 or 4).
     */
    private int collectCount;
    /**
     * Base fall speed: flowers, cacti, spider, cut and multicolour fall scrollStep * 3 = 12 px per
     * frame, and water falls scrollStep + 2 = 6 px.
     */
    private int scrollStep = 4;

    /**
     * Reads the canvas size once, so every later layout uses these fixed values. loadImages must
     * run here because resetGame and drawGame dereference the sprites it creates.
     */
    public FlowerBeeGame(final EMidlet midlet) {
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.midlet = midlet;
        this.random = new Random();
        this.menuIndex = 0;
        this.loadImages();

    }

    /**
     * Prepares a new run: it zeroes scores and counters, clears every flag, and places the bee,
     * backgrounds, obstacles and flowers. handleKey calls it on restart, and drawGame depends on
     * the flowerWidth and positions it sets.
     */
    public final void resetGame() {
        this.collectCount = 0;
        this.collectedCount = 0;
        this.gameOverTicks = 0;
        // Folds the finished run's score into accumulatedScore before currentScore is zeroed
        // below.
        this.accumulatedScore += this.currentScore;
        // Puts the bee five pixels above the bottom edge; its y is the screen height minus the
        // full bee image height minus 5.
        this.beeSprite.setPosition(this.screenWidth / 2 - this.beeImage.getWidth() / 11, this.getHeight() - (this.beeImage.getHeight() + 5));
        // The bottom sprite and the +1 marker start on the bee, and drawGame then moves them
        // sideways with it.
        this.bottomSprite.setPosition(this.beeSprite.getX(), this.beeSprite.getY());
        this.plusOneSprite.setPosition(this.beeSprite.getX(), this.beeSprite.getY());
        this.plusOneSprite.setVisible(false);
        this.scrollSpeed = 4;
        this.currentScore = 0;
        this.failCounter = 0;
        this.newBestTicks = 0;
        this.anyCollected = false;
        this.comboReset = false;
        this.newBest = false;
        this.plusOneRising = false;
        this.paused = false;
        this.gameOver = false;
        this.roundFlag = 0;
        // Uses getWidth of the whole sheet, so with four frames this value is four flower widths.
        this.flowerWidth = this.flowerImageOne.getWidth();
        this.scrollingLeft = false;
        this.scrollingRight = false;
        this.layoutPlaced = false;
        this.progressPending = false;
        if (this.bgSprite != null) {
            this.bgSprite.setPosition(0, 0);
        }
        // Lays three background tiles at x = -screenWidth, 0 and screenWidth. Nothing in this
        // class moves them afterwards, so the scroll guards in drawGame that test bgSpriteRight
        // and bgSpriteLeft hold whenever a direction key is down.
        this.bgSpriteLeft.setPosition(-this.screenWidth, 0);
        this.bgSpriteRight.setPosition(this.screenWidth, 0);
        this.bgSpriteFarRight.setPosition(this.bgSpriteRight.getX() + this.screenWidth, 0);
        if (this.spiderSprite != null) {
            // The absolute value of a remainder lies in 0..n-1. For example, with screenWidth 240
            // and a cactus 40 px wide, the spider starts at an x from 0 to 199, one screen height
            // above the top.
            this.spiderSprite.setPosition(Math.abs(this.random.nextInt() % (this.screenWidth - this.cactusImage.getWidth())), -this.screenHeight);
            this.spiderSprite.setVisible(true);
        }
        // Order matters: cactus 0 is placed from cactus 1's current x, and cactus 1 is then placed
        // one sheet width right of the new cactus 0.
        if (this.cactusSprites[0] != null) {
            this.cactusSprites[0].setPosition(this.cactusSprites[1].getX() + this.flowerImageOne.getWidth(), -Math.abs(this.random.nextInt() % (this.screenHeight / 4)));
        }
        if (this.cactusSprites[1] != null) {
            this.cactusSprites[1].setPosition(this.cactusSprites[0].getX() + this.flowerImageOne.getWidth(), -this.screenHeight);
        }
        for (int i = 0; i < this.redCollected.length; i++) {
            this.redCollected[i] = false;
            this.yellowCollected[i] = false;
            this.blueCollected[i] = false;
            this.purpleCollected[i] = false;
        }
        // The cut sprite starts hidden; it only becomes visible when drawGame respawns it while
        // exactly two flowers have been caught.
        if (this.cutSprite != null) {
            this.cutSprite.setPosition(Math.abs(this.random.nextInt() % this.screenWidth), -Math.abs(this.random.nextInt() % this.screenHeight));
            this.cutSprite.setVisible(false);
        }
        // The expression random % screenWidth * 3 groups as (random % screenWidth) * 3, so with
        // screenWidth 240 x ranges over 0..717 plus the sheet width, spreading flowers across
        // three screens. placeSprites overwrites all of these positions on the first frame,
        // because layoutPlaced was cleared above.
        for (int i = 0; i < this.redFlowerSprites.length; i++) {
            this.redFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3) + this.flowerImageOne.getWidth(),
                    -(Math.abs(this.random.nextInt() % this.screenHeight) + this.flowerImageOne.getWidth()));
            // Collision tests for this flower use only this sub-rectangle of the frame, and
            // pixel-level tests stay inside it.
            this.redFlowerSprites[i].defineCollisionRectangle(18, 17, 44, 48);
            this.yellowFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3) + this.flowerImageOne.getWidth(),
                    -(this.redFlowerSprites[i].getY() + this.flowerImageOne.getWidth()));
            this.yellowFlowerSprites[i].defineCollisionRectangle(18, 17, 44, 48);
            this.blueFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3) + this.flowerImageOne.getWidth(),
                    -(this.yellowFlowerSprites[i].getY() + this.flowerImageOne.getWidth()));
            this.blueFlowerSprites[i].defineCollisionRectangle(18, 17, 44, 48);
            this.purpleFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3) + this.flowerImageOne.getWidth(),
                    -(this.blueFlowerSprites[i].getY() + this.flowerImageOne.getWidth()));
            this.purpleFlowerSprites[i].defineCollisionRectangle(18, 17, 44, 48);
        }
        // Unary minus binds before the shift, so the first water sprite starts at (-h) << 1 = -2h
        // and the second at -3h. With h = 320 that is -640 and -960, so they arrive at different
        // times.
        this.waterSprites[0].setPosition(-(this.waterSprites[0].getWidth() / 2 + this.waterImage.getWidth() / 4), -this.screenHeight << 1);
        this.waterSprites[1].setPosition(this.screenWidth - this.waterImage.getWidth() / 4, -this.screenHeight * 3);
        // The multicolour pickup starts hidden at an x from 0 to 199; moveSprites shows it on a
        // later respawn only if a catch is in progress.
        this.multicolorSprite.setPosition(Math.abs(this.random.nextInt() % 200), -Math.abs(this.random.nextInt() % this.screenHeight));
        this.multicolorSprite.setVisible(false);
        // Limits the bee's hit area to this sub-rectangle of its frame for every collision with
        // hazards and flowers.
        this.beeSprite.defineCollisionRectangle(13, 8, 42, 30);
        System.out.println(".......init");
    }

    /**
     * Loads every image and builds sprites whose frame sizes come from dividing each sheet's
     * width: two pause-button frames, three +1 frames, six bee frames and four flower frames. If
     * any load throws, the later fields stay null and only a message is printed.
     */
    private void loadImages() {
        try {
            this.background = Image.createImage("/bg.png");
            this.beeImage = Image.createImage("/ani_sprite_sheet1.png");
            this.menuButtonImage = Image.createImage("/menu.png");
            this.rightImage = Image.createImage("/right.png");
            this.leftImage = Image.createImage("/left.png");
            Image.createImage("/up.png");
            Image.createImage("/down.png");
            this.buttonImage = Image.createImage("/button.png");
            this.retryImage = Image.createImage("/retry.png");
            this.pauseSprite = new Sprite(this.buttonImage, this.buttonImage.getWidth() / 2, this.buttonImage.getHeight());
            this.bottomImage = Image.createImage("/bottom.png");
            this.multicolorImage = Image.createImage("/multicolor.png");
            // All four colours use the same sheet; each colour differs only by the frame set
            // below.
            this.flowerImageOne = Image.createImage("/flowerColor.png");
            this.flowerImageTwo = Image.createImage("/flowerColor.png");
            this.flowerImageThree = Image.createImage("/flowerColor.png");
            this.flowerImageFour = Image.createImage("/flowerColor.png");
            this.spiderImage = Image.createImage("/sp1.png");
            this.cactusImage = Image.createImage("/cactus.png");
            this.cutImage = Image.createImage("/cut.png");
            this.waterImage = Image.createImage("/water.png");
            this.cupImage = Image.createImage("/cup.png");
            this.plusOneImage = Image.createImage("/+1.png");
            this.spiderSprite = new Sprite(this.spiderImage);
            this.bottomSprite = new Sprite(this.bottomImage);
            this.cutSprite = new Sprite(this.cutImage);
            new Sprite(this.cupImage);
            this.plusOneSprite = new Sprite(this.plusOneImage, this.plusOneImage.getWidth() / 3, this.plusOneImage.getHeight());
            this.multicolorSprite = new Sprite(this.multicolorImage);
            this.beeSprite = new Sprite(this.beeImage, this.beeImage.getWidth() / 6, this.beeImage.getHeight());
            for (int i = 0; i < this.redFlowerSprites.length; i++) {
                // The frame chooses the colour: red uses frame 1, yellow 0, purple 2 and blue 3.
                this.redFlowerSprites[i] = new Sprite(this.flowerImageOne, this.flowerImageOne.getWidth() / 4, this.flowerImageOne.getHeight());
                this.redFlowerSprites[i].setFrame(1);
            }
            for (int i = 0; i < this.redFlowerSprites.length; i++) {
                this.yellowFlowerSprites[i] = new Sprite(this.flowerImageTwo, this.flowerImageTwo.getWidth() / 4, this.flowerImageTwo.getHeight());
                this.yellowFlowerSprites[i].setFrame(0);
            }
            for (int i = 0; i < this.redFlowerSprites.length; i++) {
                this.blueFlowerSprites[i] = new Sprite(this.flowerImageThree, this.flowerImageThree.getWidth() / 4, this.flowerImageThree.getHeight());
                this.blueFlowerSprites[i].setFrame(3);
            }
            for (int i = 0; i < this.redFlowerSprites.length; i++) {
                this.purpleFlowerSprites[i] = new Sprite(this.flowerImageFour, this.flowerImageFour.getWidth() / 4, this.flowerImageFour.getHeight());
                this.purpleFlowerSprites[i].setFrame(2);
            }
            for (int i = 0; i < this.cactusSprites.length; i++) {
                this.cactusSprites[i] = new Sprite(this.cactusImage);
            }
            for (int i = 0; i < this.waterSprites.length; i++) {
                this.waterSprites[i] = new Sprite(this.waterImage);
            }
            this.bgSprite = new Sprite(this.background);
            this.bgSpriteLeft = new Sprite(this.background);
            this.bgSpriteRight = new Sprite(this.background);
            this.bgSpriteFarRight = new Sprite(this.background);
        } catch (Exception e) {
            System.out.println("......Failed to load images");
        }
    }

    /**
     * Returns 0..319 regardless of screen size; drawGame and moveSprites negate it to get a spawn
     * height above the top edge.
     */
    private int randomHeight() {
        final int value = Math.abs(this.random.nextInt() % 320);
        System.out.println("=================  " + value);
        return value;
    }

    /**
     * Returns 0..screenWidth-1 and also records it in lastRandomX.
     */
    private int randomX() {
        this.lastRandomX = Math.abs(this.random.nextInt() % this.screenWidth);
        return this.lastRandomX;
    }

    /**
     * Runs once per playing frame after placeSprites. It drops every flower and the multicolour
     * pickup 12 px, respawns those that have fallen far enough below the screen, and lifts the +1
     * marker. Any exception skips the rest of the step for that frame.
     */
    private void moveSprites() {
        try {
            for (int i = 0; i < this.redFlowerSprites.length; i++) {
                this.redFlowerSprites[i].move(0, this.scrollStep * 3);
                // Red flowers respawn after falling past 1.25 screen heights (400 px when the
                // height is 320), at a random x across three screen widths and a random height
                // above the top; respawning also makes a hidden flower visible again.
                if (i != 0 && this.redFlowerSprites[i].getY() > this.screenHeight + this.screenHeight / 4) {
                    this.redFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3),
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.redFlowerSprites[i].setVisible(true);
                } else if (this.redFlowerSprites[i].getY() > this.screenHeight + this.screenHeight / 4 && i == 0
                        && this.redFlowerSprites[i].getX() > this.screenWidth - 50) {
                    this.redFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3),
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.redFlowerSprites[i].setVisible(true);
                }
                this.yellowFlowerSprites[i].move(0, this.scrollStep * 3);
                // Yellow flowers wait until 1.5 screen heights (480 px when the height is 320)
                // before they respawn.
                if (i != 0 && this.yellowFlowerSprites[i].getY() > this.screenHeight + this.screenHeight / 2) {
                    this.yellowFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3),
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.yellowFlowerSprites[i].setVisible(true);
                } else if (this.yellowFlowerSprites[i].getY() > this.screenHeight + this.screenHeight / 2 && i == 0
                        && this.yellowFlowerSprites[i].getX() > this.screenWidth - 50) {
                    this.yellowFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3),
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.yellowFlowerSprites[i].setVisible(true);
                }
                this.purpleFlowerSprites[i].move(0, this.scrollStep * 3);
                if (i != 0 && this.purpleFlowerSprites[i].getY() > this.screenHeight + this.screenHeight / 4) {
                    this.purpleFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3),
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.purpleFlowerSprites[i].setVisible(true);
                } else if (this.purpleFlowerSprites[i].getY() > this.screenHeight + this.screenHeight / 4 && i == 0
                        && this.redFlowerSprites[i].getX() > this.screenWidth - 50) {
                    this.purpleFlowerSprites[i].setPosition(Math.abs(this.random.nextInt() % this.screenWidth * 3),
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.purpleFlowerSprites[i].setVisible(true);
                }
                this.blueFlowerSprites[i].move(0, this.scrollStep * 3);
                // Blue flowers wait until twice the screen height. Flowers 1 and 2 respawn half a
                // flower height right of the previous blue flower, so they trail one another
                // across the field.
                if (i != 0 && this.blueFlowerSprites[i].getY() > this.screenHeight << 1) {
                    this.blueFlowerSprites[i].setPosition(this.blueFlowerSprites[i - 1].getX() + this.blueFlowerSprites[i].getHeight() / 2,
                            -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.blueFlowerSprites[i].setVisible(true);
                } else if (this.blueFlowerSprites[i].getY() > this.screenHeight << 1 && i == 0
                        && this.redFlowerSprites[i].getX() > this.screenWidth - 50) {
                    // Blue flower 0 steps right by flowerWidth, the full four-frame sheet width,
                    // each time it respawns.
                    this.blueFlowerSprites[i].setPosition(this.blueFlowerSprites[i].getX() + this.flowerWidth, -Math.abs(this.random.nextInt() % this.screenHeight));
                    this.blueFlowerSprites[i].setVisible(true);
                }
            }
            this.multicolorSprite.move(0, this.scrollStep * 3);

            // The multicolour pickup respawns below 2h, and it shows only if at least one flower
            // is already caught, so it always has a previous colour to copy.
            if (this.multicolorSprite.getY() > this.screenHeight << 1) {
                this.multicolorSprite.setPosition(this.randomX(), -this.randomHeight());
                if (this.collectCount > 0) {
                    this.multicolorSprite.setVisible(true);
                } else if (this.collectCount == 0) {
                    this.multicolorSprite.setVisible(false);
                }
            }
            // The +1 marker rises 7 px per frame. Once above h/2 + h/10 (192 px when the height is
            // 320), it snaps back onto the bottom sprite, hides, and ends the rise.
            if (this.plusOneRising) {
                this.plusOneSprite.move(0, -7);
                this.plusOneSprite.setVisible(true);
                System.out.println(".........bee position 60 " + this.beeSprite.getX());
                if (this.plusOneSprite.getY() < this.screenHeight / 2 + this.screenHeight / 10) {
                    this.plusOneSprite.setPosition(this.bottomSprite.getX(), this.bottomSprite.getY());
                    this.plusOneSprite.setVisible(false);
                    this.plusOneRising = false;
                }
            }

        } catch (Exception e) {
            System.out.println("..........color Move");
        }
    }

    /**
     * Lays out the flowers on the first playing frame of a run. Flower 0 of each colour goes to x
     * = screenHeight / 2, y = screenHeight, because the random term is multiplied by i = 0. Each
     * later flower goes down and to the right of the previous one by its height plus 0..99 px on
     * each axis. With a 60 px flower, flower 1 lands 60 to 159 px right of and below flower 0.
     */
    private void placeSprites() {
        for (int i = 0; i < this.redFlowerSprites.length; i++) {
            if (i == 0) {
                this.redFlowerSprites[i].setPosition(this.screenHeight / 2 + this.flowerImageOne.getWidth() * i, Math.abs(this.random.nextInt() % 100 * i) + this.screenHeight);
                this.redFlowerSprites[i].setVisible(true);
            } else {
                this.redFlowerSprites[i].setPosition(this.redFlowerSprites[i - 1].getX() + this.redFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100), this.redFlowerSprites[i - 1].getY() + this.redFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100));
                this.redFlowerSprites[i].setVisible(true);
            }
            if (i == 0) {
                this.yellowFlowerSprites[i].setPosition(this.screenHeight / 2 + this.flowerImageOne.getWidth() * i, Math.abs(this.random.nextInt() % 100 * i) + this.screenHeight);
                this.yellowFlowerSprites[i].setVisible(true);
            } else {
                this.yellowFlowerSprites[i].setPosition(this.yellowFlowerSprites[i - 1].getX() + this.yellowFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100), this.yellowFlowerSprites[i - 1].getY() + this.yellowFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100));
                this.yellowFlowerSprites[i].setVisible(true);
            }
            if (i == 0) {
                this.purpleFlowerSprites[i].setPosition(this.screenHeight / 2 + this.flowerImageOne.getWidth() * i, Math.abs(this.random.nextInt() % 100 * i) + this.screenHeight);
                this.purpleFlowerSprites[i].setVisible(true);
            } else {
                this.purpleFlowerSprites[i].setPosition(this.purpleFlowerSprites[i - 1].getX() + this.purpleFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100), this.purpleFlowerSprites[i - 1].getY() + this.purpleFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100));
                this.purpleFlowerSprites[i].setVisible(true);
            }
            if (i == 0) {
                this.blueFlowerSprites[i].setPosition(this.screenHeight / 2 + this.flowerImageOne.getWidth() * i, Math.abs(this.random.nextInt() % 100 * i) + this.screenHeight);
                this.blueFlowerSprites[i].setVisible(true);
            } else {
                this.blueFlowerSprites[i].setPosition(this.blueFlowerSprites[i - 1].getX() + this.blueFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100), this.blueFlowerSprites[i - 1].getY() + this.blueFlowerSprites[i].getHeight() + Math.abs(this.random.nextInt() % 100));
                this.blueFlowerSprites[i].setVisible(true);
            }
        }
    }

    /**
     * Tests the bee against every flower with pixel-level collision. Each catch plays the
     * collision sound, records the colour in the next free slot, counts toward collectCount and
     * hides the flower. collidesWith returns false for hidden sprites, so a flower cannot be
     * caught again until it respawns.
     */
    private void checkCatches() {
        try {
            for (int i = 0; i < this.redFlowerSprites.length; i++) {
                // The guard is read once per index, so catches of several colours in the same pass
                // can carry collectCount above 3.
                if (this.collectCount <= 3) {
                    if (this.beeSprite.collidesWith(this.redFlowerSprites[i], true)) {
                        this.stopGameOverMusic();
                        this.stopCollisionSound();
                        this.playCollisionSound();
                        // Once three slots are filled, further catches still raise collectCount
                        // but are no longer recorded.
                        if (this.collectedCount < 3) {
                            this.collected[this.collectedCount] = 'R';
                            this.collectedCount++;
                        }
                        this.collectCount++;
                        this.comboReset = false;
                        this.redFlowerSprites[i].setVisible(false);
                        this.anyCollected = true;
                    }
                    if (this.beeSprite.collidesWith(this.yellowFlowerSprites[i], true)) {
                        this.stopGameOverMusic();
                        this.stopCollisionSound();
                        this.playCollisionSound();
                        if (this.collectedCount < 3) {
                            this.collected[this.collectedCount] = 'Y';
                            this.collectedCount++;
                        }
                        this.collectCount++;
                        this.comboReset = false;
                        this.yellowFlowerSprites[i].setVisible(false);
                        this.anyCollected = true;
                    }
                    if (this.beeSprite.collidesWith(this.blueFlowerSprites[i], true)) {
                        this.stopGameOverMusic();
                        this.stopCollisionSound();
                        this.playCollisionSound();
                        if (this.collectedCount < 3) {
                            this.collected[this.collectedCount] = 'B';
                            this.collectedCount++;
                        }
                        this.collectCount++;
                        this.comboReset = false;
                        this.anyCollected = true;
                        this.blueFlowerSprites[i].setVisible(false);
                    }
                    if (this.beeSprite.collidesWith(this.purpleFlowerSprites[i], true)) {
                        this.stopGameOverMusic();
                        this.stopCollisionSound();
                        this.playCollisionSound();
                        if (this.collectedCount < 3) {
                            this.collected[this.collectedCount] = 'P';
                            this.collectedCount++;
                        }
                        this.collectCount++;
                        this.comboReset = false;
                        this.anyCollected = true;
                        this.purpleFlowerSprites[i].setVisible(false);
                    }
                }

            }

        } catch (Exception e) {
            System.out.println(".............checkc multicolor");
        }
    }

    /**
     * Hides sprites that overlap one another so they do not stack visibly. Because hidden sprites
     * never collide, a hidden hazard or pickup also cannot touch the bee until its respawn makes
     * it visible again.
     */
    private void checkOverlaps() {
        for (int i = 0; i < this.redFlowerSprites.length; i++) {
            for (int j = 0; j < this.redFlowerSprites.length; j++) {
                // Of two overlapping flowers, the one from the earlier group in the order red,
                // yellow, blue, purple is hidden, since each group only tests the groups after it.
                // Any flower touching the cut sprite, spider or a cactus is also hidden.
                if (this.redFlowerSprites[i].collidesWith(this.yellowFlowerSprites[j], true) || this.redFlowerSprites[i].collidesWith(this.blueFlowerSprites[j], true) || this.redFlowerSprites[i].collidesWith(this.purpleFlowerSprites[j], true)
                        || this.redFlowerSprites[i].collidesWith(this.cutSprite, true) || this.redFlowerSprites[i].collidesWith(this.spiderSprite, true) || this.redFlowerSprites[i].collidesWith(this.cactusSprites[1], true)
                        || this.redFlowerSprites[i].collidesWith(this.cactusSprites[0], true)) {
                    this.redFlowerSprites[i].setVisible(false);
                }
                if (this.yellowFlowerSprites[i].collidesWith(this.blueFlowerSprites[j], true) || this.yellowFlowerSprites[i].collidesWith(this.purpleFlowerSprites[j], true) || this.yellowFlowerSprites[i].collidesWith(this.cutSprite, true) || this.yellowFlowerSprites[i].collidesWith(this.spiderSprite, true)
                        || this.yellowFlowerSprites[i].collidesWith(this.cactusSprites[0], true) || this.yellowFlowerSprites[i].collidesWith(this.cactusSprites[1], true)) {
                    this.yellowFlowerSprites[i].setVisible(false);
                }
                if (this.blueFlowerSprites[i].collidesWith(this.purpleFlowerSprites[j], true) || this.blueFlowerSprites[i].collidesWith(this.cutSprite, true) || this.blueFlowerSprites[i].collidesWith(this.spiderSprite, true)
                        || this.blueFlowerSprites[i].collidesWith(this.cactusSprites[0], true) || this.blueFlowerSprites[i].collidesWith(this.cactusSprites[1], true)) {
                    this.blueFlowerSprites[i].setVisible(false);
                }
                if (this.purpleFlowerSprites[i].collidesWith(this.cutSprite, true) || this.purpleFlowerSprites[i].collidesWith(this.spiderSprite, true) || this.purpleFlowerSprites[i].collidesWith(this.cactusSprites[0], true)
                        || this.purpleFlowerSprites[i].collidesWith(this.cactusSprites[1], true)) {
                    this.purpleFlowerSprites[i].setVisible(false);
                }
                // These hazard checks do not depend on i or j, so they repeat on every pass of the
                // nested loops with the same result.
                if (this.spiderSprite.collidesWith(this.cactusSprites[0], true) || this.spiderSprite.collidesWith(this.cactusSprites[1], true) || this.spiderSprite.collidesWith(this.multicolorSprite, true)
                        || this.spiderSprite.collidesWith(this.waterSprites[0], true) || this.spiderSprite.collidesWith(this.waterSprites[1], true) || this.spiderSprite.collidesWith(this.cutSprite, true)) {
                    this.spiderSprite.setVisible(false);
                }
                if (this.cactusSprites[0].collidesWith(this.cactusSprites[1], true) || this.cactusSprites[0].collidesWith(this.cutSprite, true) || this.cactusSprites[0].collidesWith(this.multicolorSprite, true)) {
                    this.cactusSprites[0].setVisible(false);
                }
                if (this.multicolorSprite.collidesWith(this.cutSprite, true)) {
                    this.multicolorSprite.setVisible(false);
                }

            }
        }
    }

    /**
     * Draws a coloured bar on the bee for each filled slot and sets that slot's colour flag, then
     * judges the triple from those flags. Scoring therefore only sees slots drawn in this same
     * call. The method does nothing until the first catch of the run, and any exception is printed
     * and skipped.
     */
    private void drawAndScoreCollected(final Graphics graphics) {
        try {
            if (this.anyCollected) {

                // Slot 0 is drawn as soon as one flower is caught. The 'R' case uses pure red; the
                // other cases use the fixed packed colours below.
                if (this.collectCount > 0) {
                    switch (this.collected[0]) {
                        case 'B':
                            graphics.setColor(289023);
                            graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + 25, 26, 14);
                            this.blueCollected[0] = true;
                            break;
                        case 'Y':
                            graphics.setColor(14609430);
                            graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + 25, 26, 14);
                            this.yellowCollected[0] = true;
                            break;
                        case 'P':
                            graphics.setColor(10426858);
                            graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + 25, 26, 14);
                            this.purpleCollected[0] = true;
                            break;
                        case 'R':
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + 25, 26, 14);
                            this.redCollected[0] = true;
                            break;
                        default:
                            graphics.setColor(16777215);
                            break;
                    }
                }
                // Slot 1 is drawn from the second catch onward, except while comboReset hides it
                // after a cut hit.
                if (this.collectCount >= 2) {
                    switch (this.collected[1]) {
                        case 'B':
                            if (!this.comboReset) {
                                graphics.setColor(289023);
                                graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + (this.beeSprite.getHeight() - 30), 25, 10);
                                this.blueCollected[1] = true;
                            }
                            break;
                        case 'Y':
                            if (!this.comboReset) {
                                graphics.setColor(14609430);
                                graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + (this.beeSprite.getHeight() - 30), 25, 10);
                                this.yellowCollected[1] = true;
                            }
                            break;
                        case 'P':
                            if (!this.comboReset) {
                                graphics.setColor(10426858);
                                graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + (this.beeSprite.getHeight() - 30), 25, 10);
                                this.purpleCollected[1] = true;
                            }
                            break;
                        case 'R':
                            if (!this.comboReset) {
                                graphics.setColor(255, 0, 0);
                                graphics.fillRect(this.beeSprite.getX() + 15, this.beeSprite.getY() + (this.beeSprite.getHeight() - 30), 25, 10);
                                this.redCollected[1] = true;
                            }
                            break;
                        default:
                            graphics.setColor(16777215);
                            break;
                    }
                }

                // Slot 2 is drawn only when collectCount is exactly 3; with 4 its flag keeps the
                // value set on an earlier frame.
                if (this.collectCount == 3) {
                    switch (this.collected[2]) {
                        case 'B':
                            graphics.setColor(289023);
                            graphics.fillRect(this.beeSprite.getX() + 18, this.beeSprite.getY() + (this.beeSprite.getHeight() - 15), 22, 5);
                            this.blueCollected[2] = true;
                            break;
                        case 'Y':
                            graphics.setColor(14609430);
                            graphics.fillRect(this.beeSprite.getX() + 18, this.beeSprite.getY() + (this.beeSprite.getHeight() - 15), 22, 5);
                            this.yellowCollected[2] = true;
                            break;
                        case 'P':
                            graphics.setColor(10426858);
                            graphics.fillRect(this.beeSprite.getX() + 18, this.beeSprite.getY() + (this.beeSprite.getHeight() - 15), 22, 5);
                            this.purpleCollected[2] = true;
                            break;
                        case 'R':
                            graphics.setColor(255, 0, 0);
                            graphics.fillRect(this.beeSprite.getX() + 18, this.beeSprite.getY() + (this.beeSprite.getHeight() - 15), 22, 5);
                            this.redCollected[2] = true;
                            break;
                        default:
                            graphics.setColor(16777215);
                            break;
                    }
                }

                // Scores when three or four catches are in and all three flags of one colour are
                // set. For example, R, R, R sets redCollected[0..2] and adds a point. The slots
                // are then cleared and the +1 marker starts rising.
                if ((this.collectCount == 3 || this.collectCount == 4) && ((this.redCollected[0] && this.redCollected[1] && this.redCollected[2]) || (this.yellowCollected[0] && this.yellowCollected[1] && this.yellowCollected[2]) || (this.purpleCollected[0] && this.purpleCollected[1] && this.purpleCollected[2]) || (this.blueCollected[0] && this.blueCollected[1] && this.blueCollected[2])) && !this.gameOver) {
                    this.roundFlag = 0;
                    System.out.println("game play     " + this.redCollected[0] + "" + this.redCollected[1] + "" + this.redCollected[2] + this.yellowCollected[0] + "" + this.yellowCollected[1] + "" + this.yellowCollected[2] + ".........." + this.purpleCollected[0] + "" + this.purpleCollected[1] + "" + this.purpleCollected[2]);
                    if (this.roundFlag == 0) {
                        this.currentScore++;
                        this.roundFlag = 1;
                        this.collectCount = 0;
                        this.collectedCount = 0;
                        this.plusOneRising = true;
                        for (int i = 0; i < this.collected.length; i++) {
                            this.redCollected[i] = false;
                            this.yellowCollected[i] = false;
                            this.purpleCollected[i] = false;
                            this.blueCollected[i] = false;
                            this.collected[i] = ' ';
                        }

                        this.progressPending = false;
                    }
                }
                // Three slots can hold at most three of the four colours, so at least one colour
                // always has all three flags false. Whenever this test runs with collectCount 3 or
                // 4 and the success branch above has not already reset the count, the round is
                // therefore counted as a failure.
                if ((this.collectCount == 3 || this.collectCount == 4) && ((!this.redCollected[0] && !this.redCollected[1] && !this.redCollected[2]) || (!this.yellowCollected[0] && !this.yellowCollected[1] && !this.yellowCollected[2]) || (!this.purpleCollected[0] && !this.purpleCollected[1] && !this.purpleCollected[2]) || (!this.blueCollected[0] && !this.blueCollected[1] && !this.blueCollected[2]))) {
                    this.failCounter++;
                    // The counter is raised before the test, so the fifth failure ends the game,
                    // starts the game-over music and resets the counter.
                    if (this.failCounter > 4) {
                        this.gameOver = true;
                        this.stopMenuMusic();
                        this.stopGameOverMusic();
                        this.playGameOverMusic();
                        this.failCounter = 0;
                    }
                    this.collectCount = 0;
                    this.collectedCount = 0;
                    for (int j = 0; j < this.collected.length; j++) {
                        this.redCollected[j] = false;
                        this.yellowCollected[j] = false;
                        this.purpleCollected[j] = false;
                        this.blueCollected[j] = false;
                        this.collected[j] = ' ';
                    }
                    this.progressPending = false;

                }
            }
        } catch (Exception e) {
            System.out.println("............progress bar Exception");
        }
    }

    /**
     * Paints the pause screen over the game frame: the background, the paused text from
     * GameMenuCanvas.texts[8], the menu button at the bottom right and the pause button at the
     * bottom left.
     */
    public final void drawPauseOverlay(final Graphics graphics) {
        graphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.setFont(this.mediumFont);
        graphics.drawString("" + GameMenuCanvas.texts[8], this.screenWidth / 2, this.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
        graphics.drawImage(this.menuButtonImage, this.getWidth() , this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

        // The pause button is moved to the bottom-left corner only while not paused, so a paused
        // frame paints it wherever it was last placed.
        if (!this.gameOver && !this.hidden) {
            if (this.pauseSprite != null && !this.paused) {
                this.pauseSprite.setPosition(0, this.getHeight() - this.buttonImage.getHeight());
            }
            this.pauseSprite.paint(graphics);
        }
    }

    /**
     * Does the whole frame. While playing and not paused, it applies sideways scrolling and
     * overlap hiding, lays out flowers once per run, moves and respawns everything, and checks
     * hazards, pickups and catches. It then paints all layers, the score, the pause, hidden and
     * game-over screens, and the new-best flash. Except after game over, it saves the best score.
     */
    public final void drawGame(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (!this.gameOver && !this.paused) {
            // Scrolling right moves the bee 10 px right and shifts the world left: flowers 4 px,
            // other hazards 2 px, which keeps the layers at different speeds.
            if (this.scrollingRight && !this.scrollingLeft && this.bgSpriteRight.getX() > 0) {
                // The bee stops 10 px short of the right edge, measured from its frame width.
                if (this.scrollingRight && this.beeSprite.getX() < this.screenWidth - (this.beeSprite.getWidth() + 10)) {
                    this.beeSprite.move(10, 0);
                    this.bottomSprite.move(10, 0);
                    if (!this.plusOneRising) {
                        this.plusOneSprite.move(10, 0);
                    }
                }
                this.spiderSprite.move(-2, 0);
                this.multicolorSprite.move(-2, 0);
                this.cutSprite.move(-2, 0);
                for (int i = 0; i < this.waterSprites.length; i++) {
                    this.waterSprites[i].move(-2, 0);
                    this.cactusSprites[i].move(-2, 0);
                }
                for (int i = 0; i < this.redFlowerSprites.length; i++) {
                    this.redFlowerSprites[i].move(-4, 0);
                    this.yellowFlowerSprites[i].move(-4, 0);
                    this.blueFlowerSprites[i].move(-4, 0);
                    this.purpleFlowerSprites[i].move(-4, 0);
                }
                System.out.println("........bgmove2" + this.bgSpriteRight.getX());
            } else if (this.scrollingLeft && !this.scrollingRight && this.bgSpriteLeft.getX() < 0) {
                // Scrolling left mirrors the right case. The bee stops once its x is 10 or less,
                // flowers shift right by scrollSpeed, and other hazards shift right 2 px.
                if (this.scrollingLeft && !this.scrollingRight && this.beeSprite.getX() > 10) {
                    this.beeSprite.move(-10, 0);
                    this.bottomSprite.move(-10, 0);
                    if (!this.plusOneRising) {
                        this.plusOneSprite.move(-10, 0);
                    }
                }
                this.spiderSprite.move(2, 0);
                this.multicolorSprite.move(2, 0);
                this.cutSprite.move(2, 0);

                for (int i = 0; i < this.waterSprites.length; i++) {
                    this.waterSprites[i].move(2, 0);
                    this.cactusSprites[i].move(2, 0);
                }
                for (int i = 0; i < this.redFlowerSprites.length; i++) {
                    this.redFlowerSprites[i].move(this.scrollSpeed, 0);
                    this.yellowFlowerSprites[i].move(this.scrollSpeed, 0);
                    this.blueFlowerSprites[i].move(this.scrollSpeed, 0);
                    this.purpleFlowerSprites[i].move(this.scrollSpeed, 0);
                }
                // This extra step gives the spider a 3 px shift to the right while the player
                // scrolls left, against 2 px to the left while scrolling right.
                this.spiderSprite.move(1, 0);
            }
            // Overlaps are hidden before anything falls this frame, so a flower buried under a
            // hazard is hidden before the bee can reach it.
            this.checkOverlaps();
            this.progressPending = false;
            // Runs once per run, because resetGame clears layoutPlaced.
            if (!this.layoutPlaced) {
                this.placeSprites();
                this.layoutPlaced = true;
            }
            this.moveSprites();
            // Both cacti fall 12 px per frame. Cactus 0 respawns below 1.5 screen heights at a
            // random x, one screen height above the top; cactus 1 respawns below 4/3 of the screen
            // height, up to half a screen above the top.
            this.cactusSprites[0].move(0, this.scrollStep * 3);
            this.cactusSprites[1].move(0, this.scrollStep * 3);
            if (this.cactusSprites[0].getY() > this.screenHeight + this.screenHeight / 2) {
                this.cactusSprites[0].setPosition(Math.abs(this.random.nextInt() % this.screenWidth), -this.screenHeight);
                this.cactusSprites[0].setVisible(true);
            }
            if (this.cactusSprites[1].getY() > this.screenHeight + this.screenHeight / 3) {
                this.cactusSprites[1].setPosition(this.cactusSprites[0].getY() + this.flowerImageOne.getWidth(), -Math.abs(this.random.nextInt() % (this.screenHeight / 2)));
                this.cactusSprites[1].setVisible(true);
            }

            // The spider falls 12 px per frame and reappears one screen height above the top at a
            // random x after passing 1.25 screen heights.
            this.spiderSprite.move(0, this.scrollStep * 3);
            if (this.spiderSprite.getY() > this.screenHeight + this.screenHeight / 4) {
                this.spiderSprite.setPosition(this.randomX(), -this.screenHeight);
                this.spiderSprite.setVisible(true);
            }
            // Water falls at half the flower speed. Each sprite restarts at y = -320 on its own
            // threshold: 2h for the first, 3h for the second.
            this.waterSprites[0].move(0, this.scrollStep + 2);
            this.waterSprites[1].move(0, this.scrollStep + 2);
            if (this.waterSprites[0].getY() > this.screenHeight << 1) {
                this.waterSprites[0].setPosition(this.waterSprites[0].getX(), -320);
            }
            if (this.waterSprites[1].getY() > this.screenHeight * 3) {
                this.waterSprites[1].setPosition(this.waterSprites[0].getX() + this.waterImage.getWidth(), -320);
            }

            // The cut sprite respawns after 1.5 screen heights and is visible only if exactly two
            // catches are in at that moment; otherwise it falls hidden until the next respawn.
            this.cutSprite.move(0, this.scrollStep * 3);
            if (this.cutSprite.getY() > this.screenHeight + this.screenHeight / 2) {
                this.cutSprite.setPosition(this.randomX(), -this.randomHeight());
                if (this.collectCount == 2) {
                    this.cutSprite.setVisible(true);
                } else {
                    this.cutSprite.setVisible(false);
                }
            }
            // Any contact between the bee and the spider or either cactus ends the run and
            // switches to the game-over music.
            if (this.spiderSprite.collidesWith(this.beeSprite, true) || this.cactusSprites[0].collidesWith(this.beeSprite, true) || this.cactusSprites[1].collidesWith(this.beeSprite, true)) {
                this.spiderSprite.setVisible(false);
                this.gameOver = true;
                this.stopMenuMusic();
                this.stopGameOverMusic();
                this.playGameOverMusic();

            }
            // Hitting a visible cut sprite with two or more catches cuts the combo back to one. It
            // clears the slot-1 colour flags and sets comboReset so the slot-1 bar is not drawn.
            // The next catch then writes into slot 1 again because collectedCount is set to 1.
            if (this.cutSprite.collidesWith(this.beeSprite, true) && this.collectCount >= 2) {
                this.stopGameOverMusic();
                this.stopCollisionSound();
                this.playCollisionSound();
                this.comboReset = true;
                this.collectCount = 1;
                this.collectedCount = 1;
                this.redCollected[1] = false;
                this.yellowCollected[1] = false;
                this.purpleCollected[1] = false;
                this.blueCollected[1] = false;
                this.progressPending = false;
                this.cutSprite.setVisible(false);
            }
            // With fewer than two catches there is no slot-1 bar to hide, so comboReset is
            // cleared.
            if (this.collectCount < 2) {
                this.comboReset = false;
            }
        }
        System.out.println("bee X pos......" + this.bottomSprite.getX() + " " + this.plusOneSprite.getX());
        // Paints back to front: backgrounds, water, spider, cacti, cut, flowers, +1 marker,
        // multicolour, bottom sprite, then the collected bars and the bee on top.
        this.bgSprite.paint(graphics);
        this.bgSpriteLeft.paint(graphics);
        this.bgSpriteRight.paint(graphics);
        for (int i = 0; i < this.waterSprites.length; i++) {
            if (this.waterSprites[i] != null) {
                this.waterSprites[i].paint(graphics);
            }
        }
        if (this.spiderSprite != null) {
            this.spiderSprite.paint(graphics);
        }
        for (int i = 0; i < this.cactusSprites.length; i++) {
            if (this.cactusSprites[i] != null) {
                this.cactusSprites[i].paint(graphics);
            }
        }
        if (this.cutSprite != null) {
            this.cutSprite.paint(graphics);
        }
        for (int i = 0; i < this.redFlowerSprites.length; i++) {
            if (this.redFlowerSprites != null) {
                this.redFlowerSprites[i].paint(graphics);
                this.yellowFlowerSprites[i].paint(graphics);
                this.blueFlowerSprites[i].paint(graphics);
                this.purpleFlowerSprites[i].paint(graphics);
            }
        }
        // nextFrame wraps after the last frame, so the +1 sheet keeps cycling and is painted every
        // frame. It stays hidden unless moveSprites made it visible.
        if (this.plusOneSprite.getFrame() < 3) {
            this.plusOneSprite.nextFrame();
            this.plusOneSprite.paint(graphics);
        }
        this.multicolorSprite.paint(graphics);
        if (this.bottomSprite != null) {
            this.bottomSprite.paint(graphics);
        }
        if (!this.gameOver && !this.paused) {
            // the multicolor flower repeats the colour of the previously collected flower
            if (this.beeSprite.collidesWith(this.multicolorSprite, true)) {

                try {
                    this.stopGameOverMusic();
                    this.stopCollisionSound();
                    this.playCollisionSound();
                    // The multicolour pickup copies the colour of the slot before collectCount
                    // into the slot at collectCount and sets that slot's flag directly. With
                    // collectCount 0 or 3 the index leaves the three-slot arrays, and the
                    // exception is caught after the sound has played; at 3 the pickup has already
                    // been hidden.
                    if (this.collectCount <= 3) {
                        this.multicolorSprite.setVisible(false);
                        if (this.collected[this.collectCount - 1] == 'R') {
                            this.collected[this.collectCount] = 'R';
                            this.redCollected[this.collectCount] = true;
                            this.progressPending = false;
                            this.comboReset = false;
                            this.collectCount++;
                            this.collectedCount++;
                        } else if (this.collected[this.collectCount - 1] == 'Y') {
                            this.collected[this.collectCount] = 'Y';
                            this.yellowCollected[this.collectCount] = true;
                            this.progressPending = false;
                            this.comboReset = false;
                            this.collectCount++;
                            this.collectedCount++;
                        } else if (this.collected[this.collectCount - 1] == 'B') {
                            this.collected[this.collectCount] = 'B';
                            this.blueCollected[this.collectCount] = true;
                            this.progressPending = false;
                            this.comboReset = false;
                            this.collectCount++;
                            this.collectedCount++;
                        } else if (this.collected[this.collectCount - 1] == 'P') {
                            this.collected[this.collectCount] = 'P';
                            this.purpleCollected[this.collectCount] = true;
                            this.progressPending = false;
                            this.comboReset = false;
                            this.collectCount++;
                            this.collectedCount++;
                        }
                    }

                } catch (Exception e) {
                    System.out.println("...multicolorrrrrrrrrrrrr");
                }
            }
            // The multicolour pickup is handled before ordinary catches, so its copied colour
            // lands in the slot before any flower caught this frame. drawAndScoreCollected must
            // follow checkCatches to draw and judge this frame's catches.
            this.checkCatches();
            this.drawAndScoreCollected(graphics);
        }
        // Advances the bee animation and wraps to frame 0 on reaching frame 4, so only frames 0 to
        // 3 of the six are shown.
        if (this.beeSprite != null && this.beeSprite.getFrame() < 5) {
            this.beeSprite.nextFrame();
            if (this.beeSprite.getFrame() == 4) {
                this.beeSprite.setFrame(0);
            }
            this.beeSprite.paint(graphics);
        }
        this.beeSprite.paint(graphics);

        graphics.setColor(255, 255, 0);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        graphics.setColor(16777215);
        graphics.drawImage(this.cupImage, 0, 8, Graphics.TOP | Graphics.LEFT);
        // The score is drawn to the right of the cup image, at screenWidth / 8 from the left edge.
        graphics.drawString(":  " + this.currentScore, this.screenWidth / 4 - this.screenWidth / 8, 20, Graphics.TOP | Graphics.LEFT);

        graphics.drawImage(this.menuButtonImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

        if (!this.gameOver && !this.hidden) {
            if (this.pauseSprite != null && !this.paused) {
                this.pauseSprite.setPosition(0, this.getHeight() - this.buttonImage.getHeight());
            }
            this.pauseSprite.paint(graphics);
        }
        // A paused frame is overdrawn by the pause overlay. A hidden frame is drawn by
        // drawPausedScreen instead.
        if (this.paused) {
            this.drawPauseOverlay(graphics);
        } else if (this.hidden) {
            this.drawPausedScreen(graphics);
        }
        // Covers the frame with the game-over screen, showing the current and best scores.
        // Counting these frames in gameOverTicks lets handleKey ignore key presses for about the
        // first 20 frames.
        if (this.gameOver) {
            graphics.setColor(1074030);
            graphics.fillRect(0, 0, this.screenWidth, this.getHeight());
            graphics.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(16777215);
            graphics.setFont(this.smallFont);
            graphics.drawString("" + GameMenuCanvas.texts[9], this.screenWidth / 2, this.getHeight() / 4 + 30, Graphics.BASELINE | Graphics.HCENTER);
            graphics.drawString("" + GameMenuCanvas.texts[2] + " " + this.currentScore, this.screenWidth / 2, this.getHeight() / 4 + 60, Graphics.BASELINE | Graphics.HCENTER);
            graphics.drawString("" + GameMenuCanvas.texts[3] + " : " + this.bestScore, this.screenWidth / 2, this.getHeight() / 2 + 10, Graphics.BASELINE | Graphics.HCENTER);
            graphics.drawImage(this.menuButtonImage, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            graphics.drawImage(this.retryImage, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            this.gameOverTicks++;
        }

        // This check runs before saveProgress lifts bestScore, so it fires on the frame
        // currentScore first passes the stored best. A best of 0 never triggers the flash.
        if (this.currentScore > this.bestScore && this.bestScore != 0 && !this.newBest) {
            this.newBest = true;

        }
        // Runs on every playing frame, so each frame opens, rewrites and closes the record store.
        if (!this.gameOver) {
            this.saveProgress();
        }
        // Shows the new-best text for 50 playing frames in a new random colour each frame.
        if (this.newBest && this.newBestTicks >= 0 && this.newBestTicks < 50 && !this.gameOver && !this.paused) {
            this.newBestTicks++;
            graphics.setFont(this.mediumFont);
            graphics.setColor(Math.abs(this.random.nextInt() % 255), Math.abs(this.random.nextInt() % 255), Math.abs(this.random.nextInt() % 255));
            graphics.drawString("" + GameMenuCanvas.texts[3], this.getWidth() / 2, this.getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * Starts a new Timer that runs an IdleTickTask for this canvas every 100 ms after an initial
     * delay of redrawFlag. It does nothing if a timer is already running.
     */
    public final void resumeGame() {
        if (this.timer == null) {
            this.timer = new Timer();
            this.timerTask = new IdleTickTask(this);
            this.timer.schedule(this.timerTask, this.redrawFlag, 100L);
        }
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so the field is nulled to let resumeGame
     * create a fresh one.
     */
    public final void pauseGame() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * During play, left or right (or keys 4 and 6) start scrolling in that direction, and fire or
     * 5 is ignored. After game over, fire or 5 starts a new run and the pound key sets state 9;
     * both work only once more than 20 game-over frames have passed. While paused this method does
     * nothing.
     */
    public final void handleKey(final int keyCode) {
        final int action = this.getGameAction(keyCode);
        if (this.paused || this.gameOver) {
            if (this.gameOver && this.gameOverTicks > 20) {
                if (keyCode == KEY_NUM5 || action == FIRE) {
                    // Flags are cleared before resetGame, and the music is stopped after it, so
                    // the new run starts silent and active.
                    this.gameOver = false;
                    this.paused = false;
                    this.resetGame();
                    this.stopGameOverMusic();
                    this.stopCollisionSound();
                    this.pauseRequested = false;
                    return;
                }
                if (keyCode == KEY_POUND) {
                    // The timer is stopped only when state is 0, before state changes to 9 and
                    // soundStep is reset.
                    if (this.state == 0) {
                        this.pauseGame();
                    }
                    this.soundStep = 0;
                    this.state = 9;
                }
            }
        } else {
            try {
                if (action != FIRE && keyCode != KEY_NUM5) {
                    if (action == LEFT || keyCode == KEY_NUM4) {
                        if (!this.scrollingLeft) {
                            this.scrollingLeft = true;
                            this.scrollingRight = false;
                        }
                    } else if (keyCode == KEY_NUM6 || action == RIGHT) {
                        if (!this.scrollingRight) {
                            System.out.println("right///////////");
                            this.scrollingRight = true;
                            this.scrollingLeft = false;

                        }
                    }
                }
                System.out.println("................gameoverdelay" + gameOverTicks);

            } catch (Exception e) {
                System.out.println("............key pressed");
            }
        }
    }

    public final void onKeyRepeated(final int keyCode) {
    }

    /**
     * Releasing either direction key stops all scrolling, even if the other key is still held.
     * Releases are ignored while paused or after game over.
     */
    public final void onKeyReleased(final int keyCode) {
        final int action = this.getGameAction(keyCode);
        if (!this.paused && !this.gameOver) {
            if (action == RIGHT || keyCode == KEY_NUM6) {
                this.scrollingRight = false;
                this.scrollingLeft = false;

            }
            if (action == LEFT || keyCode == KEY_NUM4) {
                this.scrollingLeft = false;
                this.scrollingRight = false;
            }

        }
    }

    /**
     * Loads the saved best score from the first record of "BestScore" as a decimal integer; if the
     * store has no records, bestScore keeps its current value.
     */
    public final void initialize() {
        if (this.items.size() > 0) {
            this.items.removeAllElements();
        }
        this.data.openRecordStore("BestScore");
        this.items = this.data.readRecords();
        this.data.closeRecordStore();
        if (this.items.size() > 0) {
            this.bestScore = Integer.parseInt(this.items.elementAt(0).toString());
        }
    }

    /**
     * Keeps one record in "BestScore" holding the larger of the in-memory best, the current score
     * and the stored value. If the store already has records it is deleted, then reopened with a
     * single record added. For example, with bestScore 3, currentScore 4 and stored "5", the store
     * ends holding "5".
     */
    public final void saveProgress() {
        if (this.bestScore < this.currentScore) {
            this.bestScore = this.currentScore;
        }
        this.data.openRecordStore("BestScore");
        this.items = this.data.readRecords();
        this.data.closeRecordStore();
        int storedScore = 0;

        if (this.items.size() > 0) {
            storedScore = Integer.parseInt(this.items.elementAt(0).toString());
        }
        // the store is recreated so that it only ever holds the current best score
        if (this.items.size() > 0) {
            // listRecordStores returns null when this suite owns no record stores, in which case
            // no delete is attempted.
            if (RecordStore.listRecordStores() != null) {
                try {
                    RecordStore.deleteRecordStore("BestScore");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            this.items.removeAllElements();
        }
        if (this.bestScore < storedScore) {
            this.bestScore = storedScore;
        }
        this.data.openRecordStore("BestScore");
        // The score is stored as the bytes of its decimal string, which is the form initialize and
        // this method parse back with Integer.parseInt.
        final byte[] bytes = String.valueOf(this.bestScore).getBytes();
        try {
            this.data.recordStore.addRecord(bytes, 0, bytes.length);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.data.closeRecordStore();
    }

    /**
     * Asks the MIDlet to release its resources with destroyApp(false), then tells the platform it
     * has ended. notifyDestroyed runs even if destroyApp throws.
     */
    public final void finishExit() {
        try {
            this.midlet.destroyApp(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.midlet.notifyDestroyed();
    }

}
