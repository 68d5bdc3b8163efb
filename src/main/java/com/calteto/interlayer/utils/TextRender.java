/*
 * Draws numbers from per-digit bitmaps and wrapped text from a StaticLayout onto the canvas of a
 * Graphics wrapper, and adds a few string helpers. printNumbers clamps a value, splits it into
 * digit indices with getText and draws one bitmap per digit. printDigits and printPrices build on
 * it: they split a value into two groups with a separator bitmap between them and an optional
 * suffix bitmap, and return the x after the last piece so callers can keep drawing from there. The
 * drawWrappedText overloads lay text out with a copy of the Graphics paint, place it by the
 * alignment constants, and return a y for the next block.
 */
package com.calteto.interlayer.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.calteto.interlayer.system.Graphics;

public class TextRender {
    /**
     * ALIGN_LEFT and ALIGN_CENTER act as multipliers in printNumbers, where the shift is digits *
     * align / 2 digit widths, so their values 0 and 1 matter. ALIGN_RIGHT is handled separately,
     * and the VALIGN values are only matched in the drawWrappedText switches.
     */
    public static final byte ALIGN_CENTER = 1;
    public static final byte ALIGN_LEFT = 0;
    public static final byte ALIGN_RIGHT = 2;
    public static final byte VALIGN_BOTTOM = 2;
    public static final byte VALIGN_CENTER = 0;
    public static final byte VALIGN_TOP = 1;

    /**
     * Clamps to 0 from below, and to max only when max is 0 or more, so -1 means no cap. For
     * example, (-5, 99) gives 0, (150, 99) gives 99 and (150, -1) gives 150.
     */
    private static int verifyNumber(int threatened_number, int max) {
        if (threatened_number < 0) {
            threatened_number = 0;
        }
        return max > -1 ? Math.min(threatened_number, max) : threatened_number;
    }

    public static void printNumbers(Graphics canvas, int _x, int _y, Bitmap[] _digits, int number, int quantity_of_number, byte align, int max) {
        printNumbers(canvas, _x, _y, _digits, number, quantity_of_number, align, max, 1.0d);
    }

    public static void printNumbers(Graphics canvas, int _x, int _y, Bitmap[] _digits, int number, int quantity_of_number, byte align, int max, double _coeff) {
        // The digit indices are left-padded with zeros to quantity_of_number, and each index
        // selects a bitmap in _digits, so _digits needs entries 0 to 9.
        int[] _text = getText(verifyNumber(number, max), quantity_of_number);
        // The start x uses the width of _digits[0] scaled by _coeff: left keeps _x, centre moves
        // left by half the string and right by all of it. Three digits 10 px wide centred at 100
        // start at 85. The loop then advances by each bitmap's own unscaled width.
        int temp_x = align != ALIGN_RIGHT ? (int) (_x + (0.0f - _text.length * align / 2.0f) * _digits[0].getWidth() * _coeff) : (int) (_x - _digits[0].getWidth() * _text.length * _coeff);
        for (int i = 0; i < _text.length; i++) {
            // Each digit is centred vertically on _y.
            canvas.drawBitmap(temp_x, _y - (_digits[_text[i]].getHeight() / 2), _digits[_text[i]].getWidth(), _digits[_text[i]].getHeight(), _digits[_text[i]], 0, 0);
            temp_x += _digits[_text[i]].getWidth();
        }
    }

    public static int printDigits(Graphics graphics, Bitmap[][] digits, int x, int y, int number, boolean isNeedUnits) {
        // Splits the value into thousands and the rest, so 12345 draws 12, separator, 345 and
        // 12005 draws 12, separator, 005. Below 1000 only the remainder is drawn, with no padding.
        // Every character is assumed to be as wide as digits[0][0].
        int miles = number / 1000;
        int promiles = number % 1000;
        int temp_x = x;
        int temp_y = y;
        if (miles > 0) {
            // Passing y minus half the digit height makes printNumbers centre the digits there, so
            // their bottom sits on y when they share digits[0][0]'s height.
            printNumbers(graphics, temp_x, temp_y - (digits[0][0].getHeight() / 2), digits[0], miles, -1, ALIGN_LEFT, -1);
            temp_x += String.valueOf(miles).length() * digits[0][0].getWidth();
            if (digits[1][0] != null) {
                // The separator is pulled back a third of its width over the last digit, and the
                // next group starts two thirds of its width past the separator's left edge, so the
                // net gain is one third of its width.
                temp_x -= digits[1][0].getWidth() / 3;
                // This centres the separator on the digits' centre line, which is y minus half the
                // digit height.
                graphics.drawBitmap(temp_x, temp_y - ((digits[0][0].getHeight() + digits[1][0].getHeight()) / 2), digits[1][0].getWidth(), digits[1][0].getHeight(), digits[1][0], 0, 0);
                temp_x += (digits[1][0].getWidth() * 2) / 3;
            }
            printNumbers(graphics, temp_x, temp_y - (digits[0][0].getHeight() / 2), digits[0], promiles, 3, ALIGN_LEFT, -1);
            temp_x += digits[0][0].getWidth() * 3;
        } else {
            printNumbers(graphics, temp_x, temp_y - (digits[0][0].getHeight() / 2), digits[0], promiles, -1, ALIGN_LEFT, -1);
            temp_x += String.valueOf(promiles).length() * digits[0][0].getWidth();
        }
        // The suffix bitmap digits[1][1] is drawn only when it exists and isNeedUnits is true.
        if (!(digits[1][1] == null || !isNeedUnits)) {
            graphics.drawBitmap(temp_x, temp_y - ((digits[0][0].getHeight() + digits[1][1].getHeight()) / 2), digits[1][1].getWidth(), digits[1][1].getHeight(), digits[1][1], 0, 0);
            temp_x += digits[1][1].getWidth();
        }
        return temp_x;
    }

