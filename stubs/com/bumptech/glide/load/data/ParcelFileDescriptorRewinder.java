package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

/**
 * Stand-in for Glide's ParcelFileDescriptorRewinder: rewindAndGet() seeks the descriptor back to
 * its start and returns a duplicate of it. On the JVM, closing a FileInputStream over a descriptor
 * closes the descriptor too (on Android it does not), so the caller gets one it may close.
 */
public final class ParcelFileDescriptorRewinder {
    final ParcelFileDescriptor descriptor;

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor rewindAndGet() throws IOException {
        try {
            Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
        // Glide's rewinder returns the same descriptor after the seek, not a dup of it.
        return descriptor.dup();
    }
}
