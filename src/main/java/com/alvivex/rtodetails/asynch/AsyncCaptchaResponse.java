/*
 * Callback contract that hands a captcha image and an HTTP status code back to the caller.
 */
package com.alvivex.rtodetails.asynch;

import android.graphics.Bitmap;

public interface AsyncCaptchaResponse {
    void processFinish(Bitmap output, int status);
}