    public static int printPrices(Graphics graphics, Bitmap[][] digits, int x, int y, int price, boolean isNeedM) {
        // price is in hundredths, so 1234 draws 12, separator, 34 and 5 draws 0, separator, 05.
        // Unlike printDigits, this method uses digits[1][0] without a null check.
        int dollars = price / 100;
        int cents = price % 100;
        int temp_x = x;
        int temp_y = y;
        printNumbers(graphics, temp_x, temp_y - (digits[0][0].getHeight() / 2), digits[0], dollars, -1, ALIGN_LEFT, -1);
        temp_x += (String.valueOf(dollars).length() * digits[0][0].getWidth()) - (digits[1][0].getWidth() / 3);
        graphics.drawBitmap(temp_x, temp_y - ((digits[0][0].getHeight() + digits[1][0].getHeight()) / 2), digits[1][0].getWidth(), digits[1][0].getHeight(), digits[1][0], 0, 0);
        temp_x += (digits[1][0].getWidth() * 2) / 3;
        printNumbers(graphics, temp_x, temp_y - (digits[0][0].getHeight() / 2), digits[0], cents, 2, ALIGN_LEFT, -1);
        // Moves three digit widths past the start of the cents before the optional suffix is
        // drawn.
        temp_x += digits[0][0].getWidth() * 3;
        if (!(digits[1][1] == null || !isNeedM)) {
            graphics.drawBitmap(temp_x, temp_y - ((digits[0][0].getHeight() + digits[1][1].getHeight()) / 2), digits[1][1].getWidth(), digits[1][1].getHeight(), digits[1][1], 0, 0);
            temp_x += digits[1][1].getWidth();
        }
        return temp_x;
    }

    /**
     * Splits number into decimal digits, most significant first, and pads with leading zeros up to
     * quantity_of_number; -1, or any count below the digit count, adds none. For 42 and 3 the
     * array has length 3, and the divisors 100, 10 and 1 give 0, 4, 2. The number must not be
     * negative, which verifyNumber guarantees for printNumbers.
     */
    private static int[] getText(int number, int quantity_of_number) {
        int count_of_digit = Integer.toString(number).length();
        int i = 0;
        int ost = number;
        int[] tmp = new int[Math.max(count_of_digit, quantity_of_number)];
        while (i < tmp.length) {
            int mn = (int) Math.pow(10.0d, tmp.length - 1 - i);
            tmp[i] = ost / mn;
            // Taking the remainder from the original number matches the running remainder, because
            // each divisor is a power of ten dividing the one before.
            ost = number % mn;
            i++;
        }
        return tmp;
    }

    /**
     * Joins the parts before and after pos; pos must be a valid index or substring throws.
     */
    public static String removeCharAt(String s, int pos) {
        return s.substring(0, pos) + s.substring(pos + 1);
    }

    /**
     * Inserts a comma every numberOfSimbols digits, counting from the right. With 1234567 and 3,
     * it inserts at 4 to give 1234,567, then at 1 to give 1,234,567, and stops at -2. A value with
     * no more digits than numberOfSimbols is returned unchanged.
     */
    public static String convertIntToString(int number, int numberOfSimbols) {
        StringBuilder sb = new StringBuilder(String.valueOf(number));
        if (numberOfSimbols < sb.length()) {
            int i = sb.length() - numberOfSimbols;
            while (i > 0) {
                sb.insert(i, ",");
                i -= numberOfSimbols;
            }
        }
        return sb.toString();
    }

    /**
     * Text longer than length is cut to length - 2 characters plus two dots, so the result is
     * exactly length long: abcdefg with 5 gives abc... When such text meets a length below 2,
     * substring throws.
     */
    public static String trimText(String textToTrim, int length) {
        String text = new String(textToTrim);
        if (text.length() > length) {
            return text.substring(0, length - 2) + "..";
        }
        return text;
    }

