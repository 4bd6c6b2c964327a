package com.dl7.player.utils.BASE64;

import java.io.IOException;

/**
 * The exception thrown by the encoding and(or) decoding processes when
 * detecting incorrect format of data.
 */
public class CEFormatException extends IOException {
    
    /**
     * Being an IOException, it reaches any handler that catches IOException.
     */
    public CEFormatException(String what) {
        super(what);
    }
}
