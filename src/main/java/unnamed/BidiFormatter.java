/*
 * Wraps text for display inside a paragraph of known direction. c() finds the text's overall
 * direction with the given heuristic. It may then put a direction mark before the text, wrap the
 * text in an embedding pair when its direction differs from the context, and add a mark after it.
 * a() and b() use DirectionScanner to step through code points from the start and from the end,
 * finding the direction that governs each edge. The static instances f and g share flag value 2
 * and the FIRSTSTRONG_LTR heuristic; f is for a left-to-right context and g for a right-to-left
 * one.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter f;
    public static final BidiFormatter g;
    /**
     * Bit 2 turns on the edge marks in c(); both static instances set it.
     */
    public final int mFlags;
    public final TextDirectionHeuristicCompat c;
    /**
     * True when the surrounding text runs right-to-left; c() compares each text's direction
     * against it.
     */
    public final boolean mIsRtlContext;

    static {
        TextDirectionHeuristicCompat menuPresenterCallback = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        LRM_STRING = Character.toString((char) 8206);
        RLM_STRING = Character.toString((char) 8207);
        f = new BidiFormatter(false, 2, menuPresenterCallback);
        g = new BidiFormatter(true, 2, menuPresenterCallback);
    }

    public BidiFormatter(boolean z, int i, TextDirectionHeuristicCompat menuPresenterCallback) {
        this.mIsRtlContext = z;
        this.mFlags = i;
        this.c = menuPresenterCallback;
    }

    // Direction at the start of the text: -1 left-to-right, 1 right-to-left, 0 unknown
    public static int a(CharSequence charSequence) {
        // i2 is the current embedding depth. i is the first nonzero depth at which any text was
        // seen, and the forward loop stops once it is set. i3 is the direction of the last
        // embedding opened and is cleared by a pop.
        DirectionScanner directionScanner = new DirectionScanner(charSequence);
        directionScanner.pos = 0;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (true) {
            int pos = directionScanner.pos;
            if (pos < directionScanner.length && i == 0) {
                CharSequence text = directionScanner.text;
                byte directionality;
                // A high surrogate is read with its partner as one code point, and the position
                // advances past both chars; chars below 0x700 take their directionality from
                // DirectionScanner's cache table instead of Character.
                if (Character.isHighSurrogate(directionScanner.lastChar = text.charAt(pos))) {
                    int codePoint = Character.codePointAt(text, directionScanner.pos);
                    directionScanner.pos += Character.charCount(codePoint);
                    directionality = Character.getDirectionality(codePoint);
                } else {
                    directionScanner.pos++;
                    char lastChar = directionScanner.lastChar;
                    if (lastChar < '\u0700') {
                        directionality = DirectionScanner.directionalityCache[lastChar];
                    } else {
                        directionality = Character.getDirectionality(lastChar);
                    }
                }
                // Values are Character.DIRECTIONALITY_* constants: 0 is strong left-to-right, and
                // 1 and 2 are strong right-to-left. A strong char at depth 0 settles the answer at
                // once.
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        // Boundary neutrals (9) are skipped and never set i.
                        if (directionality == 9) {
                            continue;
                        }
                        switch (directionality) {
                            // 14 to 17 open an embedding or override and 18 pops one; they change
                            // the depth without stopping the scan.
                            case 14:
                            case 15:
                                i2++;
                                i3 = -1;
                                continue;
                            case 16:
                            case 17:
                                i2++;
                                i3 = 1;
                                continue;
                            case 18:
                                i2--;
                                i3 = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (i2 == 0) {
                        return 1;
                    }
                } else if (i2 == 0) {
                    return -1;
                }
                // Reached by a strong char inside an embedding or by any other char; at depth 0
                // this leaves i at 0 and scanning goes on.
                i = i2;
                continue;
            }
            // The text ended with no strong char at depth 0 and no content inside an embedding, so
            // the direction is unknown.
            if (i == 0) {
                return 0;
            }
            // If no pop followed the last opener, that opener's direction is the answer. Example:
            // an opener 16 then a digit gives depth 1 and i3 = 1, the digit sets i = 1, and 1 is
            // returned.
            if (i3 != 0) {
                return i3;
            }
            // Otherwise walk back from the stop point, undoing pops and openers, until reaching an
            // opener at depth i; its kind gives the answer.
            while (directionScanner.pos > 0) {
                switch (directionScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (i == i2) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (i == i2) {
                            return 1;
                        }
                        break;
                    case 18:
                        i2++;
                        continue;
                    default:
                        continue;
                }
                i2--;
            }
            return 0;
        }
    }

    // Direction at the end of the text: -1 left-to-right, 1 right-to-left, 0 unknown
    public static int b(CharSequence charSequence) {
        DirectionScanner directionScanner = new DirectionScanner(charSequence);
        // Scans backward: i2 is the depth seen from the end, raised by each pop (18) and lowered
        // by each opener. i is the first nonzero depth that held content; the outer loop copies i2
        // into it only while it is 0.
        directionScanner.pos = directionScanner.length;
        int result = 0;
        int i2 = 0;
        outer:
        while (true) {
            int i = i2;
            while (true) {
                if (directionScanner.pos > 0) {
                    byte previousDirectionality = directionScanner.previousDirectionality();
                    if (previousDirectionality != 0) {
                        // A strong char at depth 0 settles the end direction; deeper ones only
                        // record i.
                        if (previousDirectionality == 1 || previousDirectionality == 2) {
                            if (i2 != 0) {
                                if (i == 0) {
                                    break;
                                }
                                continue;
                            }
                            return 1;
                        }
                        if (previousDirectionality == 9) {
                            continue;
                        }
                        switch (previousDirectionality) {
                            case 14:
                            case 15:
                                // An opener at the depth where content was found decides the
                                // answer: 14 or 15 breaks to result = -1, and 16 or 17 returns 1.
                                // Example: for opener 16, digit, pop read backward, the pop makes
                                // depth 1, the digit sets i to 1, then the opener at depth 1
                                // returns 1.
                                if (i == i2) {
                                    break;
                                }
                                i2--;
                                continue;
                            case 16:
                            case 17:
                                if (i == i2) {
                                    return 1;
                                }
                                i2--;
                                continue;
                            case 18:
                                i2++;
                                continue;
                            default:
                                if (i == 0) {
                                    continue outer;
                                }
                                continue;
                        }
                    } else if (i2 != 0) {
                        if (i == 0) {
                            break;
                        }
                        continue;
                    }
                    // Reached by a strong left-to-right char at depth 0 or a left-to-right opener
                    // at depth i; if the scan runs out first, result stays 0.
                    result = -1;
                }
                return result;
            }
        }
    }

    public final SpannableStringBuilder c(CharSequence charSequence, TextDirectionHeuristicCompat menuPresenterCallback) {
        // Null text gives null; queryMatches is the heuristic's verdict over the whole text.
        if (charSequence == null) {
            return null;
        }
        boolean queryMatches = menuPresenterCallback.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Before mark: in a left-to-right context, LRM_STRING goes first when the text is
        // right-to-left overall or a() finds a right-to-left start. In a right-to-left context,
        // RLM_STRING goes first unless the text is right-to-left overall and a() does not report a
        // left-to-right start.
        if ((this.mFlags & 2) != 0) {
            boolean isRtl = (queryMatches ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR).isRtl(charSequence, 0, charSequence.length());
            spannableStringBuilder.append((!this.mIsRtlContext && (isRtl || a(charSequence) == 1)) ? LRM_STRING : (!this.mIsRtlContext || (isRtl && a(charSequence) != -1)) ? "" : RLM_STRING);
        }
        // Text whose direction differs from the context is enclosed in an opening char (8235 for
        // right-to-left text, 8234 otherwise) and the closing char 8236. Example: f with text
        // whose first and last strong chars are right-to-left yields LRM_STRING, 8235, the text,
        // 8236, then LRM_STRING.
        if (queryMatches != this.mIsRtlContext) {
            spannableStringBuilder.append(queryMatches ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean isRtl2 = (queryMatches ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR).isRtl(charSequence, 0, charSequence.length());
        // After mark: the same rule as before, with b() judging how the text ends.
        spannableStringBuilder.append((this.mIsRtlContext || !(isRtl2 || b(charSequence) == 1)) ? (!this.mIsRtlContext || (isRtl2 && b(charSequence) != -1)) ? "" : RLM_STRING : LRM_STRING);
        return spannableStringBuilder;
    }
}
