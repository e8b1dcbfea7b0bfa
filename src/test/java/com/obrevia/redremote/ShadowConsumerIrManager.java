package com.obrevia.redremote;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's infrared emitter (a device the host does not have): Robolectric finds no
 * consumer_ir service, so this shadow makes ConsumerIrManager exist, report an emitter, and keep the
 * last transmitted carrier and pattern for the tests to read. Registered in robolectric.properties.
 * With {@code service} false it is absent again, as on a phone without one.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /**
     * These fields are static, so they outlive a single test. Call reset() before each test, or
     * the previous test's state leaks in.
     */
    public static boolean service = true;
    public static boolean hasEmitter = true;
    public static int lastFrequency;
    public static int[] lastPattern;
    public static int count;

    @Implementation
    protected void __constructor__(Context context) throws ServiceManager.ServiceNotFoundException {
        if (!service) {
            // Throwing here makes the manager absent, as on a phone with no consumer_ir service.
            throw new ServiceManager.ServiceNotFoundException(Context.CONSUMER_IR_SERVICE);
        }
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        lastFrequency = carrierFrequency;
        // This keeps the caller's array reference, not a copy.
        lastPattern = pattern;
        // Lets tests tell whether transmit ran, and how many times.
        count++;
    }

    public static void reset() {
        service = true;
        hasEmitter = true;
        lastFrequency = 0;
        lastPattern = null;
        count = 0;
    }
}
