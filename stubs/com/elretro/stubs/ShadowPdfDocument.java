/*
 * Rasterizes each page, drawing on a Canvas scaled onto a white bitmap of twice the page size, and
 * writes every finished page as one full-page RGB image, whereas Android's PdfDocument records the
 * drawing as vector PDF content through its native backend.
 */
package com.elretro.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the native PDF backend that android.graphics.pdf.PdfDocument lacks under Robolectric
 * (there startPage throws "document is closed!"). Test host only, not app code: each page is a real
 * Canvas on a white Bitmap (twice the page size in points), and writeTo() writes a real PDF with one
 * Flate-compressed RGB image per page. Registered in src/test/resources/robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static final int SCALE = 2;
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private PdfDocument.Page current;
    private boolean closed;

    // No native document and no CloseGuard to open.
    @Implementation
    protected void __constructor__() {}

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (current != null) throw new IllegalStateException("current page not finished!");
        Bitmap bitmap = Bitmap.createBitmap(
                info.getPageWidth() * SCALE, info.getPageHeight() * SCALE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(SCALE, SCALE);
        bitmaps.add(bitmap);
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Android also throws once the document is closed and for a null page, while this stub
        // checks only that page is the current one.
        if (page != current) throw new IllegalStateException("invalid page");
        pages.add(page.getInfo());
        current = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return Collections.unmodifiableList(pages);
    }

    @Implementation
    protected void close() {
        // Unlike Android, which throws here while a page is still open, this stub closes
        // regardless.
        closed = true;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed!");
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(3 + 3 * i).append(" 0 R ");
        write(pdf, "%PDF-1.4\n");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>", null);
        for (int i = 0; i < n; i++) {
            PdfDocument.PageInfo info = pages.get(i);
            Bitmap bitmap = bitmaps.get(i);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] argb = new int[w * h];
            bitmap.getPixels(argb, 0, w, 0, 0, w, h);
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            byte[] raw = new byte[w * h * 3];
            for (int k = 0; k < argb.length; k++) {
                // Unpainted (transparent) pixels are paper white.
                int c = Color.alpha(argb[k]) == 0 ? Color.WHITE : argb[k];
                raw[3 * k] = (byte) (c >> 16);
                raw[3 * k + 1] = (byte) (c >> 8);
                raw[3 * k + 2] = (byte) c;
            }
            try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                z.write(raw);
            }
            int obj = 3 + 3 * i;
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " "
                    + info.getPageHeight() + "] /Resources << /XObject << /Im0 " + (obj + 1) + " 0 R >> >> /Contents "
                    + (obj + 2) + " 0 R >>", null);
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", rgb.toByteArray());
            object(pdf, offsets, "<<", ("q " + info.getPageWidth() + " 0 0 " + info.getPageHeight()
                    + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) write(pdf, String.format("%010d 00000 n \n", off));
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    /** Appends object number offsets.size()+1: a dictionary, closed here, with an optional stream. */
    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dict, byte[] stream)
            throws IOException {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + dict);
        if (stream == null) {
            write(pdf, "\nendobj\n");
            return;
        }
        write(pdf, " /Length " + stream.length + " >>\nstream\n");
        pdf.write(stream);
        write(pdf, "\nendstream\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String s) {
        pdf.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }
}
