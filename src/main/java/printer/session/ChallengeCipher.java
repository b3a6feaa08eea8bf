/*
 * Implements a 64-bit block cipher over four 16-bit little-endian words, driven by a fixed
 * 64-entry key schedule, and uses it to build timestamp challenges for printer checks. The
 * constructor must run before encrypt or decrypt, because it fills the static schedule that all
 * instances share. createChallenge and createDoubleChallenge keep their plaintext in state, so a
 * caller can decrypt the device reply and compare it. xorWithKey masks data with a fixed
 * eight-byte key that repeats.
 */
package printer.session;

public class ChallengeCipher {

	/**
	 * Static, so every instance reads the same array; each constructor replaces it with a freshly
	 * filled one.
	 */
	public static int[] keySchedule;

	/**
	 * Holds the eight plaintext bytes of the last challenge built, for comparison against a
	 * decrypted reply.
	 */
	public byte[] state;

	/**
	 * Fills all 64 slots that encrypt indexes, as 4*round+k and through the low six bits of a
	 * word; the first 63 share one constant and the last holds another.
	 */
	public void initKeySchedule() {
		for (int i = 0; i < 63; i++) {
			keySchedule[i] = 31354;
		}
		keySchedule[63] = 57978;
	}

	public ChallengeCipher() {
		keySchedule = new int[64];

		// The array must exist before initKeySchedule writes into it.
		initKeySchedule();
		state = new byte[8];
	}

	public int rotateLeft16(int aValue, int shiftWidth) {
		// Shifts the 16-bit value right and wraps the low bits to the top, so 0x0002 with width 1
		// gives 0x10001; callers mask that back to 0x0001. This reverses rotateRight16 for the
		// same width.
		int value = aValue & 0x0000FFFF;

		value = (value >> shiftWidth) | (value << (16 - shiftWidth));
		return value;
	}

	public int rotateRight16(int aValue, int shiftWidth) {
		// Shifts left and wraps the top bits to the bottom, so 0x0001 with width 1 gives 0x0002;
		// the result can exceed 16 bits, so callers mask it.
		int value = aValue & 0x0000FFFF;

		value = (value << shiftWidth) | (value >> (16 - shiftWidth));
		return value;
	}

	// 16 mixing rounds over four 16-bit words, with an extra key mixing step after rounds 4 and 10
	public void encrypt(byte[] input, byte[] output) {
		// Bytes pair up little-endian, with byte 1 as the high half of word0; input needs at least
		// eight bytes.
		int word0 = ((input[1] & 0xFF) << 8) | (input[0] & 0xFF);
		int word1 = ((input[3] & 0xFF) << 8) | (input[2] & 0xFF);
		int word2 = ((input[5] & 0xFF) << 8) | (input[4] & 0xFF);
		int word3 = ((input[7] & 0xFF) << 8) | (input[6] & 0xFF);

		for (int round = 0; round < 16; round++) {
			// Addition binds tighter than &, so the whole sum is reduced mod 65536; round r uses
			// key slots 4r to 4r+3, which covers all 64 slots over 16 rounds.
			word0 = word0 + ((~word3 & word1) + (word2 & word3) + keySchedule[4 * round + 0]) & 0xFFFF;
			word0 = rotateRight16(word0, 1) & 0xFFFF;

			word1 = word1 + ((~word0 & word2) + (word3 & word0) + keySchedule[4 * round + 1]) & 0xFFFF;
			word1 = rotateRight16(word1, 2) & 0xFFFF;

			word2 = word2 + ((~word1 & word3) + (word0 & word1) + keySchedule[4 * round + 2]) & 0xFFFF;
			word2 = rotateRight16(word2, 3) & 0xFFFF;

			word3 = word3 + ((~word2 & word0) + (word1 & word2) + keySchedule[4 * round + 3]) & 0xFFFF;
			word3 = rotateRight16(word3, 5) & 0xFFFF;

			if ((round == 4) || (round == 10)) {
				// Indexing by the low six bits of the word just updated keeps every index within
				// 0..63.
				word0 = word0 + keySchedule[word3 & 0x3F] & 0xFFFF;
				word1 = word1 + keySchedule[word0 & 0x3F] & 0xFFFF;
				word2 = word2 + keySchedule[word1 & 0x3F] & 0xFFFF;
				word3 = word3 + keySchedule[word2 & 0x3F] & 0xFFFF;
			}
		}
		output[0] = ((byte) (word0 & 0xFF));
		output[1] = ((byte) (word0 >> 8 & 0xFF));

		output[2] = ((byte) (word1 & 0xFF));
		output[3] = ((byte) (word1 >> 8 & 0xFF));

		output[4] = ((byte) (word2 & 0xFF));
		output[5] = ((byte) (word2 >> 8 & 0xFF));

		output[6] = ((byte) (word3 & 0xFF));
		output[7] = ((byte) (word3 >> 8 & 0xFF));
	}

