/*
 * Tests the RSA window by driving real Gui instances through their private Swing fields, typing
 * into text fields and calling doClick, then checking field text and whether buttons are enabled.
 * Each test gets a fresh window from open, and any extra window comes from newGui, so that dispose
 * can close all of them afterwards. The checkedKey and publicKey helpers press the buttons in the
 * order the window needs: compute N and phi(N), check e, then copy N and e to the public side.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Uses the real window as main creates it, through its buttons and fields, which are reached by
 * name with reflection. Needs an X display (Xvfb).
 */
public class GuiTest
{
	private static final String MESSAGE = "Dies ist eine Nachricht";
	/**
	 * Holds every window made during the current test, so dispose can close each of them.
	 */
	private final List<Gui> guis = new ArrayList<>();
	private Gui gui;

	@BeforeEach
	public void open()
	{
		gui = newGui();
	}

	@AfterEach
	public void dispose()
	{
		for(Gui g : guis) g.dispose();
	}

	private Gui newGui()
	{
		Gui g = new Gui("Gui");
		guis.add(g);
		return g;
	}

	/**
	 * Looks up a private field by name. A wrong name throws AssertionError, so it shows up as a
	 * test failure rather than a test error.
	 */
	private static Object component(Gui g, String name)
	{
		try
		{
			java.lang.reflect.Field field = Gui.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(g);
		}
		catch(ReflectiveOperationException ex)
		{
			throw new AssertionError(ex);
		}
	}

	private static String text(Gui g, String name)
	{
		return ((JTextField)component(g, name)).getText();
	}

	private static void type(Gui g, String name, String value)
	{
		((JTextField)component(g, name)).setText(value);
	}

	private static void click(Gui g, String name)
	{
		((AbstractButton)component(g, name)).doClick();
	}

	private static boolean enabled(Gui g, String name)
	{
		return ((AbstractButton)component(g, name)).isEnabled();
	}

	/** p = 17, q = 19, e = 5 checked: both arrows are enabled. */
	private static void checkedKey(Gui g)
	{
		type(g, "jtfP", "17");
		type(g, "jtfQ", "19");
		// Computes N = 323 and phi(N) = 288 before e is checked, since the check tests e against
		// phi(N).
		click(g, "berechne");
		type(g, "jtfE", "5");
		click(g, "jbCheckE");
	}

	/** The checked key with both arrows pressed: the public side is ready to encrypt. */
	private static void publicKey(Gui g)
	{
		checkedKey(g);
		click(g, "jbSubmitN");
		click(g, "jbSubmitE");
	}

	@Test
	public void randomPrimesLieInRange()
	{
		type(gui, "jtfRange", "5000");
		click(gui, "jbRandomPrimes");
		for(String name : new String[] {"jtfP", "jtfQ"})
		{
			long prime = Long.parseLong(text(gui, name));
			// A range of 5000 is expected to give primes from 3 to 4999.
			assertTrue(prime >= 3 && prime <= 4999, name+" = "+prime);
			assertTrue(BigInteger.valueOf(prime).isProbablePrime(50), name+" = "+prime);
		}
	}

	@Test
	public void berechneGivesNAndPhiN()
	{
		assertFalse(enabled(gui, "jbSubmitN"));
		type(gui, "jtfP", "17");
		type(gui, "jtfQ", "19");
		click(gui, "berechne");
		assertEquals("323", text(gui, "jtfN"));
		assertEquals("288", text(gui, "jtfPhiN"));
		assertTrue(enabled(gui, "jbSubmitN"));
	}

	@Test
	public void nArrowCopiesN()
	{
		// No p or q is typed here, so this test expects the window's starting values to give N =
		// 323.
		click(gui, "berechne");
		click(gui, "jbSubmitN");
		assertEquals("323", text(gui, "jtfNpublic"));
	}

