/*
 * Provides an abstract full-screen canvas that runs a game's screens as a state machine: language
 * choice, logo and title splashes, main menu, help, sound, about, score, in-game and exit. The
 * constructor finds which language resources exist, loads their strings, picks the first state,
 * calls the subclass's initialize and then starts a thread whose run loop times the splashes,
 * repaints menus and, in game state, draws a frame whenever redrawFlag is set. paint draws
 * whichever screen state names, while the key and pointer handlers move between states and change
 * the menu index, scroll offset, volume and the paused, pauseRequested, hidden and gameOver flags.
 * Gameplay itself lives in the abstract hooks: drawGame, handleKey, onKeyReleased, onKeyRepeated,
 * pauseGame, resumeGame, resetGame, saveProgress and finishExit. Three MIDI players are created
 * lazily and share one volume setting.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 *
 *  Framework des games.
 */
public abstract class GameMenuCanvas extends GameCanvas implements Runnable {
    /**
     * Set only in the constructor, from the full-screen size; the text layout and most touch hit
     * tests use it.
     */
    private int screenWidth;
    
    private int screenHeight;
    
    boolean newBest;
    
    
    int newBestTicks;
    
    /**
     * Static, so every instance shares it. loadStrings fills it from a language resource, and
     * screens read fixed positions from it (menu labels at 0, 1, 4, 5 and 6, screen titles at 1,
     * 3, 4 and 5, help text at 19, about text at 11).
     */
    protected static final String[] texts = new String[20];
    /**
     * Candidate language resources. Their order matches the display names in drawLanguageMenu, so
     * the same index picks a file and its label.
     */
    private static String[] langFiles = {
        "/lan/lang.en",
        "/lan/lang.de",
        "/lan/lang.es",
        "/lan/lang.pt",
        "/lan/lang.fr",
        "/lan/lang.it"
    };
    
    /**
     * Maps a row of the language menu to an index in langFiles. detectLanguages fills slots from 0
     * upward; slots past langCount keep -1.
     */
    private int[] langIndex = {-1, -1, -1, -1, -1, -1};
    /**
     * Number of language resources found. A count of one skips the language menu and goes straight
     * to the logo splash.
     */
    private int langCount = 0;
    
    /**
     * Taken from getGraphics in the constructor; run fetches its own Graphics for the frames it
     * draws.
     */
    Graphics graphics;
    // Der Zustand des Spiels.
    //0 = "in-game";
    //1 = "help";
    //2 = "sound";
    //3 = "about";
    //4 = "exit";
    //5 = "score";
    //6 = "resume after a pause request";
    //8 = "logo splash";
    //9 = "menu";
    //10 = "title splash";
    //11 = "language selection";
    
    public volatile int state;
    
    // Midlet soundclips
    private Player menuPlayer = null;
    /**
     * Created on the first playGameOverMusic call and set back to null by stopGameOverMusic, so
     * the next play reads the resource again.
     */
    private Player gameOverPlayer = null;
    /**
     * Same lazy life cycle as the other players, managed by playCollisionSound and
     * stopCollisionSound.
     */
    private Player collisionPlayer = null;
        
    public Vector items;
    /**
     * Created in the constructor, before initialize runs, so the subclass can use it there.
     */
    public GameData data;

    Timer timer;
    TimerTask timerTask;
    
    // the Volume image for the sound menu
    private Image volIcon0;
    
    // drawing an color Volume image inside of bw Volume 
    private Image volIcon1;
    
    
    /**
     * Nothing in this class assigns it, yet the help, sound and about screens draw it, and in-game
     * touches use its width and height for button zones. It therefore has to be non-null before
     * those screens or touches occur.
     */
    Image menuButtonImage;

    /**
     * Drawn on the sound screen's right side; its width and height also size the arrow touch zones
     * on the help, sound and about screens.
     */
    Image rightImage;

    Image leftImage;
    
    Image buttonImage;
    
    Image retryImage;
    
    /**
     * Its width and height mark the bottom-left pause or resume zone and the bottom-right menu
     * zone. Frame 1 is set while paused by touch and frame 0 when play resumes.
     */
    Sprite pauseSprite;

    /**
     * The score screen resets a negative value to 0 when it paints; the menu shows it next to the
     * score icon.
     */
    int bestScore;
    
    /**
     * exitGame raises currentLevel to this value if currentLevel is lower.
     */
    private int baseLevel;

    private int currentLevel = 1;

    // Menu index
    int menuIndex;

    // Top of the menu
    private int menuTop = 140;

    // Spacing between the menu rows
    private int menuSpacing = 25;
    
    /**
     * The run loop draws a game frame only while this is above zero and sets it back to 0
     * afterwards, so each positive write asks for exactly one redraw.
     */
    int redrawFlag; //flag for updating canvas

    /**
     * Ranges from 0 to 5. Players receive volume*20, which spans the 0 to 100 scale of
     * VolumeControl, and the sound screen reveals 16*volume pixels of the coloured icon.
     */
    private int volume = 5;
    
    // Number of menu entries
    private int menuCount = 0; 
    
    Image beeImage; 

    Sprite beeSprite;
 
    // Is the sound turned on?
    private boolean soundEnabled = true;

    /**
     * Set when the player pauses with the star key or the pause zone; while set, game touches and
     * steering are ignored and paint overlays drawMessage.
     */
    boolean paused;

    /**
     * Volatile because the run thread reads it to stop drawing game frames while event callbacks
     * set and clear it.
     */
    volatile boolean pauseRequested;

    /**
     * Set by hideNotify while in game. While it is set, paint draws drawPausedScreen and the key
     * handler only accepts resume or exit.
     */
    boolean hidden;

    boolean gameOver;

    /**
     * Recomputed on every in-game press. It is true when the touch lands in a bottom-corner button
     * area, so neither pointerPressed nor pointerReleased turns that touch into left or right
     * steering.
     */
    private boolean touchLock;

    // Keeps the run loop going
    private boolean running = true;

    //Fonts
    public Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /**
     * Used for wrapped help, about and language headings, so its height sets how many lines fit on
     * a page.
     */
    public Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	    // Game music
	    private VolumeControl musicVolume;
		
	    /**
	     * Control of the game-over player, or null before that player exists; volume changes on
	     * the sound screen update it only while the player exists.
	     */
	    private VolumeControl gameOverVolume;
	    
	    /**
	     * Set only when the collision player is created, from the volume at that moment.
	     */
	    private VolumeControl collisionVolume;
	
	    /**
	     * 0 means the main menu must (re)start its music on its next paint; that paint sets it to
	     * 1. Every stop method, hideNotify and most returns to the menu reset it to 0.
	     */
	    int soundStep;
		