	// inverse of encrypt
	public void decrypt(byte[] input, byte[] output) {
		int word0 = ((input[1] & 0xFF) << 8) | (input[0] & 0xFF);
		int word1 = ((input[3] & 0xFF) << 8) | (input[2] & 0xFF);
		int word2 = ((input[5] & 0xFF) << 8) | (input[4] & 0xFF);
		int word3 = ((input[7] & 0xFF) << 8) | (input[6] & 0xFF);

		for (int round = 15; round >= 0; round--) {
			// Rounds run in reverse and the extra mixing is undone first, in reverse word order;
			// each subtraction indexes by the same word value that the matching addition used.
			if ((round == 4) || (round == 10)) {
				word3 = word3 - keySchedule[word2 & 0x3F] & 0xFFFF;
				word2 = word2 - keySchedule[word1 & 0x3F] & 0xFFFF;
				word1 = word1 - keySchedule[word0 & 0x3F] & 0xFFFF;
				word0 = word0 - keySchedule[word3 & 0x3F] & 0xFFFF;
			}

			// Rotates back before subtracting, the opposite of encrypt's add-then-rotate, and goes
			// from word3 down to word0 so each mixing term sees the values encrypt saw.
			word3 = rotateLeft16(word3, 5) & 0xFFFF;
			word3 = word3 - ((~word2 & word0) + (word1 & word2) + keySchedule[4 * round + 3]) & 0xFFFF;

			word2 = rotateLeft16(word2, 3) & 0xFFFF;
			word2 = word2 - ((~word1 & word3) + (word0 & word1) + keySchedule[4 * round + 2]) & 0xFFFF;

			word1 = rotateLeft16(word1, 2) & 0xFFFF;
			word1 = word1 - ((~word0 & word2) + (word3 & word0) + keySchedule[4 * round + 1]) & 0xFFFF;

			word0 = rotateLeft16(word0, 1) & 0xFFFF;
			word0 = word0 - ((~word3 & word1) + (word2 & word3) + keySchedule[4 * round + 0]) & 0xFFFF;
		}
		output[0] = ((byte) (word0 & 0xFF));
		output[1] = ((byte) (word0 >> 8 & 0xFF));

		output[2] = ((byte) (word1 & 0xFF));
		output[3] = ((byte) (word1 >> 8 & 0xFF));

		output[4] = ((byte) (word2 & 0xFF));
		output[5] = ((byte) (word2 >> 8 & 0xFF));

		output[6] = ((byte) (word3 & 0xFF));
		output[7] = ((byte) (word3 >> 8 & 0xFF));
	}

	public void xorWithKey(byte[] input, byte[] output) {
		// getBytes uses the platform default charset; since the key repeats every 8 bytes, output
		// must be at least as long as input or an IndexOutOfBoundsException is thrown.
		byte[] key = "YOUR_KEY".getBytes();
		for (int i = 0; i < input.length; i++) {
			output[i] = ((byte) (input[i] ^ key[(i % 8)]));
		}
	}

	public byte[] createChallenge() {
		byte[] Input = new byte[8];
		// Five fixed header bytes followed by the eight encrypted bytes.
		byte[] output = new byte[13];

		output[0] = 31;
		output[1] = 12;
		output[2] = 29;
		output[3] = 47;
		output[4] = 62;

		long l = System.currentTimeMillis();

		// Takes the low 32 bits of the millisecond clock, most significant byte first, and repeats
		// them in bytes 4..7; for example 0x12345678 gives 12 34 56 78 12 34 56 78.
		Input[0] = ((byte) (int) (l >> 24 & 0xFF));
		Input[1] = ((byte) (int) (l >> 16 & 0xFF));
		Input[2] = ((byte) (int) (l >> 8 & 0xFF));
		Input[3] = ((byte) (int) (l & 0xFF));

		Input[4] = Input[0];
		Input[5] = Input[1];
		Input[6] = Input[2];
		Input[7] = Input[3];

		byte[] encrypted = new byte[8];
		encrypt(Input, encrypted);

		for (int i = 0; i < encrypted.length; i++) {
			output[(i + 5)] = encrypted[i];
			// Keeps the plaintext rather than the ciphertext, because verifiers compare it with
			// the decrypted reply.
			state[i] = Input[i];
		}

		return output;
	}
	
	public byte[] createDoubleChallenge() {
		byte[] Input = new byte[8];
		byte[] output = new byte[13];

		output[0] = 31;
		output[1] = 12;
		output[2] = 29;
		output[3] = 47;
		output[4] = 62;

		long l = System.currentTimeMillis();

		Input[0] = ((byte) (int) (l >> 24 & 0xFF));
		Input[1] = ((byte) (int) (l >> 16 & 0xFF));
		Input[2] = ((byte) (int) (l >> 8 & 0xFF));
		Input[3] = ((byte) (int) (l & 0xFF));

		Input[4] = Input[0];
		Input[5] = Input[1];
		Input[6] = Input[2];
		Input[7] = Input[3];

		byte[] encrypted = new byte[8];
		byte[] encrypted2 = new byte[8];
		
		encrypt(Input, encrypted);
		// The block is encrypted twice, but state still receives the single plaintext.
		encrypt(encrypted, encrypted2);

		for (int i = 0; i < encrypted2.length; i++) {
			output[(i + 5)] = encrypted2[i];
			state[i] = Input[i];
		}

		return output;
	}
}
