package app.stage;

import ad.callback.AdCallbackDispatcher;

import codec.reedsolomon.GaloisField;
import codec.reedsolomon.ReedSolomonException;

import com.google.zxing.ChecksumException;

/**
 * Reed-Solomon step of the MaxiCode decoder, over GF(64) (GaloisField.FIELD_67).
 */
public final class ErrorCorrector {
    public final int kind;
    public final AdCallbackDispatcher decoder;

    /**
     * kind goes unchanged to the decoder with the same field.
     */
    public ErrorCorrector(int kind) {
        this.kind = kind;
        this.decoder = new AdCallbackDispatcher(kind, GaloisField.FIELD_67);
    }

    /**
     * Corrects the block of dataCodewords + ecCodewords codewords from start in place. Mode 0 takes
     * every codeword, 1 the even-indexed and 2 the odd-indexed half of the block.
     */
    public void correctErrors(byte[] codewords, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int count = dataCodewords + ecCodewords;
        int divisor = mode == 0 ? 1 : 2;
        int[] word = new int[count / divisor];
        for (int i = 0; i < count; i++) {
            // Mode 1 keeps i = 0, 2, 4…, and mode 2 keeps i = 1, 3, 5…. Both pack the kept
            // codewords densely at i / 2.
            if (mode == 0 || i % 2 == mode - 1) {
                // The mask turns the signed byte into 0..255.
                word[i / divisor] = codewords[start + i] & 0xFF;
            }
        }
        try {
            // The EC count halves with the block. For example, 10 data and 10 EC codewords in mode
            // 1 give a 10-symbol word with 5 EC symbols.
            decoder.decodeErrors(ecCodewords / divisor, word);
        } catch (ReedSolomonException e) {
            // Callers see the same checksum failure as elsewhere in zxing.
            throw ChecksumException.getChecksumInstance();
        }
        // Only the data codewords are written back.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewords[start + i] = (byte) word[i / divisor];
            }
        }
    }
}
