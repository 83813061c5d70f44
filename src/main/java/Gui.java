/*
 * Builds a fixed-size Swing window that walks through RSA with small long numbers, delegating all
 * arithmetic to the static methods of Rsa. The left panel holds the private side (primes, N,
 * phi(N), e, d, decoding) and the right panel the public side (N, e, message, encoding). Text
 * fields are the only shared state: every handler parses its inputs from fields with
 * Long.parseLong and writes results back as text. Buttons start disabled and are enabled as
 * earlier steps finish, so the intended order is primes, N, e, d, encoding, copying the code back,
 * then decoding.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One window; all layout happens in the constructor and each button delegates to a public handler
 * method below.
 */
public class Gui extends JFrame
{
	
	/**
	 * Null layout means every child must be placed with setBounds, as the constructor does.
	 */
	private JPanel jPanel1 = new JPanel(null);
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	/**
	 * Prefilled with 17 and 19 so the steps can run without drawing random primes.
	 */
	private JTextField jtfP = new JTextField();
	private JTextField jtfQ = new JTextField();
	private JButton jbRandomPrimes = new JButton();
	private JButton berechne = new JButton();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JTextField jtfN = new JTextField();
	private JTextField jtfPhiN = new JTextField();
	private JButton jbSubmitN = new JButton();
	private JButton jbRandomE = new JButton();
	private JButton jbCheckE = new JButton();
	private JLabel jLabel5 = new JLabel();
	private JTextField jtfE = new JTextField();
	private JLabel jLabel6 = new JLabel();
	private JButton jbSubmitE = new JButton();
	private JButton jbCalculateD = new JButton();
	private JLabel jLabel7 = new JLabel();
	private JTextField jtfD = new JTextField();
	private JLabel jLabel11 = new JLabel();
	private JTextField jtfCodeprivate = new JTextField();
	private JButton jbDecode = new JButton();
	private JTextField jtfMessageprivate = new JTextField();
	private JLabel jLabel12 = new JLabel();
	/**
	 * Upper bound passed to Rsa.getPrime, prefilled with 5000.
	 */
	private JTextField jtfRange = new JTextField();
	/**
	 * Right-hand panel, also absolutely positioned, holding only values copied over from the left
	 * panel.
	 */
	private JPanel jPanel2 = new JPanel(null);
	private JLabel jLabel8 = new JLabel();
	private JTextField jtfNpublic = new JTextField();
	private JLabel jLabel9 = new JLabel();
	private JTextField jtfEpublic = new JTextField();
	private JLabel jLabel10 = new JLabel();
	private JTextField jtfMessagepublic = new JTextField();
	private JButton jbEncode = new JButton();
	private JTextField jtfCodepublic = new JTextField();
	private JButton jbSubmitMessage = new JButton();
	
