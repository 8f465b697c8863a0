/*
 * Builds antilog and log tables for a binary Galois field of the given size. The field is
 * generated by a primitive polynomial given as an int, so multiplication and inversion become
 * table lookups. Shared static instances cover several sizes, and DATA_MATRIX_FIELD and
 * AZTEC_DATA_FIELD reuse two of those instances. Each field also holds constant zero and one
 * polynomials built from itself.
 */
package codec.reedsolomon;

import polynomial.GaloisPolynomial;

public final class GaloisField {
	/**
	 * The first argument is the primitive polynomial as bits, for example 19 is 0x13; size is a
	 * power of two.
	 */
	public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1);
	public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1);
	public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);
	public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);
	public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);
	public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1);
	public static final GaloisField DATA_MATRIX_FIELD = GaloisField.FIELD_301;
	public static final GaloisField AZTEC_DATA_FIELD = GaloisField.FIELD_67;
	public final int[] expTable;
	public final int generatorBase;
	public final int[] logTable;
	public final GaloisPolynomial one;
	public final int primitive;
	public final int size;
	public final GaloisPolynomial zero;

	public GaloisField(int primitive, int size, int generatorBase) {
		this.primitive = primitive;
		this.size = size;
		this.generatorBase = generatorBase;
		expTable = new int[size];
		logTable = new int[size];
		int x = 1;
		// Each step multiplies by x, and a value reaching size is reduced by XOR with primitive.
		// For FIELD_19 the values run 1, 2, 4, 8, then 16 becomes (16^19)&15 = 3.
		for (int i = 0; i < size; i++) {
			expTable[i] = x;
			x <<= 1;
			if (x >= size) {
				x = (x ^ primitive) & (size - 1);
			}
		}
		// Stops at size-2 because expTable[size-1] wraps back to 1 and would overwrite logTable[1]
		// with size-1.
		for (int i = 0; i < size - 1; i++) {
			logTable[expTable[i]] = i;
		}
		// logTable[0] == 0 but this should never be used
		zero = new GaloisPolynomial(this, new int[]{0});
		one = new GaloisPolynomial(this, new int[]{1});
	}

	public final int inverse(int a) {
		if (a == 0) {
			throw new ArithmeticException();
		}
		// Uses a^-1 = exp(size-1-log a); in GF(16), log 2 is 1, giving expTable[14] = 9, and 2*9
		// reduces to 1.
		return expTable[size - logTable[a] - 1];
	}

	public final int multiply(int a, int b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		// Exponents add modulo size-1, the order of the multiplicative group; in GF(16), 2*8 gives
		// expTable[(1+3)%15] = 3.
		return expTable[(logTable[a] + logTable[b]) % (size - 1)];
	}

	@Override
	public final String toString() {
		// FIELD_285 prints as GF(0x11d,256).
		return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
	}

}
