import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A <code>Base64OutputStream</code> will write data to another
 * <tt>OutputStream</tt>, given in the constructor, and
 * encode/decode to/from Base64 notation on the fly.
 *
 * @see Base64
 */
public class Base64OutputStream extends FilterOutputStream {
   private boolean encoding; // Encoding or decoding
   private int bufferPos; // Current position in the buffer
   private byte[] buffer; // Small buffer holding converted data
   private int bufferSize; // Length of buffer (3 or 4)
   private int lineLength;
   private boolean breakLines; // Break lines at less than 80 characters
   private byte[] outBuffer; // Scratch buffer for one encoded or decoded group
   private boolean suspended; // Pass data through unchanged while set
   private int options; // Record options used to create the stream.
   private byte[] decodabet; // Local copies to avoid extra method calls

private static final String[] messages;
static {
String[] ss = new String[2];
int i = 0;
String s = "";
int j = -1;
loop:
while (true) {
char[] chars = s.toCharArray();
for (int k = 0; k < chars.length; k++) {
int key;
switch (k % 5) {
case 0: key = 8; break;
case 1: key = 27; break;
case 2: key = 67; break;
case 3: key = 19; break;
default: key = 57; break;
}
chars[k] ^= key;
}
String message = new String(chars).intern();
switch (j) {
case 0: ss[i] = message; break loop;
default: ss[i] = message;
i = 1;
s = "";
j = 0; break;
}
}
messages = ss;
}

/**
   * Constructs a {@link Base64OutputStream} in ENCODE mode
   * without line breaks.
   *
   * @param out the <tt>OutputStream</tt> to which data will be written.
   */
public Base64OutputStream(OutputStream out) {
this(out, 1);
}

  /**
   * Constructs a {@link Base64OutputStream} in
   * either ENCODE or DECODE mode.
   * <p>
   * Valid options:
   * <pre>
   *   1 (encode)            Encode data written to the given output stream.
   *   0 (decode)            Decode Base64-encoded data written
   *                         to the given output stream.
   *   8 (break lines)       break lines at 76 characters when
   *                         encoding.
   * </pre>
   * <p>
   * 
   * @param out the <tt>OutputStream</tt> to which data will be written.
   * @param options Specified options.
   */
public Base64OutputStream( OutputStream out, int options ) {
super( out );
this.breakLines   = (options & 8) != 0; // break lines flag
this.encoding     = (options & 1) != 0; // encode flag
this.bufferSize   = this.encoding ? 3 : 4;
this.buffer       = new byte[ this.bufferSize ];
this.bufferPos    = 0;
this.lineLength   = 0;
this.suspended    = false;
this.outBuffer    = new byte[ 4 ]; 





this.options      = options;
this.decodabet = Base64.getDecodabet( options );

}   // end constructor

  /**
   * Writes the byte to the output stream after
   * converting to/from Base64 notation.
   * When encoding, bytes are buffered three
   * at a time before the output stream actually
   * gets a write() call.
   * When decoding, bytes are buffered four
   * at a time.
   * 
   * @param theByte the byte to write
   */
@Override
public void write(int theByte) throws java.io.IOException {
boolean b1 = Flags.stopFlag;
if (this.suspended) {
out.write( theByte );
return;
}

if (this.encoding) {
    this.buffer[ this.bufferPos++ ] = (byte)theByte;
    if( this.bufferPos >= this.bufferSize ) {
        out.write( Base64.encode3to4( outBuffer, buffer, this.bufferSize, options ));
        this.lineLength += 4;
        if( this.breakLines && this.lineLength >= 76 ) {
            out.write( 10 );
            this.lineLength = 0;
            }
        this.bufferPos = 0;
        if(!b1) {
           return;
           }
        }  
   } else {
      // -5 marks white space in the decodabet
      if( this.decodabet[ theByte & 0x7f ] > -5 ) {
              this.buffer[ this.bufferPos++ ] = (byte)theByte;
              if( this.bufferPos >= this.bufferSize ) {
                  int len = Base64.decode4to3( buffer, 0, outBuffer, 0, options );
                  out.write( outBuffer, 0, len );
                  this.bufferPos = 0;
                  if(!b1) {
                     return;
                     }
                  }  
              }
            else {
              if( this.decodabet[ theByte & 0x7f ] != -5 ) {
                  throw new IOException(messages[1]);
                  } 
              }

    }
}   // end write

   /**
    * Calls {@link #write(int)} repeatedly until <var>len</var> 
    * bytes are written.
    * 
    * @param theBytes array from which to read bytes
    * @param off offset for array
    * @param len max number of bytes to read into array
    */
@Override
public void write( byte[] theBytes, int off, int len )
throws IOException {
boolean b1 = Flags.stopFlag;
if( suspended ) {
out.write( theBytes, off, len );
return;
}

for( int i = 0; i < len; i++ ) {
write( theBytes[ off + i ] );
if(b1) break;
}

}   // end write


/**
* Pads the buffer without closing the stream.
* @throws java.io.IOException
*/
public void flushBuffer() throws IOException {
   if( this.bufferPos > 0 ) {
      if( this.encoding ) {
          out.write( Base64.encode3to4( outBuffer, buffer, this.bufferPos, options ));
                  this.bufferPos = 0;
              } 
            else {
              throw new IOException(messages[0]);
            }

  }   // end if: buffer partially full

}   // end flush

  /** 
   * Flushes and closes (I think, in the superclass) the stream. 
   */
@Override
public void close() throws IOException {
flushBuffer();
super.close();
buffer = null;
out    = null;
}   // end close

  /**
   * Suspends encoding of the stream.
   * May be helpful if you need to embed a piece of
   * base64-encoded data in a stream.
   * 
   * @throws java.io.IOException 
   */
public void suspendEncoding() throws IOException {
flushBuffer();
this.suspended = true;
}   // end suspendEncoding

  /**
   * Resumes encoding of the stream.
   * May be helpful if you need to embed a piece of
   * base64-encoded data in a stream.
   */
public void resumeEncoding() {
this.suspended = false;
}   // end resumeEncoding

}
