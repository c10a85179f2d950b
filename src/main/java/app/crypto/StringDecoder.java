/*
 * Undoes a preMask XOR, a per-chunk shuffle from shuffleIndex and an xorMask XOR, in that order,
 * then drops the last spareBytes.length bytes of each 1024-byte chunk and reads the rest as UTF-8.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

public class StringDecoder {

	byte[] xorMask = new byte[1024];
	int[] shuffleIndex = new int[1024];
	byte[] spareBytes = new byte[24];
	byte[] preMask = new byte[1024];

	public String decode(byte[] ciphertext) {
		// the input array is decoded in place
		int length = ciphertext.length;
		int chunkSize = 1024;
		int chunkOverlap = spareBytes.length;
		byte[] plaintext;
		int l, m, n;
		byte temp;
		int start, size;
		int[] chunkShuffle = new int[chunkSize];

		// undo the pre-mask, the mask index wraps every chunk
		for (l = 1; l <= length; l++) {
			int maskIndex;
			// Reduces l modulo chunkSize; since l starts at 1, byte 0 uses mask entry 1 and byte
			// 1023 uses entry 0.
			for (maskIndex = l; maskIndex >= chunkSize;)
				maskIndex -= chunkSize;
			ciphertext[l - 1] = (byte) (ciphertext[l - 1] ^ preMask[maskIndex]);
		}

		// undo the per-chunk shuffle
		for (start = 0; start < length; start += chunkSize) {
			size = length - start;
			if (size > chunkSize)
				size = chunkSize;

			// Keeps only indices below size, in table order, so a short last chunk gets a shuffle
			// over its own positions.
			for (int i = 0, j = 0; i <= chunkSize - 1; i++)
				if (shuffleIndex[i] < size) {
					chunkShuffle[j] = shuffleIndex[i];
					j++;
				}

			// Swaps run from the last position down, because a series of swaps is undone by
			// replaying it in reverse.
			for (n = size - 1; n >= 0; n--) {
				temp = ciphertext[n + start];
				ciphertext[n + start] = ciphertext[chunkShuffle[n] + start];
				ciphertext[chunkShuffle[n] + start] = temp;
			}
		}

		// undo the post-mask
		for (l = 1; l <= length; l++) {
			int maskIndex;
			for (maskIndex = l; maskIndex >= chunkSize;)
				maskIndex -= chunkSize;
			ciphertext[l - 1] = (byte) (ciphertext[l - 1] ^ xorMask[maskIndex]);
		}

		// each chunk ends with overlap bytes that are dropped
		plaintext = new byte[length - chunkOverlap * ((length - 1) / chunkSize + 1)];
		m = 0;

		for (n = 0; n < length; n++) {
			int chunk = n / chunkSize * chunkSize;
			int size2 = length - chunk;
			if (size2 > chunkSize)
				size2 = chunkSize;

			if (n < (chunk + size2 - chunkOverlap)) {
				plaintext[m] = ciphertext[n];
				m++;
			}
		}
		String plaintext_s="error while decoding";
		try {
			plaintext_s = new String(plaintext, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return plaintext_s;
	}

}
