package com.bumptech.glide.load;

import d2.m_2;

import g2.b_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import m2.b0_2;

/**
 * Runs a list of {@link ImageHeaderParser}s until one of them gives a result.
 */
public final class a_2 {

    /**
     * Reads the orientation from an input stream; returns -1 for a null stream.
     */
    public static int b(List<ImageHeaderParser> parsers, final InputStream is, final b_2 byteArrayPool)
            throws IOException {
        // A null stream returns -1 and no parser runs.
        if (is == null) {
            return -1;
        }

        final InputStream openedIs;
        if (!is.markSupported()) {
            // Streams without mark support are wrapped in b0_2 so the mark/reset below can be
            // used.
            openedIs = new b0_2(is, byteArrayPool);
        } else {
            openedIs = is;
        }

        // Marks up to 5MB so that the stream can be reset after each parser.
        openedIs.mark(5 * 1024 * 1024);

        // All parsers share one stream, so list order decides which result wins.
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.c(openedIs, byteArrayPool);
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
    public static int a(
            List<ImageHeaderParser> parsers, final m_2 imageReader, final b_2 byteArrayPool)
            throws IOException {
        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        // Each parser gets a new stream over the descriptor, so no mark/reset is
                        // needed here.
                        try {
                            is = new b0_2(
                                    new FileInputStream(imageReader.a().getFileDescriptor()), byteArrayPool);
                            return parser.c(is, byteArrayPool);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    // Ignored.
                                }
                            }
                            // imageReader.a() is called again after each parser, before the next
                            // one opens its stream.
                            imageReader.a();
                        }
                    }
                });
    }

    /**
     * Returns the first orientation other than -1 that a parser gives, or -1.
     *
     * @param parsers        The ordered list of image header parsers.
     */
    public static int c(List<ImageHeaderParser> parsers, f_2 processor) throws IOException {
        // An empty list returns -1.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final int orientation = processor.a(parser);

            // -1 means "no answer"; the first other value is returned and later parsers are
            // skipped.
            if (orientation != -1) {

                return orientation;
            }
        }

        return -1;
    }

    /**
     * Reads the image type from an input stream.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, final InputStream is, final b_2 byteArrayPool)
            throws IOException {
        // A null stream returns UNKNOWN and no parser runs.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final InputStream openedIs;
        if (!is.markSupported()) {
            // Same wrapping as in b, so mark/reset can be used between parsers.
            openedIs = new b0_2(is, byteArrayPool);
        } else {
            openedIs = is;
        }

        // Marks up to 5MB so that the stream can be reset after each parser.
        openedIs.mark(5 * 1024 * 1024);

        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.b(openedIs);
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
    public static ImageHeaderParser.ImageType d(
            List<ImageHeaderParser> parsers, final m_2 imageReader, final b_2 byteArrayPool)
            throws IOException {
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        try {
                            is = new b0_2(
                                    new FileInputStream(imageReader.a().getFileDescriptor()), byteArrayPool);
                            return parser.b(is);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    // Ignored.
                                }
                            }
                            imageReader.a();
                        }
                    }
                });
    }

    /**
     * Reads the image type from a byte buffer.
     */
    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ByteBuffer buffer)
            throws IOException {
        // A null buffer returns UNKNOWN and no parser runs.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final int position = buffer.position();
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.a(buffer);
                        } finally {
                            // Each parser starts where the buffer stood, as in the stream variants.
                            buffer.position(position);
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers, g_2 processor) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType type = processor.a(parser);
            // UNKNOWN means try the next parser; an empty list or no match returns UNKNOWN.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }
}