	@Test
	public void randomPublicKeyIsCoprimeToPhiN()
	{
		click(gui, "berechne");
		click(gui, "jbRandomE");
		long e = Long.parseLong(text(gui, "jtfE"));
		// e must lie from 2 to phi(N) - 1 = 287.
		assertTrue(e >= 2 && e <= 287, "e = "+e);
		assertEquals(BigInteger.ONE, BigInteger.valueOf(e).gcd(BigInteger.valueOf(288)));
		assertTrue(enabled(gui, "jbSubmitE"));
	}

	@Test
	public void checkedPublicKeyEnablesTheArrowOnlyWhenCoprime()
	{
		click(gui, "berechne");
		type(gui, "jtfE", "6");
		click(gui, "jbCheckE");
		// gcd(6, 288) = 6, so the arrow stays disabled. For 5 the gcd is 1, so it becomes enabled.
		assertFalse(enabled(gui, "jbSubmitE"));
		type(gui, "jtfE", "5");
		click(gui, "jbCheckE");
		assertTrue(enabled(gui, "jbSubmitE"));
	}

	@Test
	public void encryptIsEnabledOnceNAndEStandOnThePublicSide()
	{
		Gui eFirst = gui;
		Gui nFirst = newGui();
		// Both windows get the same checked key. They then press the two arrows in opposite
		// orders, which shows that encrypt needs both arrows pressed, whichever comes first.
		for(Gui g : guis) checkedKey(g);
		click(eFirst, "jbSubmitE");
		assertEquals("5", text(eFirst, "jtfEpublic"));
		assertFalse(enabled(eFirst, "jbEncode"));
		click(eFirst, "jbSubmitN");
		assertTrue(enabled(eFirst, "jbEncode"));

		click(nFirst, "jbSubmitN");
		assertFalse(enabled(nFirst, "jbEncode"));
		click(nFirst, "jbSubmitE");
		assertTrue(enabled(nFirst, "jbEncode"));
	}

	@Test
	public void privateKeyFromExtendedEuclid()
	{
		click(gui, "berechne");
		type(gui, "jtfE", "5");
		click(gui, "jbCalculateD");
		// 5 * 173 = 865 = 3 * 288 + 1, so 173 is the inverse of 5 mod 288.
		assertEquals("173", text(gui, "jtfD"));
	}

	@Test
	public void encryptGivesCommaSeparatedBlocks()
	{
		publicKey(gui);
		type(gui, "jtfMessagepublic", MESSAGE);
		click(gui, "jbEncode");
		String code = text(gui, "jtfCodepublic");
		// Expects digits only, with at least two comma-separated blocks.
		assertTrue(code.matches("\\d+(,\\d+)+"), code);
		assertNotEquals(MESSAGE, code);
		assertTrue(enabled(gui, "jbSubmitMessage"));
	}

	@Test
	public void decryptIsEnabledOnceCiphertextAndDArePresent()
	{
		Gui dLast = gui;
		Gui dFirst = newGui();
		// dFirst has d before the ciphertext arrives. dLast gets d only afterwards, so decrypt
		// must also become enabled when d comes last.
		click(dFirst, "berechne");
		type(dFirst, "jtfE", "5");
		click(dFirst, "jbCalculateD");
		for(Gui g : guis)
		{
			publicKey(g);
			click(g, "jbEncode");
			click(g, "jbSubmitMessage");
			assertEquals(text(g, "jtfCodepublic"), text(g, "jtfCodeprivate"));
		}
		assertTrue(enabled(dFirst, "jbDecode"));
		assertFalse(enabled(dLast, "jbDecode"));
		click(dLast, "jbCalculateD");
		assertTrue(enabled(dLast, "jbDecode"));
	}

	@Test
	public void wholeRoundGivesTheMessageBack()
	{
		publicKey(gui);
		click(gui, "jbCalculateD");
		type(gui, "jtfMessagepublic", MESSAGE);
		click(gui, "jbEncode");
		click(gui, "jbSubmitMessage");
		click(gui, "jbDecode");
		// Decoding can pad the last block with spaces, so trailing spaces are stripped before the
		// compare.
		assertEquals(MESSAGE, text(gui, "jtfMessageprivate").stripTrailing());
	}
}