    // Selected language for text
    private int selectedLang;
    /**
     * Rebuilt on every paint of a wrapped-text screen from the current string and font.
     */
    private String[] wrappedLines;
    /**
     * Length of wrappedLines; together with linesPerPage it bounds how far scrollOffset can grow.
     */
    private int lineCount;
    /**
     * Number of lines scrolled off the top of help or about text. The key handlers change it, and
     * returning to the menu from those screens resets it to 0.
     */
    private int scrollOffset;
    /**
     * Lines that fit between the text's top and 50 pixels above the bottom, recomputed in
     * drawWrappedText.
     */
    private int linesPerPage;
    /**
     * Creates a new game framework.
     */
    public GameMenuCanvas() {
        // false leaves key events switched on, so keyPressed, keyReleased and keyRepeated still
        // receive keys.
        super(false);
        data = new GameData();
      
        // Full-screen mode is set before the size is read, so screenWidth and screenHeight cover
        // the whole display.
        setFullScreenMode(true);
        graphics = getGraphics();
        
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Must run before the state choice below because that choice depends on langCount.
        detectLanguages();   
        
        // If there is only one language pack, set this to state 8,go to splash screen directly
        if(langCount == 1) {
            state = 8;
        }
        else {
            state = 11;
        }
        baseLevel = 1;
                       
        // If either icon fails to load it stays null; the sound screen's drawing code then fails
        // inside its own try block.
        try{
            volIcon0 = Image.createImage("/vol0.png");
            volIcon1 = Image.createImage("/vol1.png");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            
        }
     
        try {
            // Exceptions thrown by the subclass's setup are discarded here, and construction
            // continues.
            initialize();
        } catch (Exception e) {
        }
       
       menuIndex = 0;
        // The thread starts while this constructor is still running, before any subclass
        // constructor body, so fields run and paint need should be set up in initialize.
        Thread t = new Thread(this);
        t.start();
    }
    
     // Strings for text for one language
      
    private void loadStrings(String resName) {
        // Reads exactly texts.length strings in order with readUTF, each a two-byte length
        // followed by modified UTF-8. If the resource is missing or runs short, the exception
        // stops the loop silently and later slots keep the previous language's strings.
        try {
            InputStream is = this.getClass().getResourceAsStream(resName);
            DataInputStream ds = new DataInputStream(is);
            for (int i = 0; i < texts.length; i++) {
                System.out.println("value........." + i);
                texts[i] = ds.readUTF();
            }
        } catch (Exception e) {
        }
    }

    
    
    
    // Identifies the number of language packs
    
    private void detectLanguages() {
        InputStream is;
        // Probes each candidate by reading one byte. A missing resource gives a null stream, so
        // read throws and the language is skipped.
        for (int i = 0; i < langFiles.length; i++) {
            try {
                is = this.getClass().getResourceAsStream(langFiles[i]);
                is.read();
            } catch (Exception e) {
                continue;
            }
            // Found languages are packed together. For example, if only the German and French
            // files exist, langIndex starts with 1, 4 and langCount is 2.
            langIndex[langCount] = i;
            System.out.println("wwwwwwwwwwwwwww" + i);
            langCount++;
        }
        // Loads the first language found so that the selection screen's heading has text; if none
        // exist, texts stays unfilled.
        if (langCount > 0) {
            loadStrings(langFiles[langIndex[0]]);
        }
    }

    
    
    
    /**
     * The whole screen sits in one try block, so a failure, such as a null heading, leaves the
     * rest of the screen undrawn without raising an error.
     */
    private void drawLanguageMenu(Graphics g) {
        try{
            // Draw the choose language screen
            g.setColor(0,0,0);
            g.fillRect(0, 0, getWidth(), getHeight());
        
            // Display names indexed by langFiles position, reached through langIndex.
            String[] menuText = {"English", "Deutsch", "Español", "português", "Français", "Italiano"};
            g.setColor(255, 255, 255);
            // The heading is wrapped and drawn in the currently loaded language, and keyPressed
            // reloads strings on each move, so it follows the highlighted language.
            drawWrappedText(g, texts[15], smallFont, getWidth() / 2, 20, 0, 0xFFFFFF, Graphics.HCENTER | Graphics.TOP);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            g.setColor(0xFFFFFF);
            // With a 240-pixel width and 25-pixel spacing this gives 120 + 2*25 = 170, because
            // (6-1)/2 truncates to 2.
            menuTop = (getWidth() / 2) + ((menuText.length -1) / 2 * menuSpacing);
            
            // Only found languages get rows. Each row starts at height/5 + i*menuSpacing and is
            // menuSpacing-5 tall; pointerPressed uses the same geometry. On a 320-pixel-high
            // screen row 0 spans 64 to 84 and row 1 starts at 89.
            for (int i = 0; i < langCount; ++i) {
                if (i == selectedLang) {
                    g.setColor(0xFFFF55);
                } else {
                    g.setColor(0x9BDD65);
                }
                g.fillRect(getWidth() / 4, getHeight() / 5 + i * menuSpacing, getWidth() / 2,  menuSpacing-5);
                g.setColor(0x000000);
                g.drawString(menuText[langIndex[i]], getWidth() / 2,  getHeight() / 5 + i * menuSpacing -1, Graphics.HCENTER|Graphics.TOP);
                }
        }catch(Exception e){}
    }

    
     
      // Wraps the text to the screen width; '&' forces a line break

