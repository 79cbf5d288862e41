package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.target.CustomViewTarget;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for Glide's request pipeline: loads an image URI into a target on the main looper.
 */
public final class Glide {
    /** Knows PNG, JPEG and GIF by their first bytes; reads no EXIF. */
    static final ImageHeaderParser PARSER = new ImageHeaderParser() {
        @Override
        public ImageType getType(ByteBuffer buffer) {
            byte[] head = new byte[Math.min(4, buffer.remaining())];
            buffer.duplicate().get(head);
            return type(head);
        }

        @Override
        public ImageType getType(InputStream is) throws IOException {
            return type(is.readNBytes(4));
        }

        @Override
        public int getOrientation(InputStream is, ArrayPool byteArrayPool) {
            // Always -1 here; Glide's default parser reads the EXIF orientation.
            return UNKNOWN_ORIENTATION;
        }
    };

    static ImageType type(byte[] head) {
        // Any PNG is reported as PNG here; Glide's parser reports PNG_A for images with alpha.
        if (startsWith(head, 0x89, 'P', 'N', 'G')) return ImageType.PNG;
        if (startsWith(head, 0xFF, 0xD8, 0xFF)) return ImageType.JPEG;
        if (startsWith(head, 'G', 'I', 'F')) return ImageType.GIF;
        return ImageType.UNKNOWN;
    }

    static boolean startsWith(byte[] head, int... bytes) {
        if (head.length < bytes.length) return false;
        for (int i = 0; i < bytes.length; i++) {
            if ((head[i] & 0xFF) != bytes[i]) return false;
        }
        return true;
    }

    /**
     * Decodes an image of a known type into a BitmapDrawable for onResourceReady; else calls
     * onLoadFailed.
     */
    public static void into(Context context, Uri uri, CustomViewTarget target) {
        // Decoding runs on the main looper here; Glide decodes on background threads and only
        // delivers results on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            BitmapDrawable drawable = null;
            ArrayPool byteArrayPool = new ArrayPool();
            List<ImageHeaderParser> parsers = List.of(PARSER);
            try (InputStream in = new RecyclableBufferedInputStream(context.getContentResolver().openInputStream(uri), byteArrayPool)) {
                if (ImageHeaderParserUtils.getType(parsers, in, byteArrayPool) != ImageType.UNKNOWN) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (IOException e) {
                // no such file: the target is told of the failure below
            }
            if (drawable != null) {
                target.onResourceReady(drawable, null);
            } else {
                target.onLoadFailed(null);
            }
        });
    }
}