    /**
     * breakText counts how many leading characters fit in width pixels with this paint, and that
     * count becomes the character limit. Text that does not fit therefore loses its last two
     * fitting characters to the dots.
     */
    public static String trimTextWidth(String textToTrim, int width, Paint paint) {
        return trimText(textToTrim, paint.breakText(textToTrim, true, width, null));
    }

    public static int drawWrappedText(Graphics graphics, String text, int width, int x, int y, int valign) {
        return drawWrappedText(graphics, text, width, x, y, valign, false);
    }

    /**
     * When width is 0 or less, the layout is as wide as the whole text on one line. The layout
     * copies the Graphics paint before the alpha block changes the colour, so the text keeps the
     * caller's colour.
     */
    public static int drawWrappedText(Graphics graphics, String text, int width, int x, int y, int valign, boolean isNeedAlpha) {
        StaticLayout layout;
        int temp_y;
        int layoutWidth = width <= 0 ? (int) graphics.getPaint().measureText(text) : width;
        int temp_y2 = y;
        layout = new StaticLayout(text, new TextPaint(graphics.getPaint()), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
        // Picks the layout's top and the y to return: centre draws from y - h/2 and returns y +
        // h/2, top draws from y and returns y + h, and bottom draws from y - h yet still returns y
        // + h. Any other value draws from y and returns y unchanged.
        switch (valign) {
            case VALIGN_CENTER:
                temp_y = y - (layout.getHeight() / 2);
                temp_y2 += layout.getHeight() / 2;
                break;
            case VALIGN_TOP:
                temp_y = y;
                temp_y2 += layout.getHeight();
                break;
            case VALIGN_BOTTOM:
                temp_y = y - layout.getHeight();
                temp_y2 += layout.getHeight();
                break;
            default:
                temp_y = y;
                break;
        }
        if (isNeedAlpha) {
            Paint.Style style = graphics.getPaint().getStyle();
            int alpha = graphics.getGlobalAlpha();
            graphics.setColor(0xFF000000);
            graphics.setGlobalAlpha(100);
            graphics.getPaint().setStyle(Paint.Style.FILL);
            // The black backdrop starts 5% of the layout's width to the left and 5% of its height
            // above the text, and is 105% of the layout's size, drawn at global alpha 100. Only
            // the style and global alpha are put back afterwards.
            graphics.drawRect(x - (layout.getWidth() * 5) / 100, temp_y - (layout.getHeight() * 5) / 100, (layout.getWidth() * 105) / 100, (layout.getHeight() * 105) / 100);
            graphics.getPaint().setStyle(style);
            graphics.setGlobalAlpha(alpha);
        }
        // StaticLayout draws at the canvas origin, so the canvas is translated to the target, then
        // restored so that later drawing is not shifted.
        graphics.getCanvas().save();
        graphics.getCanvas().translate(x, temp_y);
        layout.draw(graphics.getCanvas());
        graphics.getCanvas().restore();
        return temp_y2;
    }

    public static int drawWrappedText(Graphics graphics, Spannable text, int width, int x, int y, int valign) {
        return drawWrappedText(graphics, text, width, x, y, valign, ALIGN_LEFT);
    }

    /**
     * When width is 0 or less, the measured width gets 10% extra, so 200 becomes 220. Text align
     * is forced to LEFT while the layout copies the paint, so each line starts at the layout's
     * left edge; the caller's align is restored at the end.
     */
    public static int drawWrappedText(Graphics graphics, Spannable text, int width, int x, int y, int valign, int halign) {
        StaticLayout layout;
        int temp_y;
        int layoutWidth = width <= 0 ? (int) graphics.getPaint().measureText(text.toString()) * 11 / 10 : width;
        Paint.Align align = graphics.getPaint().getTextAlign();
        graphics.getPaint().setTextAlign(Paint.Align.LEFT);
        int temp_x = x;
        int temp_y2 = y;
        layout = new StaticLayout(text, new TextPaint(graphics.getPaint()), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
        // The horizontal shift uses the layout width rather than the longest line: centre moves
        // left by half of it and right by all of it, while ALIGN_LEFT and other values leave x as
        // it is.
        switch (halign) {
            case ALIGN_CENTER:
                temp_x = x - (layout.getWidth() / 2);
                break;
            case ALIGN_RIGHT:
                temp_x = x - layout.getWidth();
                break;
        }
        switch (valign) {
            case VALIGN_CENTER:
                temp_y = y - (layout.getHeight() / 2);
                temp_y2 += layout.getHeight() / 2;
                break;
            case VALIGN_TOP:
                temp_y = y;
                temp_y2 += layout.getHeight();
                break;
            // In this overload, bottom returns y unchanged, unlike the String version.
            case VALIGN_BOTTOM:
                temp_y = y - layout.getHeight();
                break;
            default:
                temp_y = y;
                break;
        }
        graphics.getCanvas().save();
        graphics.getCanvas().translate(temp_x, temp_y);
        layout.draw(graphics.getCanvas());
        graphics.getCanvas().restore();
        graphics.getPaint().setTextAlign(align);
        return temp_y2;
    }
}
