/*
 * Checks that StringDecoder recovers text from ciphertext, first with its untouched tables, then
 * with filled masks and shuffle. The second test builds its ciphertext by applying xorMask,
 * per-chunk swaps and preMask in that order, so decode passes only by undoing all three.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StringDecoderTest {

	// with zeroed tables every shuffle entry is 0, which rotates a chunk left by one byte
	@Test
	public void decodesOneChunkWithOwnTables() {
		// One leading byte, six UTF-8 bytes of héllo, then 23 zero bytes; rotated left by one, the
		// text leads and 24 bytes trail.
		byte[] ciphertext = new byte[1 + 6 + 23];
		System.arraycopy("héllo".getBytes(StandardCharsets.UTF_8), 0, ciphertext, 1, 6);
		assertEquals("héllo", new StringDecoder().decode(ciphertext));
	}

	// two chunks, the second short: masks wrap at 1024, shuffle entries past 100 are skipped
	@Test
	public void undoesMasksAndShuffleOverChunks() {
		StringDecoder decoder = new StringDecoder();
		for (int i = 0; i < 1024; i++) {
			decoder.preMask[i] = (byte) (i * 7 + 1);
			decoder.xorMask[i] = (byte) (i * 13 + 5);
			// Since 389 is odd, this permutes 0 to 1023.
			decoder.shuffleIndex[i] = (i * 389 + 17) % 1024;
		}
		int length = 1024 + 100;
		byte[] data = new byte[length];
		StringBuilder plaintext = new StringBuilder();
		for (int n = 0; n < length; n++) {
			data[n] = (byte) ('a' + n % 26);
			// Each chunk keeps its size minus 24 bytes as text: 1000 of the first, 76 of the
			// 100-byte tail.
			if (n % 1024 < (n < 1024 ? 1000 : 76))
				plaintext.append((char) data[n]);
		}
		// Byte 1023 uses mask entry 0; byte 1024 restarts at entry 1.
		for (int p = 0; p < length; p++)
			data[p] ^= decoder.xorMask[(p + 1) % 1024];
		for (int start = 0; start < length; start += 1024) {
			int size = Math.min(1024, length - start), j = 0;
			int[] chunkShuffle = new int[size];
			// Being a permutation, the table yields exactly 100 entries below 100 for the tail
			// chunk.
			for (int index : decoder.shuffleIndex)
				if (index < size)
					chunkShuffle[j++] = index;
			for (int n = 0; n < size; n++) {
				byte temp = data[n + start];
				data[n + start] = data[chunkShuffle[n] + start];
				data[chunkShuffle[n] + start] = temp;
			}
		}
		for (int p = 0; p < length; p++)
			data[p] ^= decoder.preMask[(p + 1) % 1024];
		assertEquals(plaintext.toString(), decoder.decode(data));
	}
}
