/*
 * Checks ImageHeaderParserUtils with Probe parsers whose answers are fixed and which record what
 * they read. A first byte of 7 in a record proves the input was back at its start when that parser
 * ran. A parser with no record was never asked, and the recorded stream class shows whether the
 * input was wrapped.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ImageHeaderParserUtils' rules for running a list of header parsers. */
@RunWith(RobolectricTestRunner.class)
public class HeaderParsingTest {
    static final byte[] BYTES = {7, 8, 9};
    final ArrayPool pool = new ArrayPool();

    /** Answers as it is told and records the first byte it read and the stream it was given. */
    static class Probe implements ImageHeaderParser {
        final ImageType type;
        final int orientation;
        /**
         * getType(InputStream) adds the first byte and the stream's class, getOrientation adds
         * only the first byte, and getType(ByteBuffer) adds the byte as an int.
         */
        final List<Object> seen = new ArrayList<>();

        Probe(ImageType type, int orientation) {
            this.type = type;
            this.orientation = orientation;
        }

        public ImageType getType(ByteBuffer buffer) {
            seen.add((int) buffer.get());
            return type;
        }

        public ImageType getType(InputStream is) throws IOException {
            seen.add(is.read());
            seen.add(is.getClass());
            return type;
        }

        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            seen.add(is.read());
            // A second read moves the input past its start, so the next parser reading 7 shows
            // that a reset happened in between.
            is.read();
            return orientation;
        }
    }

    @Test
    public void firstAnswerWinsOverStreamsResetToTheirStart() throws IOException {
        Probe none = new Probe(ImageType.UNKNOWN, -1), png = new Probe(ImageType.PNG, 6), gif = new Probe(ImageType.GIF, 3);
        List<ImageHeaderParser> parsers = List.of(none, png, gif);
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(BYTES), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(BYTES), pool));
        Class<?> plain = ByteArrayInputStream.class;
        // Entries come from getType and then getOrientation. First come 7 and
        // ByteArrayInputStream, which supports mark and so is used unwrapped, then 7 again.
        assertEquals(List.of(7, plain, 7), none.seen);
        assertEquals(List.of(7, plain, 7), png.seen);
        // png answered in both calls, so gif was never asked.
        assertEquals(List.of(), gif.seen);
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(List.of(none), ByteBuffer.wrap(BYTES)));
        // An empty list asks no parser and gives -1.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(List.of(), new ByteArrayInputStream(BYTES), pool));
    }

    @Test
    public void streamWithoutMarkIsWrapped() throws IOException {
        Probe first = new Probe(ImageType.UNKNOWN, -1), second = new Probe(ImageType.JPEG, -1);
        // Reports no mark support so that the wrapping path is taken.
        InputStream noMark = new FilterInputStream(new ByteArrayInputStream(BYTES)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(List.of(first, second), noMark, pool));
        // Both parsers saw the wrapper class and read 7, so the wrapper was reset to its start
        // between them.
        assertEquals(List.of(7, RecyclableBufferedInputStream.class), first.seen);
        assertEquals(List.of(7, RecyclableBufferedInputStream.class), second.seen);
    }

    @Test
    public void nullInputAsksNoParser() throws IOException {
        Probe probe = new Probe(ImageType.PNG, 6);
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(List.of(probe), (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(List.of(probe), (InputStream) null, pool));
        // With two arguments only the ByteBuffer overload fits, so this checks its null case.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(List.of(probe), null));
        assertEquals(List.of(), probe.seen);
    }

    @Test
    public void descriptorVariantsReadEveryParserFromTheStart() throws IOException {
        File file = File.createTempFile("header", ".bin");
        Files.write(file.toPath(), BYTES);
        // A read-only descriptor over a temporary file that holds BYTES.
        ParcelFileDescriptorRewinder rewinder = new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        Probe first = new Probe(ImageType.UNKNOWN, -1), second = new Probe(ImageType.GIF, 3);
        assertEquals(ImageType.GIF, ImageHeaderParserUtils.getType(List.of(first, second), rewinder, pool));
        assertEquals(3, ImageHeaderParserUtils.getOrientation(List.of(first, second), rewinder, pool));
        // Each parser read 7 in both calls, each time through a new RecyclableBufferedInputStream
        // over the same descriptor.
        assertEquals(List.of(7, RecyclableBufferedInputStream.class, 7), first.seen);
        assertEquals(List.of(7, RecyclableBufferedInputStream.class, 7), second.seen);
    }
}
