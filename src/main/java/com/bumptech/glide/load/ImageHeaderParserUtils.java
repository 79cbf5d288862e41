/*
 * Asks an ordered list of image header parsers, one after another, for an image's type or
 * orientation, and returns the first answer that is not the unknown value. Each public method
 * turns one kind of input into a TypeReader or OrientationReader. The input can be a stream, a
 * rewindable file descriptor or a byte buffer. The reader puts that input back at its starting
 * point after every parser, whatever that parser did. getTypeInternal and getOrientationInternal
 * only loop over the list. List order is therefore the priority order, and an exception from any
 * parser ends the whole call.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a list of {@link ImageHeaderParser}s until one of them gives a result.
 */
public final class ImageHeaderParserUtils {

    /**
     * Reads the orientation from an input stream; returns -1 for a null stream.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream returns -1 and no parser runs.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        final InputStream openedIs;
        // Only a markable stream can be returned to the same point. The check is made once, so all
        // parsers share one wrapper and its buffer.
        if (!is.markSupported()) {
            // Streams without mark support are wrapped in RecyclableBufferedInputStream so the
            // mark/reset below can be used.
            openedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            openedIs = is;
        }

        // Marks up to 5MB so that the stream can be reset after each parser.
        openedIs.mark(5 * 1024 * 1024);

        // All parsers share one stream, so list order decides which result wins.
        return getOrientationInternal(parsers, new OrientationReader() {
            // Under InputStream's contract, reading past the 5MB mark limit may invalidate the
            // mark, so the reset after such a parser can throw IOException and end the call. A
            // markable stream is left where it was on entry after the last reset, and nothing here
            // closes it.
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(openedIs, byteArrayPool);
                } finally {
                    // Reset in finally so the next parser starts at the mark even if this one
                    // threw or stopped partway.
                    openedIs.reset();
                }
            }
        });
    }

    /**
     * Reads the orientation from the file descriptor that the rewinder gives.
     */
    public static int getOrientation(
            List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder imageReader, final ArrayPool byteArrayPool)
            throws IOException {
        return getOrientationInternal(
                parsers,
                new OrientationReader() {
                    @Override
                    public int getOrientation(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        // Each parser gets a new stream over the descriptor, so no mark/reset is
                        // needed here.
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(imageReader.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            // The stream built above reads from the descriptor's current offset.
                            // Calling rewindAndGet() while building it is what lets every parser
                            // start at the file's first byte.
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            // is stays null when opening the descriptor or the stream threw. Then
                            // only the rewind below runs, and that exception propagates.
                            if (is != null) {
                                try {
                                    // A failed close is dropped so that it cannot replace the
                                    // parser's answer or the exception the parser threw.
                                    is.close();
                                } catch (IOException e) {
                                    // Ignored.
                                }
                            }
                            // imageReader.rewindAndGet() is called again after each parser, before
                            // the next one opens its stream.
                            imageReader.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * Returns the first orientation other than -1 that a parser gives, or -1.
     *
     * @param parsers        The ordered list of image header parsers.
     */
    public static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader processor)
            throws IOException {
        // An empty list returns -1.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            // Parsers are asked strictly in list order, and size is read once before the loop.
            // Example: answers -1, 6, 3 give 6 at i = 1, and the third parser is never called.
            ImageHeaderParser parser = parsers.get(i);
            // An exception from the reader propagates at once, and later parsers are not tried.
            final int orientation = processor.getOrientation(parser);

            // -1 means "no answer"; the first other value is returned and later parsers are
            // skipped.
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {

                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Reads the image type from an input stream.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream returns UNKNOWN and no parser runs.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final InputStream openedIs;
        if (!is.markSupported()) {
            // Same wrapping as in getOrientation, so mark/reset can be used between parsers.
            openedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
        } else {
            openedIs = is;
        }

        // Marks up to 5MB so that the stream can be reset after each parser.
        openedIs.mark(5 * 1024 * 1024);

        // Same flow as the stream getOrientation, except that getType(InputStream) is given no
        // pool.
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(openedIs);
                        } finally {
                            // Reset after every parser, whether it returned or threw.
                            openedIs.reset();
                        }
                    }
                });
    }

    /**
     * Reads the image type from the file descriptor that the rewinder gives.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder imageReader, final ArrayPool byteArrayPool)
            throws IOException {
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                        // Same open, close and rewind steps as the descriptor getOrientation
                        // above.
                        InputStream is = null;
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(imageReader.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    // Ignored.
                                }
                            }
                            imageReader.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * Reads the image type from a byte buffer.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer buffer)
            throws IOException {
        // A null buffer returns UNKNOWN and no parser runs.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Taken once, before any parser runs. Only the position is put back afterwards, so a
        // parser that changes the limit or the contents passes that change on to the parsers after
        // it.
        final int position = buffer.position();
        return getTypeInternal(
                parsers,
                new TypeReader() {
                    @Override
                    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                        try {
                            // The caller's buffer ends at its original position, whatever the
                            // parsers read.
                            return parser.getType(buffer);
                        } finally {
                            // Each parser starts where the buffer stood, as in the stream variants.
                            buffer.position(position);
                        }
                    }
                });
    }

    /**
     * The type counterpart of getOrientationInternal: list order decides, UNKNOWN is the no-answer
     * value, and a reader's exception stops the loop.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(
            List<ImageHeaderParser> parsers, TypeReader processor) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = processor.getType(parser);
            // UNKNOWN means try the next parser; an empty list or no match returns UNKNOWN.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Implementations must return their input to its starting point before returning, because the
     * loop hands the same input to the next parser.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Follows the same rule as TypeReader: the input is back at its start when each call returns.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }
}
