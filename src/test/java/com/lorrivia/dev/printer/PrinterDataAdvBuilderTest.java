package com.lorrivia.dev.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterDataAdvBuilderTest {

    private static boolean dark(Bitmap bmp, int x0, int x1, int y0, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if (Color.red(bmp.getPixel(x, y)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void receiptLayoutStacksCenteredTitleLogoAndLeftText() {
        PrinterDataAdvBuilder builder = new PrinterDataAdvBuilder();
        PrinterDataParams title = new PrinterDataParams();
        title.setTextSize(32);
        title.setAlign(PrinterDataParams.Align.center);
        builder.addText("RECEIPT", title);
        Bitmap logo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLACK);
        builder.addBitmap(logo, PrinterDataParams.Align.center);
        builder.addText("TOTAL 12.00");

        Bitmap receipt = builder.build();
        assertEquals(384, receipt.getWidth());

        // the logo: the first black row in the middle column, 50 rows from x 142 to 241
        int logoTop = 0;
        while (Color.red(receipt.getPixel(192, logoTop)) >= 128 || !dark(receipt, 142, 143, logoTop, logoTop + 1)
                || dark(receipt, 130, 141, logoTop, logoTop + 1)) {
            logoTop++;
        }
        assertTrue(dark(receipt, 142, 143, logoTop + 49, logoTop + 50));
        assertTrue(dark(receipt, 241, 242, logoTop + 25, logoTop + 26));
        assertFalse(dark(receipt, 0, 142, logoTop, logoTop + 50));
        assertFalse(dark(receipt, 242, 384, logoTop, logoTop + 50));

        // the title above it is centred: ink in the middle, none near the edges
        assertTrue(dark(receipt, 100, 284, 0, logoTop));
        assertFalse(dark(receipt, 0, 80, 0, logoTop));
        assertFalse(dark(receipt, 304, 384, 0, logoTop));

        // the total below it starts at the left edge
        assertTrue(dark(receipt, 0, 20, logoTop + 50, receipt.getHeight()));
    }

    @Test
    public void cmdBuildDrawsEveryRunOfTheLastRow() {
        PrinterDataAdvBuilder builder = new PrinterDataAdvBuilder();
        builder.addText("AB");
        builder.addText("CDEFGH");
        Bitmap row = builder.cmdBuild();
        assertTrue(dark(row, 0, 40, 0, row.getHeight()));
        assertTrue(dark(row, 60, 384, 0, row.getHeight()));
    }

    @Test
    public void textWithALeftMarginStartsAtTheMargin() {
        PrinterDataAdvBuilder builder = new PrinterDataAdvBuilder();
        PrinterDataParams params = new PrinterDataParams();
        params.setMarginLeft(100);
        builder.addText("AB", params);
        Bitmap receipt = builder.build();
        assertFalse(dark(receipt, 0, 100, 0, receipt.getHeight()));
        assertTrue(dark(receipt, 100, 140, 0, receipt.getHeight()));
        assertFalse(dark(receipt, 160, 384, 0, receipt.getHeight()));
        assertEquals(PrinterDataParams.Align.left, params.getAlign());
    }
}
