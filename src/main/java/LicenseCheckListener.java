/*
 * Checks a licence pasted into a text area: on an action event it builds a public key from a
 * Base64 modulus and exponent, parses the text as XML into a Licence, and verifies its Base64
 * signature over the concatenated fields. setTextArea must be called before any event; any failure
 * is caught and its stack trace printed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

import javax.swing.JTextArea;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

final class LicenseCheckListener implements ActionListener {
      JTextArea inputArea;




/**
 * Six strings, filled in by the static block below.
 */
private static final String[] strings;
static {
String[] ss = new String[6];
int i = 0;
String s = "";
int j = -1;
loop:
while (true) {
char[] chars = s.toCharArray();
for (int k = 0; k < chars.length; k++) {
int key;
switch (k % 5) {
case 0: key = 122; break;
case 1: key = 106; break;
case 2: key = 86; break;
case 3: key = 11; break;
default: key = 120; break;
}
chars[k] ^= key;
}
String message = new String(chars).intern();
switch (j) {
case 0: ss[i] = message;
i = 2;
s = "";
j = 1; break;
case 1: ss[i] = message;
i = 3;
s = "";
j = 2; break;
case 2: ss[i] = message;
i = 4;
s = "";
j = 3; break;
case 3: ss[i] = message;
i = 5;
s = "";
j = 4; break;
case 4: ss[i] = message;
break loop;
default: ss[i] = message;
i = 1;
s = "";
j = 0; break;
}
}
strings = ss;
}

public void actionPerformed(ActionEvent e) {
try {

final byte[] bytes1 = Base64.decode(strings[1]);
final byte[] bytes2 = Base64.decode(strings[5]);

// Signum 1 keeps both values non-negative even when the first decoded byte has its top bit set.
BigInteger mod = new BigInteger(1, bytes1);
BigInteger exp = new BigInteger(1, bytes2);
KeyFactory factory = KeyFactory.getInstance(strings[3]);
PublicKey key = factory.generatePublic(new RSAPublicKeySpec(mod, exp));
        Unmarshaller u =
             JAXBContext.newInstance(Licence.class).createUnmarshaller();
        // No DTDs or external entities in pasted licence text
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        Object root = u.unmarshal(xif.createXMLStreamReader(new ByteArrayInputStream(inputArea.getText().
                                                                               getBytes(strings[0]))));
        Licence licence = (Licence)root;
        // Fields are joined in this order with no separator, so the signed message must have been
        // built the same way.
        String msg =
             licence.firstname + licence.lastname + licence.email +
             licence.version + licence.quantity + licence.timestamp;







final Signature signature = Signature.getInstance(
strings[2]);

signature.initVerify(key);
// Matches of the pattern in strings[4] are removed before decoding.
byte[] encSignature =
      Base64.decode(licence.signature.
                             replaceAll(strings[4], ""));
signature.update(msg.getBytes(strings[0]));
Flags.prepareVerify();
Boolean isValid = signature.verify(encSignature);
}catch(Exception ex) {
   ex.printStackTrace();
}
}

public ActionListener setTextArea(JTextArea textArea) {
      this.inputArea=textArea;
   return this;}}
