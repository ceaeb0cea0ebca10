/*
 * Turns a region of a picture into formula text with two TensorFlow Lite models. recognize(Bitmap,
 * BoundingBox) crops the region and scales it onto a fixed 448×128 gray canvas, then converts each
 * pixel to one float. It runs the encoder and transposes its output, then samples decoder tokens
 * one at a time and joins their text pieces with spacing cleanup. The models, tokenizer and gray
 * lookup table load lazily on first use, and the scratch buffers are static fields that later
 * calls reuse. recognize(Bitmap) runs detection inside a blocking coroutine, and showToast needs
 * init to have stored a context first.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import org.tensorflow.lite.Interpreter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.widget.Toast;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class OcrRecognizer {
    /**
     * This holds the logit row for the current decoder step and is replaced only when the
     * vocabulary outgrows it. Every step and every call writes into the same array.
     */
    public static float[] scores;
    public static Context appContext;
    public static Toast toast;
    /**
     * This is the one 448×128 RGB_565 target that every crop is drawn onto, created on first use
     * together with the canvas below.
     */
    public static Bitmap canvasBitmap;
    public static Canvas canvas;
    public static int[] pixels;
    public static float[] pixelFloats;
    /**
     * A direct native-order buffer of 229376 bytes, which is 57344 floats (448 × 128), holding the
     * encoder input.
     */
    public static ByteBuffer inputBuffer;
    public static ByteBuffer encoderOutBuffer;
    public static float[] encoderOutFloats;
    public static ByteBuffer decoderInBuffer;
    public static float[] decoderInFloats;
    public static ByteBuffer tokenBuffer;
    public static LongBuffer tokenLongs;
    public static ByteBuffer maskBuffer;
    public static ByteBuffer logitsBuffer;
    public static FloatBuffer logitsFloats;
    public static final Lazy<BitmapLoader> auxModel;
    public static final byte[] maskedNameA;
    public static final byte[] maskedNameB;
    /**
     * Each holder builds its value on the first getValue, so the first recognition pays the cost
     * of loading the models and tokenizer.
     */
    public static final Lazy encoderHolder;
    public static final Lazy decoderHolder;
    public static final Lazy tokenizerHolder;
    public static final Rect scratchRect;
    public static final Lazy grayLookupHolder;
    /**
     * These record the encoder output shape the encoder and decoder buffers were sized for. They
     * start at -1, so the first run always allocates.
     */
    public static int cachedRows;
    public static int cachedCols;

    static {
        auxModel = LazyKt.lazy(ValueFactory.IMAGE_LOADER);
        maskedNameA = new byte[]{54, 51, 56, 117, 54, 51, 56, 57, 53, 40, 63, 116, 41, 53};
        maskedNameB = new byte[]{54, 51, 56, 117, 54, 51, 56, 57, 53, 55, 42, 59, 46, 116, 41, 53};
        encoderHolder = LazyKt.lazy(ValueFactory.TEXT_ENCODER);
        decoderHolder = LazyKt.lazy(ValueFactory.MODEL_LOADER);
        tokenizerHolder = LazyKt.lazy(ValueFactory.SETTINGS_MAP);
        scratchRect = new Rect();
        grayLookupHolder = LazyKt.lazy(ValueFactory.GAIN_CURVE);
        cachedRows = -1;
        cachedCols = -1;
    }

    /**
     * This must run before showToast. It stores the application context rather than the context
     * passed in.
     */
    public static void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        appContext = applicationContext;
    }

    public static final String decodeXor(byte[] bytes) {
        int length = bytes.length;
        byte[] decoded = new byte[length];
        for (int index = 0; index < length; index++) {
            // XOR with a fixed key is its own inverse, so applying this twice gives back the input
            // bytes. The result is read as UTF-8.
            decoded[index] = (byte) (bytes[index] ^ 0x5a);
        }
        return new String(decoded, og.UTF_8);
    }

    // Compares the vertical extents of two boxes.
    public static final boolean overlaps(BoundingBox first, BoundingBox second) {
        int a1 = first.y;
        int a2 = first.height + a1;
        int secondHeight = second.height;
        int b1 = second.y;
        // The result is true when either box's top edge falls inside the other's vertical span,
        // with the ends included. For example, a first box at y 10 with height 20 spans 10..30: a
        // second box at y 25 overlaps it, while one at y 31 does not.
        return a1 <= b1 && b1 <= a2 || b1 <= a1 && a1 <= secondHeight + b1;
    }

    public static final String recognize(Bitmap bmp, BoundingBox box) {
        try {
            // Only the origin is clamped into the bitmap. The width and height come from the box
            // as given, raised to at least 1.
            int x0 = RangesKt.coerceIn(box.x, 0, bmp.getWidth() - 1);
            int maxY = bmp.getHeight() - 1;
            int y0 = RangesKt.coerceIn(box.y, 0, maxY);
            int boxWidth = box.width;
            int w = boxWidth < 1 ? 1 : boxWidth;
            int boxHeight = box.height;
            Bitmap cropped = Bitmap.createBitmap(bmp, x0, y0, w, boxHeight < 1 ? 1 : boxHeight);
            Intrinsics.checkNotNullExpressionValue(cropped, "createBitmap(...)");
            cropped.getWidth();
            cropped.getHeight();
            long t0 = SystemClock.elapsedRealtimeNanos();
            float cw = (float) cropped.getWidth();
            float ch = (float) cropped.getHeight();
            // The smaller ratio fits the crop inside 448×128 while keeping its aspect ratio. For
            // example, a 200×50 crop gives min(2.24, 2.56) = 2.24, so it scales to 448×112.
            float scale = Math.min(448 / cw, 128 / ch);
            int newWidth = (int) Math.max(1.0F, (float) Math.floor(cw * scale));
            newWidth = newWidth > 448 ? 448 : newWidth;
            int newHeight = (int) Math.max(1.0F, (float) Math.floor(ch * scale));
            newHeight = newHeight > 128 ? 128 : newHeight;
            // The fitted size is then enlarged by 1.5 and clamped again. For the 200×50 crop,
            // 448×112 becomes 672×168 and is clamped to 448×128. A 100×100 crop fits at 128×128
            // and ends up 192×128.
            int normWidth = MathKt.roundToInt((float) newWidth * 1.5F);
            if (normWidth < 1) {
                normWidth = 1;
            }

            if (normWidth > 448) {
                normWidth = 448;
            }

            int normHeight = MathKt.roundToInt((float) newHeight * 1.5F);
            if (normHeight < 1) {
                normHeight = 1;
            }

            if (normHeight > 128) {
                normHeight = 128;
            }

            // The bitmap and canvas are made once. Later calls only rebind the canvas to the same
            // bitmap.
            if (canvasBitmap == null) {
                canvasBitmap = Bitmap.createBitmap(448, 128, Bitmap.Config.RGB_565);
                Bitmap created = canvasBitmap;
                Intrinsics.checkNotNull(created);
                canvas = new Canvas(created);
            } else {
                Canvas existing = canvas;
                Intrinsics.checkNotNull(existing);
                existing.setBitmap(canvasBitmap);
            }

            Canvas cv = canvas;
            Intrinsics.checkNotNull(cv);
            // The whole canvas is filled with gray first, so any area outside the scaled crop
            // reads as background. The crop is always drawn at the top-left corner.
            cv.drawColor(Color.rgb(186, 186, 186));
            Rect rect = scratchRect;
            rect.set(0, 0, normWidth, normHeight);
            // A null source rectangle draws the whole crop, stretched into rect. Paint flag 2 is
            // FILTER_BITMAP_FLAG, which smooths the scaling.
            cv.drawBitmap(cropped, (Rect) null, rect, new Paint(2));

            int[] pixelData = pixels;
            // Both arrays hold 57344 entries, one per canvas pixel, and are reused until something
            // replaces them.
            if (pixelData == null || pixelData.length < 57344) {
                pixelData = new int[57344];
                pixels = pixelData;
            }
            Bitmap source = canvasBitmap;
            Intrinsics.checkNotNull(source);
            // Reads the full canvas row by row with stride 448 as ARGB ints, so index = y * 448 +
            // x.
            source.getPixels(pixelData, 0, 448, 0, 0, 448, 128);
            float[] fplanar = pixelFloats;
            if (fplanar == null || fplanar.length < 57344) {
                fplanar = new float[57344];
                pixelFloats = fplanar;
            }

            // Luma from RGB, mapped through the lookup table.
            for (int index = 0; index < 57344; index++) {
                int c = pixelData[index];
                int r = c >> 16 & 255;
                int g = c >> 8 & 255;
                int b = c & 255;
                // The weights 77, 150 and 29 add up to 256, so adding 128 and shifting right by 8
                // rounds to a gray level from 0 to 255 that indexes the lookup table. For example,
                // white gives 255 × 256 = 65280, and (65280 + 128) >> 8 = 255.
                int yy = b * 29 + (g * 150 + r * 77);
                fplanar[index] = ((float[]) grayLookupHolder.getValue())[yy + 128 >> 8];
            }

            ByteBuffer input = inputBuffer;
            // Reusing the buffer needs clear, which resets position and limit, so the float view
            // below starts writing at byte 0.
            if (input != null && input.capacity() >= 229376) {
                ((Buffer) input).clear();
                ((Buffer) input).limit(229376);
                input.order(ByteOrder.nativeOrder());
            } else {
                input = ByteBuffer.allocateDirect(229376).order(ByteOrder.nativeOrder());
                inputBuffer = input;
                Intrinsics.checkNotNull(input);
            }
            // The float view follows the buffer's native byte order and writes all 57344 gray
            // values before the buffer is rewound for the encoder.
            input.asFloatBuffer().put(fplanar, 0, 57344);
            ((Buffer) input).rewind();

            Object[] preprocessArgs = new Object[1];
            long t1 = SystemClock.elapsedRealtimeNanos();
            preprocessArgs[0] = (t1 - t0) / 1E06F;
            String.format("preprocessToNHWC: %.3f ms", Arrays.copyOf(preprocessArgs, 1));

            Lazy encoder = encoderHolder;
            int[] encoderShape = ((Interpreter) encoder.getValue()).getOutputTensor(0).shape();
            // The encoder output must have the shape [1, rows, cols]. Any other shape stops
            // recognition with the shape in the message.
            if (encoderShape.length != 3 || encoderShape[0] != 1) {
                String shapeText = Arrays.toString(encoderShape);
                Intrinsics.checkNotNullExpressionValue(shapeText, "toString(...)");
                String message = "Unexpected encoder output shape: ".concat(shapeText).toString();
                throw new IllegalArgumentException(message);
            }

            int encRows = encoderShape[1];
            int encCols = encoderShape[2];
            int sizePlanar = encRows * encCols;
            // All four encoder and decoder buffers are rebuilt together whenever the shape
            // changes, so they always hold rows × cols floats, or 4 × rows × cols bytes.
            if (encRows != cachedRows || encCols != cachedCols || encoderOutBuffer == null || decoderInBuffer == null) {
                int byteSize = sizePlanar * 4;
                encoderOutBuffer = ByteBuffer.allocateDirect(byteSize).order(ByteOrder.nativeOrder());
                encoderOutFloats = new float[sizePlanar];
                decoderInBuffer = ByteBuffer.allocateDirect(byteSize).order(ByteOrder.nativeOrder());
                decoderInFloats = new float[sizePlanar];
                cachedRows = encRows;
                cachedCols = encCols;
            }

            ByteBuffer encOut = encoderOutBuffer;
            Intrinsics.checkNotNull(encOut);
            float[] encFlat = encoderOutFloats;
            Intrinsics.checkNotNull(encFlat);
            ByteBuffer decIn = decoderInBuffer;
            Intrinsics.checkNotNull(decIn);
            float[] decInFlat = decoderInFloats;
            Intrinsics.checkNotNull(decInFlat);
            HashMap encOutputs = new HashMap<>();
            encOutputs.put(0, encOut);
            ((Buffer) encOut).clear();
            ((Interpreter) encoder.getValue()).runForMultipleInputsOutputs(new Object[]{input}, encOutputs);
            ((Buffer) encOut).rewind();
            encOut.asFloatBuffer().get(encFlat, 0, sizePlanar);

            // Transpose rows x cols into cols x rows for the decoder.
            for (int row = 0; row < encRows; row++) {
                int rowStart = row * encCols;
                for (int col = 0; col < encCols; col++) {
                    // Row-major rows × cols becomes row-major cols × rows. With 2 rows and 3
                    // columns, element (row 1, col 2) moves from index 5 to index 2 × 2 + 1 = 5,
                    // while element (row 0, col 1) moves from index 1 to index 2.
                    decInFlat[col * encRows + row] = encFlat[rowStart + col];
                }
            }

            ((Buffer) decIn).clear();
            decIn.asFloatBuffer().put(decInFlat, 0, sizePlanar);
            ((Buffer) decIn).rewind();

            Object[] encoderArgs = new Object[1];
            long t2 = SystemClock.elapsedRealtimeNanos();
            encoderArgs[0] = (t2 - t1) / 1E06F;
            String.format("encoder: %.3f ms", Arrays.copyOf(encoderArgs, 1));

            // Decoding always starts from the single token 1. The array grows by one sampled token
            // per step.
            long[] tokens = {1L};
            Lazy decoder = decoderHolder;
            ((Interpreter) decoder.getValue()).getInputTensor(1);
            int[] decoderShape = ((Interpreter) decoder.getValue()).getOutputTensor(0).shape();
            // The decoder must produce logits shaped [1, 188, vocab]. Here 188 is the fixed number
            // of token slots that the token and mask buffers below are sized for.
            if (decoderShape.length != 3 || decoderShape[0] != 1 || decoderShape[1] != 188) {
                String message = "Failed requirement.".toString();
                throw new IllegalArgumentException(message);
            }

            int vocabSize = decoderShape[2];

            // 188 token slots, 8 bytes each.
            Buffer existingTokens = tokenBuffer;
            // 1504 bytes is 188 longs. tokenLongs is a view over tokenBuffer, so writes through it
            // land in the buffer handed to the decoder.
            if (existingTokens != null && existingTokens.capacity() >= 1504) {
                ByteBuffer tokenBytes = tokenBuffer;
                Intrinsics.checkNotNull(tokenBytes);
                ((Buffer) tokenBytes).clear();
                LongBuffer longs = tokenLongs;
                Intrinsics.checkNotNull(longs);
                ((Buffer) longs).clear();
            } else {
                ByteBuffer created = ByteBuffer.allocateDirect(1504).order(ByteOrder.nativeOrder());
                tokenBuffer = created;
                Intrinsics.checkNotNull(created);
                tokenLongs = created.asLongBuffer();
            }

            Buffer existingMask = maskBuffer;
            // The mask holds one byte per token slot: 1 marks a filled slot and 0 marks padding.
            if (existingMask != null && existingMask.capacity() >= 188) {
                ByteBuffer mask = maskBuffer;
                Intrinsics.checkNotNull(mask);
                ((Buffer) mask).clear();
            } else {
                maskBuffer = ByteBuffer.allocateDirect(188).order(ByteOrder.nativeOrder());
            }

            // 188 positions of vocabSize floats.
            int logitsBytes = vocabSize * 752;
            Buffer existingLogits = logitsBuffer;
            if (existingLogits != null && existingLogits.capacity() >= logitsBytes) {
                ByteBuffer logits = logitsBuffer;
                Intrinsics.checkNotNull(logits);
                ((Buffer) logits).clear();
                FloatBuffer logitValues = logitsFloats;
                Intrinsics.checkNotNull(logitValues);
                ((Buffer) logitValues).clear();
            } else {
                ByteBuffer created = ByteBuffer.allocateDirect(logitsBytes).order(ByteOrder.nativeOrder());
                logitsBuffer = created;
                Intrinsics.checkNotNull(created);
                logitsFloats = created.asFloatBuffer();
            }

            float[] existingScores = scores;
            if (existingScores == null || existingScores.length < vocabSize) {
                scores = new float[vocabSize];
            }

            LongBuffer tl = tokenLongs;
            Intrinsics.checkNotNull(tl);
            ByteBuffer tb = tokenBuffer;
            Intrinsics.checkNotNull(tb);
            ByteBuffer mb = maskBuffer;
            Intrinsics.checkNotNull(mb);
            ByteBuffer lb = logitsBuffer;
            Intrinsics.checkNotNull(lb);
            FloatBuffer lf = logitsFloats;
            Intrinsics.checkNotNull(lf);
            float[] vecLen = scores;
            Intrinsics.checkNotNull(vecLen);
            HashMap logitsOutputs = new HashMap<>();
            logitsOutputs.put(0, lb);
            // A duplicate shares the transposed encoder output but keeps its own position, so the
            // decoder can read it on every step without disturbing decIn.
            ByteBuffer memory = decIn.duplicate().order(ByteOrder.nativeOrder());
            ((Buffer) memory).rewind();
            byte[] maskBytes = new byte[188];
            int step = 0;
            int previousCount = 0;
            // There are at most 188 sampling steps. Since tokens starts with one entry, the loop
            // never sees more than 188 tokens, so offset stays 0 and count equals the array
            // length.
            while (step < 188) {
                int length = tokens.length;
                int offset = Math.max(0, length - 188);
                int count = length - offset;
                // After the first step only the newest token is new. The token is written into its
                // slot and that slot's mask byte is set, while earlier slots keep their values.
                if (previousCount != 0 && (length > 188 ? 1 : 0) == 0) {
                    // Only the newest token changed since the last step.
                    int last = count - 1;
                    tl.put(last, tokens[length - 1]);
                    maskBytes[last] = 1;
                    ((Buffer) mb).clear();
                    mb.put(maskBytes, 0, 188);
                    ((Buffer) mb).rewind();
                } else {
                    ((Buffer) tl).clear();
                    // On the first step, every slot is zeroed and then filled with the current
                    // tokens, and only those slots are marked in the mask.
                    for (int slot = 0; slot < 188; slot++) {
                        tl.put(0L);
                    }
                    ((Buffer) tl).rewind();
                    for (int slot = 0; slot < count; slot++) {
                        tl.put(slot, tokens[offset + slot]);
                    }
                    ((Buffer) tb).rewind();
                    Arrays.fill(maskBytes, 0, 188, (byte) 0);
                    for (int slot = 0; slot < count; slot++) {
                        maskBytes[slot] = 1;
                    }
                    ((Buffer) mb).clear();
                    mb.put(maskBytes, 0, 188);
                    ((Buffer) mb).rewind();
                }
                ((Buffer) lb).clear();
                Interpreter model = (Interpreter) decoder.getValue();
                Object[] decoderInputs = new Object[3];
                decoderInputs[0] = tb;
                decoderInputs[1] = mb;
                decoderInputs[2] = memory;
                // Inputs go in this order: token ids, mask, encoder memory. Output slot 0 receives
                // logits for all 188 positions.
                model.runForMultipleInputsOutputs(decoderInputs, logitsOutputs);
                ((Buffer) lb).rewind();
                ((Buffer) lf).position(0);
                // The logits row used is the one at the last filled token. For example, with 3
                // tokens the row is 2, read from float offset 2 × vocab.
                int position = Math.max(1, length) - 1;
                if (position > 187) {
                    position = 187;
                }
                ((Buffer) lf).position(position * vocabSize);
                lf.get(vecLen, 0, vocabSize);
                ((Buffer) lf).position(0);

                // Keep only the top 10% of scores.
                int scoreCount = vecLen.length;
                // With 500 scores, keepCount is (int)(0.1 × 500) = 50. It is at least 1 even for
                // tiny vocabularies.
                int keepCount = Math.max(1, (int) ((1 - 0.9F) * scoreCount));
                List order = CollectionsKt.toMutableList(RangesKt.until(0, scoreCount));
                ArrayList orderList = (ArrayList) order;
                if (orderList.size() > 1) {
                    CollectionsKt.sortWith(order, new MultiComparator(3, vecLen));
                }
                // The threshold is the score at index keepCount − 1 of the sorted order. Every
                // score strictly below it becomes negative infinity, so it gets zero probability;
                // ties at the threshold survive.
                float threshold = vecLen[((Number) orderList.get(keepCount - 1)).intValue()];
                for (int index = 0; index < scoreCount; index++) {
                    if (vecLen[index] < threshold) {
                        vecLen[index] = Float.NEGATIVE_INFINITY;
                    }
                }
                int scaledCount = vecLen.length;
                for (int index = 0; index < scaledCount; index++) {
                    // Dividing by 0.1 multiplies every score by 10, which sharpens the
                    // distribution toward the highest scores.
                    vecLen[index] /= 0.1F;
                }

                Float maxScore;
                if (vecLen.length == 0) {
                    maxScore = null;
                } else {
                    // The maximum is found so that it can be subtracted before exponentiating,
                    // which keeps exp from overflowing. The largest term becomes exp(0) = 1.
                    float best = vecLen[0];
                    Object emptyRange = IntRange.Companion.getEMPTY();
                    int lastIndex = vecLen.length - 1;
                    IntIterator indices = new IntRange(1, lastIndex).iterator();
                    while (indices.hasNext()) {
                        best = Math.max(best, vecLen[indices.nextInt()]);
                    }
                    maxScore = best;
                }
                float maxValue = maxScore != null ? maxScore.floatValue() : 0.0F;

                // Softmax.
                int probCount = vecLen.length;
                float[] vecSoftmax = new float[probCount];
                int expCount = vecLen.length;
                float expSum = 0.0F;
                for (int index = 0; index < expCount; index++) {
                    // Masked scores give exp(−∞) = 0, so only the kept scores get probability.
                    expSum += vecSoftmax[index] = (float) Math.exp(vecLen[index] - maxValue);
                }
                float cdf = 0.0F;
                // If the sum is 0 or less, all probabilities become 0. Then every cumulative value
                // is 0, no entry exceeds the sample, and the last index is chosen.
                if (expSum <= 0.0F) {
                    int zeroCount = vecLen.length;
                    vecSoftmax = new float[zeroCount];
                    for (int index = 0; index < zeroCount; index++) {
                        vecSoftmax[index] = 0.0F;
                    }
                } else {
                    for (int index = 0; index < probCount; index++) {
                        vecSoftmax[index] /= expSum;
                    }
                }

                int cumulativeCount = vecSoftmax.length;
                float[] cumulative = new float[cumulativeCount];
                int softmaxCount = vecSoftmax.length;
                for (int index = 0; index < softmaxCount; index++) {
                    cdf += vecSoftmax[index];
                    cumulative[index] = cdf;
                }

                // Sample the next token from the distribution.
                Random.Default.getClass();
                float sample = Random.Default.nextFloat();
                int chosen;
                // The sample lies in [0, 1), and the chosen index is the first one whose
                // cumulative value exceeds it. For example, probabilities 0.2, 0.5 and 0.3 give
                // cumulative values 0.2, 0.7 and 1.0, so a sample of 0.6 chooses index 1.
                for (chosen = 0; chosen < cumulativeCount && cumulative[chosen] <= sample; chosen++) {}
                // This covers rounding where the last cumulative value stays below the sample: the
                // last index is used.
                if (chosen >= cumulativeCount) {
                    chosen = cumulativeCount - 1;
                }
                long chosenToken = chosen;
                long nextToken = (new long[]{chosenToken})[0];
                int oldLength = tokens.length;
                tokens = Arrays.copyOf(tokens, oldLength + 1);
                tokens[oldLength] = nextToken;
                // Token 2 ends decoding. It has already been appended, so it reaches the tokenizer
                // along with the rest.
                if (nextToken == 2L) {
                    break;
                }
                step++;
                previousCount = count;
            }

            // Drop the leading start token.
            int takeCount = tokens.length - 1;
            if (takeCount < 0) {
                takeCount = 0;
            }
            if (takeCount < 0) {
                String message = ("Requested element count " + takeCount + " is less than zero.").toString();
                throw new IllegalArgumentException(message);
            }
            Collection taken = EmptyList.INSTANCE;
            if (takeCount != 0) {
                int length = tokens.length;
                ArrayList list;
                if (takeCount >= length) {
                    int allCount = tokens.length;
                    if (allCount != 0) {
                        if (allCount != 1) {
                            int capacity = tokens.length;
                            list = new ArrayList<>(capacity);
                            taken = list;
                            int copyCount = tokens.length;
                            for (int index = 0; index < copyCount; index++) {
                                list.add(Long.valueOf(tokens[index]));
                            }
                        } else {
                            taken = CollectionsKt.listOf(tokens[0]);
                        }
                    }
                } else if (takeCount == 1) {
                    taken = CollectionsKt.listOf(tokens[length - 1]);
                } else {
                    list = new ArrayList<>(takeCount);
                    taken = list;
                    // This copies indices from length − takeCount to the end. For example, tokens
                    // [1, 57, 9, 2] yield [57, 9, 2].
                    for (int index = length - takeCount; index < length; index++) {
                        list.add(Long.valueOf(tokens[index]));
                    }
                }
            }
            long[] outputTokens = new long[taken.size()];
            Iterator iterator = taken.iterator();
            int outIndex = 0;
            while (iterator.hasNext()) {
                outputTokens[outIndex] = ((Number) iterator.next()).longValue();
                outIndex++;
            }
            long[][] batch = {outputTokens};
            String.format("decoder: %.3f ms",
                    Arrays.copyOf(new Object[]{Float.valueOf((SystemClock.elapsedRealtimeNanos() - t2) / 1E06F)}, 1));

            Tokenizer tokenizer = (Tokenizer) tokenizerHolder.getValue();
            ArrayList texts = new ArrayList<>(1);
            long[] sequence = batch[0];
            tokenizer.getClass();
            Intrinsics.checkNotNullParameter(sequence, "tokens");
            StringBuilder builder = new StringBuilder();
            builder.append("");
            int appended = 0;
            // The pieces are joined with single spaces between tokens.
            for (long token : sequence) {
                if (++appended > 1) {
                    builder.append(" ");
                }
                // Token ids are looked up as int keys, and an id missing from the map adds an
                // empty piece.
                String piece = (String) ((Map) tokenizer.lazy.getValue()).get((int) token);
                if (piece == null) {
                    piece = "";
                }
                builder.append(piece);
            }
            builder.append("");
            String joined = builder.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
            // The three marker strings are removed wherever they appear in the joined text.
            String cleaned = StringsKt.replace(StringsKt.replace(StringsKt.replace(joined, "[EOS]", "", false), "[BOS]", "", false), "[PAD]", "", false);
            // The regex matches a space that is not preceded by a letter or not followed by a
            // letter. Each match is rewritten by SPACE_TRANSFORM, and the result is trimmed.
            texts.add(StringsKt.trim(new Regex("(?<![a-zA-Z]) | (?![a-zA-Z])").replace(cleaned, MatchTransforms.SPACE_TRANSFORM)).toString());
            String first = (String) texts.get(0);
            String current = (String) texts.get(0);

            // Tidy spacing around symbols until nothing changes.
            while (true) {
                Pattern pattern = Pattern.compile("(\\d)\\\\,(\\d)");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                Intrinsics.checkNotNullParameter(current, "input");
                // A backslash-comma between two digits becomes a *. For example, 1\,5 becomes 1*5.
                String step1 = pattern.matcher(current).replaceAll("$1*$2");
                Intrinsics.checkNotNullExpressionValue(step1, "replaceAll(...)");
                Pattern pattern1 = Pattern.compile("(?!\\\\ )([\\W_^\\d])\\s+?([\\W_^\\d])");
                Intrinsics.checkNotNullExpressionValue(pattern1, "compile(...)");
                // Whitespace between two non-word characters, digits or underscores is dropped.
                // The next two patterns do the same between such a character and a letter, in
                // either order.
                String step2 = pattern1.matcher(step1).replaceAll("$1$2");
                Intrinsics.checkNotNullExpressionValue(step2, "replaceAll(...)");
                Pattern pattern2 = Pattern.compile("(?!\\\\ )([\\W_^\\d])\\s+?([a-zA-Z])");
                Intrinsics.checkNotNullExpressionValue(pattern2, "compile(...)");
                String step3 = pattern2.matcher(step2).replaceAll("$1$2");
                Intrinsics.checkNotNullExpressionValue(step3, "replaceAll(...)");
                Pattern pattern3 = Pattern.compile("([a-zA-Z])\\s+?([\\W_^\\d])");
                Intrinsics.checkNotNullExpressionValue(pattern3, "compile(...)");
                String step4 = pattern3.matcher(step3).replaceAll("$1$2");
                Intrinsics.checkNotNullExpressionValue(step4, "replaceAll(...)");
                // The loop stops once a full pass changes nothing, because one removal can create
                // a new match for the next pass. Then \lim is rewritten as ^{\lim}.
                if (Intrinsics.areEqual(step4, current)) {
                    return StringsKt.replace(step4, "\\lim", "^{\\lim}", false);
                }
                current = step4;
            }
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, reaches the caller as the original throwable
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The whole recognition of a picture: detectExpressions finds the formula boxes and recognizes
     * the main one (or a cases block). It blocks the calling thread, which its callers keep off the
     * main thread. Any failure, such as a model that cannot be loaded, reaches the caller.
     */
    public static final String recognize(Bitmap bmp) {
        try {
            // runBlocking waits for detectExpressions to finish and returns its string. A new
            // OcrRecognizer is passed in each time, but all buffers stay in shared static fields.
            return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, completion) -> FormulaImageRecognizerKt.detectExpressions(new OcrRecognizer(), bmp, (Continuation) completion));
        } catch (InterruptedException interrupted) {
            throw sneakyThrow(interrupted);
        }
    }

    /** The crop screen's name for recognize(Bitmap). */
    public static final String recognizeImageFile(Bitmap bmp) {
        return recognize(bmp);
    }

    public static final void showToast(String message) {
        Toast prev = toast;
        // The previous toast is cancelled, so only the newest message stays on screen.
        if (prev != null) {
            prev.cancel();
        }

        Context ctx = appContext;
        // Calling this before init throws UninitializedPropertyAccessException.
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast t = Toast.makeText(ctx, message, 0);
        t.show();
        toast = t;
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is never checked, so the throwable leaves
        // unchanged and no throws clause is needed at call sites.
        throw (T) thrown;
    }
}
