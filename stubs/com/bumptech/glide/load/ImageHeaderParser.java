package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for Glide's ImageHeaderParser: reads an image's type, or its EXIF orientation (-1 when
 * unknown), from its first bytes.
 */
public interface ImageHeaderParser {
    int UNKNOWN_ORIENTATION = -1;

    /**
     * Glide's ImageType also has RAW, WEBP and other values; this stub has only these four.
     */
    enum ImageType {
        GIF,
        JPEG,
        PNG,
        UNKNOWN
    }

    ImageType getType(ByteBuffer buffer) throws IOException;

    ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
