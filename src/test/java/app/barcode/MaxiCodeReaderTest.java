package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import R1.MaxiCodeTables;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

public class MaxiCodeReaderTest {
    /**
     * An even module width lets odd rows shift by exactly half a module, here 3 pixels.
     */
    static final int MODULE_WIDTH = 6;
    static final int MODULE_HEIGHT = 5;

    /**
     * A mode 4 symbol: "PRICE " in code set A, a numeric shift for 123456789, a latch to set B and
     * "ok", padded; the first damaged codewords of the even secondary half are then flipped.
     */
    static BinaryBitmap symbol(int damaged) {
        String setA = MaxiCodeTables.CHARSETS[0];
        String setB = MaxiCodeTables.CHARSETS[1];
        // Mode 4 has 94 data codewords: 10 primary and 84 secondary.
        int[] data = new int[94];
        java.util.Arrays.fill(data, setA.indexOf('\uFFFC'));
        data[0] = 4;
        int n = 1;
        for (char c : "PRICE ".toCharArray()) {
            data[n++] = setA.indexOf(c);
        }
        data[n++] = setA.indexOf('\uFFFB');
        // Splits 123456789 into five 6-bit codewords, high bits first. 30 bits are enough because
        // 123456789 < 2^30.
        for (int shift = 24; shift >= 0; shift -= 6) {
            data[n++] = (123456789 >> shift) & 63;
        }
        data[n++] = setA.indexOf('\uFFF8');
        data[n++] = setB.indexOf('o');
        data[n] = setB.indexOf('k');
        // 20 primary codewords (10 data + 10 check), then two interleaved halves of 62 each (42
        // data + 20 check): 20 + 2 * 62 = 144.
        int[] codewords = new int[144];
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(data, 0, primary, 0, 10);
        encoder.encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        for (int half = 0; half < 2; half++) {
            int[] secondary = new int[62];
            for (int i = 0; i < 42; i++) {
                // The even half takes data 10, 12, ... and the odd half takes 11, 13, ...; the
                // last index is 10 + 2 * 41 + 1 = 93.
                secondary[i] = data[10 + 2 * i + half];
            }
            encoder.encode(secondary, 20);
            for (int i = 0; i < 62; i++) {
                codewords[20 + 2 * i + half] = secondary[i];
            }
        }
        for (int i = 0; i < damaged; i++) {
            // Damages only even-half codewords 20, 22, .... Their 20 check symbols fix at most 10,
            // so symbol(11) must fail.
            codewords[20 + 2 * i] ^= 0x15;
        }
        // Odd rows are shifted by half a module; the symbol's extent is marked at two corners.
        int width = 30 * MODULE_WIDTH;
        int height = 33 * MODULE_HEIGHT;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        pixels[0] = 0xFF000000;
        pixels[pixels.length - 1] = 0xFF000000;
        for (int row = 0; row < 33; row++) {
            for (int col = 0; col < 30; col++) {
                int bit = MaxiCodeTables.POSITIONS[row][col];
                // -1 is always dark. For bit >= 0, codeword bit / 6 is read most significant bit
                // first. Other negative entries stay light.
                if (bit == -1 || bit >= 0 && ((codewords[bit / 6] >> (5 - bit % 6)) & 1) != 0) {
                    int left = col * MODULE_WIDTH + (row & 1) * MODULE_WIDTH / 2;
                    for (int y = row * MODULE_HEIGHT; y < (row + 1) * MODULE_HEIGHT; y++) {
                        // Shifted odd rows are clipped at the image width.
                        for (int x = left; x < Math.min(left + MODULE_WIDTH, width); x++) {
                            pixels[y * width + x] = 0xFF000000;
                        }
                    }
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void decodesABuiltSymbolCorrectingItsErrors() throws Exception {
        BinaryBitmap image = symbol(10);
        Result result = new MaxiCodeReader().decode(image);
        assertEquals("PRICE 123456789ok", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        // The symbol's mode, 4, is reported as the error-correction level.
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
        // The library's own reader reads the same modules: the bit table is the real layout.
        assertEquals(result.getText(), new com.google.zxing.maxicode.MaxiCodeReader().decode(image).getText());
    }

    @Test
    public void tooManyErrorsInOneHalfFailTheChecksum() {
        assertThrows(ChecksumException.class, () -> new MaxiCodeReader().decode(symbol(11)));
    }

    @Test
    public void aLineAlongTheBottomEdgeIsNoSymbol() {
        // 32x4 pixels: three light rows, then one dark row from pixel 96 to 127.
        int[] pixels = new int[32 * 4];
        java.util.Arrays.fill(pixels, 0, 96, 0xFFFFFFFF);
        java.util.Arrays.fill(pixels, 96, 128, 0xFF000000);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(32, 4, pixels)));
        assertThrows(ReaderException.class, () -> new MaxiCodeReader().decode(image));
    }
}