    private void drawWrappedText(Graphics g, String text, Font font, int x, int y, int margin, int color, int align) {
        // Wrapping width is the full screen width minus the margin, whatever x is. A margin of 30
        // on a 240-pixel screen allows 210 pixels per line.
        int maxWidth = screenWidth - margin;
        int textLength = text.length();
        // Starting capacity is three times the number of full-width lines the whole text would
        // need, but at least 5; it doubles later when it runs out.
        int widths = font.stringWidth(text) / maxWidth;
        int length = 3 * widths;
        if (length < 5) {
            length = 5;
        }
        String[] lineBuffer = new String[length];
        boolean forceBreak = false;
        int lineNumber = 0;
        int lineStart = 0;
        int wordEnd = 0;
        int nextWordEnd = 0;
        // Each '&' forces a line break. If there is none, the end of the text acts as the break
        // position, which is also how the final line gets emitted.
        int lineBreak = text.indexOf('&');
        if (-1 == lineBreak) {
            lineBreak = textLength;
        }
        int nextBreak = -1;

        do {
            // wordEnd moves to the next space. nextWordEnd is the end of the word after it, cut
            // short at a nearer '&', so the overflow test below measures the line with one more
            // word.
            wordEnd = text.indexOf(' ', wordEnd + 1);
            if (-1 == wordEnd) {
                wordEnd = textLength;
            } else {
                nextWordEnd = text.indexOf(' ', wordEnd + 1);
                if (-1 == nextWordEnd) {
                    nextWordEnd = textLength;
                }
                if (lineBreak != textLength) {
                    nextBreak = text.indexOf('&', wordEnd + 1);
                    if (nextBreak < nextWordEnd) {
                        nextWordEnd = nextBreak;
                    }
                }
            }

            // When the forced break comes at or before this word's end, the line ends at the '&'
            // and the next break is looked up. For "AB&CD" the first pass ends the line at 2 and
            // emits "AB"; the second pass reaches the text end, treats it as the break and emits
            // "CD".
            if (lineBreak <= wordEnd) {
                forceBreak = true;
                wordEnd = lineBreak;
                lineBreak = text.indexOf('&', lineBreak + 1);
                if (-1 == lineBreak) {
                    lineBreak = textLength;
                }
            }
            // A line is emitted when a break is forced or when adding the next word would exceed
            // maxWidth.
            if (forceBreak || maxWidth < font.substringWidth(text, lineStart, nextWordEnd - lineStart)) {
                forceBreak = false;
                // If the current segment alone is too wide, characters are removed until it fits
                // within maxWidth-10 and a hyphen is added. The extra decrement cancels the
                // increment below, so the next line starts with the first character that was cut,
                // not after it.
                if (maxWidth < font.substringWidth(text, lineStart, wordEnd - lineStart)) {
                    do {
                        wordEnd--;
                    } while (maxWidth - 10 < font.substringWidth(text, lineStart, wordEnd - lineStart));
                    lineBuffer[lineNumber] = text.substring(lineStart, wordEnd) + "-";
                    wordEnd--;
                } else {
                    lineBuffer[lineNumber] = text.substring(lineStart, wordEnd);
                }
                // When the buffer is full, capacity doubles and the lines written so far are
                // copied across.
                if (++lineNumber >= length) {
                    String[] grownLines = new String[length];
                    System.arraycopy(lineBuffer, 0, grownLines, 0, length);
                    length <<= 1;
                    lineBuffer = new String[length];
                    System.arraycopy(grownLines, 0, lineBuffer, 0, grownLines.length);
                }
                // Moves past the space or '&' that ended the line. An empty string gives a single
                // empty line, and a null string throws.
                wordEnd++;
                lineStart = wordEnd;
            }
        } while (wordEnd < textLength);
        // Trimmed to the exact line count, so lineCount equals the number of lines produced.
        String[] lines = new String[lineNumber];
        System.arraycopy(lineBuffer, 0, lines, 0, lineNumber);
        wrappedLines = lines;

        lineCount = wrappedLines.length;
        // For example, a 320-pixel screen with y = 80 and a 15-pixel font gives (320-80-50)/15 =
        // 12 lines per page.
        this.linesPerPage = (this.screenHeight - y - 50) / font.getHeight();
        // Scrolling moves the first line up by scrollOffset line heights; using height+1 matches
        // the step in drawLines.
        int yOffset = this.scrollOffset * (font.getHeight() + 1);
        g.setFont(font);
        g.setColor(0xFFFFFF);
        // The visible window runs from y to 50 pixels above the bottom; drawLines skips lines
        // outside it. The color argument is not used here, since white is set directly.
        drawLines(g, y, this.screenHeight - 50, font, this.wrappedLines, x, y - yOffset, align);
    }

    
    
    
    /**
     * Advances lineY by font height + 1 for every line but draws only lines whose y lies in [top,
     * bottom), which hides lines scrolled above the top. Returns the y below the last line; with 3
     * lines, a 15-pixel font and lineY 80 it returns 128.
     */
    private static int drawLines(Graphics g, int top, int bottom, Font font, String[] lines, int x, int lineY, int align) {
        int lineHeight = font.getHeight() + 1;
        g.setFont(font);
        for (int i = 0; i < lines.length; i++) {
            if (top <= lineY && lineY < bottom) {
                g.drawString("" + lines[i], x, lineY, align);
            }
            lineY += lineHeight;
        }
        return lineY;
    }
    
     // Drawing the up and down arrows for scrolling

    private void drawScrollArrows(Graphics g, int x1, int y1, int x2, int y2) {
        // Decides only from scrollOffset, lineCount and linesPerPage; both images are loaded from
        // resources on every call.
        try{
        if (scrollOffset > 0) {
            g.drawImage(Image.createImage("/up.png"), getWidth()/2, 50, Graphics.BOTTOM | Graphics.HCENTER);
        }

        // The down arrow shows while lines remain below the page. With 20 lines and 12 per page it
        // shows until scrollOffset reaches 8, the same limit the key handlers use.
        if (scrollOffset < lineCount - linesPerPage) {
            g.drawImage(Image.createImage("/down.png"), getWidth()/2, getHeight() , Graphics.BOTTOM | Graphics.HCENTER);
        }
        }catch(Exception e){}
    }
    
    // Main menu music