	/**
	 * Builds and shows the window; the fixed size and setResizable(false) keep the hard-coded
	 * pixel bounds valid.
	 */
	public Gui(String title)
	{
		super(title);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		int frameWidth = 796;
		int frameHeight = 542;
		this.setSize(frameWidth, frameHeight);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the frame, e.g. on a 1920x1080 screen x = (1920-796)/2 = 562 and y =
		// (1080-542)/2 = 269.
		int x = (d.width - this.getSize().width) / 2;
		int y = (d.height - this.getSize().height) / 2;
		this.setLocation(x, y);
		Container cp = this.getContentPane();
		cp.setLayout(null);
		jPanel1.setBounds(16, 8, 369, 481);
		cp.add(jPanel1);
		jLabel1.setBounds(8, 16, 72, 16);
		jLabel1.setText("Primzahl p =");
		jLabel1.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel1);
		jLabel2.setBounds(8, 40, 104, 16);
		jLabel2.setText("Primzahl q =");
		jLabel2.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel2);
		jtfP.setBounds(120, 8, 105, 24);
		jtfP.setText("17");
		jPanel1.add(jtfP);
		jtfQ.setBounds(120, 32, 105, 24);
		jtfQ.setText("19");
		jPanel1.add(jtfQ);
		jbRandomPrimes.setBounds(232, 8, 113, 25);
		jbRandomPrimes.setText("zuf\u00E4llig");
		jbRandomPrimes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbRandomPrimes_ActionPerformed(evt);
			}
		});

		jPanel1.add(jbRandomPrimes);
		berechne.setBounds(96, 64, 99, 25);
		berechne.setText("berechne");
		berechne.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				berechne_ActionPerformed(evt);
			}
		});

		jPanel1.add(berechne);
		jLabel3.setBounds(8, 96, 52, 16);
		jLabel3.setText("N =");
		jLabel3.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel3);
		jLabel4.setBounds(8, 120, 142, 16);
		jLabel4.setText("phi(N) = (p-1)*(q-1) =");
		jLabel4.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel4);
		jtfN.setBounds(152, 96, 105, 24);
		jtfN.setText("");
		jPanel1.add(jtfN);
		jtfPhiN.setBounds(152, 120, 105, 24);
		jtfPhiN.setText("");
		jPanel1.add(jtfPhiN);
		jbSubmitN.setBounds(272, 96, 75, 41);
		jbSubmitN.setText("---->");
		jbSubmitN.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbSubmitN_ActionPerformed(evt);
			}
		});

		// Stays disabled until berechne has filled N and phi(N), so an empty N is never copied.
		jbSubmitN.setEnabled(false);
		jPanel1.add(jbSubmitN);
		jbRandomE.setBounds(8, 160, 155, 25);
		jbRandomE.setText("zuf\u00E4lliger public Key");
		jbRandomE.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbRandomE_ActionPerformed(evt);
			}
		});

		jPanel1.add(jbRandomE);
		jbCheckE.setBounds(192, 160, 155, 25);
		jbCheckE.setText("public Key pr\u00FCfen");
		jbCheckE.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbCheckE_ActionPerformed(evt);
			}
		});

		jPanel1.add(jbCheckE);
		jLabel5.setBounds(8, 192, 99, 16);
		jLabel5.setText("public Key e =");
		jLabel5.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel5);
		jtfE.setBounds(120, 192, 105, 24);
		jtfE.setText("");
		jPanel1.add(jtfE);
		jLabel6.setBounds(240, 192, 86, 16);
		jLabel6.setText("< phi(N)");
		jLabel6.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel6);
		jbSubmitE.setBounds(272, 208, 75, 41);
		jbSubmitE.setText("---->");
		jbSubmitE.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbSubmitE_ActionPerformed(evt);
			}
		});

		// Enabled only by jbRandomE or a passing jbCheckE.
		jbSubmitE.setEnabled(false);
		jPanel1.add(jbSubmitE);
		jbCalculateD.setBounds(8, 256, 339, 25);
		jbCalculateD.setText("private Key mit erweit. Euklid. Alg. berechnen");
		jbCalculateD.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbCalculateD_ActionPerformed(evt);
			}
		});

		jPanel1.add(jbCalculateD);
		jLabel7.setBounds(8, 288, 102, 16);
		jLabel7.setText("private d =");
		jLabel7.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel7);
		jtfD.setBounds(120, 288, 105, 24);
		jtfD.setText("");
		jPanel1.add(jtfD);
		jPanel2.setBounds(400, 8, 377, 481);
		cp.add(jPanel2);
		jLabel8.setBounds(8, 120, 119, 16);
		jLabel8.setText("Ringgr\u00F6\u00DFe N =");
		jLabel8.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel2.add(jLabel8);
		jtfNpublic.setBounds(120, 120, 105, 24);
		jtfNpublic.setText("");
		jPanel2.add(jtfNpublic);
		jLabel9.setBounds(8, 216, 83, 16);
		jLabel9.setText("public Key e =");
		jLabel9.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel2.add(jLabel9);
		jtfEpublic.setBounds(120, 216, 105, 24);
		jtfEpublic.setText("");
		jPanel2.add(jtfEpublic);
		jLabel10.setBounds(8, 264, 59, 16);
		jLabel10.setText("Nachricht:");
		jLabel10.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel2.add(jLabel10);
		jtfMessagepublic.setBounds(8, 288, 353, 24);
		jtfMessagepublic.setText("Dies ist eine Nachricht");
		jPanel2.add(jtfMessagepublic);
		jbEncode.setBounds(96, 312, 155, 25);
		jbEncode.setText("verschl\u00FCsseln");
		jbEncode.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbEncode_ActionPerformed(evt);
			}
		});

		// Enabled once both public N and public e are non-empty, whichever of the two submit
		// buttons is pressed last.
		jbEncode.setEnabled(false);
		jPanel2.add(jbEncode);
		jtfCodepublic.setBounds(8, 344, 353, 24);
		jtfCodepublic.setText("");
		jPanel2.add(jtfCodepublic);
		jbSubmitMessage.setBounds(8, 376, 75, 41);
		jbSubmitMessage.setText("<----");
		jbSubmitMessage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbSubmitMessage_ActionPerformed(evt);
			}
		});

		jbSubmitMessage.setEnabled(false);
		jPanel2.add(jbSubmitMessage);
		jLabel11.setBounds(8, 344, 140, 16);
		jLabel11.setText("Nachricht verschl\u00FCsselt:");
		jLabel11.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel11);
		jtfCodeprivate.setBounds(8, 368, 353, 24);
		jtfCodeprivate.setText("");
		jPanel1.add(jtfCodeprivate);
		jbDecode.setBounds(88, 392, 155, 25);
		jbDecode.setText("entschl\u00FCsseln");
		jbDecode.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jbDecode_ActionPerformed(evt);
			}
		});

		// Needs both a computed d and a received code, checked in either order by jbCalculateD and
		// jbSubmitMessage.
		jbDecode.setEnabled(false);
		jPanel1.add(jbDecode);
		jtfMessageprivate.setBounds(8, 424, 353, 24);
		jtfMessageprivate.setText("");
		jPanel1.add(jtfMessageprivate);
		jLabel12.setBounds(232, 40, 65, 16);
		jLabel12.setText("Bereich:");
		jLabel12.setFont(new Font("MS Sans Serif", Font.PLAIN, 13));
		jPanel1.add(jLabel12);
		jtfRange.setBounds(296, 32, 49, 24);
		jtfRange.setText("5000");
		jPanel1.add(jtfRange);
		this.setResizable(false);
		// Shown only after all components are added, so the first paint includes them.
		this.setVisible(true);
	}
	
	/**
	 * Non-numeric text in the range field makes Long.parseLong throw and nothing is updated.
	 */
	public void jbRandomPrimes_ActionPerformed(ActionEvent evt)
	{
		//zufällige Primzahlen p und q
		long range = Long.parseLong(jtfRange.getText()); //Bereich für zuf. Primzahlen
		
		long p = Rsa.getPrime(range);
		long q;
		//q muss sich von p unterscheiden; erst ab Bereich 6 gibt es zwei Primzahlen (3 und 5)
		do q = Rsa.getPrime(range); while(q==p && range>5);
		jtfP.setText(""+p);
		jtfQ.setText(""+q);
	}
	/**
	 * With the defaults p=17 and q=19 this gives N = 323 and phi(N) = 16*18 = 288.
	 */
	public void berechne_ActionPerformed(ActionEvent evt)
	{
		//N berechnen
		long p = Long.parseLong(jtfP.getText());
		long q = Long.parseLong(jtfQ.getText());
		long n = p*q;
		long phiN = (p-1)*(q-1);
		jtfN.setText(""+n);
		jtfPhiN.setText(""+phiN);
		jbSubmitN.setEnabled(true);
	}
	/**
	 * Copies the private N to the public side; the emptiness check lets N and e be submitted in
	 * either order.
	 */
	public void jbSubmitN_ActionPerformed(ActionEvent evt)
	{
		jtfNpublic.setText(jtfN.getText());
		if(!jtfEpublic.getText().equals(""))
		{
			jbEncode.setEnabled(true);
		}
	}
	/**
	 * Math.random() is below 1, so the cast yields 2 up to phiN-1; for phi(N)=288 that is 2..287.
	 * Candidates are redrawn until coprime with phi(N), e.g. 6 is rejected and 5 accepted.
	 */
	public void jbRandomE_ActionPerformed(ActionEvent evt)
	{
		//e ermitteln
		long phiN = Long.parseLong(jtfPhiN.getText());
		long e = 0;
		do
		{
			// The cast truncates toward zero, so the value never reaches phiN.
			e = (long)(Math.random()*(phiN-2)+2);
		}
		while(Rsa.ggT(e, phiN)!=1);
		jtfE.setText(""+e);
		jbSubmitE.setEnabled(true);
	}
	/**
	 * Sets the submit button to the test result, so a failing check also disables a button that an
	 * earlier random e had enabled.
	 */
	public void jbCheckE_ActionPerformed(ActionEvent evt)
	{
		//e prüfen
		long e = Long.parseLong(jtfE.getText());
		long phiN = Long.parseLong(jtfPhiN.getText());
		if(Rsa.ggT(e, phiN)==1)
		{
			jbSubmitE.setEnabled(true);
		}
		else
		{
			jbSubmitE.setEnabled(false);
		}
	}
	/**
	 * Mirror of jbSubmitN: encoding becomes available once N has also been submitted.
	 */
	public void jbSubmitE_ActionPerformed(ActionEvent evt)
	{
		jtfEpublic.setText(jtfE.getText());
		if(!jtfNpublic.getText().equals(""))
		{
			jbEncode.setEnabled(true);
		}
	}
	/**
	 * Uses the private e and phi(N), not the submitted copies. For e=5 and phi(N)=288 the result
	 * is d = 173, since 5*173 = 865 = 3*288 + 1.
	 */
	public void jbCalculateD_ActionPerformed(ActionEvent evt)
	{
		//d berechnen
		long e = Long.parseLong(jtfE.getText());
		long phiN = Long.parseLong(jtfPhiN.getText());
		long d = Rsa.calculatePrivateKey(phiN, e);
		jtfD.setText(""+d);
		// Decoding waits for a code in the private code field; jbSubmitMessage performs the same
		// check from the other side.
		if(!jtfCodeprivate.getText().equals(""))
		{
			jbDecode.setEnabled(true);
		}
	}
	/**
	 * Reads only the public fields, so it encrypts with whatever N and e were last submitted.
	 */
	public void jbEncode_ActionPerformed(ActionEvent evt)
	{
		//Nachricht verschlüsseln
		String message = jtfMessagepublic.getText();
		long e = Long.parseLong(jtfEpublic.getText());
		long n = Long.parseLong(jtfNpublic.getText());
		long[] code = Rsa.encode(message, n, e); //Verschlüsselung
		// Joins the blocks with commas without a trailing one, e.g. {12, 7, 40} becomes "12,7,40";
		// an empty array gives "".
		String codeString = code.length>0 ? ""+code[0] : "";
		for(int i=1; i<code.length; i++) codeString += ","+code[i];
		jtfCodepublic.setText(codeString);
		// Lets the ciphertext be copied back to the private side.
		jbSubmitMessage.setEnabled(true);
	}
	public void jbSubmitMessage_ActionPerformed(ActionEvent evt)
	{
		// Copies the ciphertext text unchanged; decoding then splits it on the same commas.
		jtfCodeprivate.setText(jtfCodepublic.getText());
		if(!jtfD.getText().equals(""))
		{
			jbDecode.setEnabled(true);
		}
	}
	/**
	 * Decrypts with d and the private-side N field, not the public copy.
	 */
	public void jbDecode_ActionPerformed(ActionEvent evt)
	{
		//Nachricht entschlüsseln
		String codeString = jtfCodeprivate.getText();
		long d = Long.parseLong(jtfD.getText());
		long n = Long.parseLong(jtfN.getText());
		// Reverses the join in jbEncode_ActionPerformed; each piece must be a plain long, since
		// spaces or an empty piece make Long.parseLong throw.
		String[] codesString = codeString.split(",");
		long codes[] = new long[codesString.length];
		for(int i=0; i<codes.length; i++) codes[i] = Long.parseLong(codesString[i]);
		// Rsa.decode concatenates the text of each decrypted block in array order.
		String message = Rsa.decode(codes, n, d); //Entschlüsselung
		jtfMessageprivate.setText(message);
	}
	
	/**
	 * Creating the Gui builds and shows the window; EXIT_ON_CLOSE ends the program when it closes.
	 */
	public static void main(String[] args)
	{
		new Gui("Gui");
	}
}
