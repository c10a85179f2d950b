package app.crypto;

import java.io.UnsupportedEncodingException;

public class StringDecoder {

	byte[] xorMask = new byte[1024];
	int[] shuffleIndex = new int[1024];
	byte[] spareBytes = new byte[24];
	byte[] preMask = new byte[1024];

	public String decode(byte[] ciphertext) {
		byte[] m_ciphertext = ciphertext;
		int m_length = ciphertext.length;
		int m_chunkSize = 1024;
		byte[] m_encryptPreMask = preMask;
		byte[] m_encryptPostMask = xorMask;
		int[] m_shuffleIndex = shuffleIndex;
		byte[] m_spareBytes = spareBytes;
		int m_chunkOverlap = m_spareBytes.length;
		byte[] m_postMask = m_encryptPostMask;
		byte[] plaintext;
		int l, m, n;
		byte[] ciphertext_temp;
		byte temp;
		int start, size;
		int[] chunkShuffle = new int[m_chunkSize];

		// the input array is decoded in place
		ciphertext_temp = m_ciphertext;

		// undo the pre-mask, the mask index wraps every chunk
		for (l = 1; l <= m_length; l++) {
			int maskIndex;
			for (maskIndex = l; maskIndex >= m_chunkSize;)
				maskIndex -= m_chunkSize;
			ciphertext_temp[l - 1] = (byte) (ciphertext_temp[l - 1] ^ m_encryptPreMask[maskIndex]);
		}

		// undo the per-chunk shuffle
		for (m = 0, start = 0; start < m_length; start += m_chunkSize) {
			size = m_length - start;
			if (size > m_chunkSize)
				size = m_chunkSize;

			for (int i = 0, j = 0; i <= m_chunkSize - 1; i++)
				if (m_shuffleIndex[i] < size) {
					chunkShuffle[j] = m_shuffleIndex[i];
					j++;
				}

			for (n = size - 1; n >= 0; n--) {
				temp = ciphertext_temp[n + start];
				ciphertext_temp[n + start] = ciphertext_temp[chunkShuffle[n] + start];
				ciphertext_temp[chunkShuffle[n] + start] = temp;
			}
		}

		// undo the post-mask
		for (l = 1; l <= m_length; l++) {
			int maskIndex;
			for (maskIndex = l; maskIndex >= m_chunkSize;)
				maskIndex -= m_chunkSize;
			ciphertext_temp[l - 1] = (byte) (ciphertext_temp[l - 1] ^ m_postMask[maskIndex]);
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
				plaintext[m] = ciphertext_temp[n];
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
