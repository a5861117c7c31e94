// Stand-in for the card-scan library's OCR engine manager: the engine is native (NativeBcOcr) and opens only when its licence check accepts; with no native engine and no licence here it stays closed and recognises nothing.
package com.fenvatia.cc.bank.card.controler;

import android.content.Context;
import android.graphics.Rect;

import com.fenvatia.cc.bank.card.vo.BankCardInfo;

import ym.bankcard.ocr.NativeBcOcr;

public class OcrManager {
    private boolean open;

    public OcrManager(Context context) {
        try {
            // no licence is given to this app
            open = new NativeBcOcr().LicenseStr(new byte[0]) == 0;
        } catch (UnsatisfiedLinkError e) {
            open = false;
        }
    }

    /**
     * Reading a frame is the native engine's work, once its licence has opened it; neither is
     * here, so nothing is recognised.
     */
    public BankCardInfo recognize(byte[] frame, int width, int height, Rect rect) {
        return null;
    }

    public void closeEngine() {
        open = false;
    }
}
