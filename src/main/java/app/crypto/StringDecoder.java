package app.crypto;

import java.io.UnsupportedEncodingException;

public class StringDecoder {

	byte[] xorMask = new byte[1024];
	int[] shuffleIndex = new int[1024];
	byte[] spareBytes = new byte[24];
	byte[] preMask = new byte[1024];

	public String decode(byte[] ciphertext) {
		// the input array is decoded in place
		int m_length = ciphertext.length;
		int m_chunkSize = 1024;
		int m_chunkOverlap = spareBytes.length;
		byte[] plaintext;
		int l, m, n;
		byte temp;
		int start, size;
		int[] chunkShuffle = new int[m_chunkSize];

		// undo the pre-mask, the mask index wraps every chunk
		for (l = 1; l <= m_length; l++) {
			int maskIndex;
			for (maskIndex = l; maskIndex >= m_chunkSize;)
				maskIndex -= m_chunkSize;
			ciphertext[l - 1] = (byte) (ciphertext[l - 1] ^ preMask[maskIndex]);
		}

		// undo the per-chunk shuffle
		for (start = 0; start < m_length; start += m_chunkSize) {
			size = m_length - start;
			if (size > m_chunkSize)
				size = m_chunkSize;

			for (int i = 0, j = 0; i <= m_chunkSize - 1; i++)
				if (shuffleIndex[i] < size) {
					chunkShuffle[j] = shuffleIndex[i];
					j++;
				}

			for (n = size - 1; n >= 0; n--) {
				temp = ciphertext[n + start];
				ciphertext[n + start] = ciphertext[chunkShuffle[n] + start];
				ciphertext[chunkShuffle[n] + start] = temp;
			}
		}

		// undo the post-mask
		for (l = 1; l <= m_length; l++) {
			int maskIndex;
			for (maskIndex = l; maskIndex >= m_chunkSize;)
				maskIndex -= m_chunkSize;
			ciphertext[l - 1] = (byte) (ciphertext[l - 1] ^ xorMask[maskIndex]);
		}

		// each chunk ends with overlap bytes that are dropped
		plaintext = new byte[m_length - (int) (m_chunkOverlap * (Math.floor((m_length - 1) / m_chunkSize) + 1))];
		m = 0;

		for (n = 0; n < m_length; n++) {
			int chunk = (int) (Math.floor(n / m_chunkSize) * m_chunkSize);
			int size2 = m_length - chunk;
			if (size2 > m_chunkSize)
				size2 = m_chunkSize;

			if (n < (chunk + size2 - m_chunkOverlap)) {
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
