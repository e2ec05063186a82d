/*
 * XORs data in place with the key repeated, so one call both encrypts and decrypts.
 */
package unnamed;

public final class XorCipher
{
	private final byte[] key;
	
	public XorCipher(final byte[] key) {
		this.key = key;
	}
	
	public final byte[] apply(final byte[] data) {
		for (int i = 0; i < data.length; ++i) {
			data[i] ^= this.key[i % this.key.length];
		}
		return data;
	}
}
