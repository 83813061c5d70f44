/**
 * Static RSA helpers. The fields u and v hold the coefficients from the last extendedGgT call, and
 * calculatePrivateKey reads them right after that call.
 */
public class Rsa
{
	//für Erweiterten Euklid. Algorithmus
	
	private static long u, v;
	
	public static boolean isPrime(long n)
	{
	    //Primzahlpruefung
	    boolean prime = true;
	    for(long i=3; i<=Math.sqrt(n); i+=2) if(n%i==0) { prime = false; break; }
	    // Only odd divisors up to sqrt(n) were tested, so even numbers are settled here: 2 is
	    // prime, other even values are not.
	    if((n%2!=0 && prime && n>2) || n==2) return true;
	    else return false;
	}
	
	public static long getPrime(long range)
	{
		//gibt eine zufällige Primzahl im Bereich von 3 bis "range" zurück
		long prime = 0;
		do
		{
			// Candidates run from 3 to range - 1.
			prime = (long)(Math.random()*(range-3)+3);
		}
		while(!isPrime(prime));
		return prime;
	}
	
	public static long ggT(long a, long b)
	{
		//Euklid. Alg.
		long r;
		while(b>0)
		{
			r = a%b;
			a = b;
			b = r;
		}
		return a;
	}
	
	public static long extendedGgT(long a, long b)
	{
		//Erweiterter Euklid. Alg.
		long q, r, s=0, t=1;
		u=1; v=0;	    
		while(b>0) 
		{	
			q = a/b;	    
			r = a-q*b;  a = b;  b = r; 
			
			// Keeps the invariant u*a0 + v*b0 = a, so at the end u and v satisfy u*a0 + v*b0 =
			// gcd.
			r = u-q*s;  u = s;  s = r; 
			r = v-q*t;  v = t;  t = r; 
		}
		return a;
	}
	
	public static long calculatePrivateKey(long phiN, long e)
	{
		//private Key berechnen
		extendedGgT(phiN, e);
		while(v<0) v += phiN; //v<-- v mod phi(N)
		return v;
	}
	
	public static long powerMod(long base, long exp, long n)
	{
	  //[base hoch exp] mod n
	  if(exp==0)
	  {
	      return 1;
	  }
	  else
	  {
	      if(exp%2==0)
	      {
	          long r = powerMod(base, exp/2, n);
	          // Square and multiply: halve the exponent, square the result, and multiply in one
	          // extra base when the exponent is odd.
	          return r%n*r%n;
	      }
	      else
	      {
	          long r = powerMod(base, exp/2, n);
	          return r%n*r%n*base%n;
	      }
	  }
	}
	
	public static long stringToLong(String message)
	{
		//Zeichenfolge in Zahlencode umwandeln
		long code = 0;
		for(int i=0; i<message.length(); i++)
		{
			// Each char is one base-256 digit, so "AB" becomes 65*256 + 66 = 16706.
			code *= 256;
			code += message.charAt(i);
		}
		return code;
	}
	
	public static String longToString(long code)
	{
		//Zahlencode in Zeichenfolge umwandeln
		String message = "";
		//solange code noch ein Zeichen darstellt, ergaenze um dieses
		while(code>0)
		{
			// Takes the digits from the lowest one upward and prepends them, reversing the packing
			// done by stringToLong. A value of 0 gives an empty string.
			char c = (char)(code%256);
			message = c+message;
			code /= 256;
		}
		return message;
	}
	
	public static int blockSize(long n)
	{
		//bestimme die Bloecke fuer die Verschluesselung
		int size = 0;
		//Anzahl Zeichen pro Block, deren Zahlencode kleiner als n bleibt, mindestens ein Zeichen
		while(n>256) { size++; n/=256; }
		return Math.max(size, 1);
	}
	
	public static long[] encode(String message, long n, long e)
	{
		//Nachricht durch Ringgröße n und public Key e verschlüsseln
		//bestimme Blöcke für den Zahlencode
		int size = blockSize(n);
		//füge gegebenenfalls Leerzeichen an
		while(message.length()%size!=0) message+=" ";
		//Nachricht ist nun in Blöcke der Länge size unterteilbar
		int len = message.length();
		long[] result = new long[len/size];
		long blockLong, code;
		String blockString;
		for(int i=0; i<len/size; i++)
		{
			//i-ten Block in Zahl umwandeln
			blockString = message.substring(i*size, (i+1)*size);
			blockLong = stringToLong(blockString);
			System.out.print(blockString+"->"+blockLong+"->");
			//Zahl verschluesseln
			code = powerMod(blockLong, e, n);
			System.out.println(""+code);
			//Verschluesselung des i-ten Blocks steht jetzt in "code"
			result[i] = code;
		}
		return result;
	}
	
	public static String decode(long[] codes, long n, long d)
	{
		//Nachricht durch Ringgröße n und private Key d entschlüsseln
		long code;
		String message = "";
		long messageLong;
		for(int i=0; i<codes.length; i++)
		{
			code = codes[i];
			messageLong = powerMod(code, d, n);
			System.out.println(""+code+"->"+messageLong+"->"+longToString(messageLong));
			//messageLong in Blockstring umwandeln
			message += longToString(messageLong);
		}
		//entschlüsselte Nachricht steht in message
		return message;
	}
}
