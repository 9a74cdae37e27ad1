package app.prefs

/**
 * How many wrong passcodes were entered in a row.
 */
interface PasscodeAttemptHolder {
    var attempts: Int
}
