/*
 * AES in counter mode through Tink's Cipher engine factory. The constructor checks FIPS
 * compatibility, the key size and the IV size, then caches the key spec and the block size. crypt
 * takes a new Cipher instance on each call and encrypts or decrypts a slice of one array into
 * another.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Validators;

public final class AesCtrCipher {
  public static final EngineFactory CIPHER_FACTORY;
  
  public final SecretKeySpec keySpec;
  
  public final int blockSize;
  
  public final int ivSize;
  
  static {
    CIPHER_FACTORY = EngineFactory.CIPHER;
  }
  
  public AesCtrCipher(int ivSize, byte[] key) throws GeneralSecurityException {
    // Construction fails with GeneralSecurityException when this FIPS compatibility check reports
    // false, before the key is even looked at.
    if (TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
      int i = key.length;
      Validators.validateAesKeySize(i);
      this.keySpec = new SecretKeySpec(key, "AES");
      this.blockSize = ((Cipher)CIPHER_FACTORY.getInstance("AES/CTR/NoPadding")).getBlockSize();
      // The IV size must lie between 12 and the cipher's block size, both inclusive. For AES, with
      // its 16-byte block, that accepts 12 to 16.
      if (ivSize >= 12) {
        i = this.blockSize;
        if (ivSize <= i) {
          this.ivSize = ivSize;
          return;
        } 
      } 
      throw new GeneralSecurityException("invalid IV size");
    } 
    throw new GeneralSecurityException("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
  }
  
  public final void crypt(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, byte[] iv, boolean encrypt) throws GeneralSecurityException {
    Cipher cipher = (Cipher)CIPHER_FACTORY.getInstance("AES/CTR/NoPadding");
    // The IV is zero-padded to a full counter block.
    byte[] counterBlock = new byte[this.blockSize];
    // Copies exactly ivSize bytes, so iv must be at least that long. The remaining bytes stay zero
    // and form the start of the counter; with a 12-byte IV, the last 4 bytes count blocks from
    // zero.
    System.arraycopy(iv, 0, counterBlock, 0, this.ivSize);
    IvParameterSpec ivSpec = new IvParameterSpec(counterBlock);
    int mode;
    // 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
    if (encrypt) {
      mode = 1;
    } else {
      mode = 2;
    } 
    cipher.init(mode, this.keySpec, ivSpec);
    // Without padding, CTR output is exactly as long as its input, so any other byte count is
    // reported as an error.
    if (cipher.doFinal(input, inputOffset, inputLength, output, outputOffset) == inputLength)
      return; 
    throw new GeneralSecurityException("stored output's length does not match input's length");
  }
}
