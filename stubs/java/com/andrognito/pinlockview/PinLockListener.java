// Stand-in for PinLockListener of the PinLockView library (com.andrognito), which no registry serves
// here: what a PinLockView tells its screen as the user types a PIN.
package com.andrognito.pinlockview;

public interface PinLockListener {
    /** The PIN has reached the set length. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    /** A digit was added or deleted; the PIN is not yet complete. */
    void onPinChange(int pinLength, String intermediatePin);
}
