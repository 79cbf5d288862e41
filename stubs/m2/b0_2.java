package m2;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Stand-in for Glide's RecyclableBufferedInputStream: a buffered stream with mark and reset.
 */
public class b0_2 extends BufferedInputStream {
    public b0_2(InputStream in, g2.b_2 byteArrayPool) {
        super(in);
    }
}
