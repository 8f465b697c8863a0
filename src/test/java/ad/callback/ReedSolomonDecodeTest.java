package ad.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import codec.reedsolomon.GaloisField;
import codec.reedsolomon.ReedSolomonException;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

public class ReedSolomonDecodeTest {

    /**
     * Builds a systematic codeword: dataCount data symbols, each kept below the field size,
     * followed by ecCount check symbols that the encoder writes in place.
     */
    static int[] codeword(GenericGF gf, int dataCount, int ecCount) {
        int[] word = new int[dataCount + ecCount];
        for (int i = 0; i < dataCount; i++) {
            word[i] = (i * 7 + 3) % gf.getSize();
        }
        new ReedSolomonEncoder(gf).encode(word, ecCount);
        return word;
    }

    /**
     * Changes the symbols at positions 1, 4, 7 and so on. The XOR mask is always between 1 and
     * size - 1, so every touched symbol really changes and stays inside the field. word must hold
     * at least 3 * errors - 1 symbols.
     */
    static int[] damaged(int[] word, int errors, int size) {
        int[] copy = word.clone();
        for (int i = 0; i < errors; i++) {
            copy[i * 3 + 1] ^= (i % (size - 1)) + 1;
        }
        return copy;
    }

    @Test
    public void correctsUpToHalfTheCheckSymbols() throws ReedSolomonException {
        // MaxiCode's GF(64), generator base 1, and QR's GF(256), generator base 0.
        int[] maxi = codeword(GenericGF.MAXICODE_FIELD_64, 40, 20);
        // 10 errors against 20 check symbols is exactly the correction limit of ecCount / 2.
        int[] received = damaged(maxi, 10, 64);
        // The word is corrected in place, so received is compared directly.
        new AdCallbackDispatcher(0, GaloisField.FIELD_67).decodeErrors(20, received);
        assertArrayEquals(maxi, received);

        int[] qr = codeword(GenericGF.QR_CODE_FIELD_256, 30, 10);
        received = damaged(qr, 5, 256);
        new AdCallbackDispatcher(0, GaloisField.FIELD_285).decodeErrors(10, received);
        assertArrayEquals(qr, received);
    }

    @Test
    public void oneErrorMoreFails() {
        // 11 errors is one more than 20 / 2, so decoding must throw rather than return a wrong
        // word.
        int[] received = damaged(codeword(GenericGF.MAXICODE_FIELD_64, 40, 20), 11, 64);
        assertThrows(ReedSolomonException.class,
                () -> new AdCallbackDispatcher(0, GaloisField.FIELD_67).decodeErrors(20, received));
    }
}
