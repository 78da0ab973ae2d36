/*
 * Static front to one shared LottieLogger: warn and errorWithThrowable call pdqppqb, while debug
 * and warnWithThrowable call bdpdqbp.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.LottieLogger;

public class LottieLog {
    /**
     * Public and non-final, so callers can swap the logger that all four methods use.
     */
    public static LottieLogger logger = new LottieLoggerImpl();

    public static void warn(String log){
        logger.pdqppqb(log);
    }

    public static void debug(String log){
        logger.bdpdqbp(log);
    }

    public static void warnWithThrowable(String log, Throwable throwable){
        logger.bdpdqbp(log,throwable);
    }

    public static void errorWithThrowable(String log, Throwable throwable){
        logger.pdqppqb(log,throwable);
    }

}
