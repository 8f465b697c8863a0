/*
 * Decodes a MaxiCode symbol from a binarized image as a ZXing Reader. The decode path finds the
 * bounding box of all dark pixels and samples a 33-row by 30-column module grid inside it. A
 * position table maps each module to a bit of one of 144 six-bit codewords. Error correction runs
 * on the primary block first, then on the secondary block the mode selects, and the corrected
 * bytes become text. The reader holds only a shared empty point array and one corrector reused
 * across calls, so reset does nothing.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import R1.MaxiCodeTables;

import app.stage.ErrorCorrector;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

public final class MaxiCodeReader implements Reader {

    /**
     * Results carry no corner points, so every result shares this empty array.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * Built once with argument 1 and reused for the primary and secondary correction passes of
     * every decode.
     */
    public final ErrorCorrector decoder = new ErrorCorrector(1);

    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // Passes null hints; the two-argument form never reads hints.
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();
        // Bounds start inverted, with left at the width, top at the height and right and bottom at
        // -1, so the first dark pixel moves all four. If no pixel is set, right stays below left
        // and the image is reported as not found.
        int left = matrix.getWidth();
        int height = matrix.getHeight();
        int bottom = -1;
        int top = height;
        int right = -1;
        // Bounding box of all set pixels
        for (int y = 0; y < height; y++) {
            for (int word = 0; word < matrix.getRowSize(); word++) {
                // Each int holds 32 pixels of row y, with pixel x+k at bit k, so a nonzero word
                // means at least one dark pixel in that span.
                int bits = matrix.getRow(y, null).getBitArray()[word];
                if (bits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int x = word << 5;
                    // Scans for the lowest set bit only when this word could still push the box
                    // left. Shifting left by 31-bit is nonzero once that bit or a lower one is
                    // set. For bits 0b1000, the shifts stay zero until bit 3, so left becomes x +
                    // 3.
                    if (x < left) {
                        int bit = 0;
                        while (true) {
                            if ((bits << (31 - bit)) != 0) {
                                break;
                            }
                            bit++;
                        }
                        if (x + bit < left) {
                            left = x + bit;
                        }
                    }
                    // The highest set bit is found by shifting right from bit 31 down until
                    // something remains. For 0b1000 this first happens at bit 3, giving right = x
                    // + 3.
                    if (x + 31 > right) {
                        int bit = 31;
                        while (true) {
                            if ((bits >>> bit) != 0) {
                                break;
                            }
                            bit--;
                        }
                        if (x + bit > right) {
                            right = x + bit;
                        }
                    }
                }
            }
        }
        int[] box;
        if (right < left || bottom < top) {
            box = null;
        } else {
            // Width and height are inclusive, so a box from column 10 to 69 is 60 wide.
            box = new int[]{left, top, (right - left) + 1, (bottom - top) + 1};
        }
        if (box != null) {
            int boxLeft = box[0];
            int boxTop = box[1];
            int boxWidth = box[2];
            int boxHeight = box[3];
            // Holds one int per row. With only 30 columns, col / 32 is always 0, so column c of a
            // row sits at bit c of grid[row].
            int[] grid = new int[33];
            // Sample the 30x33 module grid; odd rows are shifted by half a module
            for (int row = 0; row < 33; row++) {
                // Reads the vertical centre of each row's band. With boxHeight 66, row 0 reads y =
                // 33/33 = 1 and row 1 reads (33 + 66)/33 = 3, both relative to the box top.
                int sampleY = (((boxHeight / 2) + (row * boxHeight)) / 33) + boxTop;
                for (int col = 0; col < 30; col++) {
                    // This is the centre of column col's band times 30, divided by 30 below. With
                    // boxWidth 60, even-row column 0 samples x = 30/30 = 1 and column 1 samples
                    // 90/30 = 3.
                    int offset = (boxWidth / 2) + (col * boxWidth);
                    // Odd rows shift right by half a module width, e.g. boxWidth 60 adds 30/30 = 1
                    // pixel; the last column of an odd row is kept inside the box.
                    if (matrix.get(Math.min((((row & 1) * boxWidth / 2) + offset) / 30, boxWidth - 1) + boxLeft, sampleY)) {
                        int index = col / 32;
                        grid[index + row] = grid[index + row] | (1 << (col & 31));
                    }
                }
            }
            ErrorCorrector corrector = this.decoder;
            // Holds 144 codewords of 6 bits each, all starting at zero; only set modules add bits.
            byte[] codewords = new byte[144];
            for (int row = 0; row < 33; row++) {
                int[] rowPositions = MaxiCodeTables.POSITIONS[row];
                for (int col = 0; col < 30; col++) {
                    // A negative table entry marks a module that carries no codeword bit, and that
                    // module is skipped.
                    int position = rowPositions[col];
                    if (position >= 0 && (((grid[(col / 32) + row] >>> (col & 31)) & 1) != 0)) {
                        // Bit position p belongs to codeword p / 6, most significant bit first.
                        // For example, p = 13 sets bit 4 (value 16) of codeword 2.
                        int index = position / 6;
                        codewords[index] = (byte) ((byte) (1 << (5 - (position % 6))) | codewords[index]);
                    }
                }
            }
            // The primary block is corrected first because the mode is read from the corrected
            // codeword 0 just below.
            corrector.correctErrors(codewords, 0, 10, 10, 0);
            // The mode is the low four bits of the first codeword. Only 2, 3, 4 and 5 pass; any
            // other mode throws FormatException.
            int mode = codewords[0] & 15;
            byte[] data;
            // Modes 2 to 4 take an 84-codeword secondary block and mode 5 a 68-codeword one. Data
            // holds the 10 primary codewords plus that block, giving 94 or 78 bytes.
            if (mode == 2 || mode == 3 || mode == 4) {
                corrector.correctErrors(codewords, 20, 84, 40, 1);
                corrector.correctErrors(codewords, 20, 84, 40, 2);
                data = new byte[94];
            } else if (mode != 5) {
                throw FormatException.getFormatInstance();
            } else {
                corrector.correctErrors(codewords, 20, 68, 56, 1);
                corrector.correctErrors(codewords, 20, 68, 56, 2);
                data = new byte[78];
            }
            // Codewords 10 to 19 are left out, so data index 10 onward is the secondary data
            // copied from codeword 20.
            System.arraycopy(codewords, 0, data, 0, 10);
            System.arraycopy(codewords, 20, data, 10, data.length - 10);
            StringBuilder sb = new StringBuilder(144);
            if (!(mode == 2 || mode == 3)) {
                if (mode == 4) {
                    // Modes 4 and 5 decode from data byte 1 with counts 93 and 77, which are the
                    // data lengths less one.
                    sb.append(MaxiCodeTables.decodeString(1, 93, data));
                } else if (mode == 5) {
                    sb.append(MaxiCodeTables.decodeString(1, 77, data));
                }
            } else {
                // Modes 2 and 3 put a postcode and two three-digit fields before the message
                String postcode;
                if (mode == 2) {
                    // In mode 2 the postcode is numeric: one value is zero-padded to a length read
                    // from six more listed bits. For example, value 1234 with length 9 formats as
                    // 000001234.
                    int value = MaxiCodeTables.extractValue(data, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                    postcode = new DecimalFormat("0000000000".substring(0, MaxiCodeTables.extractValue(data, new byte[]{39, 40, 41, 42, 31, 32}))).format(value);
                } else {
                    // In mode 3 the postcode is six characters, each chosen by a value indexing
                    // the first character set.
                    postcode = String.valueOf(new char[]{MaxiCodeTables.CHARSETS[0].charAt(MaxiCodeTables.extractValue(data, new byte[]{39, 40, 41, 42, 31, 32})), MaxiCodeTables.CHARSETS[0].charAt(MaxiCodeTables.extractValue(data, new byte[]{33, 34, 35, 36, 25, 26})), MaxiCodeTables.CHARSETS[0].charAt(MaxiCodeTables.extractValue(data, new byte[]{27, 28, 29, 30, 19, 20})), MaxiCodeTables.CHARSETS[0].charAt(MaxiCodeTables.extractValue(data, new byte[]{21, 22, 23, 24, 13, 14})), MaxiCodeTables.CHARSETS[0].charAt(MaxiCodeTables.extractValue(data, new byte[]{15, 16, 17, 18, 7, 8})), MaxiCodeTables.CHARSETS[0].charAt(MaxiCodeTables.extractValue(data, new byte[]{9, 10, 11, 12, 1, 2}))});
                }
                NumberFormat threeDigits = new DecimalFormat("000");
                // Country code and service class are printed as three digits, so 1 becomes 001 and
                // 840 stays 840.
                String countryCode = threeDigits.format(MaxiCodeTables.extractValue(data, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
                String serviceClass = threeDigits.format(MaxiCodeTables.extractValue(data, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
                // In modes 2 and 3 the message text starts at data index 10, after the primary
                // codewords that hold the structured fields.
                sb.append(MaxiCodeTables.decodeString(10, 84, data));
                // If the text opens with the 9-character header [)>, RS, 01, GS, the fields are
                // inserted right after it; otherwise they are prepended. Either way each field is
                // followed by GS.
                if (sb.toString().startsWith("[)>\u001e01\u001d")) {
                    sb.insert(9, postcode + "\u001d" + countryCode + "\u001d" + serviceClass + "\u001d");
                } else {
                    sb.insert(0, postcode + "\u001d" + countryCode + "\u001d" + serviceClass + "\u001d");
                }
            }
            String text = sb.toString();
            // The mode number is reported as the error-correction level metadata.
            String ecLevel = String.valueOf(mode);
            // The raw bytes are the corrected primary and secondary data, not all 144 codewords.
            Result result = new Result(text, data, EMPTY_POINTS, BarcodeFormat.MAXICODE);
            if (ecLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        }
        // This is reached only when no dark pixel was found.
        throw NotFoundException.getNotFoundInstance();
    }
}
