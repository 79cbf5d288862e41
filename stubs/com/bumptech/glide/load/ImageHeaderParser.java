package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for Glide's ImageHeaderParser: reads an image's type, or its EXIF orientation (-1 when
 * unknown), from its first bytes.
 */
public interface ImageHeaderParser {
    enum ImageType {
        GIF,
        JPEG,
        PNG,
        UNKNOWN
    }

    ImageType a(ByteBuffer buffer) throws IOException;

    ImageType b(InputStream is) throws IOException;

    int c(InputStream is, g2.b_2 byteArrayPool) throws IOException;
}
