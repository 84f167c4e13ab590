/*
 * Callback contract that hands back a list of strings together with an HTTP status code.
 */
package com.alvivex.rtodetails.asynch;

import java.util.ArrayList;

public interface AsyncResponse {
    void processFinish(ArrayList<String> output, int status);
}
