package com.bumptech.glide.load.engine.bitmap_recycle;

/**
 * Stand-in for Glide's ArrayPool; RecyclableBufferedInputStream takes its buffer from the JDK, so
 * nothing is pooled.
 */
public class ArrayPool {
}
