import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class RsaTest
{
	@Test
	public void isPrimeSettlesTwoOneEvenAndOddComposites()
	{
		assertTrue(Rsa.isPrime(2));
		assertTrue(Rsa.isPrime(17));
		assertFalse(Rsa.isPrime(1));
		assertFalse(Rsa.isPrime(4));
		assertFalse(Rsa.isPrime(25));
	}

	@Test
	public void blocksHoldAsManyCharsAsNAllowsAndArePaddedWithSpaces()
	{
		assertEquals(1, Rsa.blockSize(323));
		assertEquals(2, Rsa.blockSize(70747));
		// p = 263, q = 269: N = 70747, phi(N) = 70216, two chars a block, so "ABC" gets one space.
		long d = Rsa.calculatePrivateKey(70216, 5);
		long[] codes = Rsa.encode("ABC", 70747, 5);
		assertEquals(2, codes.length);
		assertEquals("ABC ", Rsa.decode(codes, 70747, d));
		// p = 11, q = 13: N = 143 is below 256, yet each block still holds one char.
		assertEquals("Hallo", Rsa.decode(Rsa.encode("Hallo", 143, 7), 143, Rsa.calculatePrivateKey(120, 7)));
	}

	@Test
	public void stringAndLongConvertBothWays()
	{
		assertEquals(16706, Rsa.stringToLong("AB"));
		assertEquals("AB", Rsa.longToString(16706));
	}
}
