package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Stand-in for Glide's RecyclableBufferedInputStream: a buffered stream with mark and reset.
 */
public class RecyclableBufferedInputStream extends BufferedInputStream {
    /**
     * The pool goes unused here, where Glide takes the stream's buffer from it.
     */
    public RecyclableBufferedInputStream(InputStream in, ArrayPool byteArrayPool) {
        super(in);
    }
}
