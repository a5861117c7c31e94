// Stand-in for the card-scan library's OCR engine: instead of reading glyphs it reads the digits a frame carries as byte values ('0'..'9') inside the scan rectangle.
package com.fenvatia.cc.bank.card.controler;

import android.content.Context;
import android.graphics.Rect;

import com.fenvatia.cc.bank.card.vo.BankCardInfo;

public class OcrManager {
    private boolean open = true;

    public OcrManager(Context context) {
    }

    /**
     * Looks for a card number (12 to 19 digits) on one row of the rectangle of the frame's
     * luminance plane, which is width by height bytes.
     */
    public BankCardInfo recognize(byte[] frame, int width, int height, Rect rect) {
        if (!open) {
            return null;
        }
        for (int row = Math.max(0, rect.top); row < Math.min(height, rect.bottom); row++) {
            StringBuilder digits = new StringBuilder();
            for (int col = Math.max(0, rect.left); col < Math.min(width, rect.right); col++) {
                byte b = frame[row * width + col];
                if (b >= '0' && b <= '9') {
                    digits.append((char) b);
                }
            }
            if (digits.length() >= 12 && digits.length() <= 19) {
                BankCardInfo info = new BankCardInfo();
                info.setNum(digits.toString());
                return info;
            }
        }
        return null;
    }

    public void closeEngine() {
        open = false;
    }
}
