/*
 * Caller passes content and a type code, then executes the task. onPreExecute reports the start on
 * the main thread. doInBackground resolves the type, encodes each needed part with ZXing's
 * MultiFormatWriter through draw(), and joins two parts into one bitmap. onPostExecute reports the
 * bitmap or a failure on the main thread, with null meaning failure.
 */
package com.wellebex.zxing.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.wellebex.core.util.Handler_String;
import com.wellebex.zxing.enums.QrCodeTypeEnum;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a QR code, a Code 128 bar code, or both (bar code under the QR code) into one
 * bitmap, off the main thread. Blank text, an unknown type or text the format cannot hold fails.
 */
public class CreateQrCodeTask extends AsyncTask<Void, Void, Bitmap> {

    public interface QrTaskListener {
        void onQrTaskStart();

        void onQrTaskSuccess(Bitmap bitmap);

        void onQrTaskFail();
    }

    private final QrTaskListener listener;
    private final String content;
    private final String codeType;
    private final int size;

    /**
     * size is fixed when the task is built; a 1080-pixel-wide screen gives a 720 × 720 QR code and
     * a 720 × 240 bar code.
     */
    public CreateQrCodeTask(Context context, QrTaskListener listener, String content, String codeType) {
        this.listener = listener;
        this.content = content;
        this.codeType = codeType;
        // QR side: two thirds of the screen width.
        this.size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
    }

    @Override
    protected void onPreExecute() {
        listener.onQrTaskStart();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        QrCodeTypeEnum type = QrCodeTypeEnum.fromCodeType(codeType);
        // An unknown type code or blank content ends with null, which onPostExecute turns into
        // onQrTaskFail.
        if (type == null || Handler_String.isBlank(content)) {
            return null;
        }
        try {
            // CODE_BAR skips the QR code, CODE_QR skips the bar code, and CODE_QR_AND_BAR draws
            // both.
            Bitmap qr = type == QrCodeTypeEnum.CODE_BAR ? null : draw(BarcodeFormat.QR_CODE, size, size);
            Bitmap bar = type == QrCodeTypeEnum.CODE_QR ? null : draw(BarcodeFormat.CODE_128, size, size / 3);
            // With only one part drawn, that part is the result.
            if (qr == null || bar == null) {
                return qr != null ? qr : bar;
            }
            // The joined picture is as wide as the wider part and as tall as both together, e.g.
            // 720 × (720 + 240) = 720 × 960. The bar code goes at the top and the QR code below it
            // at y = bar height. White fill covers any width gap.
            Bitmap both = Bitmap.createBitmap(Math.max(qr.getWidth(), bar.getWidth()), qr.getHeight() + bar.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(both);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bar, 0, 0, null);
            canvas.drawBitmap(qr, 0, bar.getHeight(), null);
            return both;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private Bitmap draw(BarcodeFormat format, int width, int height) throws WriterException {
        // UTF-8 lets non-ASCII text be encoded, and a margin of 1 keeps a narrow quiet zone around
        // the code.
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The bitmap takes the matrix's own width and height, which can differ from the size asked
        // for.
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, matching setPixels' stride of w.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            listener.onQrTaskSuccess(bitmap);
        } else {
            listener.onQrTaskFail();
        }
    }
}
