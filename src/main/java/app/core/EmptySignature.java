/*
 * Shared cache key that adds nothing to a MessageDigest, so including it leaves the hash
 * unchanged.
 */
package app.core;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
   public static final EmptySignature INSTANCE = new EmptySignature();

   @Override
   public final void updateDigest(MessageDigest digest) {
   }

   @Override
   public final String toString() {
      return "EmptySignature";
   }
}
