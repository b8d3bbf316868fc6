/*
 * Hides the English pack by renaming its file and starts the game, expecting five languages with
 * the German texts loaded first, then checks that the first row of the list is drawn highlighted
 * with Deutsch; the finally block restores the file so the other tests still find six packs.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LanguagePackTest {

    @Test
    public void withoutTheEnglishPackTheListAndTheTextsBeginWithTheFirstPackThatShips() throws Exception {
        Path english = Paths.get(GameMenuCanvas.class.getResource("/lan/lang.en").toURI());
        Path aside = english.resolveSibling("lang.en.aside");
        Files.move(english, aside);
        try {
            FlowerBeeGame game = Phone.start();
            assertEquals(5, Phone.get(game, "langCount"));
            assertEquals("Wähle deine Sprache", GameMenuCanvas.texts[15]);
            // the first row, highlighted, as it should read
            int spacing = (Integer) Phone.get(game, "menuSpacing");
            Image row = Image.createImage(240, 400);
            Graphics g = row.getGraphics();
            g.setColor(0xFFFF55);
            g.fillRect(60, 80, 120, spacing - 5);
            g.setColor(0x000000);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            g.drawString("Deutsch", 120, 79, Graphics.HCENTER | Graphics.TOP);
            Image shot = Phone.shot(game);
            for (int x = 60; x < 180; x++) {
                // Rows 80 up to 75 + spacing cover the bar's height of spacing - 5; with a spacing
                // of 30 that is rows 80 to 104, 25 rows.
                for (int y = 80; y < 75 + spacing; y++) {
                    assertEquals(Phone.pixel(row, x, y), Phone.pixel(shot, x, y));
                }
            }
        } finally {
            Files.move(aside, english);
        }
    }
}
