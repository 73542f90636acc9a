// Stand-in for Firebase Realtime Database's DatabaseException: thrown when a value cannot be
// mapped onto the requested class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