    private void playMenuMusic() {
        // Creates the player on first call, even when sound is off: realized, looping forever (-1)
        // and set to volume*20. Later calls reuse it until stopMenuMusic releases it.
        try {
            if (menuPlayer == null) {
                InputStream is = this.getClass().getResourceAsStream("/sound/menusound.mid");
                try {
                    menuPlayer = Manager.createPlayer(is, "audio/midi");
                    menuPlayer.realize();
                    menuPlayer.setLoopCount(-1);
                    musicVolume = (VolumeControl) menuPlayer.getControl("VolumeControl");
                    musicVolume.setLevel(volume * 20);
                } catch (MediaException me) {
                    me.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When sound is off, a player that is running is stopped and nothing starts.
            if (soundEnabled == false) {
                if (menuPlayer != null) {
                    menuPlayer.stop();
                }
                return;
            }

            if (menuPlayer == null) {
                return;
            }

            // Calling start on a player that is already playing has no effect, which is why the
            // menu can call this on every touch.
            menuPlayer.start();
        } catch (MediaException me) {
            me.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Game over sound
    
    public final void playGameOverMusic() {
        // Same lazy pattern as the menu music, but no loop count is set, so the clip plays through
        // once per start.
        try {
            if (gameOverPlayer == null) {
                InputStream is = this.getClass().getResourceAsStream("/sound/gameover.mid");
                try {
                    gameOverPlayer = Manager.createPlayer(is, "audio/midi");
                    gameOverPlayer.realize();
                    gameOverVolume = (VolumeControl) gameOverPlayer.getControl("VolumeControl");
                    gameOverVolume.setLevel(volume * 20);
                } catch (MediaException me) {
                    me.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (soundEnabled == false) {
                if (gameOverPlayer != null) {
                    gameOverPlayer.stop();
                }
                return;
            }

            if (gameOverPlayer == null) {
                return;
            }

            gameOverPlayer.start();
        } catch (MediaException me) {
            System.out.println("************2**************" + me);
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Collision sound

    public final void playCollisionSound() {
        // Same lazy pattern; its volume is fixed at creation and the sound screen does not update
        // it afterwards.
        try {
            if (collisionPlayer == null) {
                InputStream is = this.getClass().getResourceAsStream("/sound/collision.mid");
                try {
                    System.out.println("creatSound3..................");
                    collisionPlayer = Manager.createPlayer(is, "audio/midi");
                    collisionPlayer.realize();
                    collisionVolume = (VolumeControl) collisionPlayer.getControl("VolumeControl");
                    collisionVolume.setLevel(volume * 20);
                } catch (MediaException me) {
                    me.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (soundEnabled == false) {
                if (collisionPlayer != null) {
                    collisionPlayer.stop();
                }
                return;
            }

            if (collisionPlayer == null) {
                return;
            }

            collisionPlayer.start();
        } catch (MediaException me) {
            me.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Stop the menu music

    public final void stopMenuMusic() {
        // Stops the player and releases it completely (stop, deallocate, close, null), so the next
        // play reloads the resource and picks up the current volume.
        try {
            if (menuPlayer != null) {
                menuPlayer.stop();
                menuPlayer.deallocate();
                menuPlayer.close();
                menuPlayer = null;
            }
        } catch (MediaException me) {
            me.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resetting soundStep makes the next main-menu paint start the music again. The help,
        // sound and about screens call this on every paint, so music stays off there.
        soundStep = 0;
    }
    
    // Stop the game over music

    public final void stopGameOverMusic() {
        try {
            if (gameOverPlayer != null) {
                gameOverPlayer.stop();
                gameOverPlayer.deallocate();
                gameOverPlayer.close();
                gameOverPlayer = null;
            }
        } catch (MediaException me) {
            me.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        soundStep = 0;
    }
    // Stop the collision sound

    public final void stopCollisionSound() {
        try {
            System.out.println("soundoff3............");
            if (collisionPlayer != null) {
                collisionPlayer.stop();
                collisionPlayer.deallocate();
                collisionPlayer.close();
                collisionPlayer = null;
            }
        } catch (MediaException me) {
            me.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        soundStep = 0;
    }

    // Resets the game.

    public abstract void resetGame();

    // Initializes the game.

    public abstract void initialize();

    // Saves the game.


    public abstract void saveProgress();

    // Draws the current screen
 
    public void paint(Graphics g) {
        // Called through repaint, on the event thread. In game state the run loop also draws
        // frames directly through drawGame and flushGraphics.
        switch (state) {
            case 0:
                drawGame(g);
                // The game frame is drawn first and the overlay goes on top of it: the paused
                // message while paused, or the hidden screen after hideNotify.
                if (paused && !hidden && !gameOver) {
                    drawMessage(g);
                } else if (hidden) {
                    drawPausedScreen(g);
                }
                break;
                //helpmenu
                case 1:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setFont(mediumFont);
                    g.setColor(0x000000);          
                     try {
                        g.drawImage(Image.createImage("/bg.png"), getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(menuButtonImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                               }catch(Exception e){}
                    
                    // Help text starts a quarter of the way down with a 30-pixel margin; the title
                    // is drawn afterwards, on top of it.
                    drawWrappedText(g, texts[19], smallFont, getWidth() / 2, (getHeight()/4), 30, 0xFFFFFF, Graphics.BASELINE | Graphics.HCENTER);               	
                    drawScrollArrows(g, this.screenHeight - 100,scrollOffset * this.linesPerPage,scrollOffset * this.linesPerPage + linesPerPage - 1,lineCount);
                    g.setColor(0xFFFFFF);
                    g.drawString(texts[1], screenWidth/2, 20, Graphics.HCENTER | Graphics.TOP);
                    stopMenuMusic();
                break;
                case 2: // sound menu
                    g.setColor(0x000000);
                    g.fillRect(0, 0, getWidth(), getHeight());
                     try{g.setColor(0xFFFFFF);
                    g.setFont(mediumFont);               
                    g.setColor(0xFFFFFF);
                    g.drawImage(Image.createImage("/bg.png"), getWidth()/2,getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawImage(menuButtonImage,getWidth(),getHeight(),Graphics.BOTTOM | Graphics.RIGHT);   
                    g.drawImage(rightImage, getWidth(), getHeight()/2, Graphics.RIGHT | Graphics.TOP);
                    g.drawImage(leftImage,0, getHeight()/2, Graphics.LEFT | Graphics.TOP);
                    g.drawString("" + texts[4] ,screenWidth/2, 20, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(Image.createImage("/vol.png"),(getWidth() / 2) - (volIcon0.getWidth()/2), getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                    g.drawImage(volIcon0,(getWidth() / 2) + (volIcon0.getWidth()/3), getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                    // The clip limits the coloured icon to 16*volume pixels from its left edge, so
                    // it fills in over the grey icon as volume rises: 3 gives 48 pixels and 0
                    // hides it.
                    g.setClip((getWidth() / 2) - (volIcon0.getWidth()/5), ((getHeight()/2)-25), 16 * volume, 55);//55
                    g.drawImage(volIcon1, (getWidth()/ 2) + (volIcon0.getWidth()/3), getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
                    // Requesting another repaint from inside paint keeps the sound screen
                    // repainting for as long as it is showing.
                    repaint();
                    }catch(Exception e){e.printStackTrace();}
                    stopMenuMusic();
                break;
                case 3://about
                    
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(0x000000);          
                    g.setFont(mediumFont);
                    g.setColor(0xFFFFFF);
                    try {
                        g.drawImage(Image.createImage("/bg.png"), getWidth() / 2, getHeight() / 2, 
                                Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(menuButtonImage, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                    } catch (Exception e) {
                    }
                    g.drawString(""+ texts[5], screenWidth/2, 20,
                                      Graphics.TOP | Graphics.HCENTER);
                    
                    g.setFont(smallFont);
                   
                    drawWrappedText(g, texts[11], smallFont, getWidth() / 2, (getHeight()/4), 30, 0xFFFFFF, Graphics.BASELINE | Graphics.HCENTER);               	
                    drawScrollArrows(g, this.screenHeight - 100,scrollOffset * this.linesPerPage,scrollOffset * this.linesPerPage + linesPerPage - 1,lineCount);
                    stopMenuMusic();
                break;
                case 4://exit
                    // Painting the exit state is what stops the game: exitGame ends the run loop
                    // and calls finishExit.
                    exitGame();
                    break;




                case 5:// score
                    g.setColor(0x0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(0xFFFFFF);       
                    g.setFont(mediumFont);
                     try{
                        g.drawImage(Image.createImage("/menu.png"), getWidth() / 2, getHeight() / 2, 
                                    Graphics.VCENTER | Graphics.HCENTER);
                    }catch(Exception e){}
                    g.drawString("" + texts[3] , screenWidth / 2, 20,Graphics.TOP | Graphics.HCENTER);
                    if(bestScore<0)
                    {
                        bestScore=0;
                    }
                    g.setFont(mediumFont);
                    g.setColor(0xFF0000);
                    g.drawString("" + bestScore, screenWidth/2, screenHeight/2, Graphics.TOP | Graphics.HCENTER);
                    break;
            // Draws nothing. If a pause is pending, it clears every pause flag, resumes the game
            // and switches to state 0 right away.
            case 6://resume


                if (pauseRequested) {
                    soundStep = 0;
                    hidden = false;
                    paused = false;
                    pauseRequested = false;
                    resumeGame();
                    state = 0;
                    return;
                }
                break;
            // The run loop holds this logo for 2 seconds and then switches to the title splash.
            case 8://splash

                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, getWidth(), getHeight());
                try{
                     g.drawImage(Image.createImage("/logo.png"),getWidth()/2,getHeight()/2,Graphics.HCENTER | Graphics.VCENTER);              
                }catch(Exception e){e.printStackTrace();}           
                break;
            case 9:
                   try {
                    g.setColor(0x0);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    // Five labels from the loaded language; a row's position in this array is the
                    // state selecting it enters (0 game, 1 help, 2 sound, 3 about, 4 exit).
                    String[] menuText = {texts[0], texts[1], texts[4], texts[5], texts[6]};
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.drawImage(Image.createImage("/menuNSplash.png"), getWidth()/2,0,Graphics.TOP | Graphics.HCENTER);
                    // menuCount is set only here, so menu key navigation wraps correctly only once
                    // the menu has been painted.
                    menuCount = menuText.length;
                    System.out.println("....mlength"+menuCount);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // These values overwrite menuTop and menuSpacing, which the language menu and
                    // touch handling also read. Rows start at 185, 212, 239, 266 and 293.
                    menuTop = 185;
                    menuSpacing = 27;
                    // Progress is saved on every menu paint, and the menu repaints continuously
                    // while shown.
                    saveProgress();
                    for (int i = 0; i < menuText.length; i++) {
                        g.setColor(0xa3dda3);
                        g.fillRect(getWidth() / 4, menuTop + menuSpacing * i, 126, 20);
                        g.setColor(0X000000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.drawString(menuText[i], getWidth() / 2, menuTop + menuSpacing * i + 3, Graphics.HCENTER | Graphics.TOP);
                    }
                    // The selected row is redrawn in highlight colours over the normal one.
                    g.setColor(0xffa700);
                    g.setColor(0xedcf17);
                    g.fillRect(getWidth() / 4,menuTop + menuSpacing * menuIndex, 126, 20);
                    g.setColor(0xFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("" + menuText[menuIndex], getWidth() / 2,menuTop + menuSpacing * menuIndex + 3, Graphics.HCENTER | Graphics.TOP);
                    System.out.println("....menucount" + menuIndex);
                    try {
                           
                        g.drawImage(Image.createImage("/score.png"),10,getHeight()-10,Graphics.LEFT | Graphics.BOTTOM);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString(" : " + bestScore, 35, getHeight() -14, Graphics.BOTTOM|Graphics.LEFT);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // soundStep keeps the music from restarting on every repaint: other sounds stop
                // and the menu music starts once, then soundStep stays 1 until something resets
                // it.
                if (soundStep == 0) {
                    
                    stopGameOverMusic();
                    stopCollisionSound();
                    playMenuMusic(); //calling before start the menu
                    soundStep = 1;
                }
                
                break;
            case 10://title splash

                g.setColor(0xFFFFFF);    //color for background
                g.fillRect(0, 0, getWidth(), getHeight());
                try {
                    g.drawImage(Image.createImage("/menuNSplash.png"), 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(Image.createImage("/splashTitle.png"), getWidth() / 2,
                                        (getHeight()/2) + (getHeight()/4), Graphics.HCENTER | Graphics.VCENTER);
                    g.setFont(mediumFont);
                   } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing soundStep makes sure the menu starts its music when the run loop
                // switches to it after 3 seconds.
                soundStep = 0;
                break;
            case 11:
                drawLanguageMenu(g);
                break;
        }
    }

    

  


    // Resumes the game from a paused state

    abstract void resumeGame();

   
    
    // Draws the screen shown while the game is hidden

    public final void drawPausedScreen(Graphics g) {
        // The text layout matches the hidden-state controls: bottom-left (star key or pause zone)
        // resumes and bottom-right (pound key or menu button) exits.
        try{
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(0xFFFFFF);
            g.drawImage(Image.createImage("/bg.png"), getWidth() / 2, getHeight() / 2, 
                Graphics.VCENTER | Graphics.HCENTER);
            g.drawString("" + texts[7], getWidth() / 2, getHeight() / 2-mediumFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xFFFFFF);
            g.drawString("" + texts[16], getWidth() - 6, getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            g.drawString("" + texts[17], 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        
        }catch(Exception e){e.printStackTrace();}
    }
    
    // Draws the paused states
    
    public void drawMessage(Graphics g) {
        // Red paused message, centred on its baseline over the game frame.
        g.setColor(0xFF0000);
        g.setFont(mediumFont);
        g.drawString("" + texts[8], getWidth()/2, getHeight()/2, Graphics.BASELINE | Graphics.HCENTER);
    }


     //Pauses the game.

    abstract void pauseGame();

    
    
    
        //Draws the gameplay screen.   
    
    abstract void drawGame(Graphics g);

    //Pauses the game, stops the run loop and hands over to finishExit.

    private void exitGame() {
        // Stops menu music, lets pauseGame save or freeze game state, clears running so the run
        // loop finishes its current pass, and then calls finishExit.
        stopMenuMusic();   
        if (currentLevel < baseLevel) {
            currentLevel = baseLevel;
        }

        try {
            pauseGame();
            running = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishExit();
    }
    
    
    //Ends the MIDlet.
    
    abstract void finishExit();

   
    
    
    //Called when the canvas is hidden.
    
    public void hideNotify() {
        // Called by the platform when the canvas leaves the screen. In game it marks the game as
        // both pause-requested and hidden, saves, silences music and pauses; in the menu it only
        // stops music. Either way the menu music restarts on its next paint.
        try {
            if (state == 0) {
                System.out.println("hidenotify");
                pauseRequested = true;
                hidden = true;
                saveProgress();
                stopGameOverMusic();
                stopMenuMusic();
                pauseGame();
            }
            if (state == 9) {
                stopMenuMusic();
            }
            soundStep = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
      
     
    //Reponds to a pointer press event.
    
    protected void pointerPressed(int x, int y) {
        // State may change in the blocks below before the switch runs, so one touch can also be
        // handled by the case of the new state; for example, a touch that goes from a paused game
        // to the menu also reaches the menu's row test.
        super.pointerPressed(x, y);
        int menuX = getWidth() / 4;
        int menuY = getHeight() / 5;
        /*for selecting lanaguage menu*/
        if (state == 11) {            
                boolean rowTouched = false;
                // Row hit test with strict bounds, so the edge pixels between rows select nothing.
                // With a height of 320 and a spacing of 25, y = 70 picks row 0 and y = 95 picks
                // row 1.
                if (x >= menuX && x < (getWidth() / 2) + (getWidth() / 4)) {
                    if (y > menuY && y < menuY + menuSpacing) {
                        selectedLang = 0;
                        rowTouched = true;
                    } else if (y > menuY + menuSpacing && y < menuY + 2 * menuSpacing) {
                        selectedLang = 1;
                        rowTouched = true;
                    } else if (y > menuY + 2 * menuSpacing && y < menuY + 3 * menuSpacing) {
                        selectedLang = 2;
                        rowTouched = true;
                    } else if (y > menuY + 3 * menuSpacing && y < menuY + 4 * menuSpacing) {
                        selectedLang = 3;
                        rowTouched = true;
                    } else if (y > menuY + 4 * menuSpacing && y < menuY + 5 * menuSpacing) {
                        selectedLang = 4;
                        rowTouched = true;
                    } else if (y > menuY + 5 * menuSpacing && y < menuY + 6 * menuSpacing) {
                        selectedLang = 5;
                        rowTouched = true;
                    }
                    // Accepted only for a touched row that belongs to a found language; the
                    // strings for that language load and the logo splash follows.
                    if (selectedLang >= 0 && selectedLang < langCount && rowTouched != false) {
                        loadStrings(langFiles[langIndex[selectedLang]]);
                        state = 8; //splash after selecting the language

                        repaint();
                    }
                }
            }
        
     
        //pauseMenu
            
            if (!hidden && state == 0) {
                // A bottom-left touch during active play pauses: it sets both pause flags, shows
                // sprite frame 1, freezes the game and repaints the overlay.
                if( state==0 && x <= pauseSprite.getWidth() && y > screenHeight - pauseSprite.getHeight() 
                                && !paused && !gameOver && !hidden){
                    System.out.println("game paused..............................");
                    if ( !pauseRequested && pauseSprite.isVisible()) {
                        pauseRequested = true;
                        paused = true;
                        pauseSprite.setFrame(1);
                        pauseGame();
                        stopMenuMusic();
                        repaint();
                }
                } else if (x <= pauseSprite.getWidth() && y > screenHeight - pauseSprite.getHeight() &&
                        !hidden && !gameOver && paused) {
                    System.out.println("X====" + x +"&& Y====" + y);
                        if (pauseSprite.isVisible() && paused) {
                        System.out.println("play button is pressed to continue");
                        pauseSprite.setFrame(0);
                        paused = false;
                        pauseRequested = false;
                                resumeGame();
                        soundStep = 0;
                       }
                } else if (paused) {
                    System.out.println("isgamepause....................................");
                            if (x  >= screenWidth - pauseSprite.getWidth() && y >=
                                    screenHeight - pauseSprite.getHeight()) {
                                System.out.println("isgamepause,,,,,,,,,,,,,,,,,,,,,,,,,,");
                                state = 9;     
                                paused = false;
                            }
                }
              }                 
             
        // Reference point for main-menu touch rows: the row for index 4 begins 80 pixels below the
        // screen centre.
        int menuX1 = getWidth() / 4 + 10;
        int menuY1 = getHeight() / 2 + 80;
        System.out.println("X::" + x + "Y::" + y);
            switch (state) {
                case 0:
                            // The bottom-right corner leaves the game for the menu and starts the
                            // menu music.
                            if (x >= screenWidth - pauseSprite.getWidth() && y >= screenHeight - pauseSprite.getHeight()) {
                                scrollOffset = 0;

                                state = 9;
                                paused = false;
                                playMenuMusic();
                                paused = false;

                            }
                            // Touches inside the bottom-left or bottom-right button bands,
                            // measured in multiples of the menu button size, set touchLock so they
                            // don't steer. With a 30-pixel button on a 320-pixel screen the band
                            // starts at y = 240 - 14 = 226.
                            if ((x > 0 && x <= menuButtonImage.getWidth()) 
                                && (y >= (8*menuButtonImage.getHeight())-(getHeight() / 22) && y < getHeight()))
                            {
                                touchLock = true;
                            }
                            else if (x >= (6*menuButtonImage.getWidth()) - 2 && x < getWidth() &&
                                    (y >= 8*menuButtonImage.getHeight()-(getHeight() / 22) && y < getHeight())) {
                                touchLock = true;
                            }
                            else {
                            touchLock = false;
                        }
                            // During active play, a press in the left half is sent to handleKey as
                            // KEY_NUM4 and a press in the right half as KEY_NUM6; pointerReleased
                            // sends the matching release.
                            if (!gameOver && !paused && !touchLock  && (x > 0 && x <= (getWidth() / 2)) && (y > 0 && y <= getHeight())) {
                        handleKey(Canvas.KEY_NUM4); // left touch
                            }
                            else if(!gameOver &&!paused&&!touchLock && (x > (getWidth() / 2) && x <= getWidth()) && (y > 0 && y <= getHeight())){                    
                                handleKey(Canvas.KEY_NUM6);//right touch
                        }
                            
                        // While hidden, bottom-left resumes and bottom-right exits. Any touch on
                        // screen then sets touchLock and stops further handling of this press.
                        if (hidden) {

                            if( state==0 && x <= pauseSprite.getWidth()   && y >screenHeight-pauseSprite.getHeight()
                                && pauseRequested){
                            resumeGame();
                            pauseRequested = false;
                            hidden = false;
                            pauseSprite.setFrame(0);
                            paused = false;
                        } else if (x  >= screenWidth - menuButtonImage.getWidth() && y >=
                                screenHeight - menuButtonImage.getHeight()) {
                                exitGame();
                            }
                            if((x > 0 && x< screenWidth) && (y>0 && y < screenHeight)) {
                                touchLock = true;
                            break;
                            }
                        } else {
                            if (gameOver) {
                            // After game over, the bottom-left zone restarts: resetGame runs and
                            // every sound is stopped.
                            if(x > 0 && x <= pauseSprite.getWidth() && y >= screenHeight - pauseSprite.getHeight()) {//Gameover pause-redo
                            System.out.println("game over pause screen redo");
                            System.out.println("whether m excuting gameee..???");
                                        stopGameOverMusic();
                            resetGame();
                            gameOver = false;

                                stopMenuMusic();
                                stopGameOverMusic();
                                stopCollisionSound();
                        }
                        }
                            
                      }          
                        
                        break;
                
                 
                case 1:// Help
                    // Bottom-right returns to the menu with the scroll reset. Taps near the top
                    // centre or the bottom centre are passed to keyPressed as KEY_NUM2 or
                    // KEY_NUM8, so touch scrolling keeps the same limits as key scrolling.
                    if (x >= screenWidth - pauseSprite.getWidth() && y >= screenHeight - pauseSprite.getHeight()) {
                        scrollOffset = 0;
                        state = 9;
                    }
                    if(x >= (getWidth()/2) - rightImage.getWidth() && x <= (getWidth()/2) + rightImage.getWidth() 
                      && y <= getHeight()/3){
                            keyPressed(Canvas.KEY_NUM2);
                    }
                    if (x >= (getWidth()/2) - 2*rightImage.getWidth() && x <= (getWidth()/2) + 2*rightImage.getWidth() && y >= 2 * getHeight()/3){
                            keyPressed(Canvas.KEY_NUM8);
                    }
                    repaint();
                    break;
                case 2: //sound
                    if (x >= screenWidth - pauseSprite.getWidth() && y >= screenHeight - pauseSprite.getHeight()) {
                        state = 9;
                        return;
                    }
                    // Taps within three arrow widths of either edge, across a band six arrow
                    // heights tall around the middle, are passed on as KEY_NUM6 (louder) or
                    // KEY_NUM4 (quieter).
                    if (x >= getWidth() - (3 * rightImage.getWidth()) && y >= (getHeight()/2- (3*rightImage.getHeight())) && y <= (getHeight()/2 + (3*rightImage.getHeight()))) {
                                  
                       keyPressed(Canvas.KEY_NUM6);               
                        repaint();                   
                        return;      
                    }
                    if (x <= 3 * rightImage.getWidth() && y >= (getHeight()/2- (3*rightImage.getHeight())) && y <= (getHeight()/2 + (3*rightImage.getHeight()))) {
                                   
                        keyPressed(Canvas.KEY_NUM4);    
                        repaint();     
                    }          
                    break; 
                case 3://about
                      if (x >= screenWidth - pauseSprite.getWidth() && y >= screenHeight - pauseSprite.getHeight()) {
                        scrollOffset = 0;

                        state = 9;
                    }
                    // Same scroll zones as help, except the top zone is twice as wide.
                    if(x >= (getWidth()/2) - 2*rightImage.getWidth() && x <= (getWidth()/2) + 2*rightImage.getWidth() 
                      && y <= getHeight()/3){
                            keyPressed(Canvas.KEY_NUM2);
                    }
                    if (x >= (getWidth()/2) - 2*rightImage.getWidth() && x <= (getWidth()/2) + 2*rightImage.getWidth() && y >= 2 * getHeight()/3){
                            keyPressed(Canvas.KEY_NUM8);
                    }
                    repaint();
                    break;
   
                case 9:
                    // Runs on every menu touch, which also restarts music after it was stopped.
                    playMenuMusic();
                    boolean rowTouched = false;
                    // Rows are counted upward from menuY1. With a height of 320 and a spacing of
                    // 27, menuY1 is 240: index 4 spans 240 to 267, index 3 spans 213 to 240, and
                    // so on, down to index 0 at 132 to 159.
                    if (x >= menuX1 && x < (getWidth() / 2) + (getWidth() / 4)) {
                        if (y > menuY1 && y < (menuY1 + menuSpacing)) {
                            menuIndex = 4;
                            rowTouched = true;
                        } else if (y > menuY1 - menuSpacing && y < menuY1) {
                            menuIndex = 3;
                            rowTouched = true;
                        } else if (y > menuY1 - 2 * menuSpacing && y < (menuY1 - menuSpacing)) {
                            menuIndex = 2;
                            rowTouched = true;
                        } else if (y > menuY1 - 3 * menuSpacing && y < (menuY1 - 2 * menuSpacing)) {
                            menuIndex = 1;
                            rowTouched = true;
                        } else if (y > menuY1 - 4 * menuSpacing && y < (menuY1 - 3 * menuSpacing)) {
                            menuIndex = 0;
                            rowTouched = true;
                        }
                        // The row becomes the new state. resetGame, resumeGame and the pause reset
                        // run for every row, not just row 0.
                        if (menuIndex >= 0 && rowTouched != false) {
                            state = menuIndex;
                            if (state == 0) {
                                stopMenuMusic();
                                paused = false;
                                    }
                            resetGame();
                            pauseSprite.setFrame(0);
                            pauseRequested = false;

                            resumeGame();
                            stopMenuMusic();
                        }
                    }
                    repaint();
                    break;
                default:
                    break;
            } 
        
    }

    
     //Reponds to a pointer release event.
   
    protected void pointerReleased(int x, int y) {
        // Sends the release for the half the finger lifts in, using the touchLock from the press,
        // so the subclass can stop the movement started by the synthetic press.
        super.pointerReleased(x, y);
        if ( state == 0) {            
                if(!gameOver &&!paused&&!touchLock && (x > (getWidth() / 2) && x <= getWidth()) && (y > 0 && y <= getHeight()))
                {  
                onKeyReleased (Canvas.KEY_NUM6);
                }
                if (!gameOver && !paused && !touchLock && (x > 0 && x <= (getWidth() / 2)) && (y > 0 && y <= getHeight())) {
                onKeyReleased(Canvas.KEY_NUM4); // left tuch 
                }                 
            }
    }
 
   
    //Reponds to a key press event.
    public void keyPressed(int keyCode) { 
        // The game action is read once so that each check below can accept either a directional
        // game action or the matching number key.
        final int action = getGameAction(keyCode);
        try {
            if (state == 11) {


                // Wraps around the found languages: with 3 languages, moving down from 2 returns
                // to 0, because 2 > 3-2. Each move loads the highlighted language's strings.
                if (action == Canvas.DOWN || keyCode == Canvas.KEY_NUM8)
                {
                    System.out.println("count:::" + selectedLang);
                    if (selectedLang > langCount - 2) {
                        selectedLang = 0;
                    } else {
                        ++selectedLang;
                    }
                    loadStrings(langFiles[langIndex[selectedLang]]);
                }

                if (action == Canvas.UP || keyCode == Canvas.KEY_NUM2)
                {
                    --selectedLang;
                    if (selectedLang < 0) {
                        selectedLang = langCount - 1;
                    }
                    loadStrings(langFiles[langIndex[selectedLang]]);
                }
                // Confirms the highlighted language and moves to the logo splash. Handling
                // continues below, but nothing below acts in state 8.
                if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) 
                {
                    loadStrings(langFiles[langIndex[selectedLang]]);
                    state = 8;  
                }  
                repaint();
            }

            // While hidden, only star (resume, in game) and pound (save and exit) do anything, and
            // the method returns before the state switch.
            if (hidden) {
                if(state==0 && keyCode == Canvas.KEY_STAR && pauseRequested){ 
                    resumeGame();
                    soundStep = 0;
                    pauseRequested = false;
                    paused = false;
                    hidden = false;
                } else if (keyCode == Canvas.KEY_POUND) {
                    System.out.println(".....state hide bool...");
                    saveProgress();
                            exitGame();
                }
                if (gameOver) {
                    stopMenuMusic();
                    stopGameOverMusic();
                }
                return;
            } else if (!pauseRequested && !paused && state == 0 && keyCode == Canvas.KEY_STAR && !gameOver) {
                paused = true;
                pauseRequested = true;
                stopMenuMusic();
                stopGameOverMusic();
                pauseGame();
                repaint();

            } else if (paused && keyCode == Canvas.KEY_STAR && state == 0 && !gameOver) {

                resumeGame();
                paused = false;
                pauseRequested = false;
                soundStep = 0;
                repaint();
            } else if (keyCode == Canvas.KEY_POUND && state == 0 && !gameOver) {
                try {
                    System.out.println(".....state hide bool1...");
                    if (state == 0) {
                        paused = false;
                        pauseGame();
                        saveProgress();
                        stopGameOverMusic();
                        stopMenuMusic();
                    }
                    soundStep = 0;
                    state = 9;
                    paused = false;
                    repaint();
                } catch (Exception e) {
                }
            }
            switch (state) {
                case 0:

                    // Every key pressed in game state reaches handleKey, including keys already
                    // used for pause or resume above.
                    handleKey(keyCode);
                    return;
                case 1:
                    if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_POUND)
                    {
                        System.out.println(".....state help...");
                        state = 9;
                        soundStep = 0;
                        repaint();
                    }
                    // Scrolls one line at a time, between 0 and lineCount - linesPerPage;
                    // drawScrollArrows uses the same limits.
                    if ((action == Canvas.UP || keyCode == Canvas.KEY_NUM2) && this.linesPerPage * scrollOffset > 0) {
                        scrollOffset--;
                    } else if ((action == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) && scrollOffset < lineCount - linesPerPage) {
                        scrollOffset++;
                    }
                    repaint();
                    break;


                case 2://sound
                    if (action == Canvas.FIRE || keyCode == Canvas.KEY_POUND) {
                        System.out.println(".....state sound...");
                        state = 9;
                        soundStep = 0;
                        repaint();
                    }
                    // Lowering the volume to 0 switches sound off; only existing menu and
                    // game-over players get the new level at once, and players created later start
                    // at it.
                    if (action == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
                        if (volume > 0) {
                            volume--;
                            if(menuPlayer!=null){
                            musicVolume.setLevel(volume * 20);
                            }
                            if(gameOverPlayer!=null){
                                gameOverVolume.setLevel(volume * 20);
                            }
                        }
                        if (volume == 0) {
                            soundEnabled=false;
                        }
                        state = 2;
                        soundStep = 0;
                        repaint();
                    } else if (action == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
                        if (volume < 5) {
                            soundEnabled=true;
                            volume++;                            
                                    if(menuPlayer!=null){                              
                                    musicVolume.setLevel(volume * 20);                    }
                                    if(gameOverPlayer!=null){
                                     gameOverVolume.setLevel(volume * 20);
                                    }
                                
                        }
                        state = 2;
                        repaint();
                    }
                    
                    repaint();
                    break;
                case 3:
                    if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_POUND) {
                        System.out.println(".....state about...");
                        state = 9;

                        soundStep = 0;
                        repaint();
                    }
                    if ((action == Canvas.UP || keyCode == Canvas.KEY_NUM2) && this.linesPerPage * scrollOffset > 0) {
                        scrollOffset--;
                    } else if ((action == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) && scrollOffset < lineCount - linesPerPage) {
                        scrollOffset++;
                    }
                    repaint();
                    break;
                case 5:
                    if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_POUND) {
                        System.out.println(".....state hscore...");
                        state = 9;

                        soundStep = 0;

                        repaint();
                    }
                    break;

                case 9: //menu screen
                    // Wraps over menuCount entries, which the menu paint sets to 5; moving up from
                    // 0 goes to the last entry.
                    if (action == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) 
                    {
                        if (menuIndex > menuCount - 2) {
                            menuIndex = 0;
                        } else {
                            ++menuIndex;
                        }
                        repaint();
                    }
                    if (action == Canvas.UP || keyCode == Canvas.KEY_NUM2) 
                    {
                        --menuIndex;
                        if (menuIndex < 0) {
                            menuIndex = menuCount-1;
                        }
                        repaint();
                    }
                    // Enters the state equal to the selected index. For the game, a pending pause
                    // is cleared, then resumeGame runs before resetGame.
                    if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) 
                    {
                        scrollOffset = 0;
                        state = menuIndex;
                        if (state == 0) {
                            if (pauseRequested) {
                                pauseRequested = false;
                            }
                            resumeGame();
                            resetGame();
                            soundStep = 0;
                            state = 0;
                        }
                    }
                    repaint();
                    break;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every in-game key press, plus the KEY_NUM4 and KEY_NUM6 presses made from left and
     * right touches.
     */
    abstract void handleKey(int keyCode);
    
    //Thread sleep time
    private static void sleepMillis(final int millis) {
        // An interrupt is printed and ignored, so the splash delay can end early.
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    
    //Runs the game.
    public void run() {

        // Graphics for the canvas's buffer; frames drawn through it appear only after
        // flushGraphics.
        final Graphics g = getGraphics();
        if (langCount == 1) {
            state = 8;
        } else {
            state = 11;
        }       
       // Runs until exitGame clears running, and does nothing while a pause is pending. The logo
       // splash waits 2 seconds and the title splash 3 before each moves to the next state. The
       // menu states call repaint on every pass without sleeping, and the game state draws only
       // when redrawFlag asks for it.
       while (running) {
            if (!pauseRequested) {
                if (state == 8) {
                    sleepMillis(2000);
                    state = 10;
                    repaint();
                } else if (state == 10) {
                    sleepMillis(3000);
                    state = 9;
                    repaint();
                } else if (state == 9) {
                    repaint();
                } else if (state == 12) {
                    repaint();
                } else if (state == 11) {
                repaint();       
                } else if (state == 0 && !pauseRequested) {
                  // Redraw the game when a redraw was requested
                  if (redrawFlag > 0) {
                    redrawFlag = 0;
                    drawGame(g);
                    this.flushGraphics();

                         }
                    }
               }                
          }   
      }
    
    /**
     * Releases reach the subclass only during active play, so a release during a pause is never
     * delivered.
     */
    protected void keyReleased(int keyCode) {
        if (state == 0 && !pauseRequested) {
            onKeyReleased(keyCode);
        }
       }

    /**
     * Called for released keys and for the synthetic KEY_NUM4 and KEY_NUM6 releases from touches.
     */
    abstract void onKeyReleased(int keyCode);

    /**
     * Auto-repeat is passed on under the same conditions as releases.
     */
    protected void keyRepeated(int keyCode) {
        if (state == 0 && !pauseRequested) {
            onKeyRepeated(keyCode);
        }
    }

    abstract void onKeyRepeated(int keyCode);
}
